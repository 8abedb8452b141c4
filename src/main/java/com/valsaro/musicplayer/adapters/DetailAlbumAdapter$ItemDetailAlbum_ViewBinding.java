/*
 * Connects an ItemDetailAlbum holder to the views of one inflated album-song row and later
 * releases them. The constructor finds each view by id in the source view and stores it, cast to
 * its type, in the holder's field. unbind clears the fields and fails if called twice.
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

public class DetailAlbumAdapter$ItemDetailAlbum_ViewBinding implements Unbinder {
  private DetailAlbumAdapter.ItemDetailAlbum target;

  @UiThread
  public DetailAlbumAdapter$ItemDetailAlbum_ViewBinding(DetailAlbumAdapter.ItemDetailAlbum target,
      View source) {
    this.target = target;

    // Field names differ from the view ids: mThumb comes from mImgSong, and mMore, mFav and mMain
    // come from the container ids. All seven ids must be in the layout or the lookup throws.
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
    DetailAlbumAdapter.ItemDetailAlbum target = this.target;
    // Once target is cleared, any further unbind throws IllegalStateException.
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
