/*
 * Keeps process-wide state for the music player in static fields: song, album, genre and artist
 * lists, the bound playback service, and a preferences store. onCreate must run first. It creates
 * the lists, opens preferences, sets up crash reporting, ads and a Room database, then binds and
 * starts MusicPlayerService. The connection callback later fills the service field. getAllsong
 * runs an async task whose callbacks append songs into the shared list and send local broadcasts
 * ("get_data_complete", "action.refresh.genres") so screens can refresh.
 */
package com.valsaro.musicplayer;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.asynctasks.GetAllSongAndGenresAsyncTask;
import com.valsaro.musicplayer.database.AppDatabase;
import com.valsaro.musicplayer.dataloaders.ArtistLoader;
import com.valsaro.musicplayer.models.Album;
import com.valsaro.musicplayer.models.Artist;
import com.valsaro.musicplayer.models.ConfigEqualizer;
import com.valsaro.musicplayer.models.Genres;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class MyApplication extends Application implements GetAllSongAndGenresAsyncTask.OngetAllsongListener {
    /**
     * These lists are static and shared. Callers of getSongArrayList hold the same live instance
     * that later batches append to and that getAllsong clears.
     */
    public static ArrayList<Song> songArrayList;
    public static ArrayList<Album> albumArrayList;
    public static ArrayList<Genres> genresArrayList;
    public static ArrayList<Artist> artistArrayList;
    public static MyApplication instance;
    /**
     * Stays null until onServiceConnected runs, and a disconnect does not reset it.
     */
    public static MusicPlayerService musicPlayerService;
    /**
     * Assigned only in onCreate. The static save and get methods below dereference them, so they
     * need onCreate to have run.
     */
    private static SharedPreferences mPref;
    private static SharedPreferences.Editor mEditor;
    /**
     * A plain static with no synchronization. It starts at 0 on each process start.
     */
    private static int currentPosition = 0;
    public static MusicPlayerService getMusicPlayerService() {
        return musicPlayerService;
    }

    public static void setMusicPlayerService(MusicPlayerService musicPlayerService) {
        MyApplication.musicPlayerService = musicPlayerService;
    }

    public static ArrayList<Song> getSongArrayList() {
        return songArrayList;
    }

    public static void setSongArrayList(ArrayList<Song> songArrayList) {
        MyApplication.songArrayList = songArrayList;
    }



    /**
     * The lock guards only this read. The value is set in onCreate, so this returns null before
     * then.
     */
    public static synchronized MyApplication getInstance() {

        return instance;

    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int currentPosition) {
        MyApplication.currentPosition = currentPosition;
    }

    public AppDatabase db;
    GetAllSongAndGenresAsyncTask getAllSongAsyncTask;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes in secondary dex files loadable for
        // everything onCreate touches.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        songArrayList = new ArrayList<>();
        albumArrayList = new ArrayList<>();
        genresArrayList = new ArrayList<>();
        artistArrayList = new ArrayList<>();

        instance = this;
        // This one file holds both the boolean flags and the equalizer JSON.
        mPref = getSharedPreferences("config.equalizer", Context.MODE_PRIVATE);
        mEditor = mPref.edit();

        AdsUtil.getInstance().initAds(this);
        // allowMainThreadQueries lets database calls run on the UI thread without Room throwing.
        db = Room.
                databaseBuilder(this.getApplicationContext(), AppDatabase.class, "musicplayer").allowMainThreadQueries()
                .build();



        Utils.init(this);
        // BIND_AUTO_CREATE creates the service for the binding. startService also marks it
        // started, so it keeps running if the binding is dropped.
        Intent playIntent = new Intent(this, MusicPlayerService.class);
        bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
        startService(playIntent);

    }

    public void getAllArtist() {
        // A Handler built with no argument uses the calling thread's looper, so call this from a
        // looper thread. The list is cleared first, so each call leaves one set.
        new Handler().postDelayed(() -> {
            artistArrayList.clear();
            artistArrayList.addAll(ArtistLoader.getAllArtists(getApplicationContext()));
        }, 100);
    }

    public void getAllsong(int offset, int limit) {
        // Both lists are cleared up front; each batch that arrives in onGettingSong is appended.
        songArrayList.clear();
        genresArrayList.clear();
        getAllSongAsyncTask = new GetAllSongAndGenresAsyncTask(getApplicationContext(), offset, limit);
        getAllSongAsyncTask.setOngetAllsongListener(this);
        getAllSongAsyncTask.execute();
    }


    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("service_connected", "1");
            // The cast only succeeds when the service is in this process and returns its
            // MusicBinder.
            MusicPlayerService.MusicBinder binder = (MusicPlayerService.MusicBinder) service;
            //get service
            musicPlayerService = binder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // musicPlayerService still holds the old reference after this.
            Log.e("service_disconnected", "1");
        }
    };

    @Override
    public void onPregetSong() {

    }

    @Override
    public void onGettingSong(ArrayList<Song> songs) {
        // The "range" extra is the running total, not the batch size. Two calls with 50 and then
        // 30 songs broadcast 50, then 80.
        songArrayList.addAll(songs);

        Intent intent = new Intent("get_data_complete");
        intent.putExtra("range", songArrayList.size());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

    }

    @Override
    public void onGetSongComplete(ArrayList<Song> songs) {
        // This broadcast has no extras, so receivers must read any data from elsewhere.
        Intent intent = new Intent("action.refresh.genres");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    public void saveBooleanPref(String key, boolean value) {
        mEditor.putBoolean(key, value);
        // commit writes synchronously, blocking the caller until the file is stored.
        mEditor.commit();
    }

    public boolean getBooleanPref(String key, boolean value) {
        // value is the default returned when the key has never been saved.
        return mPref.getBoolean(key, value);
    }


    public static void saveObjectConfig(ConfigEqualizer config, String key) {
        Gson gson = new Gson();
        String json = gson.toJson(config);
        // Stored under the fixed key that getObjectConfig reads back.
        mEditor.putString("object.config.equalizer", json);
        mEditor.commit();
    }

    public static ConfigEqualizer getObjectConfig() {
        Gson gson = new Gson();
        // The value is null when nothing was ever saved, which makes this method return null.
        String json = mPref.getString("object.config.equalizer", null);
        if (json != null) {
            return gson.fromJson(json, ConfigEqualizer.class);
        }

        return null;
    }


}
