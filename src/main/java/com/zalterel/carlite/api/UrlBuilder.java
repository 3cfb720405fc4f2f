/*
 * Builds the server request paths by joining Constants parts with the decodeBytes14 separator,
 * with language or id values added where needed. Only buildUrl adds the base. The other methods
 * return bare paths for it to prefix.
 */
package com.zalterel.carlite.api;

import android.content.Context;

/**
 * Builds the request paths and prefixes them with the backend's base. The system property
 * "carlite.backend" points the base at another server; without it the base is decodeBytes05.
 */
public final class UrlBuilder {

    /**
     * The property is read on every call, so a value set before a request, as AppHost does before
     * each test, takes effect without a restart.
     */
    public static String buildUrl(String path) {
        return System.getProperty("carlite.backend", Constants.decodeBytes05()) + path;
    }

    public static String buildModelsUrl(String maker) {
        return Constants.decodeBytes08() + Constants.decodeBytes14() + maker;
    }

    /**
     * With model "m1" and language "en", the result is decodeBytes09, separator, "m1", separator,
     * "en", in that order.
     */
    public static String buildYearsUrl(String model, String language) {
        return Constants.decodeBytes09() + Constants.decodeBytes14() + model + Constants.decodeBytes14() + language;
    }

    /**
     * The language comes from AppHelper.getPreferredLanguage, not the device locale. SearchTest
     * relies on this difference.
     */
    public static String buildConditionUrl(Context context, String id) {
        return Constants.decodeBytes10() + Constants.decodeBytes14() + id + Constants.decodeBytes14() + AppHelper.getPreferredLanguage(context);
    }

    /**
     * The parent id is not in the path; ApiClient.sendGetWithHeader sends it as a header.
     */
    public static String buildDocumentsUrl(Context context) {
        return Constants.decodeBytes06() + Constants.decodeBytes14() + AppHelper.getPreferredLanguage(context);
    }
}
