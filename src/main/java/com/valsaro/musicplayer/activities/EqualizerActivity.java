/*
 * Screen that sets the music player's audio effects: five band sliders and a preset list drive
 * EqualizerService, while volume, left/right balance, bass boost and a visualizer are set from
 * sliders and switches. onCreate restores a ConfigEqualizer from MyApplication and runs a fixed
 * set-up sequence of listeners, band sliders, other sliders, preset spinner and then switches.
 * That sequence runs at once when the service is running, or 2000 ms after starting it. Slider and
 * switch callbacks push each change straight to EqualizerService, AudioManager or the
 * MusicPlayerService media player. onPause reads every control back into the config and saves it,
 * along with three boolean preferences.
 */
package com.valsaro.musicplayer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.customviews.visualizer.VisualizerView;
import com.valsaro.musicplayer.customviews.visualizer.renderer.BarGraphRenderer;
import com.valsaro.musicplayer.models.ConfigEqualizer;
import com.valsaro.musicplayer.models.EqualizerPreset;
import com.valsaro.musicplayer.services.EqualizerService;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;

/**
 * Serves as the one seek-bar and switch listener for the volume, balance, bass and visualizer
 * controls, choosing what to do by view id; the five band sliders get their own anonymous
 * listeners instead.
 */
public class EqualizerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener{

