/*
 * Loads every album through AlbumLoader on a background thread and reports the start, the
 * in-progress state and the finished list to a listener. The listener must be set before execute,
 * because every callback uses it without a null check.
 */
package com.valsaro.musicplayer.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valsaro.musicplayer.dataloaders.AlbumLoader;
import com.valsaro.musicplayer.models.Album;

import java.util.ArrayList;

public class GetAllAlbumsAsyncTask extends AsyncTask<Void, Void, ArrayList<Album>> {
    Context context;
    public  interface OnGetAllAlbumListeners{
         void onGetAlbumComplete(ArrayList<Album> albums);
         void onGettingAlbum();
         void onStartGetAlbum();

    }
    OnGetAllAlbumListeners onGetAllAlbumListeners;


    public void setOnGetAllAlbumListeners(OnGetAllAlbumListeners onGetAllAlbumListeners) {
        this.onGetAllAlbumListeners = onGetAllAlbumListeners;
    }

    public GetAllAlbumsAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onGetAllAlbumListeners.onStartGetAlbum();
    }

    @Override
    protected ArrayList<Album> doInBackground(Void... params) {
        // Unlike the other two callbacks, this one runs on the background thread.
        onGetAllAlbumListeners.onGettingAlbum();
        return AlbumLoader.getAllAlbums(context);
    }
    @Override
    protected void onPostExecute(ArrayList<Album> albums) {
        super.onPostExecute(albums);
        // If AlbumLoader returns null, this line throws before the listener is called.
        Log.e("complete",""+albums.size());
        onGetAllAlbumListeners.onGetAlbumComplete(albums);

    }
}
