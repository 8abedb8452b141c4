/*
 * Wires the player screen fragment's fields to views in its inflated layout and routes four icon
 * taps to its handler methods, then undoes this on unbind. The constructor finds each id in the
 * given root view, casts it to the field's type and stores it on the fragment. For the favorite,
 * add-to-playlist, share and volume icons it also installs a click listener and keeps the view so
 * the listener can be removed later. unbind may be called once, and it leaves every bound field
 * null.
 */
package com.valsaro.musicplayer.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerPlayingFragment_ViewBinding implements Unbinder {
  private PlayerPlayingFragment target;

  private View imgFavoriteView;

  private View imgAddPlaylistView;

  private View imgShareView;

  private View imgVolumeView;

  /**
   * Each findRequired call throws an exception that names the field or method from its description
   * string when the id is absent from source, so a layout missing one of these ids fails here
   * instead of with a later null field.
   */
  @UiThread
  public PlayerPlayingFragment_ViewBinding(final PlayerPlayingFragment target, View source) {
    this.target = target;

    View view;
    target.circleThumb = Utils.findRequiredViewAsType(source, R.id.circleThumb, "field 'circleThumb'", CircleImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.txtSong = Utils.findRequiredViewAsType(source, R.id.txtSong, "field 'txtSong'", TextView.class);
    target.txtArtist = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'txtArtist'", TextView.class);
    // One lookup serves both the field and the listener, and the view is also kept in
    // imgFavoriteView because unbind still needs it after target's field is cleared.
    view = Utils.findRequiredView(source, R.id.imgFavorite, "field 'imgFavorite' and method 'imgFavoriteClick'");
    target.imgFavorite = Utils.castView(view, R.id.imgFavorite, "field 'imgFavorite'", ImageView.class);
    imgFavoriteView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled, so a quick double tap calls imgFavoriteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgFavoriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAddPlaylist, "field 'imgAddPlaylist' and method 'imgAddPlaylistClick'");
    target.imgAddPlaylist = Utils.castView(view, R.id.imgAddPlaylist, "field 'imgAddPlaylist'", ImageView.class);
    imgAddPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgAddPlaylistClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'imgShareClick'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVolume, "field 'imgVolume' and method 'imgVolumeClick'");
    target.imgVolume = Utils.castView(view, R.id.imgVolume, "field 'imgVolume'", ImageView.class);
    imgVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgVolumeClick();
      }
    });
    target.skVolume = Utils.findRequiredViewAsType(source, R.id.skVolume, "field 'skVolume'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerPlayingFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleThumb = null;
    target.adContainer = null;
    target.txtSong = null;
    target.txtArtist = null;
    target.imgFavorite = null;
    target.imgAddPlaylist = null;
    target.imgShare = null;
    target.imgVolume = null;
    target.skVolume = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which would
    // otherwise stay reachable from views that outlive it.
    imgFavoriteView.setOnClickListener(null);
    imgFavoriteView = null;
    imgAddPlaylistView.setOnClickListener(null);
    imgAddPlaylistView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgVolumeView.setOnClickListener(null);
    imgVolumeView = null;
  }
}