    /**
     * Keys for the boolean preferences that onPause writes from the equalizer, bass boost and
     * balance switches.
     */
    public static final  String ENABLE_EQUALIZER = "enable.equalizer";
    public static final  String ENABLE_BASS_BOOST = "enable.bass.boost";
    public static final  String ENABLE_BALANCE = "enable.balance";
    public static final String CONFIG_EQUALIZER = "config.equalizer";
    /**
     * Key under which onPause saves the whole ConfigEqualizer through MyApplication.
     */
    public static final String OBJECT_CONFIG_EQUALIZER = "object.config.equalizer";
    /**
     * Balance slider scale. onCreate replaces both with the music stream's maximum volume and half
     * of it, so these start values only hold before that; being static, they are shared by every
     * instance.
     */
    private static int MID_BALANCE = 15;
    private static int MAX_BALANCE = 30;
    private AudioManager audioManager;
    private Spinner spinnerPreset;
    private ArrayList<String> presetNames;
    private ArrayAdapter<String> presetSpinnerAdapter;
    private ConfigEqualizer config;
    /**
     * The five band sliders in band order, where index i drives equalizer band i. Stays null until
     * the set-up fills it, which onPause checks.
     */
    private ArrayList<SeekBar> seekBars;
    /**
     * Saved user presets, kept in the same order as their names in presetNames, where they follow
     * the built-in names.
     */
    private ArrayList<EqualizerPreset> customPresets;
    private EqualizerService equalizerService;
    /**
     * Set from the visualizer slider's progress in onProgressChanged; public and static, so it can
     * be read without an instance.
     */
    public static int VISUALIZER_HEIGHT = 1;
    @BindView(R.id.seek_bar_band_0)
    SeekBar seekBar0;
    @BindView(R.id.seek_bar_band_1)
    SeekBar seekBar1;
    @BindView(R.id.seek_bar_band_2)
    SeekBar seekBar2;
    @BindView(R.id.seek_bar_band_3)
    SeekBar seekBar3;
    @BindView(R.id.seek_bar_band_4)
    SeekBar seekBar4;
    @BindView(R.id.seek_bar_volume)
    SeekBar seekBarVolume;
    @BindView(R.id.seek_bar_balance)
    SeekBar seekBarBalance;
    @BindView(R.id.seek_bar_bass_boost)
    SeekBar seekBarBass;
    @BindView(R.id.seek_bar_visualizer)
    SeekBar seekBarVisualizer;
    @BindView(R.id.switch_equalizer)
    Switch  switchEqualizer;
    @BindView(R.id.switch_bass_boost)
    Switch  switchBass;
    @BindView(R.id.switch_visualizer)
    Switch  switchVisualizer;
    @BindView(R.id.switch_balance)
    Switch  switchBalance;
    @BindView(R.id.tv_save_preset)
    TextView tvSave;
    @BindView(R.id.tv_delete_preset)
    TextView tvDelete;
    @BindView(R.id.visualizerView)
    VisualizerView mVisualizerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Equalizer");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#673ab7")));
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The balance slider uses the music stream's volume steps as its scale; with a maximum of
        // 15, integer division makes MID_BALANCE 7.
        MAX_BALANCE = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        MID_BALANCE = MAX_BALANCE / 2;
        // Falls back to a fresh config when none was saved.
        config = MyApplication.getObjectConfig();
        if (config == null) {
            config = new ConfigEqualizer();
        }
        if (config.isStateVisualizer()) {
            mVisualizerView.setVisibility(View.VISIBLE);
        } else {
            mVisualizerView.setVisibility(View.GONE);
        }
        // Order matters here: listeners are set first, and band sliders are filled before the
        // spinner because its selection callback writes to seekBars. Switches come last so their
        // setChecked calls reach onCheckedChanged. Because listeners are already live, a restored
        // slider value that differs from the current one is applied to audio at once.
        if (EqualizerService.isRunning){
            setEvent();
            initArraySeekBar();
            initRemainingSeekbars();
            initEqualizeSound();
            initSwitch();
        }else{
        startService(new Intent(this, EqualizerService.class));
            // Runs the same set-up 2000 ms later on the main thread; until then seekBars, the
            // spinner and customPresets stay null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setEvent();
                    initArraySeekBar();
                    initRemainingSeekbars();
                    initEqualizeSound();
                    initSwitch();
                }
            },2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released only while the switch is on, matching onResume, which links it again under the
        // same condition.
        if(switchVisualizer.isChecked()) {
            mVisualizerView.release();
        }
        // Left before the delayed set-up has run, nothing on screen holds the saved settings yet.
        if (seekBars == null) return;
        config.setStateEqualizer(switchEqualizer.isChecked());
        config.setStateBass(switchBass.isChecked());
        config.setStateVisualizer(switchVisualizer.isChecked());
        config.setStateBalance(switchBalance.isChecked());
        // Stores the spinner position: built-in presets come first, then custom ones, then the
        // trailing Custom entry.
        config.setIndexPreset(spinnerPreset.getSelectedItemPosition());
        ArrayList<Integer> frequencies = new ArrayList<>();
        for (int i = 0; i < seekBars.size(); i++) {
            // Band values are kept as slider progress (level minus the lower bound), not as
            // millibel levels.
            frequencies.add(i, seekBars.get(i).getProgress());
            Log.e("band", seekBars.get(i).getProgress() + "");
        }
        config.setFrequencies(frequencies);
        config.setPresets(customPresets);
        config.setBassStrength(seekBarBass.getProgress());
        config.setVisualizer(seekBarVisualizer.getProgress());
        config.setBalance(seekBarBalance.getProgress());
        // The config object and the three switch preferences are saved separately.
        MyApplication.saveObjectConfig(config,OBJECT_CONFIG_EQUALIZER);
        MyApplication.getInstance().saveBooleanPref(ENABLE_EQUALIZER,switchEqualizer.isChecked());
        MyApplication.getInstance().saveBooleanPref(ENABLE_BALANCE,switchBalance.isChecked());
        MyApplication.getInstance().saveBooleanPref(ENABLE_BASS_BOOST,switchBass.isChecked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause released the visualizer, so it is linked again while its switch is on.
        if (switchVisualizer.isChecked()) {
            mVisualizerView.link(MusicPlayerService.getMediaPlayer());
        }
    }

    private void initSwitch(){
        switchEqualizer.setChecked(config.isStateEqualizer());
        switchVisualizer.setChecked(config.isStateVisualizer());
        switchBass.setChecked(config.isStateBass());
        switchBalance.setChecked(config.isStateBalance());
    }

      private void initRemainingSeekbars(){
            // The volume slider spans the stream's own steps, so progress maps one to one onto the
            // stream volume.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            seekBarVolume.setMax(maxVolume);
            seekBarVolume.setProgress(currentVolume);
            // SEEKBAR BASS BOOST
            seekBarBass.setEnabled(switchBass.isChecked());
            seekBarBass.setProgress(config.getBassStrength());
            // SEEKBAR VISUALIZER
            seekBarVisualizer.setEnabled(switchVisualizer.isChecked());
            seekBarVisualizer.setProgress(config.getVisualizer());

            // SEEKBAR BALANCE
            seekBarBalance.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBarBalance.setEnabled(switchBalance.isChecked());
            seekBarBalance.setProgress(config.getBalance());
    }

    /**
     * Registers this activity as listener for the shared sliders and switches, and adds the click
     * handlers that save and delete custom presets.
     */
    private void setEvent(){
            /*
            ##### EVENT FOR WIDGET #####
            */
            seekBarVolume.setOnSeekBarChangeListener(this);
            seekBarBalance.setOnSeekBarChangeListener(this);
            seekBarVisualizer.setOnSeekBarChangeListener(this);
            seekBarBass.setOnSeekBarChangeListener(this);
            switchEqualizer.setOnCheckedChangeListener(this);
            switchVisualizer.setOnCheckedChangeListener(this);
            switchBass.setOnCheckedChangeListener(this);
            switchBalance.setOnCheckedChangeListener(this);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for a name in a dialog; the preset is created only when the positive
                    // button is pressed.
                    View viewDialog = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_preset, null);
                    final EditText edt = viewDialog.findViewById(R.id.edt_preset);
                    AlertDialog.Builder builder = new AlertDialog.Builder(EqualizerActivity.this);
                    builder.setTitle("Preset name");
                    builder.setView(viewDialog);
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EqualizerPreset preset = new EqualizerPreset();
                            preset.setName(edt.getText().toString());
                            // Stores slider progress values, which onItemSelected later writes
                            // straight back with setProgress.
                            preset.setBandLevel0((short) seekBar0.getProgress());
                            preset.setBandLevel1((short) seekBar1.getProgress());
                            preset.setBandLevel2((short) seekBar2.getProgress());
                            preset.setBandLevel3((short) seekBar3.getProgress());
                            preset.setBandLevel4((short) seekBar4.getProgress());
                            customPresets.add(preset);
                            // Inserts before the final Custom entry so names stay aligned with
                            // customPresets. With 10 built-in and 2 custom presets, the new name
                            // lands at position 12 and Custom moves to 13.
                            presetNames.add(presetNames.size() - 1, preset.getName());
                            presetSpinnerAdapter.notifyDataSetChanged();
                        }
                    });
                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posSpinner = spinnerPreset.getSelectedItemPosition();
                    // Turns the spinner position into a customPresets index. With 10 built-in
                    // presets, 2 custom ones and 13 entries, position 11 gives index 1.
                    int index = posSpinner - EqualizerService.mEqualizer.getNumberOfPresets();
                    int count = presetSpinnerAdapter.getCount();
                    // Acts only on a custom preset: a negative index means a built-in one, and the
                    // last entry is Custom.
                    if (index >= 0 && (count - 1) != posSpinner) {
                        customPresets.remove(index);
                        presetNames.remove(posSpinner);
                        presetSpinnerAdapter.notifyDataSetChanged();
                        // Selects the entry just before the removed one.
                        spinnerPreset.setSelection(posSpinner - 1);
                    }
                }
            });
    }

    /**
     * Each band slider starts at zero and covers the equalizer's level range; progress p sets band
     * level lower + p. With a range of -1200..1200, the max is 2400 and progress 1500 sends level
     * 300.
     */
    private void initArraySeekBar(){
            final short lowerEqualizerBandLevel = EqualizerService.mEqualizer.getBandLevelRange()[0];
            final short upperEqualizerBandLevel = EqualizerService.mEqualizer.getBandLevelRange()[1];
            final int progress = upperEqualizerBandLevel - lowerEqualizerBandLevel;
            // SEEKBAR BANDS
            seekBars = new ArrayList<>();
            seekBars.add(seekBar0);
            seekBars.add(seekBar1);
            seekBars.add(seekBar2);
            seekBars.add(seekBar3);
            seekBars.add(seekBar4);

            for (int index = 0; index < seekBars.size(); index++) {
                final short indexShort = (short) index;
                seekBars.get(index).setMax(progress);
                // Restores saved progress, so config.getFrequencies must hold at least five
                // entries.
                seekBars.get(index).setProgress(config.getFrequencies().get(index));
                seekBars.get(index).setEnabled(switchEqualizer.isChecked());
                seekBars.get(index).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Fires for every change, including setProgress from presets or restore,
                        // not only for user drags.
                        EqualizerService.setEqualizer(indexShort, (short) (lowerEqualizerBandLevel + i));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Touching a band switches the spinner to the trailing Custom entry, whose
                        // position equals the built-in count plus the custom count.
                        int numPreset = EqualizerService.mEqualizer.getNumberOfPresets() + customPresets.size();
                        spinnerPreset.setSelection(numPreset);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
    }

    /**
     * Builds the spinner list from the built-in preset names, then the saved custom names, then
     * Custom, so positions follow that order.
     */
    private void initEqualizeSound(){
            // SPINNER EQUALIZE
            customPresets = config.getPresets();
            presetNames = new ArrayList<>();
            presetSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, presetNames);
            presetSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerPreset = findViewById(R.id.spinner_equalizer);
            for (short i = 0; i < EqualizerService.mEqualizer.getNumberOfPresets(); i++) {
                presetNames.add(EqualizerService.mEqualizer.getPresetName(i));
            }
            for (short i = 0; i < customPresets.size(); i++) {
                presetNames.add(customPresets.get(i).getName());
            }
            presetNames.add("Custom");
            spinnerPreset.setAdapter(presetSpinnerAdapter);
            spinnerPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    if (position < EqualizerService.mEqualizer.getNumberOfPresets()) {
                        // The equalizer applies a built-in preset itself, and the sliders are then
                        // moved to the levels it produced.
                        EqualizerService.mEqualizer.usePreset((short) position);
                        // Progress is the band level minus the equalizer's lower bound; for -1500,
                        // level 300 gives progress 1800 and level -1500 gives 0.
                        short lowerEqualizerBandLevel = EqualizerService.mEqualizer.getBandLevelRange()[0];
                        for (short i = 0; i < seekBars.size(); i++) {
                            seekBars.get(i).setProgress(EqualizerService.mEqualizer.getBandLevel(i) - lowerEqualizerBandLevel);
                            arrayList.add(seekBars.get(i).getProgress());
                        }
                        // Built-in presets and Custom cannot be deleted, so the delete label is
                        // greyed out.
                        tvDelete.setEnabled(false);
                        tvDelete.setTextColor(Color.GRAY);
                    } else if (position < EqualizerService.mEqualizer.getNumberOfPresets() + customPresets.size()) {
                        int index = position - EqualizerService.mEqualizer.getNumberOfPresets();
                        EqualizerPreset preset = customPresets.get(index);
                        // A custom preset is applied only by moving the sliders, whose listeners
                        // send each level on to EqualizerService.
                        seekBar0.setProgress(preset.getBandLevel0());
                        seekBar1.setProgress(preset.getBandLevel1());
                        seekBar2.setProgress(preset.getBandLevel2());
                        seekBar3.setProgress(preset.getBandLevel3());
                        seekBar4.setProgress(preset.getBandLevel4());
                        tvDelete.setEnabled(true);
                        tvDelete.setTextColor(Color.BLACK);
                    }else {
                        tvDelete.setEnabled(false);
                        tvDelete.setTextColor(Color.GRAY);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Restores the saved position; once the spinner reports it, onItemSelected runs and a
            // selected preset overrides the restored band progress.
            spinnerPreset.setSelection(config.getIndexPreset());
    }

    /**
     * Adds one bar-graph renderer with a thick, anti-aliased, partly transparent purple paint. The
     * visualizer switch calls it each time it turns on while a player exists.
     */
    private void addBarGraphRenderers() {
        Paint paint = new Paint();
        paint.setStrokeWidth(12f);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(200, 181, 111, 233));

        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(4, paint, false);
        mVisualizerView.addRenderer(barGraphRendererBottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen on the up arrow and reports every item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.seek_bar_volume:
                // Flag 0 changes the stream volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBarVolume.getProgress(), 0);
                break;
            case R.id.seek_bar_balance:
                // Each channel keeps the current stream volume on its own side of centre and is
                // scaled down linearly on the other side. Both are then divided by MAX_BALANCE to
                // give a 0..1 player gain. With MAX 15, MID 7, volume 10 and i = 3: right = 10*3/7
                // ≈ 4.29 and left = 10, giving gains 0.67 and 0.29.
                float leftVolume;
                float rightVolume;
                // get the current device volume
                int currentVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // calculate the volume for the left and right speakers depending on the balance
                if (MID_BALANCE - i > 0) {
                    // if the balance seekbar is to the left, reduce the right speaker volume
                    rightVolume = currentVolumeLevel * (i / (float) MID_BALANCE);
                } else {
                    // else don't reduce the right speaker volume
                    rightVolume = currentVolumeLevel;
                }

                if (i - MID_BALANCE > 0) {
                    // if the balance seekbar is to the right, reduce the left speaker volume
                    leftVolume = currentVolumeLevel * ((MAX_BALANCE - i) / (float) MID_BALANCE);
                } else {
                    // else don't reduce the left speaker volume
                    leftVolume = currentVolumeLevel;
                }
                leftVolume = leftVolume / MAX_BALANCE;
                rightVolume = rightVolume / MAX_BALANCE;
                // Always computed, but applied only while balance is switched on.
                if (switchBalance.isChecked()) {
                    MusicPlayerService.getMediaPlayer().setVolume(leftVolume, rightVolume);
                }
                break;
            case R.id.seek_bar_bass_boost:
                // Ignores changes while the bass switch keeps the slider disabled.
                if (seekBar.isEnabled()) {
                    EqualizerService.setBassBoost((short) i);
                }
                break;
            case R.id.seek_bar_visualizer:
                VISUALIZER_HEIGHT = seekBarVisualizer.getProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.switch_equalizer:
                if (compoundButton.isChecked()){

                    // Turning the equalizer on or off locks or unlocks the band sliders and tells
                    // the service.
                    for (int i = 0; i < seekBars.size(); i++) {
                        seekBars.get(i).setEnabled(true);
                    }
                    EqualizerService.setEnableEqualizer(true);
                }else {

                    for (int i = 0; i < seekBars.size(); i++) {
                        seekBars.get(i).setEnabled(false);
                    }
                    EqualizerService.setEnableEqualizer(false);
                }
                break;
            case R.id.switch_bass_boost:
                if (compoundButton.isChecked()){
                    EqualizerService.setEnableBassBoost(true);
                    seekBarBass.setEnabled(true);
                    // Sends the slider's strength again, since changes made while it was disabled
                    // were not forwarded.
                    EqualizerService.setBassBoost((short) seekBarBass.getProgress());
                }else{
                    EqualizerService.setEnableBassBoost(false);
                    seekBarBass.setEnabled(false);
                }
                break;
            case R.id.switch_visualizer:
                if(compoundButton.isChecked()){
                    mVisualizerView.setVisibility(View.VISIBLE);
                    seekBarVisualizer.setEnabled(true);
                    // Linked only when a player exists; otherwise the view is shown with no
                    // renderer attached.
                    if (MusicPlayerService.getMediaPlayer() != null){
                        mVisualizerView.link(MusicPlayerService.getMediaPlayer());
                        addBarGraphRenderers();
                    }
                }else {
                    mVisualizerView.setVisibility(View.GONE);
                    seekBarVisualizer.setEnabled(false);
                    // Turning off drops the renderers before releasing, so the next turn-on starts
                    // with a single fresh renderer.
                    mVisualizerView.clearRenderers();
                    mVisualizerView.release();
                }
                break;
            case R.id.switch_balance:
                if (compoundButton.isChecked()){
                    seekBarBalance.setEnabled(true);
                    // Uses the same balance formula as onProgressChanged, taken from the slider's
                    // current position.
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int progress = seekBarBalance.getProgress();
                    float left;
                    float right;
                    if (MID_BALANCE - progress > 0) {
                        right = currentVolume * (progress / (float) MID_BALANCE);
                    } else {
                        right = currentVolume;
                    }
                    if (progress - MID_BALANCE > 0) {
                        left = currentVolume * ((MAX_BALANCE - progress) / (float) MID_BALANCE);
                    } else {
                        left = currentVolume;
                    }
                    left = left / MAX_BALANCE;
                    right = right / MAX_BALANCE;
                    MusicPlayerService.getMediaPlayer().setVolume(left, right);
                }else {
                    seekBarBalance.setEnabled(false);
                    // With balance off, both channels get the plain stream level; volume 9 of 15
                    // gives 0.6 on each.
                    float onlyVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) MAX_BALANCE;
                    MusicPlayerService.getMediaPlayer().setVolume(onlyVolume, onlyVolume);
                }
                break;
        }
    }
}
