/*
 * Looks up the four views by id and stores them in SearchAddToPlaylistActivity's fields, and
 * unbind later sets those fields to null again. The one-argument constructor searches from the
 * window's decor view.
 */
package com.valsaro.musicplayer.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class SearchAddToPlaylistActivity_ViewBinding implements Unbinder {
  private SearchAddToPlaylistActivity target;

  @UiThread
  public SearchAddToPlaylistActivity_ViewBinding(SearchAddToPlaylistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddToPlaylistActivity_ViewBinding(SearchAddToPlaylistActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.mSearch, "field 'mSearch'", SearchView.class);
    target.mListSearch = Utils.findRequiredViewAsType(source, R.id.mListSearch, "field 'mListSearch'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
    target.mDone = Utils.findRequiredViewAsType(source, R.id.mDone, "field 'mDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddToPlaylistActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mListSearch = null;
    target.mBack = null;
    target.mDone = null;
  }
}
