/*
 * Named model item whose public fields are all set by its one constructor, with nothing checked or
 * copied.
 */
package com.zalterel.carlite.model;

public final class Channel extends BaseItem {

  public String label;

  /**
   * label holds the name, which toString returns.
   */
  public Channel(final String id, final String name, final String iconUrl, final String description) {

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
