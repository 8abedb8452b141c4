package com.valsaro.musicplayer.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class DetailPlaylistModel {

    /**
     * Leaving this at 0 lets Room assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int mId;

    /**
     * Column names differ from the field names, so queries must use idsong, idplaylist, namesong,
     * artist and idalbum.
     */
    @ColumnInfo(name = "idsong")
    public long mIdSong;

    @ColumnInfo(name = "idplaylist")
    public int mIdPlaylist;

    @ColumnInfo(name = "namesong")
    public String mName;

    @ColumnInfo(name = "artist")
    public String mArtist;

    @ColumnInfo(name = "idalbum")
    public long mAlbumId;

    /**
     * This is in-memory state only, and whoever loads the row must fill it in.
     */
    @Ignore
    public boolean mFavorite;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public long getmIdSong() {
        return mIdSong;
    }

    public void setmIdSong(long mIdSong) {
        this.mIdSong = mIdSong;
    }

    public int getmIdPlaylist() {
        return mIdPlaylist;
    }

    public void setmIdPlaylist(int mIdPlaylist) {
        this.mIdPlaylist = mIdPlaylist;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmArtist() {
        return mArtist;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public long getmAlbumId() {
        return mAlbumId;
    }

    public void setmAlbumId(long mAlbumId) {
        this.mAlbumId = mAlbumId;
    }

    public boolean ismFavorite() {
        return mFavorite;
    }

    public void setmFavorite(boolean mFavorite) {
        this.mFavorite = mFavorite;
    }
}
