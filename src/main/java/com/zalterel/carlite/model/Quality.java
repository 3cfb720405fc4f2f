package com.zalterel.carlite.model;

public final class Quality extends BaseItem {

  public String label;

  public Quality() {}

  /**
   * title holds the id and label the name. The no-argument form leaves label null.
   */
  public Quality(final String id, final String name, final String iconUrl, final String description) {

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
