/*
 * Looks up each view of a search row by its id in the inflated row and stores it in the matching
 * field of the ItemSearch holder, then sets those fields back to null on unbind. The constructor
 * does all lookups at once, so the row layout must contain every listed id with a matching view
 * type. Unbind may run only once, because a second call finds the target already null and throws.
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

public class SearchAdapter$ItemSearch_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private SearchAdapter.ItemSearch target;

  @UiThread
  public SearchAdapter$ItemSearch_ViewBinding(SearchAdapter.ItemSearch target, View source) {
    this.target = target;

    // The quoted field name is the text used in the error when the required view is missing or has
    // another type.
    target.rllMainSongItem = Utils.findRequiredViewAsType(source, R.id.rllMainSongItem, "field 'rllMainSongItem'", RelativeLayout.class);
    target.imgTrackArt = Utils.findRequiredViewAsType(source, R.id.imgTrackArt, "field 'imgTrackArt'", AppCompatImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", AppCompatTextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", AppCompatTextView.class);
    target.imgPopup = Utils.findRequiredViewAsType(source, R.id.imgPopup, "field 'imgPopup'", AppCompatImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ItemSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the null check
    // above.
    this.target = null;

    target.rllMainSongItem = null;
    target.imgTrackArt = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.imgPopup = null;
    target.imgLike = null;
  }
}
