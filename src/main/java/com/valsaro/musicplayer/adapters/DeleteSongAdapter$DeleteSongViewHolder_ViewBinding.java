/*
 * Connects a DeleteSongViewHolder to the views of one inflated song row and later releases them.
 * The constructor looks up each view id in the source view and stores it, cast to its expected
 * type, in the holder's matching field. unbind clears those same fields and may run only once per
 * binding.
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

public class DeleteSongAdapter$DeleteSongViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private DeleteSongAdapter.DeleteSongViewHolder target;

  @UiThread
  public DeleteSongAdapter$DeleteSongViewHolder_ViewBinding(DeleteSongAdapter.DeleteSongViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view is of another type, so the row layout must contain all seven ids.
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
    DeleteSongAdapter.DeleteSongViewHolder target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be garbage collected even while the holder
    // object is still reachable.
    target.rllMainSongItem = null;
    target.imgTrackArt = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.imgPopup = null;
    target.imgLike = null;
    target.cbSelectSong = null;
  }
}
