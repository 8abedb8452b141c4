/*
 * Binds an album grid cell's views into AlbumAdapter.AlbumViewHolder. The constructor finds the
 * artwork image, play button, album and artist text, card, lower panel and popup icon by id and
 * stores them in the holder, and unbind clears the same fields. The holder resizes and wires these
 * views right after binding, so every field must resolve here.
 */
package com.valsaro.musicplayer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class AlbumAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.AlbumViewHolder target;

  @UiThread
  public AlbumAdapter$AlbumViewHolder_ViewBinding(AlbumAdapter.AlbumViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws here, with the quoted field name in the
    // message.
    target.imgAlbumArt = Utils.findRequiredViewAsType(source, R.id.imgAlbumArt, "field 'imgAlbumArt'", AppCompatImageView.class);
    target.imgCircleStatusPlay = Utils.findRequiredViewAsType(source, R.id.imgCircleStatusPlay, "field 'imgCircleStatusPlay'", FloatingActionButton.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tvAlbumName, "field 'tvAlbumName'", AppCompatTextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", AppCompatTextView.class);
    target.cvMain = Utils.findRequiredViewAsType(source, R.id.cvMain, "field 'cvMain'", CardView.class);
    target.rllItemAlbum = Utils.findRequiredViewAsType(source, R.id.rllItemAlbum, "field 'rllItemAlbum'", RelativeLayout.class);
    target.imgPopup = Utils.findRequiredViewAsType(source, R.id.imgPopup, "field 'imgPopup'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.AlbumViewHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind fail fast instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAlbumArt = null;
    target.imgCircleStatusPlay = null;
    target.tvAlbumName = null;
    target.tvArtistName = null;
    target.cvMain = null;
    target.rllItemAlbum = null;
    target.imgPopup = null;
  }
}
