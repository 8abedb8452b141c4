/*
 * Carries one library track between screens and services: its ids, texts, length, track number and
 * file path, plus favourite and playing flags. It writes itself to a Parcel field by field and
 * reads the fields back in the same order, and it orders songs by id alone.
 */
package com.valsaro.musicplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of the media library. Songs compare by id alone, so lists of them are kept sorted by id
 * and searched with Collections.binarySearch. A null path means the song is gone from the library.
 */
public class Song implements Parcelable, Comparable<Song> {
    private long id;
    private String title;
    private String artistName;
    private String albumName;
    private int duration;
    private int trackNumber;
    private long artistId;
    private long albumId;
    private String path;
    private boolean isFavorite;
    private boolean isPlaying;

    public Song() {
    }

    public Song(long id, String title, String artistName, String albumName, int duration, int trackNumber, long artistId, long albumId, String path) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.artistId = artistId;
        this.albumId = albumId;
        this.path = path;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the nine constructor arguments
     * are evaluated left to right, so swapping any two reads would mix fields up. isPlaying is not
     * in the parcel, so a copy always arrives with it false.
     */
    protected Song(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readLong(), in.readLong(), in.readString());
        isFavorite = in.readByte() != 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artistName);
        dest.writeString(albumName);
        dest.writeInt(duration);
        dest.writeInt(trackNumber);
        dest.writeLong(artistId);
        dest.writeLong(albumId);
        dest.writeString(path);
        // The flag goes as a byte, 1 for true and 0 for false, and is read back as "not zero".
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Song other) {
        // Long.compare avoids the overflow that subtracting ids could cause. Titles and other
        // fields play no part, so two songs with the same id compare equal; ids 3 and 7 give a
        // negative result.
        return Long.compare(id, other.id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getPath() {
        return path;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public String toString() {
        return "id: " + id + "; title: " + title + "; artist: " + artistName;
    }
}
