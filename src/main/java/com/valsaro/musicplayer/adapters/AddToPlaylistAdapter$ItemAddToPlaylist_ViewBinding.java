/*
 * Connects a playlist-picker row holder to the views in its inflated row. The constructor finds
 * the checkbox, title, subtitle and container by id and stores them in the holder's fields, and
 * unbind later nulls those same fields. The holder runs this binding before it attaches its click
 * listeners, so these fields must be set first.
 */
package com.valsaro.musicplayer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class AddToPlaylistAdapter$ItemAddToPlaylist_ViewBinding implements Unbinder {
  private AddToPlaylistAdapter.ItemAddToPlaylist target;

  @UiThread
  public AddToPlaylistAdapter$ItemAddToPlaylist_ViewBinding(AddToPlaylistAdapter.ItemAddToPlaylist target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, and the
    // error message names the field.
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheck'", AppCompatCheckBox.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSubText = Utils.findRequiredViewAsType(source, R.id.mSubText, "field 'mSubText'", TextView.class);
    target.mContainerMain = Utils.findRequiredViewAsType(source, R.id.mContainerMain, "field 'mContainerMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToPlaylistAdapter.ItemAddToPlaylist target = this.target;
    // Clearing target first makes a second unbind fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheck = null;
    target.mTitle = null;
    target.mSubText = null;
    target.mContainerMain = null;
  }
}
