/*
 * Finds the required view with id mBtnPlay inside a given source view and routes its clicks,
 * through a debouncing listener, to MusicPlayerService.mBtnPlayClick. findRequiredView throws if
 * the view is absent. unbind detaches the listener and works once; a second call throws
 * IllegalStateException.
 */
package com.valsaro.musicplayer.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class MusicPlayerService_ViewBinding implements Unbinder {
  private MusicPlayerService target;

  private View mBtnPlayView;

  @UiThread
  public MusicPlayerService_ViewBinding(final MusicPlayerService target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBtnPlay, "method 'mBtnPlayClick'");
    mBtnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnPlayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mBtnPlayView.setOnClickListener(null);
    mBtnPlayView = null;
  }
}
