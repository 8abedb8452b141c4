/*
 * Connects a SongFragment to three views of its layout and later lets go of them, as a ButterKnife
 * Unbinder. The constructor needs the inflated layout on the UI thread, and unbind may run only
 * once.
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

public class SongFragment_ViewBinding implements Unbinder {
  private SongFragment target;

  @UiThread
  public SongFragment_ViewBinding(SongFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or if the view found is not
    // of the given class.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.rcvSong = Utils.findRequiredViewAsType(source, R.id.rcvSong, "field 'rcvSong'", RecyclerView.class);
    target.llNorecord = Utils.findRequiredViewAsType(source, R.id.llNorecord, "field 'llNorecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.rcvSong = null;
    target.llNorecord = null;
  }
}
