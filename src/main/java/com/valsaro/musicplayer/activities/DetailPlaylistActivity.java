/*
 * Shows one playlist's songs, read from the app database by the id passed in the launching intent,
 * and lets the user play, favourite, rename, remove or share them. onCreate reads the intent
 * extras, builds the views and adapter, and registers a receiver. onStart reloads the rows and
 * favourites each time the screen becomes visible. Playback goes through MusicPlayerService's
 * static fields plus a broadcast, and the play button icon is kept in step through player events
 * and the static playingPlaylist id. The arrData list and hashSetFav set are shared with the
 * adapter and are changed in place before each notify call.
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
import android.os.Vibrator;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.adapters.AddToPlaylistAdapter;
import com.valsaro.musicplayer.adapters.DetailPlaylistAdapter;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.helpers.MiniPlayerHelper;
import com.valsaro.musicplayer.helpers.Utils;
import com.valsaro.musicplayer.models.DetailPlaylistModel;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.PlaylistModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Receives more, favourite and row taps from DetailPlaylistAdapter through
 * InterfaceDetailPlaylist, each with an adapter position into arrData.
 */
public class DetailPlaylistActivity extends AppCompatActivity implements DetailPlaylistAdapter.InterfaceDetailPlaylist {

    @BindView(R.id.mTxtCount)
    TextView mTextCount;
    @BindView(R.id.mNorecord)
    RelativeLayout mNorecord;
    @BindView(R.id.mScrollMain)
    NestedScrollView mScrollMain;
    @BindView(R.id.mImgPlaylistSmall)
    ImageView mImgArtSmall;
    @BindView(R.id.mImgPlaylist)
    ImageView mImgArt;
    @BindView(R.id.mToolBar)
    Toolbar mToolbar;
    @BindView(R.id.mListDetailPlaylist)
    RecyclerView mList;
    @BindView(R.id.mBtnAdd)
    FloatingActionButton mBtnAdd;
    @BindView(R.id.mBtnPlay)
    FloatingActionButton mBtnPlay;
    @BindView(R.id.mTxtTitle)
    TextView mTextTitle;

    /**
     * Built once in setupAdapter over arrData, so rows change by editing arrData and then calling
     * a notify method.
     */
    DetailPlaylistAdapter mAdapter;
    /**
     * Playlist rows in database order; positions from the adapter index into this list.
     */
    ArrayList<DetailPlaylistModel> arrData;
    /**
     * Song ids marked favourite, used by the adapter to draw the heart and by onClickFavorite to
     * pick insert or delete.
     */
    HashSet<Integer> hashSetFav;

    String mNamePlaylist;
    /**
     * mCountSong starts from the "count" extra and is then set to the loaded row count, or
     * decremented on each removal.
     */
    int mIDPlaylist,mCountSong;
    Uri mLinkArt;
    private MiniPlayerHelper miniPlayerHelper;
    /**
     * Song picked for the ringtone action, kept so onActivityResult can try again once
     * write-settings permission comes back.
     */
    Song mSongForRingtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setupInfos fills the name, count and art that setupViews shows, and
        // setupAdapter creates arrData, hashSetFav and mAdapter before onStart's loadDetailAlbum
        // and the receiver use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_playlist);
        ButterKnife.bind(this);
        setupInfos();
        setupViews();
        setupAdapter();
        AdsUtil.getInstance().showFullAdmobAds();
        miniPlayerHelper = new MiniPlayerHelper(this);
        miniPlayerHelper.initMiniPlay();
        // Hides both buttons while the mini player sheet is open and restores them when it closes,
        // keeping the play button hidden for an empty playlist.
        miniPlayerHelper.setOnBottomSheetStageChangeListener(new MiniPlayerHelper.OnBottomSheetStageChangeListener() {

            @Override
            public void onExpandBottomSheet() {
                mBtnPlay.setVisibility(View.GONE);
                mBtnAdd.hide();
            }

            @Override
            public void onCollapseBottomSheet() {
                if(arrData.size() != 0) {
                    mBtnPlay.setVisibility(View.VISIBLE);
                }
                mBtnAdd.show();
            }

            @Override
            public void onDragBottomSheet(float offset) {
                // Below 5% drag offset the sheet counts as closed; any further drag hides both
                // buttons without removing them from layout.
                if(offset<0.05f) {
                    if(arrData.size() != 0) {
                        mBtnPlay.setVisibility(View.VISIBLE);
                    }
                    mBtnAdd.setVisibility(View.VISIBLE);
                } else  {
                    mBtnPlay.setVisibility(View.INVISIBLE);
                    mBtnAdd.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Play and pause events refresh the play icon, delete reloads the rows, and fav_unfav
        // reloads the favourite set, as handled in songInteractReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("player.event.pause");
        intentFilter.addAction("player.event.play");
        intentFilter.addAction("musicplayer.delete");
        intentFilter.addAction("musicplayer.fav_unfav");
        registerReceiver(songInteractReceiver,intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so songs added in SearchAddToPlaylistActivity or
        // edited in EditingSongActivity show up without extra wiring.
        loadDetailAlbum();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        if(songInteractReceiver != null) {
            unregisterReceiver(songInteractReceiver);
        }
        super.onDestroy();
    }

    /**
     * Sets the toolbar back arrow to finish the activity and fills the header from the intent
     * values read by setupInfos.
     */
    private void setupViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSearchAddPlaylist();
            }
        });
        mTextCount.setText(mCountSong+" songs");
        mTextTitle.setText(mNamePlaylist);
        // The same art is loaded twice: full size into the large image, and resized and
        // center-cropped to the small dimension, only ever scaled down, for the small image.
        Picasso.with(this).load(mLinkArt).placeholder(R.drawable.ic_song_placeholder).into(mImgArt);
        Picasso.with(this).load(mLinkArt).placeholder(R.drawable.ic_song_placeholder)
                .resizeDimen(R.dimen.detail_playlist_size_small_art,R.dimen.detail_playlist_size_small_art).centerCrop().onlyScaleDown().into(mImgArtSmall);
    }

