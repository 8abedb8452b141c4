/*
 * Drives the equalizer screen through Robolectric on a one-song library. It checks that the
 * screen's switches and seek bars reach the audio effects held statically by EqualizerService, the
 * music player's volumes and the saved configuration. Most tests call open first: it starts the
 * main screen, taps the equalizer button twice to get past the microphone permission, then builds
 * the equalizer activity from the intent that the second tap started. Helpers look up views, drag
 * bars as a user would, pick spinner entries and read the five band levels.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.valsaro.musicplayer.activities.EqualizerActivity;
import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.customviews.visualizer.VisualizerView;
import com.valsaro.musicplayer.models.ConfigEqualizer;
import com.valsaro.musicplayer.models.EqualizerPreset;
import com.valsaro.musicplayer.services.EqualizerService;
import com.valsaro.musicplayer.services.MusicPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class EqualizerTest extends AppTest {
    /**
     * Controller of the screen that open built, kept so that a test can take it through pause,
     * stop and destroy.
     */
    private ActivityController<EqualizerActivity> controller;
    private EqualizerActivity equalizer;

    /**
     * Opens the equalizer from the player as a user does: the first tap asks for the microphone.
     */
    private void open() throws Exception {
        library("One|Ann|Day|Jazz");
        MainActivity activity = startApp();
        View button = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlayer).getView().findViewById(R.id.img_equalizer);
        button.performClick();
        idle();
        // Without the microphone grant, the first tap only requests RECORD_AUDIO, which the shadow
        // records as a permission-request activity rather than the equalizer.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the grant in place, the same tap now starts the equalizer screen; its intent is
        // taken below to build the activity.
        button.performClick();
        idle();
        controller = Robolectric.buildActivity(EqualizerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        equalizer = controller.get();
        idle();
    }

    private <T extends View> T view(int id) {
        return equalizer.findViewById(id);
    }

    /**
     * Starts a touch on the bar's listener before setting progress, as a finger drag does; a bare
     * setProgress, as other tests use, skips that call.
     */
    private void drag(int id, int progress) {
        SeekBar bar = view(id);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(progress);
        idle();
    }

    private void choose(int position) {
        ((Spinner) view(R.id.spinner_equalizer)).setSelection(position);
        idle();
    }

    /**
     * Reads the live levels of bands 0 to 4 from the shared equalizer, which these tests expect to
     * have five bands.
     */
    private static short[] bands() {
        short[] levels = new short[5];
        for (short band = 0; band < 5; band++) levels[band] = EqualizerService.mEqualizer.getBandLevel(band);
        return levels;
    }

    @Test
    public void opensWithTheSavedSettings() throws Exception {
        // Five band values from 100 to 500, with band 2 at 300, are saved as the configuration the
        // screen must open with.
        ArrayList<Integer> bands = new ArrayList<>(Arrays.asList(100, 200, 300, 400, 500));
        ArrayList<EqualizerPreset> presets = new ArrayList<>();
        MyApplication.saveObjectConfig(new ConfigEqualizer(true, true, false, true, 3, bands, (short) 250, 5, 3, presets), "config");
        open();
        assertTrue(((Switch) view(R.id.switch_equalizer)).isChecked());
        assertTrue(((Switch) view(R.id.switch_bass_boost)).isChecked());
        assertTrue(((Switch) view(R.id.switch_balance)).isChecked());
        assertFalse(((Switch) view(R.id.switch_visualizer)).isChecked());
        assertEquals(View.GONE, view(R.id.visualizerView).getVisibility());
        // In these checks a band level is the bar's progress minus 1500: the saved 300 gives
        // -1200, just as 1700 gives 200 and 2500 gives 1000 in later tests.
        assertEquals(300, ((SeekBar) view(R.id.seek_bar_band_2)).getProgress());
        assertEquals(-1200, EqualizerService.mEqualizer.getBandLevel((short) 2));
        assertEquals(250, EqualizerService.mBassBoost.getRoundedStrength());
        assertEquals(3, ((SeekBar) view(R.id.seek_bar_balance)).getProgress());
        assertEquals("Custom", ((Spinner) view(R.id.spinner_equalizer)).getSelectedItem());
    }

    @Test
    public void opensWithTheSavedSettingsBeforeItsServiceRuns() throws Exception {
        ArrayList<Integer> bands = new ArrayList<>(Arrays.asList(100, 200, 300, 400, 500));
        MyApplication.saveObjectConfig(new ConfigEqualizer(true, true, false, true, 3, bands, (short) 250, 5, 3, new ArrayList<>()), "config");
        // The app starts anew on this screen, before its services have run; left at once, the
        // screen keeps the saved settings.
        EqualizerService.isRunning = false;
        // A screen paused right after setup must not overwrite the saved bands, so band 2 still
        // reads 300.
        Robolectric.buildActivity(EqualizerActivity.class).setup().pause();
        assertEquals(Integer.valueOf(300), MyApplication.getObjectConfig().getFrequencies().get(2));
        equalizer = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // Advances the main looper two seconds, so that posted and delayed work of the new screen
        // runs before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((Switch) view(R.id.switch_equalizer)).isChecked());
        assertEquals(300, ((SeekBar) view(R.id.seek_bar_band_2)).getProgress());
        assertEquals(-1200, EqualizerService.mEqualizer.getBandLevel((short) 2));
    }

    @Test
    public void switchBandsAndDevicePresets() throws Exception {
        open();
        // Bands stay disabled until the equalizer switch is on; the click enables both the bars
        // and the shared effect.
        assertFalse(view(R.id.seek_bar_band_0).isEnabled());
        view(R.id.switch_equalizer).performClick();
        assertTrue(view(R.id.seek_bar_band_0).isEnabled());
        assertTrue(EqualizerService.mEqualizer.getEnabled());

        // Spinner entry 1 is a preset: its five levels are copied to the effect, and band 0's
        // level of 500 shows as progress 2000.
        choose(1);
        assertEquals("[500, 300, -100, 300, 500]", Arrays.toString(bands()));
        assertEquals(2000, ((SeekBar) view(R.id.seek_bar_band_0)).getProgress());

        // Moving a band by hand leaves the preset: progress 1700 gives level 200, and the spinner
        // falls back to Custom.
        drag(R.id.seek_bar_band_3, 1700);
        assertEquals(200, EqualizerService.mEqualizer.getBandLevel((short) 3));
        assertEquals("Custom", ((Spinner) view(R.id.spinner_equalizer)).getSelectedItem());
    }

    @Test
    public void savedPresetsJoinTheListApplyAndDelete() throws Exception {
        open();
        view(R.id.switch_equalizer).performClick();
        // Band 0 at progress 1000, which is level -500, is what the preset named Mine must store.
        drag(R.id.seek_bar_band_0, 1000);
        view(R.id.tv_save_preset).performClick();
        idle();
        ((EditText) latestDialog().findViewById(R.id.edt_preset)).setText("Mine");
        press(DialogInterface.BUTTON_POSITIVE);
        Spinner spinner = view(R.id.spinner_equalizer);
        // The user preset slots in after the three entries before it, at position 3, which pushes
        // Custom to the last position, 4.
        assertEquals("Mine", spinner.getItemAtPosition(3));
        assertEquals("Custom", spinner.getItemAtPosition(4));

        // Choosing 2 first makes picking 3 a change of selection, because a Spinner reports only
        // changes; Mine's levels are then applied anew.
        choose(2);
        choose(3);
        assertEquals(1000, ((SeekBar) view(R.id.seek_bar_band_0)).getProgress());
        assertEquals(-500, EqualizerService.mEqualizer.getBandLevel((short) 0));

        // Delete on entry 1 and then on Custom (4) leaves all five entries; only a user preset,
        // such as Mine at 3, is removed.
        choose(1);
        view(R.id.tv_delete_preset).performClick();
        choose(4);
        view(R.id.tv_delete_preset).performClick();
        assertEquals(5, spinner.getCount());
        choose(3);
        view(R.id.tv_delete_preset).performClick();
        assertEquals(4, spinner.getCount());
        assertEquals("Custom", spinner.getItemAtPosition(3));
    }

    @Test
    public void bassBalanceVolumeAndVisualizer() throws Exception {
        open();
        view(R.id.switch_bass_boost).performClick();
        assertTrue(EqualizerService.mBassBoost.getEnabled());
        ((SeekBar) view(R.id.seek_bar_bass_boost)).setProgress(600);
        // The bar's progress passes straight to the bass boost strength, so 600 becomes 600.
        assertEquals(600, EqualizerService.mBassBoost.getRoundedStrength());

        AudioManager audio = (AudioManager) equalizer.getSystemService(Context.AUDIO_SERVICE);
        ((SeekBar) view(R.id.seek_bar_volume)).setProgress(6);
        // The volume bar sets the music stream's volume in steps, so progress 6 is volume 6.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        view(R.id.switch_balance).performClick();
        ((SeekBar) view(R.id.seek_bar_balance)).setProgress(2);
        float left = shadowOf(MusicPlayerService.getMediaPlayer()).getLeftVolume();
        float right = shadowOf(MusicPlayerService.getMediaPlayer()).getRightVolume();
        // The left side keeps the full volume, as a fraction of the stream maximum.
        assertEquals(6f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), left, 0.001);
        // Two steps left of the middle keep two of its steps on the right.
        assertEquals(left * 2 / (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2), right, 0.001);

        VisualizerView visualizer = view(R.id.visualizerView);
        // While visible, the view holds a Visualizer; switching it off hides the view and drops
        // that link.
        assertNotNull(linked(visualizer));
        view(R.id.switch_visualizer).performClick();
        assertEquals(View.GONE, visualizer.getVisibility());
        assertNull(linked(visualizer));
    }

    /**
     * Reads the view's private field visualizer by reflection; null means the view holds none.
     */
    private static Visualizer linked(VisualizerView view) throws ReflectiveOperationException {
        Field field = VisualizerView.class.getDeclaredField("visualizer");
        field.setAccessible(true);
        return (Visualizer) field.get(view);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void visualizerDrawsTheCapturedSpectrumAsBars() throws Exception {
        open();
        VisualizerView visualizer = view(R.id.visualizerView);
        ((SeekBar) view(R.id.seek_bar_visualizer)).setProgress(2);
        // A 64-byte spectrum that is zero except for bytes 8 and 9, so only one bar should rise
        // above the floor.
        byte[] fft = new byte[64];
        fft[8] = 100;
        fft[9] = 100;
        // The shadow Visualizer hands this array out as its FFT, copying no more than the capture
        // buffer holds.
        shadowOf(linked(visualizer)).setSource(new org.robolectric.shadows.ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] bytes) {
                System.arraycopy(fft, 0, bytes, 0, Math.min(fft.length, bytes.length));
                return Visualizer.SUCCESS;
            }
        });
        shadowOf(linked(visualizer)).triggerDataCapture();
        Bitmap bitmap = Bitmap.createBitmap(visualizer.getWidth(), visualizer.getHeight(), Bitmap.Config.ARGB_8888);
        visualizer.draw(new Canvas(bitmap));
        // Bytes 8 and 9 are the third of the bars, one for every four bytes captured.
        int bars = linked(visualizer).getCaptureSize() / 4;
        // x = width * 2 / bars falls in the third bar, which must be painted at its foot; x =
        // width * 40 / bars starts bar 41, which must stay transparent.
        assertTrue(Color.alpha(bitmap.getPixel(visualizer.getWidth() * 2 / bars, visualizer.getHeight() - 2)) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(visualizer.getWidth() * 40 / bars, visualizer.getHeight() - 2)));
    }

    @Test
    public void leavingSavesAndTheServiceAppliesTheSavedSettings() throws Exception {
        open();
        view(R.id.switch_equalizer).performClick();
        drag(R.id.seek_bar_band_1, 2500);
        view(R.id.switch_bass_boost).performClick();
        ((SeekBar) view(R.id.seek_bar_bass_boost)).setProgress(700);
        // Taking the screen through pause, stop and destroy is what writes the settings read back
        // below.
        controller.pause().stop().destroy();

        ConfigEqualizer saved = MyApplication.getObjectConfig();
        assertTrue(saved.isStateEqualizer());
        assertEquals(Integer.valueOf(2500), saved.getFrequencies().get(1));
        assertEquals(700, saved.getBassStrength());

        EqualizerActivity reopened = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        assertEquals(2500, ((SeekBar) reopened.findViewById(R.id.seek_bar_band_1)).getProgress());
        assertTrue(((Switch) reopened.findViewById(R.id.switch_bass_boost)).isChecked());

        // A service started anew applies the saved settings to the static effects, so band 1 gets
        // 2500 - 1500 = 1000.
        org.robolectric.android.controller.ServiceController<EqualizerService> service = Robolectric.buildService(EqualizerService.class).create().startCommand(0, 1);
        assertTrue(EqualizerService.mEqualizer.getEnabled());
        assertEquals(1000, EqualizerService.mEqualizer.getBandLevel((short) 1));
        assertEquals(700, EqualizerService.mBassBoost.getRoundedStrength());

        // A service that ends lets its effects go.
        service.destroy();
        org.junit.Assert.assertThrows(IllegalStateException.class, EqualizerService.mEqualizer::getEnabled);
        org.junit.Assert.assertThrows(IllegalStateException.class, EqualizerService.mBassBoost::getEnabled);
    }
}
