/*
 * Shows the full-screen player and a mini player, and keeps both in step with the music service,
 * which is reached through broadcasts and static fields. Control taps send "musicplayer.*"
 * broadcasts to the service. The service answers with "player.event.*" broadcasts, which
 * mediaPlayerReceiver turns into icon and label changes before forwarding each event to the two
 * child fragments in the pager. A main-thread Handler polls the playback position into the seek
 * bar and the start label. Shuffle and repeat modes live in AppSharedPreferences and are redrawn
 * after each change. onCreateView must build the pager before registering the receiver, because
 * every event handler calls into both child fragments.
 */
package com.valsaro.musicplayer.fragments;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.activities.EqualizerActivity;
import com.valsaro.musicplayer.adapters.PagerPlayerAdapter;
import com.valsaro.musicplayer.helpers.AppSharedPreferences;
import com.valsaro.musicplayer.interfaces.OnCollapsePlayerListener;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Hosts call setCollapsePlayerListener to react to the close button, and can read the mini player
 * row through getViewMiniPlayer.
 */
public class PlayerFragment extends Fragment {

    /**
     * Request code sent with the RECORD_AUDIO request in imgEqualizerClick.
     */
    private static final int RECORD_AUDIO_PERMISSION = 2;

    @Deprecated
    private boolean isButtonPlayShow = true; //true: playing, pause icon shown

