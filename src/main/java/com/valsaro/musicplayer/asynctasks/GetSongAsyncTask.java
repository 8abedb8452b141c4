/*
 * Turns every row of a cursor supplied by the caller into a Song on a background thread. Each song
 * is marked as a favorite if the favorites table has an entry for its ID. Each song is published
 * to the listener as soon as it is built, and the full list is delivered when the task completes.
 * The task takes ownership of the cursor and closes it, so the caller must not use it afterwards.
 */
package com.valsaro.musicplayer.asynctasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;

/**
 * The middle type parameter is Song because progress is reported one song at a time.
 */
public class GetSongAsyncTask extends AsyncTask<Void, Song, ArrayList<Song>> {
    private Cursor cursor;
    private Context context;
    private ArrayList<Song> songArrayList;

    public interface OnGetSongListener {
        void gettingSong(Song song);

        void getSongComplete(ArrayList<Song> songArrayList);
    }

    public void setOnGetSongListener(OnGetSongListener onGetSongListener) {
        this.onGetSongListener = onGetSongListener;
    }

    private OnGetSongListener onGetSongListener;

    /**
     * The cursor must supply its columns in the order read below: ID, title, artist, album,
     * duration, track number, artist ID, album ID and path.
     */
    public GetSongAsyncTask(Cursor cursor, Context context) {
        this.cursor = cursor;
        this.context = context;
        songArrayList = new ArrayList<>();
    }

    @Override
    protected ArrayList<Song> doInBackground(Void... voids) {
        // A null or empty cursor produces an empty list and no progress calls.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String album = cursor.getString(3);

                int duration = cursor.getInt(4);
                int trackNumber = cursor.getInt(5);
                long artistId = cursor.getInt(6);
                long albumId = cursor.getLong(7);
                String path = cursor.getString(8);
                Song song = new Song(id, title, artist, album, duration, trackNumber, artistId, albumId,path);

                // Runs one favorites lookup for each row on this background thread, so the cost
                // grows with the number of songs.
                if(MyApplication.getInstance().db.favoriteDao().loadFavoriteByID((int) id)!=null){
                    song.setFavorite(true);
                }else song.setFavorite(false);
                songArrayList.add(song);
                publishProgress(song);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return songArrayList;
    }

    /**
     * The listener is optional: both callbacks check for null and do nothing when no listener is
     * set.
     */
    @Override
    protected void onProgressUpdate(Song... values) {
        super.onProgressUpdate(values);
        if (onGetSongListener != null)
            onGetSongListener.gettingSong(values[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songArrayList) {
        super.onPostExecute(songArrayList);
        // Receives the same list that doInBackground filled, holding every song that was published
        // one at a time.
        if (onGetSongListener != null)
            onGetSongListener.getSongComplete(songArrayList);
    }
}
