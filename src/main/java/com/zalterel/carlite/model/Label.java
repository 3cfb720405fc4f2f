package com.zalterel.carlite.model;

/**
 * The full label goes to title and the short one to text. The no-argument form leaves text null,
 * so toString returns null.
 */
public final class Label extends BaseItem {

  public String text;

  public Label() {}

  public Label(final String fullLabel, final String shortLabel) {

    this.title = fullLabel;
    this.text = shortLabel;

  }

  @Override
  public final String toString() {

    return text;

  }

}
