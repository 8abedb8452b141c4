package com.valsaro.musicplayer.models;

import java.util.ArrayList;

/**
 * The no-arg constructor leaves songId null; only the two-argument one starts with an empty list.
 */
public class Artist {
    private String artTistName;
    private int artTistid;
    private ArrayList<Integer> songId;
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Artist( int artTistid,String artTistName ) {
        this.artTistid = artTistid;
        this.artTistName = artTistName;
        this.songId = new ArrayList<>();
    }

    public Artist() {
    }

    public int getArtTistid() {
        return artTistid;
    }

    public void setArtTistid(int artTistid) {
        this.artTistid = artTistid;
    }

    public String getArtTistName() {
        return artTistName;
    }

    public void setArtTistName(String artTistName) {
        this.artTistName = artTistName;
    }

    /**
     * Returns the stored list itself, so caller changes show up here.
     */
    public ArrayList<Integer> getSongId() {
        return songId;
    }

    public void setSongId(ArrayList<Integer> songId) {
        this.songId = songId;
    }

}
