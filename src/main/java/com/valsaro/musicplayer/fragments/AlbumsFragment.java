/*
 * Shows the device's albums in a two-column grid and swaps between that grid and an empty-state
 * panel. Albums are loaded on a background task once read-storage permission is held. A receiver
 * registered in onCreateView and removed in onDestroy listens for play and pause broadcasts and
 * marks the album matching MusicPlayerService.playingAlbum as playing. Tapping an album card loads
 * its songs and opens DetailAlbumActivity with their ids. The play control loads the songs into
 * MusicPlayerService's static playlist and broadcasts a set-playlist action, or broadcasts pause
 * if that album is already playing. Delete asks for confirmation first, then removes the album and
 * its songs from the media store.
 */
package com.valsaro.musicplayer.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.activities.DetailAlbumActivity;
import com.valsaro.musicplayer.adapters.AlbumAdapter;
import com.valsaro.musicplayer.adapters.SongAdapter;
import com.valsaro.musicplayer.asynctasks.GetAllAlbumsAsyncTask;
import com.valsaro.musicplayer.asynctasks.GetSongAsyncTask;
import com.valsaro.musicplayer.dataloaders.AlbumLoader;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.Album;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;

/**
 * Acts as the listener for album loading, adapter clicks and song loading, so its callbacks run
 * when those tasks or views call back.
 */
public class AlbumsFragment extends Fragment implements GetAllAlbumsAsyncTask.OnGetAllAlbumListeners, SongAdapter.OnItemSongsClickListener, OnRecyclerViewItemSelectedListener, GetSongAsyncTask.OnGetSongListener, AlbumAdapter.OnClickPlayAlbum {
    @BindView(R.id.rcvAlbum)
    RecyclerView rcvAlbum;
    private AlbumAdapter albumAdapter;
    private ArrayList<Album> albumArrayList;
    private GetSongAsyncTask getSongAsyncTask;
    /**
     * Index into albumArrayList of the album last clicked or started; getSongComplete
     * bounds-checks it before use.
     */
    int mIndexSelected;
    @BindView(R.id.llNorecord)
    LinearLayout llNorecord;
    /**
     * Only play and pause events change state; the delete action is received but does nothing.
     */
    BroadcastReceiver playPauseSongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(getClass().getName(), intent.getAction());

