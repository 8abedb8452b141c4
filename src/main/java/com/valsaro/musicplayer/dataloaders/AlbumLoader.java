package com.valsaro.musicplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valsaro.musicplayer.models.Album;

import java.util.ArrayList;

/**
 * Reads and deletes albums in the MediaStore albums table.
 */
public class AlbumLoader {

    /**
     * Never null; ordered by album title.
     */
    public static ArrayList<Album> getAllAlbums(Context context) {
        ArrayList<Album> albums = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST};
        // Rows come back sorted by album title; a null cursor, as a failed query returns, gives an
        // empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Audio.Albums.ALBUM);
        while (cursor != null && cursor.moveToNext()) {
            // Columns are read by index, so they must stay in the order of the columns array
            // above.
            albums.add(new Album(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        if (cursor != null) cursor.close();
        return albums;
    }

    public static int deleteAlbum(Context context, long albumId) {
        // Returns the number of rows deleted, which is 0 when no album has that id.
        return context.getContentResolver().delete(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Audio.Albums._ID + "=?", new String[]{String.valueOf(albumId)});
    }
}
