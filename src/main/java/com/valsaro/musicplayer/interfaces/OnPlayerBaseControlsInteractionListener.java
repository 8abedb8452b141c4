/*
 * Playback event callbacks: six carry an int position, while the new-playlist and out-of-songs
 * events take no argument.
 */
package com.valsaro.musicplayer.interfaces;

public interface OnPlayerBaseControlsInteractionListener {

    void onPlaySongAtPosEvent(int position);
    void onPauseSongEvent(int position);
    void onResumeSongEvent(int position);
    void onNextSongEvent(int position);
    void onPreviousSongEvent(int position);
    void onSongErrorEvent(int position);
    void onNewPlaylistEvent();
    void onOutOfSongEvent();
}
