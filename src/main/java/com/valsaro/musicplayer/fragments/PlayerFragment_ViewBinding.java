/*
 * Fills PlayerFragment's view fields from a source view and routes clicks on ten of those views to
 * the fragment's handler methods. The constructor looks up each view by id and casts it to the
 * field's type. For clickable controls it also installs a debouncing listener that calls the
 * matching fragment method, and keeps the view in a private field. unbind() undoes this once: it
 * nulls the fragment's fields, then removes the listeners through the kept views.
 */
package com.valsaro.musicplayer.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsaro.musicplayer.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind(), and that null is how a second
   * unbind() is detected.
   */
  private PlayerFragment target;

  /**
   * Each of these ten fields keeps one clickable view, here the close control, so unbind() can
   * still remove its listener after the fragment's own fields are nulled.
   */
  private View view2131296397;

  private View view2131296411;

  private View view2131296407;

  private View view2131296404;

  private View view2131296414;

  private View view2131296409;

  private View view2131296406;

  private View view2131296403;

  private View view2131296412;

  private View view2131296419;

  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    // Reused for each clickable control: the untyped view is needed for the listener and the kept
    // field, and the cast copy goes to the fragment.
    View view;
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'imgCloseClick'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    view2131296397 = view;
    // Rapid repeat clicks are collapsed by the debouncing listener, so a quick double tap on close
    // reaches imgCloseClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so it keeps working
        // even though the field is nulled later; unbind() removes the listener to stop that.
        target.imgCloseClick();
      }
    });
    // Views with no click handler are found and cast in one step and are not kept, since unbind()
    // only has to null the fragment field for them.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.viewpagerPlayer = Utils.findRequiredViewAsType(source, R.id.viewpagerPlayer, "field 'viewpagerPlayer'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewMiniPlayer = Utils.findRequiredViewAsType(source, R.id.viewMiniPlayer, "field 'viewMiniPlayer'", LinearLayout.class);
    target.txtTitleMini = Utils.findRequiredViewAsType(source, R.id.txtTitleMini, "field 'txtTitleMini'", TextView.class);
    target.txtArtistMini = Utils.findRequiredViewAsType(source, R.id.txtArtistMini, "field 'txtArtistMini'", TextView.class);
    target.imgThumbMini = Utils.findRequiredViewAsType(source, R.id.imgThumbMini, "field 'imgThumbMini'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgPreviousMini, "field 'imgPreviousMini' and method 'imgPreviousMiniClick'");
    target.imgPreviousMini = Utils.castView(view, R.id.imgPreviousMini, "field 'imgPreviousMini'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPreviousMiniClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlayMini, "field 'imgPlayMini' and method 'imgPlayMiniClick'");
    target.imgPlayMini = Utils.castView(view, R.id.imgPlayMini, "field 'imgPlayMini'", ImageView.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlayMiniClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNextMini, "field 'imgNextMini' and method 'imgNextMiniClick'");
    target.imgNextMini = Utils.castView(view, R.id.imgNextMini, "field 'imgNextMini'", ImageView.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgNextMiniClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShuffle, "field 'imgShuffle' and method 'imgShuffleClick'");
    target.imgShuffle = Utils.castView(view, R.id.imgShuffle, "field 'imgShuffle'", ImageView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgShuffleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPre, "field 'imgPre' and method 'imgPreClick'");
    target.imgPre = Utils.castView(view, R.id.imgPre, "field 'imgPre'", ImageView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'imgPlayClick'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNext, "field 'imgNext' and method 'imgNextClick'");
    target.imgNext = Utils.castView(view, R.id.imgNext, "field 'imgNext'", ImageView.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRepeat, "field 'imgRepeat' and method 'imgRepeatClick'");
    target.imgRepeat = Utils.castView(view, R.id.imgRepeat, "field 'imgRepeat'", ImageView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRepeatClick();
      }
    });
    // The time labels and seek bar get no listener here; any seek handling must be set up by the
    // fragment itself.
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
    target.txtEnd = Utils.findRequiredViewAsType(source, R.id.txtEnd, "field 'txtEnd'", TextView.class);
    target.skPlayer = Utils.findRequiredViewAsType(source, R.id.skPlayer, "field 'skPlayer'", SeekBar.class);
    // The layout id uses an underscore while the field is imgEqualizer; the description string
    // names the field and method, not the id.
    view = Utils.findRequiredView(source, R.id.img_equalizer, "field 'imgEqualizer' and method 'imgEqualizerClick'");
    target.imgEqualizer = Utils.castView(view, R.id.img_equalizer, "field 'imgEqualizer'", ImageView.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgEqualizerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated call hits
    // the null check below instead of clearing views twice.
    PlayerFragment target = this.target;
    // Calling unbind() a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to views of a layout that is being
    // torn down.
    target.imgClose = null;
    target.imgBackground = null;
    target.viewpagerPlayer = null;
    target.tabLayout = null;
    target.viewMiniPlayer = null;
    target.txtTitleMini = null;
    target.txtArtistMini = null;
    target.imgThumbMini = null;
    target.imgPreviousMini = null;
    target.imgPlayMini = null;
    target.imgNextMini = null;
    target.imgShuffle = null;
    target.imgPre = null;
    target.imgPlay = null;
    target.imgNext = null;
    target.imgRepeat = null;
    target.txtStart = null;
    target.txtEnd = null;
    target.skPlayer = null;
    target.imgEqualizer = null;

    // Each listener captured the fragment, so detaching it stops the kept views from calling into
    // a fragment that has been unbound; the kept field is then nulled too.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
