package com.valsaro.musicplayer.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room table holding the id of each song that has been played.
 */
@Entity
public class RecentModel {
    @PrimaryKey
    private int songid;

    public RecentModel(int songid) {
        this.songid = songid;
    }

    public int getSongid() {
        return songid;
    }
}
