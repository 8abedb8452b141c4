/*
 * Single callback that hands the deleted Song to its listener.
 */
package com.valsaro.musicplayer.interfaces;

import com.valsaro.musicplayer.models.Song;

public interface OnSongDeletedListener {

    void onSongDeleted(Song song);
}
