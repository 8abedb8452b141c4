/*
 * Looks up the views of a DetailPlaylistActivity in a root view, stores them in the activity's
 * fields, and sends clicks on the play button to the activity's mBtnPlayClick method. The
 * constructor does every lookup, so the activity's fields are filled only after it has run. unbind
 * then clears every field and removes the click listener. It works once only: a second call finds
 * target already null and throws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class DetailPlaylistActivity_ViewBinding implements Unbinder {
  private DetailPlaylistActivity target;

  /**
   * Holds the play button so that unbind can still remove its listener after the activity's own
   * field has been cleared.
   */
  private View view2131296439;

  @UiThread
  public DetailPlaylistActivity_ViewBinding(DetailPlaylistActivity target) {
    // The root defaults to the window's decor view, so every id looked up below must already be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPlaylistActivity_ViewBinding(final DetailPlaylistActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolbar'", Toolbar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mListDetailPlaylist, "field 'mList'", RecyclerView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.mBtnAdd, "field 'mBtnAdd'", FloatingActionButton.class);
    // The play button is found as a plain View and then cast, so one reference fills the field and
    // also gets the listener.
    view = Utils.findRequiredView(source, R.id.mBtnPlay, "field 'mBtnPlay' and method 'mBtnPlayClick'");
    target.mBtnPlay = Utils.castView(view, R.id.mBtnPlay, "field 'mBtnPlay'", FloatingActionButton.class);
    view2131296439 = view;
    // Clicks arrive through doClick rather than onClick, and only then call mBtnPlayClick.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPlaylistActivity target = this.target;
    // Makes a repeated unbind fail at once instead of clearing the fields a second time.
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

    // Dropping the listener also drops the anonymous class's captured reference to the activity.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
