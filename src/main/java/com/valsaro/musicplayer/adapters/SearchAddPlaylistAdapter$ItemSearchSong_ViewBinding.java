/*
 * Looks up the title, subtitle, checkbox, artwork and container views of a song row by id and
 * stores them in the ItemSearchSong holder, then sets them back to null on unbind. Every id must
 * be present in the row layout, and unbind can run only once before it throws.
 */
package com.valsaro.musicplayer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class SearchAddPlaylistAdapter$ItemSearchSong_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is what marks the bindings as cleared.
   */
  private SearchAddPlaylistAdapter.ItemSearchSong target;

  @UiThread
  public SearchAddPlaylistAdapter$ItemSearchSong_ViewBinding(
      SearchAddPlaylistAdapter.ItemSearchSong target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSubText = Utils.findRequiredViewAsType(source, R.id.mSubText, "field 'mSubText'", TextView.class);
    target.mCheckSelected = Utils.findRequiredViewAsType(source, R.id.mCheckSelected, "field 'mCheckSelected'", CheckBox.class);
    target.mThumbSong = Utils.findRequiredViewAsType(source, R.id.mThumbSong, "field 'mThumbSong'", ImageView.class);
    // The field mMain takes the view whose id is mContainerMain; the quoted text names the field,
    // not the id.
    target.mMain = Utils.findRequiredViewAsType(source, R.id.mContainerMain, "field 'mMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddPlaylistAdapter.ItemSearchSong target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubText = null;
    target.mCheckSelected = null;
    target.mThumbSong = null;
    target.mMain = null;
  }
}
