/*
 * Pairs one video with a list of videos and stores both references exactly as they are passed in.
 */
package com.zalterel.carlite.model;

import java.io.Serializable;
import java.util.List;

public final class Playlist implements Serializable {

  public Video video;

  public List<Video> videos;

  public Playlist(final Video item,
                  final List<Video> playlist) {

    video = item;
    videos = playlist;

  }

}
