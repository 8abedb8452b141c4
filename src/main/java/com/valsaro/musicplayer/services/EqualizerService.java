/*
 * Attaches an Equalizer and a BassBoost to the audio session of the shared MediaPlayer in
 * MusicPlayerService when the service is started, applying the saved ConfigEqualizer from the
 * application (or a new default one when none is stored). Both effects live in static fields, so
 * other code can toggle and tune them through the static setters while isRunning is true.
 * MusicPlayerService must have created its player first, because getMediaPlayer throws until it
 * has. onDestroy releases both effects.
 */
package com.valsaro.musicplayer.services;

import android.app.Service;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.models.ConfigEqualizer;

import java.util.ArrayList;

public class EqualizerService extends Service{

    public static final String FILTER_INIT = "filter_init";

    /**
     * Read once in onCreate, so settings saved later reach the effects only through the static
     * setters or a restart.
     */
    private ConfigEqualizer config;

    public static Equalizer mEqualizer;

    public static BassBoost mBassBoost;

    /**
     * Set in onStartCommand and cleared in onDestroy; MusicPlayerService reads it to decide
     * whether to start or stop this service.
     */
    public static boolean isRunning = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        config = MyApplication.getInstance().getObjectConfig();
        if (config == null){
            config = new ConfigEqualizer();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initEqualizer();
        initBassBoost();
        isRunning = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        isRunning = false;
        mEqualizer.release();
        mBassBoost.release();
    }

    private void initEqualizer(){
        // Priority 0 on the player's session, so the effect shapes only this app's playback.
        mEqualizer = new Equalizer(0, MusicPlayerService.getMediaPlayer().getAudioSessionId());
        boolean isEnable = config.isStateEqualizer();
        setEnableEqualizer(isEnable);
        if (isEnable) {
            // Each list index is used directly as the band number.
            ArrayList<Integer> array = config.getFrequencies();
            for (int i = 0; i < array.size(); i++) {
                int level = array.get(i);
                // Stored levels are offsets from the lowest band level the device reports, so if
                // that minimum is -1500, a stored 1500 is set as level 0.
                setEqualizer((short) i, (short) (level + mEqualizer.getBandLevelRange()[0]));
            }
        }
    }

    private void initBassBoost(){
        mBassBoost = new BassBoost(0, MusicPlayerService.getMediaPlayer().getAudioSessionId());
        boolean isEnable = config.isStateBass();
        setEnableBassBoost(isEnable);
        if (isEnable) setBassBoost((short) config.getBassStrength());
    }

    /**
     * These setters use the current static effects, so they need onStartCommand to have run first;
     * before that the fields are unassigned.
     */
    public static void setEnableEqualizer(boolean isEnable) {
        mEqualizer.setEnabled(isEnable);
    }

    public static void setEnableBassBoost(boolean isEnable) {
        mBassBoost.setEnabled(isEnable);
    }

    public static void setEqualizer(short band, short level) {
        mEqualizer.setBandLevel(band, level);
    }

    public static void setBassBoost(short value) {
        mBassBoost.setStrength(value);
    }

}
