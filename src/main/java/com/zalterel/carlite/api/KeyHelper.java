/*
 * Builds the JSON key that holds a document's URL for the user's preferred language.
 */
package com.zalterel.carlite.api;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

public final class KeyHelper {

    /**
     * The document URL key with the preferred language as its suffix, the same suffix rule the
     * lists use for localised names.
     */
    public static String getJsonKey(Context context) {
        // capitalize upper-cases only the first letter, so a preference of "de" gives
        // decodeBytes17 followed by "De", the key RulesTest stores the German URL under.
        return Constants.decodeBytes17() + StringUtils.capitalize(AppHelper.getPreferredLanguage(context));
    }
}
