/*
 * Mutable genre record with an id, a name, a song-id list and a playing flag. The list can be
 * supplied whole or built one id at a time.
 */
package com.valsaro.musicplayer.models;

import java.util.ArrayList;

public class Genres {
    private int id;
    private String name;
    private ArrayList<Integer> idSong;
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Genres() {
    }

    /**
     * Keeps the caller's list as it is, so idSong may be null.
     */
    public Genres(int id, String name, ArrayList<Integer> idSong) {
        this.id = id;
        this.name = name;
        this.idSong = idSong;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Integer> getIdSong() {
        return idSong;
    }

    public void setIdSong(ArrayList<Integer> idSong) {
        this.idSong = idSong;
    }

    /**
     * Creates the list on first use, so this works after the no-argument constructor. Duplicate
     * ids are appended again, not filtered out.
     */
    public void addIdSongToList(int id) {
        if (idSong == null) idSong = new ArrayList<>();
        idSong.add(id);
    }

    @Override
    public String toString() {
        return "id: " + id + "; name: " + name;
    }
}
