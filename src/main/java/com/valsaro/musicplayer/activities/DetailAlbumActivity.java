/*
 * Shows the songs of one album, genre or artist, whose ids arrive in the launching intent, and
 * lets the user play them or act on single songs. setupInfos reads the extras first, then
 * setupViews and setupAdapter bind the views and the adapter to arrData. loadData refills that
 * same list in place from the app-wide song list, so the adapter never needs a new list. Playback
 * goes to MusicPlayerService by writing its static queue, position and source-id fields and then
 * broadcasting "musicplayer.setplaylist". A global receiver handles play/pause, delete and
 * favorite events, and a local receiver removes a deleted song by id.
 */
package com.valsaro.musicplayer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.adapters.DetailAlbumAdapter;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.helpers.MiniPlayerHelper;
import com.valsaro.musicplayer.helpers.Utils;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;

public class DetailAlbumActivity extends AppCompatActivity
        implements DetailAlbumAdapter.InterfaceDetailAlbum {
    //xử lý ở detail album, detail playlist

    @BindView(R.id.mToolBar)
    Toolbar mToolbar;
    @BindView(R.id.mListDetailPlaylist)
    RecyclerView mList;
    @BindView(R.id.mBtnAdd)
    FloatingActionButton mBtnAdd;
    @BindView(R.id.mBtnPlay)
    FloatingActionButton mBtnPlay;
    @BindView(R.id.mScrollMain)
    NestedScrollView mScrollMain;
    @BindView(R.id.mTxtCount)
    TextView mTextCount;
    @BindView(R.id.mTxtTitle)
    TextView mTextTitle;
    @BindView(R.id.mNorecord)
    RelativeLayout mNorecord;
    @BindView(R.id.mImgPlaylist)
    ImageView mImgArt;
    @BindView(R.id.mImgPlaylistSmall)
    ImageView mImgArtSmall;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;

    /**
     * Built over arrData by reference, so arrData must be cleared and refilled rather than
     * replaced for the adapter to see changes.
     */
    private DetailAlbumAdapter mAdapter;
    /**
     * Rows on screen, in the order of the app-wide song list. The same object is assigned to
     * MusicPlayerService.songArrayList when playback starts from this screen.
     */
    private ArrayList<Song> arrData;
    /**
     * Artwork chosen by FeatureHepler.findThumbnail from the current rows; it is only updated when
     * there is at least one row.
     */
    private Uri mLinkArt;

    /**
     * Song ids from the "data" extra; a song from the app-wide list is shown only if its id is in
     * here.
     */
    private ArrayList<Integer> mListIdSong;

    private String mName;

    private MiniPlayerHelper miniPlayerHelper;

    /**
     * Read from the extras with -1 when absent; only the one that matches mTag is handed to the
     * service or compared in isPlaylistPlaying.
     */
    private int mIdArtist, mIdAlbum, mIdGenres;
    /**
     * One of "album", "genres" or "artist"; it picks which id identifies this list to the service.
     */
    private String mTag;

    /**
     * Kept so onActivityResult can retry setting the ringtone after the user comes back from the
     * write-settings screen.
     */
    private Song mSongForRingtone;

    /**
     * Registered through LocalBroadcastManager in onStart; it drops one deleted song from the rows
     * without a full reload.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            switch (intent.getAction()) {
                case "delete.song":
                    // -1 is the default for a missing extra, and the >= 0 check ignores it.
                    long deletedId = intent.getLongExtra("extra.id.deleted", -1);
                    if (deletedId >= 0) {
                        int pos = Utils.getPositionWithIdSong(deletedId, arrData);
                        try {
                            arrData.remove(pos);
                            mAdapter.notifyDataSetChanged();
                            // The count is refreshed here because this path does not go through
                            // loadData.
                            setCountText(arrData.size());
                        } catch (ArrayIndexOutOfBoundsException err) {
                            err.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Registered globally in onCreate and removed in onDestroy, so it also runs while this screen
     * is stopped. Delete and favorite events rebuild the rows from the app-wide list.
     */
    BroadcastReceiver songInteractReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(getClass().getName(), intent.getAction());
            switch (intent.getAction()) {
                case "player.event.play":
                case "player.event.pause":
                    updateButtonPlayPause();
                    break;
                case "musicplayer.delete":
                    loadData();
                case "musicplayer.fav_unfav":
                    loadData();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_playlist);
        ButterKnife.bind(this);

        // Order matters: setupInfos creates arrData and reads mName, which setupViews shows and
        // setupAdapter wraps.
        setupInfos();
        setupViews();
        setupAdapter();
        showAds();

        AdsUtil.getInstance().showFullAdmobAds();

        // The mini player's bottom sheet covers the floating buttons, so the callbacks below hide
        // them while it is open.
        miniPlayerHelper = new MiniPlayerHelper(this);
        miniPlayerHelper.initMiniPlay();
        miniPlayerHelper.setOnBottomSheetStageChangeListener(new MiniPlayerHelper.OnBottomSheetStageChangeListener() {
            @Override
            public void onExpandBottomSheet() {
                mBtnPlay.setVisibility(View.GONE);
                mBtnAdd.hide();
            }

            @Override
            public void onCollapseBottomSheet() {
                mBtnPlay.setVisibility(View.VISIBLE);
                mBtnAdd.show();
            }

            @Override
            public void onDragBottomSheet(float percent) {
                // Below 5% drag the buttons stay visible; for example 0.03 shows them and 0.2
                // hides them. INVISIBLE keeps their layout space, unlike GONE.
                if (percent < 0.05f) {
                    mBtnPlay.setVisibility(View.VISIBLE);
                    mBtnAdd.setVisibility(View.VISIBLE);
                } else {
                    mBtnPlay.setVisibility(View.INVISIBLE);
                    mBtnAdd.setVisibility(View.INVISIBLE);
                }
            }
        });

        // These actions are sent with sendBroadcast, so this receiver is registered with the
        // activity context rather than locally.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("player.event.pause");
        intentFilter.addAction("player.event.play");
        intentFilter.addAction("musicplayer.delete");
        intentFilter.addAction("musicplayer.fav_unfav");
        registerReceiver(songInteractReceiver, intentFilter);
    }

    /**
     * The count is the number of rows shown, so ids missing from the app-wide list are not counted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Rows are rebuilt before the count is set, so the count matches the fresh list.
        loadData();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("delete.song");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);
        setCountText(arrData.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload the list shortly after the screen is resumed
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 2000);
    }

    /**
     * If this list is already the service's source, the button toggles pause and play depending on
     * the notification state. Otherwise it starts this list from its first song.
     */
    @OnClick(R.id.mBtnPlay)
    void mBtnPlayClick() {
        if (isPlaylistPlaying()) {
            if (MusicPlayerService.isNotificationIsPlaying()) {
                Intent intentPlayer = new Intent();
                intentPlayer.setAction("musicplayer.pause");
                sendBroadcast(intentPlayer);
            } else {
                Intent intentPlayer = new Intent();
                intentPlayer.setAction("musicplayer.play");
                sendBroadcast(intentPlayer);
            }
        } else if (arrData != null) {
            // The queue becomes this screen's row list and playback starts at index 0.
            MusicPlayerService.songArrayList = arrData;
            MusicPlayerService.currentPosition = 0;
            MusicPlayerService.clearPlayingStage();

            // The source id is written after clearPlayingStage, so isPlaylistPlaying matches this
            // screen's tag and id afterwards.
            if (mTag.equals("genres")) {
                MusicPlayerService.playingGenres = mIdGenres;
            } else if (mTag.equals("album")) {
                MusicPlayerService.playingAlbum = mIdAlbum;
            } else if (mTag.equals("artist")) {
                MusicPlayerService.playingArtist = mIdArtist;
            }

            // The pause icon is set right away instead of waiting for the player.event.play
            // broadcast.
            mBtnPlay.setImageResource(R.drawable.ic_btn_notifyplayer_pause);

            Intent intentPlayer = new Intent();
            intentPlayer.setAction("musicplayer.setplaylist");
            sendBroadcast(intentPlayer);
        }
    }

    private void setupInfos() {
        arrData = new ArrayList<>();
        mListIdSong = new ArrayList<>();

        Intent intent = getIntent();
        mTag = intent.getStringExtra("tag");
        // Ids are copied into a list this activity owns.
        mListIdSong.addAll(intent.getIntegerArrayListExtra("data"));
        mName = intent.getStringExtra("name");
        mIdAlbum = intent.getIntExtra("id_album", -1);
        mIdGenres = intent.getIntExtra("id_genres", -1);
        mIdArtist = intent.getIntExtra("id_artist", -1);
    }

    /**
     * The layout manager refuses scrolling in both directions, so the rows scroll only with the
     * enclosing NestedScrollView.
     */
    private void setupAdapter() {
        mAdapter = new DetailAlbumAdapter(arrData, this);
        mAdapter.setOnListenerClickButton(this);
        mList.setAdapter(mAdapter);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }

    /**
     * The title is shown in mTextTitle and not in the toolbar. Up navigation simply finishes the
     * activity.
     */
    private void setupViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnAdd.setVisibility(View.GONE);

        mTextTitle.setText(mName);
    }

    /**
     * Scans every app-wide song against every id, so row order follows the app list and not the id
     * list. For example, ids [7, 3] over an app list [3, 5, 7] give rows [3, 7]. A repeated id
     * adds no extra row, because each app song is tested once.
     */
    private void loadData() {
        arrData.clear();

        for (int i = 0; i < MyApplication.getSongArrayList().size(); i++) {
            Song song = MyApplication.getSongArrayList().get(i);
            if (checkExist(song.getId())) {
                arrData.add(song);
            }
        }
        //hiển thị art lên.
        if (arrData.size() != 0) {
            // With no rows, the previous artwork stays on screen.
            mLinkArt = FeatureHepler.findThumbnail(arrData, this);
            Picasso.with(this).load(mLinkArt).placeholder(R.drawable.ic_song_placeholder).into(mImgArt);
            Picasso.with(this).load(mLinkArt)
                    .placeholder(R.drawable.ic_song_placeholder)
                    .resizeDimen(R.dimen.detail_playlist_size_small_art, R.dimen.detail_playlist_size_small_art)
                    .centerCrop()
                    .onlyScaleDown()
                    .into(mImgArtSmall);
        }
        //show nút pause or play
        updateButtonPlayPause();
        // A full refresh is needed because the list was cleared and rebuilt.
        mAdapter.notifyDataSetChanged();
        checkShowNorecord();
    }

    //bắt buộc phải check 2 điều kiện
    private void updateButtonPlayPause() {
        // If another album is playing, this screen shows the play icon even though music is
        // playing.
        if (MusicPlayerService.isNotificationIsPlaying() && isPlaylistPlaying()) {
            mBtnPlay.setImageResource(R.drawable.ic_btn_notifyplayer_pause);
        } else {
            mBtnPlay.setImageResource(R.drawable.ic_btn_notifyplayer_play);
        }
    }

    /**
     * Linear search; each Integer id is unboxed and widened to long before the comparison.
     */
    private boolean checkExist(long pIdSong) {
        for (int i = 0; i < mListIdSong.size(); i++) {
            long idsong = mListIdSong.get(i);
            if (idsong == pIdSong) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no rows, the placeholder is shown and the play button is removed so nothing empty can
     * be queued.
     */
    private void checkShowNorecord() {
        if (arrData.size() == 0) {
            mNorecord.setVisibility(View.VISIBLE);
            mBtnPlay.setVisibility(View.GONE);
        } else {
            mNorecord.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each action reads arrData at the tapped position when the item is clicked.
     */
    private void showPopMenu(final int position, View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setGravity(Gravity.END);
        popup.getMenuInflater().inflate(R.menu.item_detail_playlist_more_menu, popup.getMenu());
        // The menu's last item is always hidden on this screen.
        popup.getMenu().getItem(popup.getMenu().size() - 1).setVisible(false);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.mItemAddPlaylist) {
                    Song song = arrData.get(position);
                    FeatureHepler.showPopupAddToPlaylist(DetailAlbumActivity.this, song);
                } else if (item.getItemId() == R.id.mItemSetRingtone) {
                    mSongForRingtone = arrData.get(position);
                    FeatureHepler.setRingTone(DetailAlbumActivity.this, mSongForRingtone);
                } else if (item.getItemId() == R.id.mItemShare) {
                    Song song = arrData.get(position);
                    FeatureHepler.shareSong(DetailAlbumActivity.this, song);
                } else if (item.getItemId() == R.id.mItemRename) {
                    showDialogRenameSong(position);
                } else if (item.getItemId() == R.id.mItemEdit) {
                    Intent intent = new Intent(DetailAlbumActivity.this, EditingSongActivity.class);
                    intent.putExtra("OBJECT_SONG", arrData.get(position));
                    startActivity(intent);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * The input is pre-filled with the current title. On confirm, the new title is written to the
     * Song object, saved through SongLoader and copied to detail playlists, and then only the row
     * at position is refreshed.
     */
    private void showDialogRenameSong(final int position) {
        final Song song = arrData.get(position);
        float text_size_button = 18.0f;
        int colorCancel = Color.parseColor("#d4c3c3c3");
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Rename song")
                .content(null)
                .titleColor(Color.BLACK)
                .contentColor(Color.BLACK)
                .widgetColor(colorCancel)
                .positiveColorRes(R.color.colorMainPlaylist)
                .negativeColor(colorCancel)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("New name", song.getTitle(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String newname = input.toString();
                        song.setTitle(newname);

                        SongLoader.reNameSong(DetailAlbumActivity.this, song.getId(), newname);
                        FeatureHepler.renameAllSongDetailPlaylist(song.getId(), newname);
                        // Removing and re-inserting at the same index keeps the list size and
                        // order unchanged.
                        arrData.remove(position);
                        arrData.add(position, song);
                        mAdapter.notifyItemChanged(position);
                    }
                }).build();

        // The button labels and styles are set on the built dialog, before it is shown.
        dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        dialog.setActionButton(DialogAction.POSITIVE, "Rename");
        MDButton mdButtonCancel = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton mdButtonAccept = dialog.getActionButton(DialogAction.POSITIVE);
        mdButtonCancel.setAllCaps(false);
        mdButtonAccept.setAllCaps(false);

        mdButtonCancel.setTextSize(text_size_button);
        mdButtonAccept.setTextSize(text_size_button);

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The local receiver is registered in onStart and the global one in onCreate; each is
        // removed here.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        unregisterReceiver(songInteractReceiver);
        super.onDestroy();
    }

    @Override
    public void onClickMore(final int position, View view) {
        showPopMenu(position, view);
    }

    /**
     * Flips the favorite flag on the row and on the app-wide entry with the same id, then inserts
     * or deletes the favorite record using the id cast to int.
     */
    @Override
    public void onClickFavorite(int position, View view) {
        Log.e("luan", "detail album fav");
        try {
            Song song = arrData.get(position);
            if (song != null) {
                song.setFavorite(!song.isFavorite());
                MyApplication.songArrayList.get(Utils.getPositionWithIdSong(song.getId(), MyApplication.songArrayList))
                        .setFavorite(song.isFavorite());

                try {
                    if (song.isFavorite()) {
                        MyApplication.getInstance().db.favoriteDao().insertAll(new FavoriteModel((int) arrData.get(position).getId()));
                    } else {
                        MyApplication.getInstance().db.favoriteDao().deleFavorite((int) song.getId());
                    }
                } catch (SQLiteConstraintException e) {
                    e.printStackTrace();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // This runs even when the position lookup threw, and then the local "favorite.change"
        // broadcast tells other screens to refresh.
        mAdapter.notifyItemChanged(position);

        Intent i = new Intent("favorite.change");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    /**
     * Same setup as starting from the play button, but playback starts at the tapped row. The play
     * icon is left for updateButtonPlayPause to change on the player's play event.
     */
    @Override
    public void onClickItemAlbum(int position) {
        MusicPlayerService.songArrayList = arrData;
        MusicPlayerService.currentPosition = position;
        MusicPlayerService.clearPlayingStage();

        if (mTag.equals("genres")) {
            MusicPlayerService.playingGenres = mIdGenres;
        } else if (mTag.equals("album")) {
            MusicPlayerService.playingAlbum = mIdAlbum;
        } else if (mTag.equals("artist")) {
            MusicPlayerService.playingArtist = mIdArtist;
        }

        Intent intentPlayer = new Intent();
        intentPlayer.setAction("musicplayer.setplaylist");
        sendBroadcast(intentPlayer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the write-settings request is handled. Below API 23 nothing happens.
        if (requestCode == FeatureHepler.REQUEST_WRITE_SETTING) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    if (mSongForRingtone != null) {
                        FeatureHepler.setRingTone(this, mSongForRingtone);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.require_write_setting), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * For example, 12 gives "12 songs".
     */
    private void setCountText(int songCount) {
        mTextCount.setText(songCount + " songs");
    }

    /**
     * && binds tighter than ||, so each tag is paired only with its own id. For example, tag
     * "album" with mIdAlbum 5 and playingAlbum 5 gives true.
     */
    public boolean isPlaylistPlaying() {
        return (
                mTag.equals("album") && mIdAlbum == MusicPlayerService.playingAlbum
                        || (mTag.equals("genres") && mIdGenres == MusicPlayerService.playingGenres)
                        || (mTag.equals("artist") && mIdArtist == MusicPlayerService.playingArtist));
    }

    /**
     * Nested scrolling is turned off so the list scrolls together with the NestedScrollView.
     */
    private void showAds() {
        AdsUtil.getInstance().showNativeAds(adContainer, NativeAdView.Type.HEIGHT_120, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 80), AdsUtil.getInstance().admob_native_small);
        mList.setNestedScrollingEnabled(false);
    }
}
