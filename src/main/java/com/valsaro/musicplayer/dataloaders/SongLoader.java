package com.valsaro.musicplayer.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads and changes songs in the MediaStore audio table. Lists come ordered by id, the order the
 * app binary-searches them in, with favourite flags taken from the favourites table.
 */
public class SongLoader {
    private static final Uri SONG_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * The columns in the order GetSongAsyncTask reads them by index.
     */
    public static Cursor makeSongCursor(Context context, String selection, String[] selectionArgs) {
        String[] columns = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA
        };
        return context.getContentResolver().query(SONG_URI, columns, selection, selectionArgs, MediaStore.Audio.Media._ID);
    }

    /**
     * One page of the library: the rows offset to offset + limit - 1.
     */
    public static ArrayList<Song> getSongByOffset(Context context, int offset, int limit) {
        return getSongsForCursor(makeSongCursor(context, null, null), offset, limit);
    }

    /**
     * idList is a bracketed list of ids such as "(1,2,3)".
     */
    public static ArrayList<Song> getAllSongWithIds(Context context, String idList) {
        String[] ids = idList.replaceAll("[()\\s]", "").split(",");
        String selection = MediaStore.Audio.Media._ID + " IN (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";
        return getSongsForCursor(makeSongCursor(context, selection, ids), 0, ids.length);
    }

    /**
     * Never null: a song that is gone comes back with a null path.
     */
    public static Song getSongForID(Context context, long songId) {
        ArrayList<Song> songs = getSongsForCursor(makeSongCursor(context, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songId)}), 0, 1);
        return songs.isEmpty() ? new Song() : songs.get(0);
    }

    public static ArrayList<Integer> getAllsongIdByArtist(Context context, int artistId) {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = makeSongCursor(context, MediaStore.Audio.Media.ARTIST_ID + "=?", new String[]{String.valueOf(artistId)});
        while (cursor != null && cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        if (cursor != null) cursor.close();
        return ids;
    }

    /**
     * Returns the number of rows deleted.
     */
    public static int deleteSong(Context context, long songId) {
        return context.getContentResolver().delete(SONG_URI, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songId)});
    }

    public static int deleteSong(Context context, String where) {
        return context.getContentResolver().delete(SONG_URI, where, null);
    }

    public static int deleteListSongbyAlbumId(Context context, long albumId) {
        return context.getContentResolver().delete(SONG_URI, MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{String.valueOf(albumId)});
    }

    public static int reNameSong(Context context, long songId, String newTitle) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, newTitle);
        return context.getContentResolver().update(SONG_URI, values, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songId)});
    }

    /**
     * Takes limit rows from position offset and closes the cursor.
     */
    private static ArrayList<Song> getSongsForCursor(Cursor cursor, int offset, int limit) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor != null && cursor.moveToPosition(offset)) {
            do {
                Song song = new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getLong(6), cursor.getLong(7), cursor.getString(8));
                song.setFavorite(MyApplication.getInstance().db.favoriteDao().loadFavoriteByID((int) song.getId()) != null);
                songs.add(song);
            } while (songs.size() < limit && cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return songs;
    }
}
