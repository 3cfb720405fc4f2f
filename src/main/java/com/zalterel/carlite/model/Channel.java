package com.zalterel.carlite.model;

public final class Channel extends BaseItem {

  public String label;

  /**
   * title holds the id and label the name, which toString returns.
   */
  public Channel(final String id, final String name, final String iconUrl, final String description) {

    this.title = id;
    this.label = name;
    this.subtitle = iconUrl;
    this.url = description;

  }

  @Override
  public final String toString() {

    return label;

  }

}
