/*
 * Finds the six tag-editing EditText views of an EditingSongActivity by id in a root view and
 * stores them in the activity's fields. unbind clears those fields and the stored target.
 */
package com.valsaro.musicplayer.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class EditingSongActivity_ViewBinding implements Unbinder {
  private EditingSongActivity target;

  @UiThread
  public EditingSongActivity_ViewBinding(EditingSongActivity target) {
    // The root defaults to the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditingSongActivity_ViewBinding(EditingSongActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, so all six ids must be in
    // the layout.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.edtAlbum = Utils.findRequiredViewAsType(source, R.id.edt_album, "field 'edtAlbum'", EditText.class);
    target.edtArtist = Utils.findRequiredViewAsType(source, R.id.edt_artist, "field 'edtArtist'", EditText.class);
    target.edtGenres = Utils.findRequiredViewAsType(source, R.id.edt_genres, "field 'edtGenres'", EditText.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    target.edtComposer = Utils.findRequiredViewAsType(source, R.id.edt_composer, "field 'edtComposer'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditingSongActivity target = this.target;
    // Only the first unbind succeeds. After it, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.edtAlbum = null;
    target.edtArtist = null;
    target.edtGenres = null;
    target.edtComment = null;
    target.edtComposer = null;
  }
}