    /**
     * Page 0 of the pager, created in initViewpager; mediaPlayerReceiver dereferences it on every
     * event it handles.
     */
    private PlayerPlaylistFragment playerPlaylistFragment;
    /**
     * Page 1 of the pager; it gets the same event calls as the playlist page, in the same order,
     * always right after it.
     */
    private PlayerPlayingFragment playerPlayingFragment;
    private PagerPlayerAdapter pagerPlayerAdapter;
    /**
     * Created in onCreateView on the main thread, so the posted runnable may touch views; it is
     * null before onCreateView, which the play and pause branches guard against.
     */
    private Handler handler;
    private Runnable seekPlayerRunnable;
    private AppSharedPreferences appSP;
    /**
     * Optional and may stay null; imgCloseClick checks it before use.
     */
    private OnCollapsePlayerListener collapsePlayerListener;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpagerPlayer)
    ViewPager viewpagerPlayer;

    @BindView(R.id.skPlayer)
    SeekBar skPlayer;

    @BindView(R.id.txtStart)
    TextView txtStart;

    @BindView(R.id.txtEnd)
    TextView txtEnd;

    @BindView(R.id.imgPre)
    ImageView imgPre;

    @BindView(R.id.imgNext)
    ImageView imgNext;

    @BindView(R.id.imgPlay)
    ImageView imgPlay;

    @BindView(R.id.imgShuffle)
    ImageView imgShuffle;

    @BindView(R.id.imgRepeat)
    ImageView imgRepeat;

    @BindView(R.id.imgPreviousMini)
    ImageView imgPreviousMini;

    @BindView(R.id.imgNextMini)
    ImageView imgNextMini;

    @BindView(R.id.imgPlayMini)
    ImageView imgPlayMini;

    @BindView(R.id.imgThumbMini)
    ImageView imgThumbMini;

    @BindView(R.id.txtTitleMini)
    TextView txtTitleMini;

    @BindView(R.id.txtArtistMini)
    TextView txtArtistMini;

    @BindView(R.id.viewMiniPlayer)
    LinearLayout viewMiniPlayer;

    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    @BindView(R.id.imgClose)
    ImageView imgClose;

    @BindView(R.id.img_equalizer)
    ImageView imgEqualizer;

    /**
     * Repeat modes stored through appSP.getPlayerRepeat. Tapping repeat cycles them as 0, then
     * PLAYLIST (2), then ONLY (1), then back to 0.
     */
    public static final int PLAYER_REPEAT_0 = 0;
    public static final int PLAYER_REPEAT_ONLY = 1;
    public static final int PLAYER_REPEAT_PLAYLIST = 2;

    /**
     * Passes an empty arguments bundle; the fragment reads all its state from the service and
     * preferences instead.
     */
    public static PlayerFragment newInstance() {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_player, container, false);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this, rootView);

        appSP = AppSharedPreferences.getInstance();
        handler = new Handler();
        // Polls the service for the playback position and reposts itself every 300 ms. It keeps
        // running until a pause event, a drag of the seek bar or onDestroy removes it, or the
        // fragment is detached, so every other post of it (play events, updateUi) adds to this
        // loop rather than starting a separate timer.
        seekPlayerRunnable = new Runnable() {
            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }

                // A missing service reads as position 0; the value is treated as milliseconds, the
                // same unit updateUi uses for the seek bar maximum.
                int currentPos = MyApplication.musicPlayerService == null ? 0 : MyApplication.musicPlayerService.getCurrentPlayingDuration();
                if (currentPos <= 0)
                    currentPos = 0;

                String currentTime = convertmm2string(currentPos);

                txtStart.setText(currentTime);
                // setProgress also fires onProgressChanged, which writes the same time text again.
                skPlayer.setProgress(currentPos);

                handler.postDelayed(this, 300);
            }
        };

        skPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress calls alike. While a drag
                // has stopped polling, this alone keeps the start label following the thumb.
                String currentTime = convertmm2string(progress);
                txtStart.setText(currentTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback and the polling runnable stop for the whole drag, so the thumb stays
                // where the user holds it.
                MyApplication.musicPlayerService.getMediaPlayer().pause();
                handler.removeCallbacks(seekPlayerRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because updateUi sets the maximum to the total
                // duration. A drop at 90000 seeks to 1:30, and playback then starts whatever its
                // state was before the drag.
                int currentPos = skPlayer.getProgress();
                MyApplication.musicPlayerService.getMediaPlayer().seekTo(currentPos);
                MyApplication.musicPlayerService.getMediaPlayer().start();
                handler.post(seekPlayerRunnable);
            }
        });

        // Draws the stored repeat and shuffle modes before the user can tap either button.
        showRepeatStage();
        showShuffleStage();

        // Must come before registerReceiver: an event arriving earlier would hit null child
        // fragments.
        initViewpager();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("player.event.previous");
        intentFilter.addAction("player.event.next");
        intentFilter.addAction("player.event.play");
        intentFilter.addAction("player.event.playposition");
        intentFilter.addAction("player.event.pause");
        intentFilter.addAction("player.event.error");
        intentFilter.addAction("player.event.outofsong");
        intentFilter.addAction("player.event.newplaylist");
        // Registered on the activity with the global broadcast mechanism, because the service's
        // events come through sendBroadcast; it is unregistered in onDestroy.
        getActivity().registerReceiver(mediaPlayerReceiver, intentFilter);

        // The service already holds a playlist, for example when the fragment is recreated during
        // playback, so the current song is restored without waiting for an event.
        if (MusicPlayerService.songArrayList != null && MusicPlayerService.songArrayList.size() > 0) {
            updateUi(MusicPlayerService.currentPosition);

            // Posted to a later main-thread pass, so the children are told about the playlist
            // after this method returns and not while the pager is still being set up.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    playerPlaylistFragment.onNewPlaylistEvent();
                    playerPlayingFragment.onNewPlaylistEvent();
                }
            });

            // The play/pause icons are synced to the real player state here.
            isButtonPlayShow = MyApplication.getMusicPlayerService().getMediaPlayer().isPlaying();
            if (isButtonPlayShow) {
                imgPlay.setImageResource(R.drawable.ic_btn_player_pause);
                imgPlayMini.setImageResource(R.drawable.ic_btn_notifyplayer_pause);
            } else {
                imgPlay.setImageResource(R.drawable.ic_btn_player_play);
                imgPlayMini.setImageResource(R.drawable.ic_btn_notifyplayer_play);
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("get_data_complete");
        // Load-complete notices are local, in-process broadcasts, so they use
        // LocalBroadcastManager rather than the activity registration above.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loadDataReceiver, filter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayerReceiver != null) {
            getActivity().unregisterReceiver(mediaPlayerReceiver);
        }

        if (loadDataReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loadDataReceiver);
        }
        // Stops the position loop so it never writes to views after the fragment is gone.
        handler.removeCallbacks(seekPlayerRunnable);
        super.onDestroy();
    }

    /**
     * Builds the two pages and gives each tab a custom dot view, so the tab strip works as a page
     * indicator.
     */
    private void initViewpager() {
        playerPlaylistFragment = PlayerPlaylistFragment.newInstance();
        playerPlayingFragment = PlayerPlayingFragment.newInstance();

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(playerPlaylistFragment);
        fragments.add(playerPlayingFragment);

        pagerPlayerAdapter = new PagerPlayerAdapter(getChildFragmentManager(), fragments);
        viewpagerPlayer.setAdapter(pagerPlayerAdapter);
        tabLayout.setupWithViewPager(viewpagerPlayer);

        // One indicator view is inflated per page. Index 0 starts with the focused dot because the
        // pager opens on its first page.
        for (int i = 0; i < fragments.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.tablayout_player_indicator, null, false);

            if (i == 0) {
                ImageView imgIndicator = view.findViewById(R.id.imgIndicator);
                imgIndicator.setImageResource(R.drawable.ic_player_slide_focus);
                tabLayout.getTabAt(0).setCustomView(view);
            } else {
                tabLayout.getTabAt(1).setCustomView(view);
            }
        }

        // Swaps the dot images so that only the selected page shows the focused dot.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView imgIndicator = view.findViewById(R.id.imgIndicator);
                imgIndicator.setImageResource(R.drawable.ic_player_slide_focus);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView imgIndicator = view.findViewById(R.id.imgIndicator);
                imgIndicator.setImageResource(R.drawable.ic_player_slide);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Handles the service's playback events: it updates this fragment's controls, then forwards
     * the event to the playlist page and the playing page in that order.
     */
    private BroadcastReceiver mediaPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(getClass().getName(), "PlayerFragment BROADCAST: " + intent.getAction());
            // A missing extra reads as -1. Every action except newplaylist needs a position of 0
            // or more, so an event without one is logged and dropped.
            final int position = intent.getIntExtra("player.event.position", -1);
            if (!intent.getAction().equals("player.event.newplaylist") && position < 0) {
                Log.e(getClass().getName(), "Please set play position in MusicPlayerService");
                return;
            }

            switch (intent.getAction()) {
                case "player.event.previous": {
                    updateUi(position);
                    playerPlaylistFragment.onPreviousSongEvent(position);
                    playerPlayingFragment.onPreviousSongEvent(position);
                    break;
                }
                case "player.event.next": {
                    updateUi(position);
                    playerPlaylistFragment.onNextSongEvent(position);
                    playerPlayingFragment.onNextSongEvent(position);
                    break;
                }
                // Resume of the current song: no updateUi call is needed, only the pause icons and
                // a restart of position polling.
                case "player.event.play": {
                    imgPlay.setImageResource(R.drawable.ic_btn_player_pause);
                    imgPlayMini.setImageResource(R.drawable.ic_btn_notifyplayer_pause);

                    if (handler != null) {
                        handler.post(seekPlayerRunnable);
                    }
                    playerPlaylistFragment.onResumeSongEvent(position);
                    playerPlayingFragment.onResumeSongEvent(position);
                    break;
                }
                // A new song starts at a position, so updateUi reloads the art, titles and
                // duration and starts polling again.
                case "player.event.playposition": {
                    imgPlay.setImageResource(R.drawable.ic_btn_player_pause);
                    imgPlayMini.setImageResource(R.drawable.ic_btn_notifyplayer_pause);

                    updateUi(position);
                    playerPlaylistFragment.onPlaySongAtPosEvent(position);
                    playerPlayingFragment.onPlaySongAtPosEvent(position);
                    break;
                }
                // Stopping the poll keeps the seek bar frozen where playback paused.
                case "player.event.pause": {
                    imgPlay.setImageResource(R.drawable.ic_btn_player_play);
                    imgPlayMini.setImageResource(R.drawable.ic_btn_notifyplayer_play);

                    if (handler != null) {
                        handler.removeCallbacks(seekPlayerRunnable);
                    }
                    playerPlaylistFragment.onPauseSongEvent(position);
                    playerPlayingFragment.onPauseSongEvent(position);
                    break;
                }
                case "player.event.error": {
                    playerPlaylistFragment.onSongErrorEvent(position);
                    playerPlayingFragment.onSongErrorEvent(position);
                    break;
                }
                // End of playlist: the seek bar goes back to 0 and the play icons are shown, while
                // the labels keep their last values.
                case "player.event.outofsong": {
                    skPlayer.setProgress(0);
                    imgPlay.setImageResource(R.drawable.ic_btn_player_play);
                    imgPlayMini.setImageResource(R.drawable.ic_btn_notifyplayer_play);

                    playerPlaylistFragment.onOutOfSongEvent();
                    playerPlayingFragment.onOutOfSongEvent();
                    break;
                }
                // Shows the pause icons on the assumption that the new playlist starts playing;
                // the children reload their lists.
                case "player.event.newplaylist": {
                    imgPlay.setImageResource(R.drawable.ic_btn_player_pause);
                    imgPlayMini.setImageResource(R.drawable.ic_btn_notifyplayer_pause);

                    playerPlaylistFragment.onNewPlaylistEvent();
                    playerPlayingFragment.onNewPlaylistEvent();
                    break;
                }
            }
        }
    };

    /**
     * After the data load finishes, a service playlist of at most 20 songs is replaced by a copy
     * of the whole library, and the service is told to load it at position 0 and pause. For
     * example, a 5-song list with a 300-song library becomes all 300 songs, paused on the first
     * one. A null service list is left alone.
     */
    private BroadcastReceiver loadDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(intent.getClass().getName(), intent.getAction());
            switch (intent.getAction()) {
                case "get_data_complete": {
                    if (MusicPlayerService.songArrayList != null && MusicPlayerService.songArrayList.size() <= 20) {
                        // ArrayList.clone is a shallow copy: the service gets its own list object
                        // but shares the Song objects with MyApplication. The static fields are
                        // set before the broadcasts below so the service reads the new list.
                        MusicPlayerService.songArrayList = (ArrayList<Song>) MyApplication.getSongArrayList().clone();
                        MusicPlayerService.currentPosition = 0;
                        MusicPlayerService.clearPlayingStage();

                        Intent intent1 = new Intent();
                        intent1.setAction("musicplayer.setplaylist");
                        intent1.putExtra("musicplay.extra.position", 0);
                        getActivity().sendBroadcast(intent1);

                        Intent intent2 = new Intent();
                        intent2.setAction("musicplayer.pause");
                        intent2.putExtra("musicplay.extra.position", 0);
                        getActivity().sendBroadcast(intent2);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Fills the mini player and seek bar for the song at pos and starts position polling. pos
     * outside the list does nothing, and MusicPlayerService.songArrayList must be non-null.
     */
    private void updateUi(int pos) {
        if (pos >= 0 && pos < MusicPlayerService.songArrayList.size()) {
            Song song = MusicPlayerService.songArrayList.get(pos);

            int imgSize = getResources().getDimensionPixelSize(R.dimen.notification_icon_size);

            // Album art is loaded from the media store album-art URI with the song's album id
            // appended; the background keeps full size while the thumbnail is cropped to the
            // notification icon size.
            Picasso.with(getActivity())
                    .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.getAlbumId()))
                    .placeholder(R.drawable.ic_song_placeholder)
                    .into(imgBackground);

            Picasso.with(getActivity())
                    .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.getAlbumId()))
                    .placeholder(R.drawable.ic_player_default)
                    .resize(imgSize, imgSize)
                    .centerCrop()
                    .into(imgThumbMini);

            // A null service gives a duration of 0, so the end label shows "00:00" and the seek
            // bar has a maximum of 0.
            int songDuration = 0;
            if (MyApplication.musicPlayerService != null) {
                songDuration = MyApplication.musicPlayerService.getTotalDuration();
            }
            String endTime = convertmm2string(songDuration);

            txtEnd.setText(endTime);
            // A new song always starts its displayed time at zero; the next poll corrects it if
            // playback is already past the start.
            txtStart.setText("00:00");
            skPlayer.setMax(songDuration);

            txtTitleMini.setText(song.getTitle());
            txtArtistMini.setText(song.getArtistName());

            // Starts or continues the 300 ms position loop.
            handler.post(seekPlayerRunnable);
        }
    }

    /**
     * Formats milliseconds as mm:ss, taking minutes within the hour and seconds within the minute.
     * 125000 gives 2 minutes and 125 - 120 = 5 seconds, "02:05". 3725000 (1 h 2 m 5 s) also gives
     * "02:05", because hours are dropped.
     */
    private String convertmm2string(long millis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Redraws the shuffle icon from the stored flag; it only reads preferences.
     */
    private void showShuffleStage() {
        boolean isShuffle = appSP.getPlayerShuffle();

        if (isShuffle) {
            imgShuffle.setImageResource(R.drawable.ic_btn_player_shuffle_focus);
        } else {
            imgShuffle.setImageResource(R.drawable.ic_btn_player_shuffle);
        }
    }

    /**
     * Redraws the repeat icon from the stored mode; a value outside 0 to 2 leaves the icon as it
     * was.
     */
    private void showRepeatStage() {
        int repeatStage = appSP.getPlayerRepeat();

        switch (repeatStage) {
            case PLAYER_REPEAT_0: {
                imgRepeat.setImageResource(R.drawable.ic_btn_player_replay);
                break;
            }
            case PLAYER_REPEAT_ONLY: {
                imgRepeat.setImageResource(R.drawable.ic_btn_player_replay1);
                break;
            }
            case PLAYER_REPEAT_PLAYLIST: {
                imgRepeat.setImageResource(R.drawable.ic_btn_player_replay_focus);
                break;
            }
        }
    }

    /**
     * Saves the toggled flag first, so showShuffleStage reads the new value.
     */
    @OnClick(R.id.imgShuffle)
    void imgShuffleClick() {
        boolean isShuffle = appSP.getPlayerShuffle();
        appSP.setPlayerShuffle(!isShuffle);
        showShuffleStage();
    }

    /**
     * The big play icon switches to pause at once, on the assumption that the previous song will
     * play. The mini icon is left for the service's reply broadcast.
     */
    @OnClick(R.id.imgPre)
    void imgPreClick() {
        imgPlay.setImageResource(R.drawable.ic_btn_player_pause);

        Intent listPreviousIntent = new Intent();
        listPreviousIntent.setAction("musicplayer.previous");
        getActivity().sendBroadcast(listPreviousIntent);
    }

    @OnClick(R.id.imgPlay)
    void imgPlayClick() {
        // Pause while the service plays, play otherwise. The icon and flag flip before the
        // service answers; the play/pause broadcasts that follow set the icons again.
        if (MusicPlayerService.isNotificationIsPlaying()) {
            isButtonPlayShow = false;
            imgPlay.setImageResource(R.drawable.ic_btn_player_play);

            Intent listPauseIntent = new Intent();
            listPauseIntent.setAction("musicplayer.pause");
            getActivity().sendBroadcast(listPauseIntent);
        } else {
            isButtonPlayShow = true;
            imgPlay.setImageResource(R.drawable.ic_btn_player_pause);

            Intent listPlayIntent = new Intent();
            listPlayIntent.setAction("musicplayer.play");
            getActivity().sendBroadcast(listPlayIntent);
        }
    }

    /**
     * Same optimistic icon change as imgPreClick, then asks the service for the next song.
     */
    @OnClick(R.id.imgNext)
    void imgNextClick() {
        imgPlay.setImageResource(R.drawable.ic_btn_player_pause);

        Intent listNextIntent = new Intent();
        listNextIntent.setAction("musicplayer.next");
        getActivity().sendBroadcast(listNextIntent);
    }

    /**
     * Moves to the next mode in the cycle 0, 2, 1, 0 and redraws. An unknown stored value is not
     * changed.
     */
    @OnClick(R.id.imgRepeat)
    void imgRepeatClick() {
        int repeatStage = appSP.getPlayerRepeat();

        switch (repeatStage) {
            case PLAYER_REPEAT_0: {
                appSP.setPlayerRepeat(PLAYER_REPEAT_PLAYLIST);
                break;
            }
            case PLAYER_REPEAT_ONLY: {
                appSP.setPlayerRepeat(PLAYER_REPEAT_0);
                break;
            }
            case PLAYER_REPEAT_PLAYLIST: {
                appSP.setPlayerRepeat(PLAYER_REPEAT_ONLY);
                break;
            }
        }

        showRepeatStage();
    }

    /**
     * The mini controls reuse the full player's handlers, so both rows send the same broadcasts.
     */
    @OnClick(R.id.imgPreviousMini)
    void imgPreviousMiniClick() {
        imgPreClick();
    }

    @OnClick(R.id.imgPlayMini)
    void imgPlayMiniClick() {
        imgPlayClick();
    }

    @OnClick(R.id.imgNextMini)
    void imgNextMiniClick() {
        imgNextClick();
    }

    /**
     * Collapsing is left to the host; with no listener set, the tap does nothing.
     */
    @OnClick(R.id.imgClose)
    void imgCloseClick() {
        if (collapsePlayerListener != null) {
            collapsePlayerListener.onCollapsePlayerListener();
        }
    }

    /**
     * The equalizer screen opens only once RECORD_AUDIO is granted. Otherwise the request goes
     * through the activity, so the result reaches the activity, and the user taps again after
     * granting.
     */
    @OnClick(R.id.img_equalizer)
    void imgEqualizerClick() {
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getActivity(), EqualizerActivity.class));
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the close button off.
     */
    public void setCollapsePlayerListener(OnCollapsePlayerListener collapsePlayerListener) {
        this.collapsePlayerListener = collapsePlayerListener;
    }

    /**
     * Gives the host the mini player row, for example to show or hide it while the player expands
     * or collapses.
     */
    public LinearLayout getViewMiniPlayer() {
        return viewMiniPlayer;
    }
}
