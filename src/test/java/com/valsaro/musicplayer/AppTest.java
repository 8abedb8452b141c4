package com.valsaro.musicplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.valsaro.musicplayer.activities.MainActivity;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import phone.MediaProvider;
import phone.Phone;

/**
 * Runs the app from its launcher on a media library of MP3 files that each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected MediaProvider media;
    protected ActivityController<MainActivity> controller;
    private boolean loaded;

    /**
     * Each song is "title|artist|album|genre"; files are named in that order, so ids follow it.
     */
    protected void library(String... songs) throws Exception {
        File dir = folder.newFolder("music");
        for (int i = 0; i < songs.length; i++) {
            String[] tag = songs[i].split("\\|");
            Phone.writeMp3(new File(dir, String.format("%03d.mp3", i)), tag[0], tag[1], tag[2], tag[3], i + 1, 3, null);
        }
        media = Phone.installMedia(dir);
    }

    /**
     * Starts MainActivity with the storage permission granted and waits for the library to load.
     */
    protected MainActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        until(() -> loaded);
        return activity;
    }

    protected MainActivity launch() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded = true;
            }
        }, new IntentFilter("action.refresh.genres"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    protected boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs the main thread's work until the condition holds; background tasks run meanwhile.
     */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
