/*
 * Shared id, icon URL and description fields for the named model items.
 */
package com.zalterel.carlite.model;

public abstract class BaseItem {

  public String id;
  public String iconUrl;
  public String description;

}
