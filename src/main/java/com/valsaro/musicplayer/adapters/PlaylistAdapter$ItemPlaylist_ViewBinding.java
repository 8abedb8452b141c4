/*
 * Binds the seven views of a playlist row into the ItemPlaylist holder's fields by looking each
 * one up by resource id in the row view. Each lookup throws if the view is missing or of another
 * type. unbind nulls the fields and may run only once.
 */
package com.valsaro.musicplayer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class PlaylistAdapter$ItemPlaylist_ViewBinding implements Unbinder {
  private PlaylistAdapter.ItemPlaylist target;

  @UiThread
  public PlaylistAdapter$ItemPlaylist_ViewBinding(PlaylistAdapter.ItemPlaylist target, View source) {
    this.target = target;

    target.mThumb = Utils.findRequiredViewAsType(source, R.id.mThumb, "field 'mThumb'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSubText = Utils.findRequiredViewAsType(source, R.id.mSubText, "field 'mSubText'", TextView.class);
    // The three container fields use ids that differ from their field names: mMore comes from
    // mContainerMore, mPlay from mContainerPlay and mMain from mContainerMain.
    target.mMore = Utils.findRequiredViewAsType(source, R.id.mContainerMore, "field 'mMore'", RelativeLayout.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.mContainerPlay, "field 'mPlay'", RelativeLayout.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.mContainerMain, "field 'mMain'", RelativeLayout.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAdapter.ItemPlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind fails at the null
    // check above.
    this.target = null;

    target.mThumb = null;
    target.mTitle = null;
    target.mSubText = null;
    target.mMore = null;
    target.mPlay = null;
    target.mMain = null;
    target.imgPlay = null;
  }
}
