package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.support.v4.content.LocalBroadcastManager;

import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.helpers.AppSharedPreferences;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.EqualizerService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.util.concurrent.TimeUnit;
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
    private int loads;

    /**
     * Each test is a new process: no screen of an earlier test still hears local broadcasts.
     * Robolectric runs one whole turn of an endless view animation at once and moves its clock by
     * it, so the turning cover would carry each new song a minute on; as on a phone, animations
     * here run only as the views are drawn.
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        ShadowView.setUseRealViewAnimations(true);
    }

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
        until(() -> loads > 0);
        return activity;
    }

    protected MainActivity launch() {
        // ButterKnife takes one click per frame, then waits for the main thread: a test that ended
        // right after a click leaves it waiting.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A new phone: no shuffle, no repeat, and the equalizer service started anew.
        EqualizerService.isRunning = false;
        AppSharedPreferences.getInstance().setPlayerShuffle(false);
        AppSharedPreferences.getInstance().setPlayerRepeat(0);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loads++;
            }
        }, new IntentFilter("action.refresh.genres"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * How many times the library has finished loading.
     */
    protected int loads() {
        return loads;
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

    /**
     * Picks the item with this id in the popup menu on screen.
     */
    protected static void clickPopupItem(int itemId) {
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + itemId);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the AlertDialog or MaterialDialog on screen.
     */
    protected static void press(int which) {
        Dialog dialog = latestDialog();
        if (dialog instanceof MaterialDialog) {
            ((MaterialDialog) dialog).getActionButton(which == DialogInterface.BUTTON_POSITIVE ? DialogAction.POSITIVE : DialogAction.NEGATIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    protected static View row(RecyclerView list, int position) {
        // A frame passes, so a list just shown or changed is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Picks "set ringtone" without the write-settings grant, grants it on the settings screen
     * that opens and returns: the song must then be the ringtone, whose Uri is given back.
     */
    protected static Uri ringtoneRoundTrip(Activity activity, Runnable pickRingtone, String title) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        pickRingtone.run();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.set_ringtone_success, title), ShadowToast.getTextOfLatestToast());
        Uri ringtone = Uri.parse(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
        Cursor row = activity.getContentResolver().query(ringtone, new String[]{"title", "is_ringtone"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(title, row.getString(0));
        assertEquals(1, row.getInt(1));
        row.close();
        return ringtone;
    }

    /**
     * The text of the share that the activity just offered.
     */
    protected static String sharedText(Activity activity) {
        return ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * The title of the song that the activity just opened in the tag editor.
     */
    protected static String editedTitle(Activity activity) {
        return ((Song) shadowOf(activity).getNextStartedActivity().getParcelableExtra("OBJECT_SONG")).getTitle();
    }

    protected String mediaTitle(long id) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), new String[]{"title"}, null, null, null);
        String title = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return title;
    }
}
