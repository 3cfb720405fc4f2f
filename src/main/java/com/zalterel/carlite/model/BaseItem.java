package com.zalterel.carlite.model;

/**
 * Public fields start null; each subclass constructor decides which ones it fills and what they
 * mean.
 */
public abstract class BaseItem {

  public String title;
  public String subtitle;
  public String url;

}
