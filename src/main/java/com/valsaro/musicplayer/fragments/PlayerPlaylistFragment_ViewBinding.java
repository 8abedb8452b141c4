/*
 * Binds the playlist fragment's RecyclerView field to its layout by id and clears it again on
 * unbind, which may run only once.
 */
package com.valsaro.musicplayer.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class PlayerPlaylistFragment_ViewBinding implements Unbinder {
  private PlayerPlaylistFragment target;

  @UiThread
  public PlayerPlaylistFragment_ViewBinding(PlayerPlaylistFragment target, View source) {
    this.target = target;

    target.rcv_player_playlist = Utils.findRequiredViewAsType(source, R.id.rcv_player_playlist, "field 'rcv_player_playlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerPlaylistFragment target = this.target;
    // A second unbind throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_player_playlist = null;
  }
}
