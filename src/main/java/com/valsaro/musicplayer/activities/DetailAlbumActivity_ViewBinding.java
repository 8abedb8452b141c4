/*
 * ButterKnife view binding for DetailAlbumActivity. The constructor finds each view by id under
 * the source view (the window decor by default) and writes it into the activity's package-visible
 * fields. It also sends clicks on the play button to mBtnPlayClick. unbind reverses this, and it
 * may run only once.
 */
package com.valsaro.musicplayer.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class DetailAlbumActivity_ViewBinding implements Unbinder {
  private DetailAlbumActivity target;

  /**
   * The play button is kept here so unbind can detach its click listener after the activity's
   * fields are cleared.
   */
  private View mBtnPlayView;

  @UiThread
  public DetailAlbumActivity_ViewBinding(DetailAlbumActivity target) {
    // Binding against the decor view lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumActivity_ViewBinding(final DetailAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolbar'", Toolbar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mListDetailPlaylist, "field 'mList'", RecyclerView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.mBtnAdd, "field 'mBtnAdd'", FloatingActionButton.class);
    // findRequiredView fails when the id is missing from the layout; the message names the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.mBtnPlay, "field 'mBtnPlay' and method 'mBtnPlayClick'");
    target.mBtnPlay = Utils.castView(view, R.id.mBtnPlay, "field 'mBtnPlay'", FloatingActionButton.class);
    mBtnPlayView = view;
    // DebouncingOnClickListener ignores a second click that arrives too close after the first, so
    // mBtnPlayClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnPlayClick();
      }
    });
    target.mScrollMain = Utils.findRequiredViewAsType(source, R.id.mScrollMain, "field 'mScrollMain'", NestedScrollView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.mTxtCount, "field 'mTextCount'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTextTitle'", TextView.class);
    target.mNorecord = Utils.findRequiredViewAsType(source, R.id.mNorecord, "field 'mNorecord'", RelativeLayout.class);
    target.mImgArt = Utils.findRequiredViewAsType(source, R.id.mImgPlaylist, "field 'mImgArt'", ImageView.class);
    target.mImgArtSmall = Utils.findRequiredViewAsType(source, R.id.mImgPlaylistSmall, "field 'mImgArtSmall'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAlbumActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mList = null;
    target.mBtnAdd = null;
    target.mBtnPlay = null;
    target.mScrollMain = null;
    target.mTextCount = null;
    target.mTextTitle = null;
    target.mNorecord = null;
    target.mImgArt = null;
    target.mImgArtSmall = null;
    target.adContainer = null;

    mBtnPlayView.setOnClickListener(null);
    mBtnPlayView = null;
  }
}
