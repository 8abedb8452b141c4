/*
 * Finds a song's index in a list by binary search, using a probe Song that holds only the id.
 */
package com.valsaro.musicplayer.helpers;

import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.Collections;

public class Utils {

  public static int getPositionWithIdSong(long id, ArrayList<Song> songs) {
    Song song = new Song();
    song.setId(id);
    // The list must already be sorted by Song's natural order; an absent id gives a negative
    // result.
    return Collections.binarySearch(songs, song);
  }
}
