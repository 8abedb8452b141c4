/*
 * Shows the playing song's title, artist, favorite state and a rotating round cover, and holds a
 * volume bar tied to the music stream. onCreateView binds the views and calls addEvents, which
 * wires touch effects, the volume bar and a volume broadcast receiver registered on the activity.
 * Player events for play, previous and next look the song up by position in
 * MusicPlayerService.songArrayList and redraw through initData, while pause and resume events
 * pause or resume the cover rotation. The volume button toggles a slide that swaps the favorite,
 * playlist and share buttons for the volume bar. The receiver is released in onDestroy.
 */
package com.valsaro.musicplayer.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.customviews.CirclePlayingAnimation;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.interfaces.OnPlayerBaseControlsInteractionListener;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerPlayingFragment extends Fragment implements OnPlayerBaseControlsInteractionListener{
    /**
     * These views are bound in onCreateView and are null before it, which is why initData checks
     * each one.
     */
    @BindView(R.id.circleThumb)
    CircleImageView circleThumb;
    @BindView(R.id.imgVolume)
    ImageView imgVolume;
    @BindView(R.id.skVolume)
    SeekBar skVolume;
    @BindView(R.id.txtSong)
    TextView txtSong;
    @BindView(R.id.txtArtist)
    TextView txtArtist;
    @BindView(R.id.imgFavorite)
    ImageView imgFavorite;
    @BindView(R.id.imgAddPlaylist)
    ImageView imgAddPlaylist;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.imgShare)
    ImageView imgShare;

    /**
     * True from the start to the end of a volume slide; clicks on the volume button are ignored
     * while it is set.
     */
    private boolean isVolumeAnimation = false;
    /**
     * Rotation running on the cover; replaced for every new song and paused or resumed by the
     * player events.
     */
    private CirclePlayingAnimation playingAnimation;
    /**
     * Registered on the activity, not the fragment, so it stays live until it is unregistered in
     * onDestroy.
     */
    private BroadcastReceiver volumeReceiver;
    private AudioManager audioManager;

    /**
     * Arguments are attached as an empty bundle; nothing reads them.
     */
    public static PlayerPlayingFragment newInstance() {
        Bundle args = new Bundle();
        PlayerPlayingFragment fragment = new PlayerPlayingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_playing, container, false);
        // Binding has to come before addEvents, which uses the bound buttons and seek bar.
        ButterKnife.bind(this, view);
        addEvents();
        return view;
    }

    private void addEvents() {
        imgFavorite.setOnTouchListener(new PlayerControlTouchEffect());
        imgAddPlaylist.setOnTouchListener(new PlayerControlTouchEffect());
        imgShare.setOnTouchListener(new PlayerControlTouchEffect());

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The bar's range is the stream's own step range, so progress maps 1:1 to volume: with a
        // max of 15, progress 7 sets volume 7.
        skVolume.setMax(maxVolume);
        skVolume.setProgress(currentVolume);
        skVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Also fires when the receiver calls setProgress, which then writes back the
                // volume it just read. FLAG_REMOVE_SOUND_AND_VIBRATE keeps the system from playing
                // a sound or vibrating on each change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Keep the seek bar in sync with volume changes made outside the app. A receiver of an
        // earlier view of this fragment is replaced.
        if (volumeReceiver != null) getActivity().unregisterReceiver(volumeReceiver);
        // Reads the music stream volume again instead of using the intent's extras, so any volume
        // broadcast resynchronizes the bar.
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int volumeChanged = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                skVolume.setProgress(volumeChanged);
            }
        };

        IntentFilter volumeIntentFilter = new IntentFilter();
        // The filter has only this action string and no stream filter, so changes to any stream
        // trigger onReceive. The handler only reads the music stream.
        volumeIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getActivity().registerReceiver(volumeReceiver, volumeIntentFilter);
    }

    /**
     * Redraws all song views. Any rotation already running is cancelled first, so a new song
     * replaces the old rotation rather than stacking another on the cover.
     */
    private void initData(Song song) {
        if (txtSong != null) {
            txtSong.setText(song.getTitle());
        }
        if (txtArtist != null) {
            txtArtist.setText(song.getArtistName());
        }
        if (imgFavorite != null) {
            imgFavorite.setImageResource(song.isFavorite() ? R.drawable.ic_btn_player_favorite_focus
                    : R.drawable.ic_btn_player_favorite);
        }
        if (circleThumb != null) {
            if (playingAnimation != null) {
                playingAnimation.cancel();
            }

            // Cover side is 65% of screen width. Multiplying before dividing keeps integer math
            // exact: 1080 * 65 = 70200, and 70200 / 100 = 702 px. Dividing first would give 65 /
            // 100 = 0.
            int size = ScreenUtils.getScreenWidth() * 65 / 100;
            circleThumb.getLayoutParams().width = size;
            circleThumb.getLayoutParams().height = size;
            // Album art is loaded by the song's album id appended to the album-art content URI. It
            // is resized and cropped to the square size, with the placeholder shown until an image
            // loads.
            Picasso.with(getActivity()).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.getAlbumId())).resize(size, size).centerCrop().placeholder(R.drawable.ic_player_default).into(circleThumb);
            // A full turn from 0 to 360 degrees around the cover's center, lasting 60 seconds and
            // repeating without end: one turn per minute.
            playingAnimation = new CirclePlayingAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            playingAnimation.setRepeatCount(ValueAnimator.INFINITE);
            playingAnimation.setDuration(60 * 1000);
            circleThumb.startAnimation(playingAnimation);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy while getActivity() is still set.
        if (volumeReceiver != null) {
            getActivity().unregisterReceiver(volumeReceiver);
        }
        super.onDestroy();
    }

    @OnClick(R.id.imgVolume)
    void imgVolumeClick() {
        if (!isVolumeAnimation) {
            if (imgVolume.getTranslationX() == 0f) {
                // Distance to slide the volume button onto the favorite button: a favorite x of 40
                // and a volume x of 600 gives -560, a move to the left.
                float newX = imgFavorite.getX() - imgVolume.getX();
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgVolume, "translationX", 0f, newX);
                animator.setDuration(800).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The bar is made visible as the slide starts and stretches from zero
                        // width, in step with the button.
                        isVolumeAnimation = true;
                        skVolume.setVisibility(View.VISIBLE);
                        ScaleAnimation anim = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(800);
                        skVolume.startAnimation(anim);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isVolumeAnimation = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                // The three buttons are hidden and made unclickable before start, so they cannot
                // be tapped while the bar covers their place.
                imgFavorite.setVisibility(View.INVISIBLE);
                imgFavorite.setClickable(false);
                imgAddPlaylist.setVisibility(View.INVISIBLE);
                imgAddPlaylist.setClickable(false);
                imgShare.setVisibility(View.INVISIBLE);
                imgShare.setClickable(false);
                animator.start();
            } else {
                // Slides back from wherever the button currently sits, not from a stored position.
                float newX = imgVolume.getTranslationX();
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgVolume, "translationX", newX, 0f);
                animator.setDuration(1000).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        isVolumeAnimation = true;
                        ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(1000);
                        skVolume.startAnimation(anim);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isVolumeAnimation = false;
                        // The buttons return and the bar is removed from layout only once the
                        // slide ends, so they never overlap during the animation.
                        imgFavorite.setVisibility(View.VISIBLE);
                        imgFavorite.setClickable(true);
                        imgAddPlaylist.setVisibility(View.VISIBLE);
                        imgAddPlaylist.setClickable(true);
                        imgShare.setVisibility(View.VISIBLE);
                        imgShare.setClickable(true);
                        skVolume.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
            }
        }
    }

    @OnClick(R.id.imgShare)
    void imgShareClick() {
        // Shares the song the service reports as playing, not whatever text this page shows.
        FeatureHepler.shareSong(getActivity(), MusicPlayerService.getPlayingSong());
    }

    @OnClick(R.id.imgAddPlaylist)
    void imgAddPlaylistClick() {
        FeatureHepler.showPopupAddToPlaylist(getActivity(), MusicPlayerService.getPlayingSong());
    }

    @OnClick(R.id.imgFavorite)
    void imgFavoriteClick() {
        // The icon is picked from song.isFavorite() after addFavorite runs, so it shows the state
        // addFavorite left. The broadcast afterward lets other screens listening for this action
        // refresh.
        Song song = MusicPlayerService.getPlayingSong();
        FeatureHepler.addFavorite(getActivity(), song);

        if (song.isFavorite()) {
            imgFavorite.setImageResource(R.drawable.ic_btn_player_favorite_focus);
        } else {
            imgFavorite.setImageResource(R.drawable.ic_btn_player_favorite);
        }
        Intent favIntent = new Intent();
        favIntent.setAction("musicplayer.fav_unfav");
        getActivity().sendBroadcast(favIntent);
    }

    // ------------------------------------- Events ---------------------------------------------

    @Override
    public void onPlaySongAtPosEvent(int position) {
        // The position indexes the service's shared list directly; a position outside the list
        // throws IndexOutOfBoundsException.
        Song song = MusicPlayerService.songArrayList.get(position);
        initData(song);
    }

    @Override
    public void onResumeSongEvent(int position) {
        if (playingAnimation != null) {
            playingAnimation.resume();
        }
    }

    @Override
    public void onSongErrorEvent(int position) {

    }

    @Override
    public void onOutOfSongEvent() {

    }

    @Override
    public void onPauseSongEvent(int position) {
        if (playingAnimation != null) {
            // The check runs when the delayed task fires and reads the service's state at that
            // moment, not the state at the time of the pause event.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A resume within the delay keeps the cover turning.
                    if (!MusicPlayerService.isNotificationIsPlaying()) playingAnimation.pause();
                }
            }, 800);
        }
    }

    @Override
    public void onPreviousSongEvent(int position) {
        Song song = MusicPlayerService.songArrayList.get(position);
        initData(song);
    }

    @Override
    public void onNextSongEvent(int position) {
        Song song = MusicPlayerService.songArrayList.get(position);
        initData(song);
    }

    @Override
    public void onNewPlaylistEvent() {

    }

    // ---------------------------------- Events End---------------------------------------------

    // Scales a control up while pressed and back down when released
    private class PlayerControlTouchEffect implements View.OnTouchListener {
        /**
         * The press enlarges the view to 1.2 around its center, and setFillAfter keeps it enlarged
         * until release. The release animation starts at 1.2 and, without fillAfter, leaves the
         * view at normal size. Returning false leaves the event unconsumed, so the view's click
         * handler still runs.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ScaleAnimation scale = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);
                scale.setFillAfter(true);
                view.startAnimation(scale);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                ScaleAnimation scale = new ScaleAnimation(1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);
                view.startAnimation(scale);
            }
            return false;
        }
    }
}
