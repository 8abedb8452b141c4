/*
 * Binds ArtistFragment's artist list, its empty-state layout and its ad container to the
 * fragment's fields from the given root view, and clears all three on unbind.
 * findRequiredViewAsType throws if any of these views is missing or has the wrong type, so the
 * layout must contain every id.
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

public class ArtistFragment_ViewBinding implements Unbinder {
  private ArtistFragment target;

  @UiThread
  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    this.target = target;

    target.rcvArtist = Utils.findRequiredViewAsType(source, R.id.rcvArtist, "field 'rcvArtist'", RecyclerView.class);
    target.llNorecord = Utils.findRequiredViewAsType(source, R.id.llNorecord, "field 'llNorecord'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so that the fragment no longer holds the views once it is
    // unbound.
    target.rcvArtist = null;
    target.llNorecord = null;
    target.adContainer = null;
  }
}
