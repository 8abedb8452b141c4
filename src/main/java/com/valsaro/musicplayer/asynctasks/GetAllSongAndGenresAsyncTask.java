/*
 * Reads the song library in pages of maxitem, starting at offset. Each page is handed to the UI
 * thread, and the background thread waits until the UI thread has taken it. After each page, the
 * task reads each song's genre tag and records the song ID in the Genres entry with the same name.
 * When the task finishes, the genres are appended to MyApplication.genresArrayList and
 * onGetSongComplete fires. The listener must be set before execute, because onPreExecute and
 * onProgressUpdate call it without a null check.
 */
package com.valsaro.musicplayer.asynctasks;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.models.Genres;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.Iterator;

public class GetAllSongAndGenresAsyncTask extends AsyncTask<Void, ArrayList<Song>, ArrayList<Song>> {
    Context context;
    /**
     * offset is advanced by maxitem after each page, so it stores progress as well as the starting
     * point.
     */
    private int offset, maxitem;
    private int maxSongcount = 0;
    OngetAllsongListener ongetAllsongListener;
    ArrayList<Genres> genresArrayList;

    public GetAllSongAndGenresAsyncTask(Context context, int offset, int maxitem) {
        this.context = context;
        this.offset = offset;
        this.maxitem = maxitem;
        genresArrayList = new ArrayList<>();

        // Runs on the constructing thread; only the row count is used, as the total for the batch
        // loop. It is the query the batches are read from, so both see the same rows.
        Cursor  cursor = SongLoader.makeSongCursor(context, null, null);
        if(cursor!=null){
            maxSongcount = cursor.getCount();
            cursor.close();}

        Log.e(GetAllSongAndGenresAsyncTask.class.getSimpleName(),"max song "+maxSongcount);
    }

    public void setOngetAllsongListener(OngetAllsongListener ongetAllsongListener) {
        this.ongetAllsongListener = ongetAllsongListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ongetAllsongListener.onPregetSong();
    }

    @Override
    protected ArrayList<Song> doInBackground(Void[] params) {
        ArrayList<Song> songArrayList = new ArrayList<>();
        // Replaces the list created in the constructor with one entry per genre from the media
        // store, so that songs can be matched to genres by name.
        genresArrayList = getAllGenres();

        // With 25 songs and maxitem 10 the offsets visited are 0, 10 and 20; the last batch holds
        // the 5 songs left. An empty library loads no batch.
        while (offset < maxSongcount) {
            songArrayList.addAll(SongLoader.getSongByOffset(context,offset,maxitem));
            // Hand a copy of the batch to the UI thread and wait until onProgressUpdate releases
            // it; this thread clears its own list while the listener may still be reading.
            synchronized (this){
                try {
                    publishProgress(new ArrayList<>(songArrayList));
                    // The monitor is held from publishProgress until wait releases it, so the
                    // notify in onProgressUpdate cannot fire before this thread has started
                    // waiting. If interrupted, the task stops and returns the current page as its
                    // result.
                    this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return songArrayList;
                }
            }
            for(int i=0;i<songArrayList.size();i++){
                Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", (int)songArrayList.get(i).getId());
                Cursor genresCursor = context.getContentResolver().query(uri, new String[]{"*"}, null, null, null);
                if (genresCursor != null) genresCursor.close();
                // Genre assignment happens after the UI has received the page, so the listener
                // sees songs before their genres are recorded.
                addSongTogenres(genresArrayList,songArrayList.get(i));
            }

            songArrayList.clear();
            offset+=maxitem;
        }
        // songArrayList is cleared after every batch, so this is empty unless the wait was
        // interrupted; songs reach listeners only through onGettingSong.
        return songArrayList;
    }

    @Override
    protected void onProgressUpdate(ArrayList<Song>... values) {
        // Releases the background thread before calling the listener; the listener works on its
        // own copy of the page, so the two threads do not share a list.
        synchronized (this)
        {
            this.notify();
        }
        ongetAllsongListener.onGettingSong(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songArrayList) {
        super.onPostExecute(songArrayList);
        // Runs on the UI thread only after all pages are done, so the shared list receives the
        // completed genre assignments.
        MyApplication.genresArrayList.addAll(genresArrayList);
        synchronized (this){
            // Wakes any thread still waiting on this task's monitor.
            this.notifyAll();
        }

        if(ongetAllsongListener!=null){
            ongetAllsongListener.onGetSongComplete(songArrayList);
        }
    }

    public interface OngetAllsongListener {
        void onPregetSong();

        void onGetSongComplete(ArrayList<Song> songArrayList);

        void onGettingSong(ArrayList<Song> songArrayList);
    }

    /**
     * Reads the genre tag from the file itself rather than from the media store. The song is added
     * to the first genre whose name equals the tag exactly. A song whose tag is missing or matches
     * no genre is not recorded anywhere.
     */
    private void addSongTogenres(ArrayList<Genres> genresArrayList, Song song) {
        if(song!=null){
            MediaMetadataRetriever mr = new MediaMetadataRetriever();
            Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId());
            mr.setDataSource(context, trackUri);
            String genresName =mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
            try {
                mr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Iterator<Genres> iterator = genresArrayList.iterator();
            while (iterator.hasNext()){
                Genres g = iterator.next();
                if(g.getName().equals(genresName)){
                    g.addIdSongToList((int)song.getId());
                    return;
                }
            }
        }
    }


    /**
     * Builds one Genres per media-store genre row, parsing column 0 as the integer ID and column 1
     * as the name. Each entry starts with a null song-ID list.
     */
    private ArrayList<Genres> getAllGenres(){
        ArrayList<Genres> genresArrayList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Genres.getContentUri("external");
        Cursor tempcursor = context.getContentResolver().query(uri, new String[]{"*"}, null, null, null);
        if (tempcursor != null && tempcursor.moveToFirst()) {
            do {
                int idGenres = Integer.parseInt(tempcursor.getString(0));
                String nameGenres = tempcursor.getString(1);
                ArrayList<Integer> idlistSong = null;
                genresArrayList.add(new Genres(idGenres,nameGenres,idlistSong));
            } while (tempcursor.moveToNext());
        }
        if(tempcursor!=null)
        tempcursor.close();
        return genresArrayList;
    }
}
