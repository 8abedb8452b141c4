/*
 * Looks up the placeholder FrameLayout and stores it in TestPlaylist's mPlace field, and unbind
 * sets that field to null again. The one-argument constructor searches from the window's decor
 * view.
 */
package com.valsaro.musicplayer.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class TestPlaylist_ViewBinding implements Unbinder {
  private TestPlaylist target;

  @UiThread
  public TestPlaylist_ViewBinding(TestPlaylist target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPlaylist_ViewBinding(TestPlaylist target, View source) {
    this.target = target;

    // Throws if mPlaceHolder is absent from the layout or is not a FrameLayout.
    target.mPlace = Utils.findRequiredViewAsType(source, R.id.mPlaceHolder, "field 'mPlace'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPlaylist target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlace = null;
  }
}
