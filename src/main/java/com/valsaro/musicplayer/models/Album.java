package com.valsaro.musicplayer.models;

/**
 * An album of the media library, with a flag for whether it is the one playing.
 */
public class Album {
    private int id;
    private String title;
    private String artistName;
    private boolean isPlaying;

    public Album(int id, String title, String artistName) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
