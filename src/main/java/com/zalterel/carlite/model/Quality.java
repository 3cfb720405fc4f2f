package com.zalterel.carlite.model;

public final class Quality extends BaseItem {

  public String label;

  public Quality() {}

  /**
   * label holds the name. The no-argument form leaves it null.
   */
  public Quality(final String id, final String name, final String iconUrl, final String description) {

    this.id = id;
    this.label = name;
    this.iconUrl = iconUrl;
    this.description = description;

  }

  @Override
  public final String toString() {

    return label;

  }

}