    /**
     * The RecyclerView never scrolls by itself; all scrolling happens in the outer
     * NestedScrollView, whose listener drives the add button.
     */
    private void setupAdapter() {
        arrData = new ArrayList<>();
        hashSetFav = new HashSet<>();
        mAdapter = new DetailPlaylistAdapter(arrData, this);
        mAdapter.setmHashSetFav(hashSetFav);
        mAdapter.setOnListenerClickButton(this);

        mList.setAdapter(mAdapter);
        // setHasFixedSize tells RecyclerView that content changes do not resize the list view
        // itself.
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mScrollMain.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY < oldScrollY) { // up
                    if(!mBtnAdd.isShown()) {
                        mBtnAdd.show();
                    }
                }
                // The scroll position reaches its maximum when scrollY equals child height minus
                // viewport height, for example a 2000 px child in a 1200 px view is at the bottom
                // at scrollY 800.
                if(scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() )) { // bottom
                    mBtnAdd.hide();
                }
            }
        });
    }

    /**
     * A missing "id" or "count" extra yields -1.
     */
    private void setupInfos() {
        Intent intent = getIntent();
        mNamePlaylist = intent.getStringExtra("name");
        mIDPlaylist = intent.getIntExtra("id",-1);
        mCountSong = intent.getIntExtra("count",-1);
        mLinkArt = Uri.parse(intent.getStringExtra("thumbnail"));
    }

    @Override
    public void onClickMore(int position, View view) {
        showPopMenu(position,view);
    }

    @Override
    public void onClickFavorite(int position, View view) {
        // Toggles favourite state by whether the song id is already in hashSetFav: absent means
        // insert a FavoriteModel row and add the id, present means delete it and remove the id.
        DetailPlaylistModel detailPlaylistModel = arrData.get(position);
        int id = (int) detailPlaylistModel.getmIdSong();
        try {
            boolean favorite;
            if(detailPlaylistModel != null) {
                try {
                    if (!hashSetFav.contains(id)) {
                        MyApplication.getInstance().db.favoriteDao().insertAll(new FavoriteModel(id));
                        favorite = true;
                        hashSetFav.add(id);
                    } else { // removeFav
                        MyApplication.getInstance().db.favoriteDao().deleFavorite(id);
                        hashSetFav.remove(id);
                        favorite = false;
                    }
                } catch (SQLiteConstraintException e) {
                    favorite = false;
                    e.printStackTrace();
                }
            } else {
                favorite = false;
            }
            // Copies the new state onto the matching song in the shared library list; if that
            // lookup throws ArrayIndexOutOfBoundsException the flag is skipped, but the local
            // broadcast and row refresh below still run.
            MyApplication.songArrayList.get(Utils.getPositionWithIdSong(id,MyApplication.songArrayList)).setFavorite(favorite);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Local broadcast so other screens showing favourites can refresh.
        Intent intent = new Intent("favorite.change");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClickItemPlaylist(int position) {
        // Replaces the service queue with this playlist's songs found in the library, then points
        // it at the tapped song and broadcasts musicplayer.setplaylist.
        MusicPlayerService.songArrayList = getAllSong();
        // Rows above this one whose song is no longer in the library are not in the queue.
        int queuePosition = position;
        // Example: rows 0 to 3 where row 1's song is not in the library; tapping row 3 gives queue
        // position 2, because the queue holds only three songs.
        for (int i = 0; i < position; i++) {
            if (getSongFromId(arrData.get(i).getmIdSong()) == null) queuePosition--;
        }
        MusicPlayerService.currentPosition = queuePosition ;
        MusicPlayerService.clearPlayingStage();
        MusicPlayerService.playingPlaylist = mIDPlaylist;
        // Sets the pause icon straight away rather than waiting for a player event.
        mBtnPlay.setImageResource(R.drawable.ic_btn_notifyplayer_pause);
        Intent intent = new Intent();
        intent.setAction("musicplayer.setplaylist");
        sendBroadcast(intent);
    }

    /**
     * Keeps playlist row order and adds each library song whose id matches a row; rows with no
     * match add nothing, which is why the queue can be shorter than arrData. Cost is rows times
     * library size.
     */
    private ArrayList<Song> getAllSong() {
        ArrayList<Song> arr = new ArrayList<>();
        for(int i=0 ;i<arrData.size() ;i++) {
            DetailPlaylistModel model = arrData.get(i);
            for (int j = 0; j < MyApplication.getSongArrayList().size(); j++) {
                Song song = MyApplication.getSongArrayList().get(j);
                if (song.getId() == model.getmIdSong()) {
                    arr.add(song);
                }
            }
        }
        Log.e("SONG_SIZE",""+arr.size());
        return arr ;
    }

    private void loadDetailAlbum() {
        // Both collections are cleared and refilled in place so the adapter, which was handed them
        // in setupAdapter, redraws the new contents after notifyDataSetChanged.
        hashSetFav.clear();
        hashSetFav.addAll(MyApplication.getInstance().db.favoriteDao().getAllFavoriteID());

        arrData.clear();
        List<DetailPlaylistModel> arr = MyApplication.getInstance().db.detailPlaylistDAO().getAllDetailWithIDPlaylist(mIDPlaylist);
        arrData.addAll(arr);
        mAdapter.setmHashSetFav(hashSetFav);
        mAdapter.notifyDataSetChanged();

        // The play icon is refreshed only when the playlist has rows. The count text and the
        // empty view follow the rows in either case.
        if(arr.size() != 0) {
            // The fetched playlist model gets the current row count set on it.
            PlaylistModel model = MyApplication.getInstance().db.playlistDAO().getPlaylistID(mIDPlaylist);
            model.setmCountSong(arrData.size());
            mCountSong = arrData.size();
            updateTextCountSong(mCountSong);
            updatePlayingButton();
        } else {
            mCountSong = 0;
            updateTextCountSong(mCountSong);
        }
        checkShowNorecord();
    }

    /**
     * The pause icon is shown only when this playlist is the service's playing playlist and the
     * service reports it is playing; in every other case the play icon is shown.
     */
    private void updatePlayingButton() {
        boolean isPlaylistPlaying = isPlaylistPlaying();
        if (isPlaylistPlaying && MusicPlayerService.isNotificationIsPlaying()) {
            mBtnPlay.setImageResource(R.drawable.ic_btn_notifyplayer_pause);
        } else {
            mBtnPlay.setImageResource(R.drawable.ic_btn_notifyplayer_play);
        }
    }

    /**
     * An empty playlist shows the no-record view and removes the play button from layout; any rows
     * reverse both.
     */
    private void checkShowNorecord() {
        if(arrData.size() == 0) {
            mNorecord.setVisibility(View.VISIBLE);
            mBtnPlay.setVisibility(View.GONE);
        }    else {
            mNorecord.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Menu for one row; the add-to-playlist item is hidden because the row already belongs to this
     * playlist. position is captured when the menu opens and used by every action.
     */
    private void showPopMenu(final int position, View view) {
        PopupMenu popup = new PopupMenu(this,view);
        popup.setGravity(Gravity.END);
        popup.getMenuInflater().inflate(R.menu.item_detail_playlist_more_menu,popup.getMenu());
        // Stops at the first item with the add-to-playlist id.
        for(int i=0 ;i<popup.getMenu().size() ;i++) {
            if(popup.getMenu().getItem(i).getItemId() == R.id.mItemAddPlaylist) {
                popup.getMenu().getItem(i).setVisible(false);
                break;
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.mItemRemoveFromPlaylist) {
                    showDialogDeletePlaylist(position);
                } else if (item.getItemId() == R.id.mItemSetRingtone) {
                    DetailPlaylistModel model = arrData.get(position);
                    Song song = getSongFromId(model.getmIdSong());
                    // Stored before the call so a permission round trip through onActivityResult
                    // can reuse the same song.
                    mSongForRingtone = song;
                    if (song != null) {
                        FeatureHepler.setRingTone(DetailPlaylistActivity.this,mSongForRingtone);
                    }
                } else if(item.getItemId() == R.id.mItemShare) {
                    DetailPlaylistModel model = arrData.get(position);
                    Song song = getSongFromId(model.getmIdSong());
                    if (song != null) {
                        FeatureHepler.shareSong(DetailPlaylistActivity.this,song);
                    }
                } else if(item.getItemId() == R.id.mItemRename) {
                    DetailPlaylistModel model = arrData.get(position);
                    Song song = getSongFromId(model.getmIdSong());
                    if (song != null) {
                        showDialogRenameSong(position);
                    }
                } else if (item.getItemId() == R.id.mItemEdit) {
                    Song song = getSongFromId(arrData.get(position).getmIdSong());
                    if (song != null) {
                        Intent intent = new Intent(DetailPlaylistActivity.this, EditingSongActivity.class);
                        intent.putExtra("OBJECT_SONG", song);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Deletes the row from the database, lowers the count and saves it to the playlist, then
     * updates the list, empty view and count text. Example: 5 songs, removing one stores and shows
     * 4.
     */
    private void deleteDetailPlaylist(int position) {
        DetailPlaylistModel model = arrData.get(position);
        MyApplication.getInstance().db.detailPlaylistDAO().deleteDetailPlaylist(model);
        mCountSong--;
        MyApplication.getInstance().db.playlistDAO().updateCount(mIDPlaylist,mCountSong);
        mAdapter.notifyItemRemoved(position);
        arrData.remove(position);
        checkShowNorecord();
        updateTextCountSong(mCountSong);
    }

    /**
     * The input starts with the current title; an empty or whitespace-only entry changes nothing
     * and instead vibrates for 500 ms and shows a toast.
     */
    private void showDialogRenameSong(final int position) {
        final DetailPlaylistModel model = arrData.get(position);
        final Song song = getSongFromId(model.getmIdSong());
        if (song != null) {
            float textSizeButton = 18;
            int colorGray = Color.parseColor("#d4c3c3c3");
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("Rename song")
                    .content(null)
                    .titleColor(Color.BLACK)
                    .contentColor(Color.BLACK)
                    .widgetColor(colorGray)
                    .positiveColorRes(R.color.colorMainPlaylist)
                    .negativeColor(colorGray)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("New name", song.getTitle(), new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            String newname = input.toString();
                            if (!newname.trim().equals("")) {
                                // The new name goes to the in-memory song, SongLoader.reNameSong,
                                // FeatureHepler.renameAllSongDetailPlaylist, and this row's model,
                                // then only this row is redrawn.
                                song.setTitle(newname);
                                SongLoader.reNameSong(DetailPlaylistActivity.this, song.getId(), newname);
                                FeatureHepler.renameAllSongDetailPlaylist(song.getId(),newname);
                                model.setmName(newname);
                                arrData.set(position,model);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(500);
                                Toast.makeText(DetailPlaylistActivity.this, getString(R.string.empty_name_song),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).build();
            // Button labels, case and size are set on the built dialog, before show.
            dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
            dialog.setActionButton(DialogAction.POSITIVE, "Rename");

            MDButton butCancel = dialog.getActionButton(DialogAction.NEGATIVE);
            MDButton butCreate = dialog.getActionButton(DialogAction.POSITIVE);
            butCancel.setAllCaps(false);
            butCreate.setAllCaps(false);
            butCancel.setTextSize(textSizeButton);
            butCreate.setTextSize(textSizeButton);
            dialog.show();
        }
    }

    /**
     * Despite the name, confirms removing one song row from this playlist; Delete calls
     * deleteDetailPlaylist with the captured position.
     */
    private void showDialogDeletePlaylist(final int position) {
        float textSizeButton = 18;
        int colorGray = Color.parseColor("#d4c3c3c3");
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Confirm")
                .content("Do you want to remove from playlist?")
                .titleColor(Color.BLACK)
                .contentColor(Color.BLACK)
                .positiveColorRes(R.color.colorMainPlaylist)
                .negativeColor(colorGray)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteDetailPlaylist(position);
                    }

                })
                .build();
        dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        dialog.setActionButton(DialogAction.POSITIVE, "Delete");

        MDButton butCancel = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton butDelete = dialog.getActionButton(DialogAction.POSITIVE);
        butCancel.setAllCaps(false);
        butDelete.setAllCaps(false);
        butCancel.setTextSize(textSizeButton);
        butDelete.setTextSize(textSizeButton);
        dialog.show();
    }

    /**
     * Sizes the dialog to half the screen height, with the list taking what the header leaves.
     * Example: a 1920 px screen gives hTotal 960, and a 120 px header leaves a 840 px list.
     */
    private void showPopupAddToPlaylist() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int hTotal = (int) (height * 0.5f) ;
        float hHeader = getResources().getDimension(R.dimen.item_add_to_playlist_height);
        float hList = (hTotal -1f*hHeader);

        int colorGray = Color.parseColor("#d4c3c3c3");
        float textSizeButton = 18;

        ArrayList<PlaylistModel> arr = new ArrayList<>();
        arr.addAll(MyApplication.getInstance().db.playlistDAO().getAll());
        // Inflated with no parent, so the view has layout params only after the dialog adds it;
        // that is why the heights are set after dialog.show().
        View customLayout = getLayoutInflater().inflate(R.layout.add_to_playlist_layout,null);

        RecyclerView list = customLayout.findViewById(R.id.mListPlaylist);
        final AddToPlaylistAdapter adapter = new AddToPlaylistAdapter(arr,this);
        list.setAdapter(adapter);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Add to playlist")
                .widgetColor(colorGray)
                .positiveColorRes(R.color.colorMainPlaylist)
                .negativeColor(colorGray)
                .customView(customLayout,true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // On Add, the adapter's getPlaylist is called; nothing else happens here.
                        adapter.getPlaylist();
                    }

                })
                .build();
        dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        dialog.setActionButton(DialogAction.POSITIVE, "Add");

        MDButton butCancel = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton butDelete = dialog.getActionButton(DialogAction.POSITIVE);
        butCancel.setAllCaps(false);
        butDelete.setAllCaps(false);
        butCancel.setTextSize(textSizeButton);
        butDelete.setTextSize(textSizeButton);
        dialog.show();
        customLayout.getLayoutParams().height = hTotal;
        RelativeLayout header = customLayout.findViewById(R.id.mHeader);
        header.getLayoutParams().height = (int) hHeader;
        list.getLayoutParams().height = (int) hList;
    }

    /**
     * Passes this playlist's id; the added songs appear through onStart's reload on return.
     */
    private void startSearchAddPlaylist() {
        Intent intent = new Intent(this, SearchAddToPlaylistActivity.class);
        intent.putExtra("id",mIDPlaylist);
        startActivity(intent);
    }

    private void updateTextCountSong(int count) {
        mTextCount.setText(count+" songs");
    }

    /**
     * Linear scan of the shared library list, returning the first song with a matching id, or null
     * when none matches; callers check for null.
     */
    private Song getSongFromId(long idsong) {
        Song song;
        for (int i = 0; i < MyApplication.getSongArrayList().size(); i++) {
            song = MyApplication.getSongArrayList().get(i);
            Log.e("devtag","name: "+song.getTitle()+" |id: "+song.getId()+"| idfix: "+idsong);
            if (song.getId() == idsong) {
                return song;
            }
        }
        return null;
    }

    @OnClick(R.id.mBtnPlay)
    void mBtnPlayClick() {
        // If this playlist is already playing, the button only toggles play or pause by broadcast;
        // otherwise it loads the playlist into the service from its first song.
        if (isPlaylistPlaying()) {
            if (MusicPlayerService.isNotificationIsPlaying()) {
                Intent intent = new Intent();
                intent.setAction("musicplayer.pause");
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("musicplayer.play");
                sendBroadcast(intent);
            }
        } else {
            // Same queue setup as onClickItemPlaylist, but starting at position 0.
            MusicPlayerService.songArrayList = getAllSong();
            MusicPlayerService.currentPosition = 0;
            MusicPlayerService.clearPlayingStage();
            MusicPlayerService.playingPlaylist = mIDPlaylist;
            mBtnPlay.setImageResource(R.drawable.ic_btn_notifyplayer_pause);
            Intent intent = new Intent();
            intent.setAction("musicplayer.setplaylist");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the write-settings request is handled, and only on API 23 and up, since
        // Settings.System.canWrite exists from M.
        if (requestCode == FeatureHepler.REQUEST_WRITE_SETTING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                if (mSongForRingtone != null) {
                    FeatureHepler.setRingTone(this, mSongForRingtone);
                }
            } else {
                Toast.makeText(this, getString(R.string.require_write_setting), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Refreshes only the favourite set and redraws all rows; arrData is left as it is.
     */
    private void reloadFav() {
        hashSetFav.clear();
        hashSetFav.addAll(MyApplication.getInstance().db.favoriteDao().getAllFavoriteID());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it reacts while the activity
     * exists, including when it is not in front.
     */
    BroadcastReceiver songInteractReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(getClass().getName(), intent.getAction());
            switch (intent.getAction()) {
                case "player.event.pause":
                case "player.event.play":
                    updatePlayingButton();
                    break;
                // A deleted song can remove rows from this playlist, so the whole list and count
                // are reloaded.
                case "musicplayer.delete":
                    Log.e("devtag", "delete song");
                    loadDetailAlbum();
                    break;
                case "musicplayer.fav_unfav":
                    reloadFav();
                    break;
            }
        }
    };

    /**
     * Builds a list of twenty default DetailPlaylistModel rows.
     */
    private ArrayList<DetailPlaylistModel> creDataSample() {
        ArrayList<DetailPlaylistModel> tmp = new ArrayList<>();
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        tmp.add(new DetailPlaylistModel());
        return tmp;
    }

    /**
     * Builds twenty-one PlaylistModel entries, each with 20 as the second argument, then sets ids
     * 1 to 21 in list order.
     */
    private ArrayList<PlaylistModel> creDataSampleDialog() {
        ArrayList<PlaylistModel> tmp = new ArrayList<>();
        tmp.add(new PlaylistModel("playlist 1",20));
        tmp.add(new PlaylistModel("playlist 2",20));
        tmp.add(new PlaylistModel("playlist 3",20));
        tmp.add(new PlaylistModel("playlist 4",20));
        tmp.add(new PlaylistModel("playlist 5",20));
        tmp.add(new PlaylistModel("playlist 6",20));
        tmp.add(new PlaylistModel("playlist 7",20));
        tmp.add(new PlaylistModel("playlist 8",20));
        tmp.add(new PlaylistModel("playlist 9",20));
        tmp.add(new PlaylistModel("playlist 10",20));
        tmp.add(new PlaylistModel("playlist 11",20));
        tmp.add(new PlaylistModel("playlist 12",20));
        tmp.add(new PlaylistModel("playlist 13",20));
        tmp.add(new PlaylistModel("playlist 14",20));
        tmp.add(new PlaylistModel("playlist 15",20));
        tmp.add(new PlaylistModel("playlist 16",20));
        tmp.add(new PlaylistModel("playlist 17",20));
        tmp.add(new PlaylistModel("playlist 18",20));
        tmp.add(new PlaylistModel("playlist 19",20));
        tmp.add(new PlaylistModel("playlist 122",20));
        tmp.add(new PlaylistModel("playlist 13",20));
        for(int i=0 ;i<tmp.size() ;i++) {
            tmp.get(i).setmId(i+1);
        }
        return tmp ;
    }

    /**
     * True when the service's static playingPlaylist equals this screen's playlist id; the play
     * button and its icon both use this test.
     */
    public boolean isPlaylistPlaying() {
        return MusicPlayerService.playingPlaylist == mIDPlaylist;
    }
}
