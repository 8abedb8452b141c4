/*
 * Fills the activity's annotated view fields with views looked up by id and nulls them again on
 * unbind; ButterKnife.bind(this) in onCreate relies on this class. Both constructors and unbind
 * touch the same sixteen fields, so a view added to the activity needs a matching line in each
 * place.
 */
package com.valsaro.musicplayer.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.customviews.visualizer.VisualizerView;

public class EqualizerActivity_ViewBinding implements Unbinder {
  private EqualizerActivity target;

  @UiThread
  public EqualizerActivity_ViewBinding(EqualizerActivity target) {
    // Searches from the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqualizerActivity_ViewBinding(EqualizerActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type.
    target.seekBar0 = Utils.findRequiredViewAsType(source, R.id.seek_bar_band_0, "field 'seekBar0'", SeekBar.class);
    target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seek_bar_band_1, "field 'seekBar1'", SeekBar.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seek_bar_band_2, "field 'seekBar2'", SeekBar.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seek_bar_band_3, "field 'seekBar3'", SeekBar.class);
    target.seekBar4 = Utils.findRequiredViewAsType(source, R.id.seek_bar_band_4, "field 'seekBar4'", SeekBar.class);
    target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_volume, "field 'seekBarVolume'", SeekBar.class);
    target.seekBarBalance = Utils.findRequiredViewAsType(source, R.id.seek_bar_balance, "field 'seekBarBalance'", SeekBar.class);
    target.seekBarBass = Utils.findRequiredViewAsType(source, R.id.seek_bar_bass_boost, "field 'seekBarBass'", SeekBar.class);
    target.seekBarVisualizer = Utils.findRequiredViewAsType(source, R.id.seek_bar_visualizer, "field 'seekBarVisualizer'", SeekBar.class);
    target.switchEqualizer = Utils.findRequiredViewAsType(source, R.id.switch_equalizer, "field 'switchEqualizer'", Switch.class);
    target.switchBass = Utils.findRequiredViewAsType(source, R.id.switch_bass_boost, "field 'switchBass'", Switch.class);
    target.switchVisualizer = Utils.findRequiredViewAsType(source, R.id.switch_visualizer, "field 'switchVisualizer'", Switch.class);
    target.switchBalance = Utils.findRequiredViewAsType(source, R.id.switch_balance, "field 'switchBalance'", Switch.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_preset, "field 'tvSave'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete_preset, "field 'tvDelete'", TextView.class);
    target.mVisualizerView = Utils.findRequiredViewAsType(source, R.id.visualizerView, "field 'mVisualizerView'", VisualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EqualizerActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared before the fields so
    // this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity must not touch these views after unbind.
    target.seekBar0 = null;
    target.seekBar1 = null;
    target.seekBar2 = null;
    target.seekBar3 = null;
    target.seekBar4 = null;
    target.seekBarVolume = null;
    target.seekBarBalance = null;
    target.seekBarBass = null;
    target.seekBarVisualizer = null;
    target.switchEqualizer = null;
    target.switchBass = null;
    target.switchVisualizer = null;
    target.switchBalance = null;
    target.tvSave = null;
    target.tvDelete = null;
    target.mVisualizerView = null;
  }
}
