package com.zalterel.carlite.model;

/**
 * The id goes to title and the name to text. The no-argument form leaves text null,
 * so toString returns null.
 */
public final class Label extends BaseItem {

  public String text;

  public Label() {}

  public Label(final String id, final String name) {

    this.title = id;
    this.text = name;

  }

  @Override
  public final String toString() {

    return text;

  }

}
