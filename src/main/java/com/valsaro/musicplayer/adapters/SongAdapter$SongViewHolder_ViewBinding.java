/*
 * Fills the seven view fields of a song row holder by looking up each id inside the given row
 * view, and sets them back to null on unbind. The constructor assigns every field; unbind may run
 * only once, because the second call finds no target and throws.
 */
package com.valsaro.musicplayer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class SongAdapter$SongViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null once unbind has run.
   */
  private SongAdapter.SongViewHolder target;

  @UiThread
  public SongAdapter$SongViewHolder_ViewBinding(SongAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the row or the view is not of the requested
    // class; the quoted text names the field in that failure.
    target.rllMainSongItem = Utils.findRequiredViewAsType(source, R.id.rllMainSongItem, "field 'rllMainSongItem'", RelativeLayout.class);
    target.imgTrackArt = Utils.findRequiredViewAsType(source, R.id.imgTrackArt, "field 'imgTrackArt'", AppCompatImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", AppCompatTextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", AppCompatTextView.class);
    target.imgPopup = Utils.findRequiredViewAsType(source, R.id.imgPopup, "field 'imgPopup'", AppCompatImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", AppCompatImageView.class);
    target.cbSelectSong = Utils.findRequiredViewAsType(source, R.id.cbSelectSong, "field 'cbSelectSong'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongAdapter.SongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind call stop at the
    // null check above.
    this.target = null;

    target.rllMainSongItem = null;
    target.imgTrackArt = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.imgPopup = null;
    target.imgLike = null;
    target.cbSelectSong = null;
  }
}
