/*
 * Binds GenresFragment's empty-state layout, its ad container and its genre list to the fragment's
 * fields from the given root view, and clears all three on unbind. findRequiredViewAsType throws
 * if any of these views is missing or has the wrong type, so the layout must contain every id.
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

public class GenresFragment_ViewBinding implements Unbinder {
  private GenresFragment target;

  @UiThread
  public GenresFragment_ViewBinding(GenresFragment target, View source) {
    this.target = target;

    target.llNorecord = Utils.findRequiredViewAsType(source, R.id.llNorecord, "field 'llNorecord'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.rcvGenres = Utils.findRequiredViewAsType(source, R.id.rcvGenres, "field 'rcvGenres'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so that the fragment no longer holds the views once it is
    // unbound.
    target.llNorecord = null;
    target.adContainer = null;
    target.rcvGenres = null;
  }
}
