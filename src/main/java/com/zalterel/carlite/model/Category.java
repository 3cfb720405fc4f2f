package com.zalterel.carlite.model;

import android.content.Context;

import com.zalterel.carlite.api.AppHelper;

public final class Category extends BaseItem {

  public String label;

  /**
   * subtitle stays null here. label is what toString shows.
   */
  public Category(final String id, final String name, final String description) {

    this.title = id;
    this.label = name;
    this.subtitle = null;
    this.url = description;

  }

  public Category(final String id, final String name, final String iconUrl, final String description, final String country,
      final Context context) {

    this.title = id;
    this.label = name;
    this.subtitle = iconUrl;
    this.url = description;

    // Every construction through this overload writes the country preference, and the last one
    // wins.
    AppHelper.saveCountry(context, country);

  }

  @Override
  public final String toString() {

    return label;

  }

}
