/*
 * Binds AlbumsFragment's album list and its empty-state layout to the fragment's fields from the
 * given root view, and clears them on unbind. findRequiredViewAsType throws if a view is missing
 * or has the wrong type, so the layout must contain both ids.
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

public class AlbumsFragment_ViewBinding implements Unbinder {
  private AlbumsFragment target;

  @UiThread
  public AlbumsFragment_ViewBinding(AlbumsFragment target, View source) {
    this.target = target;

    target.rcvAlbum = Utils.findRequiredViewAsType(source, R.id.rcvAlbum, "field 'rcvAlbum'", RecyclerView.class);
    target.llNorecord = Utils.findRequiredViewAsType(source, R.id.llNorecord, "field 'llNorecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumsFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so that the fragment no longer holds its views.
    target.rcvAlbum = null;
    target.llNorecord = null;
  }
}