            switch (intent.getAction()) {
                case "player.event.play":
                case "player.event.pause":
                    if (albumArrayList != null) {
                        for (int i = 0; i < albumArrayList.size(); i++) {
                            Album item = albumArrayList.get(i);
                            // An album's flag is set only when its id equals the service's
                            // playingAlbum and the notification reports playing, so when nothing
                            // is playing every album is cleared.
                            if (item.getId() == MusicPlayerService.playingAlbum && MusicPlayerService.isNotificationIsPlaying()) {
                                item.setPlaying(true);
                            } else {
                                item.setPlaying(false);
                            }
                        }
                        albumAdapter.notifyDataSetChanged();
                    }
                    break;

                case "musicplayer.delete":
                    break;
            }

        }
    };


    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_albums, container, false);
        ButterKnife.bind(this, v);
        initRecyclerView();
        // The empty-state panel stays up until onGetAlbumComplete reports albums, so the grid
        // remains hidden if permission is missing.
        rcvAlbum.setVisibility(View.GONE);
        llNorecord.setVisibility(View.VISIBLE);
        // Only read permission is checked here, while onRequestPermissionsResult also requires
        // write permission before it loads.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getAlbumData();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("player.event.pause");
        intentFilter.addAction("player.event.play");
        intentFilter.addAction("musicplayer.delete");
        // Registered on the activity, so it is unregistered from the activity in onDestroy.
        getActivity().registerReceiver(playPauseSongReceiver, intentFilter);
        return v;
    }

    @Override
    public void onDestroy() {
        if (playPauseSongReceiver != null) {
            getActivity().unregisterReceiver(playPauseSongReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loads whenever both permissions are granted, whatever the requestCode, and the results
        // are appended to the existing list.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getAlbumData();
        }
    }

    public void getAlbumData() {
        GetAllAlbumsAsyncTask getAllAlbumsAsyncTask = new GetAllAlbumsAsyncTask(getContext());
        getAllAlbumsAsyncTask.setOnGetAllAlbumListeners(this);
        // From HONEYCOMB on, execute() runs tasks one at a time, so the thread pool lets this load
        // run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getAllAlbumsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            getAllAlbumsAsyncTask.execute();
        }
    }

    private void initRecyclerView() {
        // Later callbacks change this list in place and then notify the adapter.
        albumArrayList = new ArrayList<>();
        rcvAlbum.setHasFixedSize(true);
        // Two albums per row.
        rcvAlbum.setLayoutManager(new GridLayoutManager(getContext(), 2));
        albumAdapter = new AlbumAdapter(albumArrayList, getContext());
        // The fragment serves as all three listener types the adapter takes.
        albumAdapter.setListener(this, this, this);
        rcvAlbum.setAdapter(albumAdapter);
        albumAdapter.setListener(this, this, this);
    }

    @Override
    public void onStartGetAlbum() {

    }

    @Override
    public void onGettingAlbum() {

    }

    @Override
    public void onGetAlbumComplete(ArrayList<Album> albums) {
        // Appends to whatever the list already holds.
        albumArrayList.addAll(albums);
        // The choice follows only this batch's size: zero albums shows the panel, and one or more
        // shows the grid.
        if (albums.size() <= 0) {
            showNoRecord(false);
        } else {
            showNoRecord(true);
        }

        albumAdapter.notifyDataSetChanged();
    }

    /**
     * ishaveItem true means there is something to show in the grid.
     */
    private void showNoRecord(boolean ishaveItem) {
        if (ishaveItem) {
            llNorecord.setVisibility(View.GONE);
            rcvAlbum.setVisibility(View.VISIBLE);
        } else {
            llNorecord.setVisibility(View.VISIBLE);
            rcvAlbum.setVisibility(View.GONE);
        }

    }

    @Override
    public void getSongComplete(ArrayList<Song> arrayList) {
        // Drops the result if the stored index no longer points into the list, for example index 3
        // after a delete has left three albums.
        if (albumArrayList == null || mIndexSelected < 0 || mIndexSelected >= albumArrayList.size()) {
            return;
        }
        // Skips navigation when the fragment is no longer attached to an activity.
        if (getActivity() == null || getActivity().getApplicationContext() == null) return;
        Album album = albumArrayList.get(mIndexSelected);
        Intent intent = new Intent(getActivity(), DetailAlbumActivity.class);
        intent.putExtra("name", album.getTitle());
        ArrayList<Integer> listid = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            // Converts each song id to int through its string form, so an id outside int range
            // would throw NumberFormatException.
            listid.add(Integer.parseInt(arrayList.get(i).getId() + ""));
        }
        // DetailAlbumActivity receives the song ids under data, the title under name, the tag
        // album and the album id under id_album.
        intent.putIntegerArrayListExtra("data", listid);
        intent.putExtra("tag", "album");
        intent.putExtra("id_album", album.getId());
        startActivity(intent);

        Log.e("luan", "get song complete");
    }

    @Override
    public void gettingSong(Song song) {
        Log.e(AlbumsFragment.class.getSimpleName(), song.toString());
    }

    @Override
    public void onRecyclerViewItemLongClick(int position) {

    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        Log.e("luan", "album click: " + position);
        // Remembered for getSongComplete, which runs after the background read finishes.
        mIndexSelected = position;

        // The selection is built by appending the album id directly, with no selection arguments.
        Cursor cursor = SongLoader.makeSongCursor(getContext(), MediaStore.Audio.Media.ALBUM_ID + "=" + albumArrayList.get(position).getId(), null);
        GetSongAsyncTask getSongAsyncTask = new GetSongAsyncTask(cursor, getContext());
        getSongAsyncTask.setOnGetSongListener(this);
        // Uses plain execute(), unlike the thread pool used in getAlbumData.
        getSongAsyncTask.execute();

    }

    @Override
    public void onFavoriteClick(int position) {

    }

    @Override
    public void onPopupMenuClick(int position) {

    }

    @Override
    public void onPopUpItemDeleteClick(int position) {
        showdialogdelete(position);
    }

    @Override
    public void onPopupMenuShareClick(int position) {

    }

    @Override
    public void onPopupMenuEditClick(int position) {

    }

    /**
     * The position is captured when the dialog opens and is used again when the user confirms.
     */
    private void showdialogdelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.warning));
        String mess = getResources().getString(R.string.comfirm_delete_album);
        builder.setMessage(mess);
        builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
            dialog.dismiss();
        });

        builder.setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
            // Posted to this thread's looper so that the delete and the list update run after the
            // click callback returns.
            new Handler().post(() -> {
                // Media store rows are removed before the list entry, because the id is read from
                // that entry.
                deleteAlbumAndSong(albumArrayList.get(position).getId());
                albumArrayList.remove(position);
                albumAdapter.notifyDataSetChanged();
            });
        });
        AlertDialog deletedialog = builder.create();
        deletedialog.show();
    }

    /**
     * Removes the album entry through AlbumLoader and then its songs through SongLoader.
     */
    private void deleteAlbumAndSong(long albumid) {
        AlbumLoader.deleteAlbum(getContext(), albumid);
        SongLoader.deleteListSongbyAlbumId(getContext(), albumid);
    }

    @Override
    public void onAlbumClick(int positionAlbum) {
        Album album = albumArrayList.get(positionAlbum);
        // Clicking the album that is playing sends a pause; any other click starts that album.
        if (!album.isPlaying()) {
            // Clears every flag first so that at most one album shows as playing.
            for (int i = 0; i < albumArrayList.size(); i++) {
                albumArrayList.get(i).setPlaying(false);
            }
            album.setPlaying(true);
            mIndexSelected = positionAlbum;
            albumAdapter.notifyDataSetChanged();

            Cursor cursor = SongLoader.makeSongCursor(getContext(), MediaStore.Audio.Media.ALBUM_ID + "=" + albumArrayList.get(positionAlbum).getId(), null);
            GetSongAsyncTask getSongAsyncTask = new GetSongAsyncTask(cursor, getContext());
            getSongAsyncTask.setOnGetSongListener(new GetSongAsyncTask.OnGetSongListener() {
                @Override
                public void gettingSong(Song song) {

                }

                @Override
                public void getSongComplete(ArrayList<Song> arrayList) {
                    // Dropped when the screen has gone before the songs are read.
                    if (getActivity() == null) return;
                    // Replaces the service's static playlist, restarts at the first song and
                    // records the album id that playPauseSongReceiver compares against.
                    MusicPlayerService.songArrayList = arrayList;
                    MusicPlayerService.currentPosition = 0;
                    MusicPlayerService.clearPlayingStage();
                    MusicPlayerService.playingAlbum = album.getId();
                    Intent iPlay = new Intent();
                    // The new static playlist is announced by broadcast; nothing is started
                    // directly from here.
                    iPlay.setAction("musicplayer.setplaylist");
                    getActivity().sendBroadcast(iPlay);
                }
            });
            getSongAsyncTask.execute();
        } else {
            // The playing flag is not cleared here; only playPauseSongReceiver updates it when a
            // play or pause event arrives.
            Intent iPause = new Intent();
            iPause.setAction("musicplayer.pause");
            getActivity().sendBroadcast(iPause);
        }
    }
}
