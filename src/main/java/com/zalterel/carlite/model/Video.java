package com.zalterel.carlite.model;

import android.content.Context;

import com.zalterel.carlite.api.KeyHelper;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseItem is not Serializable, so id, iconUrl and description come back null after
 * deserialization, and toString then returns null. displayName keeps its own copy of the id and
 * survives.
 */
public final class Video extends BaseItem implements Serializable {

  public String displayName;
  public String author;
  public String thumbnailUrl;
  public String duration;
  public String publishedAt;
  public Date uploadDate;
  public String category;
  public String uploader;
  public String viewCount;

  public Video() {}

  public Video(final String id, final String author, final String thumbnailUrl, final String duration, final String category,
      final String uploader, final String viewCount, final JSONObject thumbnailObj, final Context context)
          throws JSONException {

    this.id = id;
    // This is a snapshot of the id. Later writes to id do not update it.
    displayName = id;
    this.author = author;
    this.thumbnailUrl = thumbnailUrl;
    this.duration = duration;
    this.category = category;
    this.uploader = uploader;
    this.viewCount = viewCount;

    // duration must not be null. thumbnailObj is read only when duration is empty, so it may be
    // null otherwise. A missing key in it throws JSONException.
    if(this.duration.isEmpty()) {

      this.duration = thumbnailObj.getString(KeyHelper.getJsonKey(context));

    }

  }

  public Video(final String id, final String author, final String thumbnailUrl, final String duration,
      final String publishedAt, final Date uploadDate, final JSONObject thumbnailObj, final Context context)
          throws JSONException {

    this.id = id;
    displayName = id;
    this.author = author;
    this.thumbnailUrl = thumbnailUrl;
    this.duration = duration;
    this.publishedAt = publishedAt;
    this.uploadDate = uploadDate;


    if(this.duration.isEmpty()) {

      this.duration = thumbnailObj.getString(KeyHelper.getJsonKey(context));

    }

  }

  @Override
  public final String toString() {

    return id;

  }

}
