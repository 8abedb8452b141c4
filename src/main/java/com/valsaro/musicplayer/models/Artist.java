/*
 * Mutable artist record that pairs an id and a name with a list of song ids and a playing flag.
 */
package com.valsaro.musicplayer.models;

import java.util.ArrayList;

public class Artist {
    private String artistName;
    private int artistId;
    private ArrayList<Integer> songId;
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Artist( int artistId,String artistName ) {
        this.artistId = artistId;
        this.artistName = artistName;
        this.songId = new ArrayList<>();
    }

    /**
     * Leaves songId null, so getSongId returns null until setSongId is called.
     */
    public Artist() {
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Returns the live list rather than a copy, so a caller's additions change this artist's ids
     * directly.
     */
    public ArrayList<Integer> getSongId() {
        return songId;
    }

    public void setSongId(ArrayList<Integer> songId) {
        this.songId = songId;
    }

}
