/*
 * Named model item; its longer constructor also stores the country through AppHelper.saveCountry.
 */
package com.zalterel.carlite.model;

import android.content.Context;

import com.zalterel.carlite.api.AppHelper;

public final class Category extends BaseItem {

  public String label;

  /**
   * iconUrl stays null here. label is what toString shows.
   */
  public Category(final String id, final String name, final String description) {

    this.id = id;
    this.label = name;
    this.iconUrl = null;
    this.description = description;

  }

  public Category(final String id, final String name, final String iconUrl, final String description, final String country,
      final Context context) {

    this.id = id;
    this.label = name;
    this.iconUrl = iconUrl;
    this.description = description;

    // Writing to default SharedPreferences is a side effect of construction. Each instance built
    // this way replaces the stored country, so the most recently built one wins.
    AppHelper.saveCountry(context, country);

  }

  @Override
  public final String toString() {

    return label;

  }

}
