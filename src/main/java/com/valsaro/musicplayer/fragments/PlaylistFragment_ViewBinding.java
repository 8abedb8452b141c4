/*
 * Binds PlaylistFragment's four view fields from the inflated layout and clears them again;
 * ButterKnife.bind in onCreateView creates it. Each lookup uses findRequiredViewAsType, which
 * throws, naming the field, when the id is missing or the view has another type.
 */
package com.valsaro.musicplayer.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  @UiThread
  public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
    this.target = target;

    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.mListPlaylist, "field 'mListRecycler'", RecyclerView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.mBtnAdd, "field 'mBtnAdd'", FloatingActionButton.class);
    target.mNorecordView = Utils.findRequiredViewAsType(source, R.id.mNorecord, "field 'mNorecordView'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistFragment target = this.target;
    // unbind works once; it clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRecycler = null;
    target.mBtnAdd = null;
    target.mNorecordView = null;
    target.adContainer = null;
  }
}
