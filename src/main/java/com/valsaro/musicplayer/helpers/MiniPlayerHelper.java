/*
 * Links the player fragment's mini player to a bottom sheet built on the activity's llMiniPlayer
 * view: expanding hides the mini player, collapsing shows it again, sliding fades it, and each
 * change is passed to an optional listener. initMiniPlay must run once the activity's layout holds
 * both views. It creates the bottom sheet behaviour only in a posted task, so
 * getBottomSheetBehavior returns null, and onCollapsePlayerListener cannot work, until that task
 * has run.
 */
package com.valsaro.musicplayer.helpers;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.fragments.PlayerFragment;
import com.valsaro.musicplayer.interfaces.OnCollapsePlayerListener;

public class MiniPlayerHelper implements OnCollapsePlayerListener {
  private AppCompatActivity activity;
  private LinearLayout llMiniPlayer;
  private PlayerFragment playerFragment;
  private LinearLayout viewMiniPlayer;
  private BottomSheetBehavior<View> bottomSheetBehavior;
  /**
   * Holds the last settled state, true after EXPANDED and false after COLLAPSED; it decides
   * whether a drag is undone.
   */
  private boolean isBottomSheetExpanded;
  private OnBottomSheetStageChangeListener onBottomSheetStageChangeListener;

  public MiniPlayerHelper(AppCompatActivity activity) {
    this.activity = activity;
  }

  public void initMiniPlay() {
    llMiniPlayer = activity.findViewById(R.id.llMiniPlayer);
    playerFragment =
        (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlayer);
    // Registers this helper so the fragment's collapse request reaches onCollapsePlayerListener.
    playerFragment.setCollapsePlayerListener(this);
    viewMiniPlayer = playerFragment.getViewMiniPlayer();
    viewMiniPlayer.setVisibility(View.VISIBLE);

    viewMiniPlayer.post(new Runnable() {
      @Override public void run() {
        bottomSheetBehavior = BottomSheetBehavior.from(llMiniPlayer);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
          @Override
          public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
              case BottomSheetBehavior.STATE_EXPANDED:
                viewMiniPlayer.setVisibility(View.GONE);
                isBottomSheetExpanded = true;
                if (onBottomSheetStageChangeListener != null) {
                  onBottomSheetStageChangeListener.onExpandBottomSheet();
                }
                break;
              case BottomSheetBehavior.STATE_HIDDEN:
                break;
              case BottomSheetBehavior.STATE_COLLAPSED:
                viewMiniPlayer.setVisibility(View.VISIBLE);
                isBottomSheetExpanded = false;
                if (onBottomSheetStageChangeListener != null) {
                  onBottomSheetStageChangeListener.onCollapseBottomSheet();
                }
                break;
              case BottomSheetBehavior.STATE_DRAGGING:
                // A drag that starts from the expanded state is sent straight back to expanded, so
                // the sheet leaves that state only through setState calls such as the one in
                // onCollapsePlayerListener.
                if (isBottomSheetExpanded) {
                  bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
              case BottomSheetBehavior.STATE_SETTLING:
                break;
            }
          }

          @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // Offset 0 is collapsed and 1 is expanded, so the mini player is opaque when collapsed
            // and fully transparent when expanded; at 0.25 its alpha is 0.75.
            viewMiniPlayer.setAlpha(1 - slideOffset);
            if (onBottomSheetStageChangeListener != null) {
              onBottomSheetStageChangeListener.onDragBottomSheet(slideOffset);
            }
          }
        });
      }
    });
  }

  public BottomSheetBehavior<View> getBottomSheetBehavior() {
    return bottomSheetBehavior;
  }

  public PlayerFragment getPlayerFragment() {
    return playerFragment;
  }

  /**
   * Hides the mini player at once; the COLLAPSED callback shows it again when the sheet settles.
   */
  @Override public void onCollapsePlayerListener() {
    viewMiniPlayer.setVisibility(View.GONE);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  public void setOnBottomSheetStageChangeListener(
      OnBottomSheetStageChangeListener onBottomSheetStageChangeListener) {
    this.onBottomSheetStageChangeListener = onBottomSheetStageChangeListener;
  }

  public interface OnBottomSheetStageChangeListener {
    void onExpandBottomSheet();
    void onDragBottomSheet(float slideOffset);
    void onCollapseBottomSheet();
  }
}
