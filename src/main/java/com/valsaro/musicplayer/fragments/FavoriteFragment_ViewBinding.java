/*
 * Connects FavoriteFragment's four view fields to views found by id in the given layout, and sets
 * them back to null on unbind.
 */
package com.valsaro.musicplayer.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or has another type, and the quoted
    // field name appears in that error.
    target.rcvFavorite = Utils.findRequiredViewAsType(source, R.id.rcvFavorite, "field 'rcvFavorite'", RecyclerView.class);
    target.rcvFavoriteSelect = Utils.findRequiredViewAsType(source, R.id.rcvFavoriteSelect, "field 'rcvFavoriteSelect'", RecyclerView.class);
    target.llNorecord = Utils.findRequiredViewAsType(source, R.id.llNorecord, "field 'llNorecord'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvFavorite = null;
    target.rcvFavoriteSelect = null;
    target.llNorecord = null;
    target.adContainer = null;
  }
}
