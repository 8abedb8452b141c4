/*
 * Wires a GenresAdapter view holder's seven view fields to the views in its row layout, and clears
 * them again on unbind. The constructor finds each view by id in the source view and casts it to
 * the field's type. unbind nulls the same fields and works only once.
 */
package com.valsaro.musicplayer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class GenresAdapter$GenresViewHolder_ViewBinding implements Unbinder {
  private GenresAdapter.GenresViewHolder target;

  @UiThread
  public GenresAdapter$GenresViewHolder_ViewBinding(GenresAdapter.GenresViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing from source or the view
    // has another type, so the layout must keep these ids and types.
    target.rllMainSongItem = Utils.findRequiredViewAsType(source, R.id.rllMainSongItem, "field 'rllMainSongItem'", RelativeLayout.class);
    target.imgTrackArt = Utils.findRequiredViewAsType(source, R.id.imgTrackArt, "field 'imgTrackArt'", AppCompatImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", AppCompatTextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", AppCompatTextView.class);
    target.imgPopup = Utils.findRequiredViewAsType(source, R.id.imgPopup, "field 'imgPopup'", AppCompatImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", AppCompatImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresAdapter.GenresViewHolder target = this.target;
    // A second call finds target already null and throws, because the first call clears it on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rllMainSongItem = null;
    target.imgTrackArt = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.imgPopup = null;
    target.imgLike = null;
    target.imgPlay = null;
  }
}
