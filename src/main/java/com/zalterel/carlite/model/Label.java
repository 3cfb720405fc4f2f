package com.zalterel.carlite.model;

/**
 * The name goes to text. The no-argument form leaves text null,
 * so toString returns null.
 */
public final class Label extends BaseItem {

  public String text;

  public Label() {}

  public Label(final String id, final String name) {

    this.id = id;
    this.text = name;

  }

  @Override
  public final String toString() {

    return text;

  }

}
