package com.valsaro.musicplayer.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.Bitmap;
import android.net.Uri;

@Entity
public class PlaylistModel {

    @PrimaryKey(autoGenerate = true)
    public int mId;

    public String mName;

    /**
     * A stored value set by callers; nothing in this class recounts it from any song list.
     */
    public int mCountSong;

    public long mCreateAt;

    @Ignore
    public Bitmap mThumbnail;

    @Ignore
    public Uri mUriThumbnail;

    /**
     * Unlike the other fields this one is private, so it is reached only through isPlaying and
     * setPlaying.
     */
    @Ignore
    private boolean isPlaying;

    public PlaylistModel(){

    }

    /**
     * Sets mCreateAt to 0 and leaves mId at 0, so Room assigns the id on insert and any real
     * creation time must be set separately.
     */
    public PlaylistModel (String name, int countSong){
        this.mName = name;
        this.mCountSong = countSong;
        this.mCreateAt = 0;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmCountSong() {
        return mCountSong;
    }

    public void setmCountSong(int mCountSong) {
        this.mCountSong = mCountSong;
    }

    public long getmCreateAt() {
        return mCreateAt;
    }

    public void setmCreateAt(long mCreateAt) {
        this.mCreateAt = mCreateAt;
    }

    public Bitmap getmThumbnail() {
        return mThumbnail;
    }

    public void setmThumbnail(Bitmap mThumbnail) {
        this.mThumbnail = mThumbnail;
    }

    public Uri getmUriThumbnail() {
        return mUriThumbnail;
    }

    public void setmUriThumbnail(Uri mUriThumbnail) {
        this.mUriThumbnail = mUriThumbnail;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
