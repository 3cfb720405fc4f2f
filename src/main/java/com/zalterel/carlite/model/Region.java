package com.zalterel.carlite.model;

public final class Region extends BaseItem {

  public String label;

  /**
   * The names are shifted: subLabel becomes title, and title becomes label, which toString
   * returns.
   */
  public Region(final String subLabel, final String title, final String topic, final String url) {

    this.title = subLabel;
    this.label = title;
    this.subtitle = topic;
    this.url = url;

  }

  @Override
  public final String toString() {

    return label;

  }

}
