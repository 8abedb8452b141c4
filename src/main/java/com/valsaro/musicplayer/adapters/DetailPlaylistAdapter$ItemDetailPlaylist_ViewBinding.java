/*
 * Connects an ItemDetailPlaylist holder to the views of one inflated playlist-song row and later
 * releases them. The constructor finds each view by id in the source view and stores it, cast to
 * its type, in the holder's field. unbind clears the same fields and throws if called a second
 * time.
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

public class DetailPlaylistAdapter$ItemDetailPlaylist_ViewBinding implements Unbinder {
  private DetailPlaylistAdapter.ItemDetailPlaylist target;

  @UiThread
  public DetailPlaylistAdapter$ItemDetailPlaylist_ViewBinding(
      DetailPlaylistAdapter.ItemDetailPlaylist target, View source) {
    this.target = target;

    // mThumb is bound from the mImgSong id, and mMore, mFav and mMain from the container ids. A
    // missing id or a view of the wrong type makes the lookup throw with the field name.
    target.mThumb = Utils.findRequiredViewAsType(source, R.id.mImgSong, "field 'mThumb'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSubText = Utils.findRequiredViewAsType(source, R.id.mSubText, "field 'mSubText'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.mContainerMore, "field 'mMore'", RelativeLayout.class);
    target.mFav = Utils.findRequiredViewAsType(source, R.id.mContainerFav, "field 'mFav'", RelativeLayout.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.mContainerMain, "field 'mMain'", RelativeLayout.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.mImgFav, "field 'mImgFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPlaylistAdapter.ItemDetailPlaylist target = this.target;
    // A cleared target means this binding was already released, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumb = null;
    target.mTitle = null;
    target.mSubText = null;
    target.mMore = null;
    target.mFav = null;
    target.mMain = null;
    target.mImgFav = null;
  }
}
