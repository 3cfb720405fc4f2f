package com.zalterel.carlite.model;

public final class Quality extends BaseItem {

  public String label;

  public Quality() {}

  /**
   * subLabel becomes title and title becomes label. The no-argument form leaves label null.
   */
  public Quality(final String subLabel, final String title, final String topic, final String url) {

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
