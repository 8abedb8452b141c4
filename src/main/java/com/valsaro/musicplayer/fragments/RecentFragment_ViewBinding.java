/*
 * Links RecentFragment's four annotated view fields to views looked up by id in the inflated
 * layout, and clears them again on unbind.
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

public class RecentFragment_ViewBinding implements Unbinder {
  private RecentFragment target;

  @UiThread
  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so the layout must
    // contain all four ids.
    target.rcvRecent = Utils.findRequiredViewAsType(source, R.id.rcvRecent, "field 'rcvRecent'", RecyclerView.class);
    target.llNorecord = Utils.findRequiredViewAsType(source, R.id.llNorecord, "field 'llNorecord'", LinearLayout.class);
    target.rcvRecentSelect = Utils.findRequiredViewAsType(source, R.id.rcvRecentSelect, "field 'rcvRecentSelect'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRecent = null;
    target.llNorecord = null;
    target.rcvRecentSelect = null;
    target.adContainer = null;
  }
}
