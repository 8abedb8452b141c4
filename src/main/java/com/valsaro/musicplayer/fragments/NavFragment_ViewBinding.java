/*
 * Binds NavFragment's rcv_navigation field to the view with that id in the inflated layout and
 * fails if the view is missing. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.valsaro.musicplayer.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class NavFragment_ViewBinding implements Unbinder {
  private NavFragment target;

  @UiThread
  public NavFragment_ViewBinding(NavFragment target, View source) {
    this.target = target;

    target.rcv_navigation = Utils.findRequiredViewAsType(source, R.id.rcv_navigation, "field 'rcv_navigation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFragment target = this.target;
    // Clearing target on the first unbind makes any repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_navigation = null;
  }
}
