package com.zalterel.carlite.model;

import android.content.Context;

import com.zalterel.carlite.api.AppHelper;

public final class Category extends BaseItem {

  public String label;

  /**
   * subtitle stays null here. label is what toString shows.
   */
  public Category(final String category, final String filter, final String value) {

    this.title = category;
    this.label = filter;
    this.subtitle = null;
    this.url = value;

  }

  public Category(final String category, final String filter, final String auth, final String value, final String country,
      final Context context) {

    this.title = category;
    this.label = filter;
    this.subtitle = auth;
    this.url = value;

    // Every construction through this overload writes the country preference, and the last one
    // wins.
    AppHelper.saveCountry(context, country);

  }

  @Override
  public final String toString() {

    return label;

  }

}
