/*
 * Binds the four views of a player playlist row into the view holder's fields by resource id, and
 * throws if one is missing or has the wrong type. unbind nulls those fields again and may run only
 * once for each binding.
 */
package com.valsaro.musicplayer.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class PlayerPlaylistAdapter$PlayerPlaylistViewHolder_ViewBinding implements Unbinder {
  private PlayerPlaylistAdapter.PlayerPlaylistViewHolder target;

  @UiThread
  public PlayerPlaylistAdapter$PlayerPlaylistViewHolder_ViewBinding(PlayerPlaylistAdapter.PlayerPlaylistViewHolder target,
      View source) {
    this.target = target;

    target.txtSong = Utils.findRequiredViewAsType(source, R.id.txtSong, "field 'txtSong'", TextView.class);
    target.txtArtist = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'txtArtist'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerPlaylistAdapter.PlayerPlaylistViewHolder target = this.target;
    // The target is copied to a local and the field is cleared first, so a second call fails at
    // this null check instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSong = null;
    target.txtArtist = null;
    target.imgPlay = null;
    target.imgMore = null;
  }
}
