package com.valsaro.musicplayer.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room table holding the id of each favourite song.
 */
@Entity
public class FavoriteModel {
    @PrimaryKey
    private int songId;

    public FavoriteModel(int songId) {
        this.songId = songId;
    }

    public int getSongId() {
        return songId;
    }
}
