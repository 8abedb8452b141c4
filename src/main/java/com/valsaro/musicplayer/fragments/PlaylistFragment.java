/*
 * Shows the user's playlists from the app database in a list, and lets the user create, rename,
 * delete, open and play them while each row's playing flag follows the player service. arrData is
 * the list handed to mAdapter. loadAllPlaylist rebuilds it from the database on every start and on
 * reload, delete, play and pause broadcasts. Insert, rename and delete change it in place and
 * notify the adapter. Playing a playlist fills MusicPlayerService's static queue fields and then
 * broadcasts "musicplayer.setplaylist". arrData and mAdapter exist only after onCreateView has run
 * setupAdapter, so every load depends on that step having happened.
 */
package com.valsaro.musicplayer.fragments;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.activities.DetailPlaylistActivity;
import com.valsaro.musicplayer.adapters.PlaylistAdapter;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.models.DetailPlaylistModel;
import com.valsaro.musicplayer.models.PlaylistModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives the adapter's row events through InterfacePlaylist: the more button, the play button
 * and the row itself, each with its adapter position.
 */
public class PlaylistFragment extends Fragment implements PlaylistAdapter.InterfacePlaylist {


    /**
     * These views are filled by ButterKnife in onCreateView through PlaylistFragment_ViewBinding
     * and are null before then and after unbind.
     */
    @BindView(R.id.mListPlaylist)
    RecyclerView mListRecycler;
    @BindView(R.id.mBtnAdd)
    FloatingActionButton mBtnAdd;
    @BindView(R.id.mNorecord)
    RelativeLayout mNorecordView;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;

    /**
     * arrData is handed to mAdapter in setupAdapter and is then only changed in place, each change
     * followed by a notify call on mAdapter.
     */
    PlaylistAdapter mAdapter;
    ArrayList<PlaylistModel> arrData;
    View mContainer;
    Context mContext;
    /**
     * Position of the row last started from onClickPlay; together with that row's playing flag it
     * decides whether a tap pauses. It starts at 0, so a first tap on row 0 pauses only if that
     * row is already flagged playing.
     */
    private int mIndexSelected = 0;

    /**
     * Arguments are set only when a bundle is given; onActivityCreated reads its "title" string
     * for the activity title.
     */
    public static PlaylistFragment newInstance(Bundle bundle) {
        PlaylistFragment fragment = new PlaylistFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, layout manager, dialogs, popup menu and content resolver used
        // later.
        mContext = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Local broadcasts; in mMessageReceiver only "delete.song" leads to a reload, and the
        // other actions are received but change nothing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_data_complete");
        intentFilter.addAction("delete.song");
        intentFilter.addAction("delete.list.song.favorite");
        intentFilter.addAction("delete.favorite");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = inflater.inflate(R.layout.playlist_layout, container, false);
        // Views must be bound before the setup calls, which use the bound fields.
        ButterKnife.bind(this, mContainer);
        setupViews();
        setupEventInteraction();
        setupAdapter();
        // These actions arrive as app-wide broadcasts through the activity, not through
        // LocalBroadcastManager like those registered in onCreate.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fragment.playlist.reload");
        intentFilter.addAction("player.event.pause");
        intentFilter.addAction("player.event.play");
        intentFilter.addAction("musicplayer.delete");
        getActivity().registerReceiver(songInteractReceiver, intentFilter);
        showAds();
        return mContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            getActivity().setTitle(bundle.getString("title"));
        }
    }

    BroadcastReceiver songInteractReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(getClass().getName(), intent.getAction());
            // The reload and delete actions rebuild the whole list from the database.
            switch (intent.getAction()) {
                case "fragment.playlist.reload": {
                    loadAllPlaylist();
                    break;
                }
                case "player.event.play":
                // Play and pause recompute every row's flag: a row is playing only if its id
                // equals MusicPlayerService.playingPlaylist and the service reports its
                // notification as playing. For example, with playingPlaylist 7 while playing, only
                // the row with id 7 is flagged; after a pause, every row is false.
                case "player.event.pause": {
                    if (arrData != null) {
                        for (int i = 0; i < arrData.size(); i++) {
                            PlaylistModel playlistModel = arrData.get(i);
                            if (playlistModel.getmId() == MusicPlayerService.playingPlaylist && MusicPlayerService.isNotificationIsPlaying()) {
                                playlistModel.setPlaying(true);
                            } else {
                                playlistModel.setPlaying(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case "musicplayer.delete": {
                    Log.e("devtag","delete song update UI");
                    loadAllPlaylist();
                    break;
                }
            }

        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list reflects database changes made while the fragment was
        // stopped.
        loadAllPlaylist();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered here, the app-wide one through the activity and the
        // local one through LocalBroadcastManager.
        if (songInteractReceiver != null) {
            getActivity().unregisterReceiver(songInteractReceiver);
        }
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    private void showAds() {
        // AdsUtil fills adContainer with a native ad, given its two unit settings and sizes.
        // Nested scrolling is turned off on the list, so its scrolls are not passed on to a
        // scrolling parent.
        AdsUtil.getInstance().showNativeAds(adContainer, NativeAdView.Type.HEIGHT_120, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 80), AdsUtil.getInstance().admob_native_small);
        mListRecycler.setNestedScrollingEnabled(false);
    }

    private void setupViews() {
    }

    private void setupAdapter() {
        // A fresh empty list; rows arrive through loadAllPlaylist from onStart.
        arrData = new ArrayList<>();

        mAdapter = new PlaylistAdapter(arrData, mContext);
        mAdapter.setOnButtonClickPlaylistListener(this);
        mListRecycler.setAdapter(mAdapter);
        mListRecycler.setHasFixedSize(true);
        mListRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The add button is toggled only when the content is taller than the list and only
                // on scroll state changes. It is shown while rows remain below
                // (canScrollVertically(1)) and hidden once the bottom is reached.
                if (mListRecycler.computeVerticalScrollRange() > mListRecycler.getHeight()) {
                    if (mListRecycler.canScrollVertically(1)) {
                        if (!mBtnAdd.isShown()) {
                            mBtnAdd.show();
                        }
                    } else {
                        if (mBtnAdd.isShown()) {
                            mBtnAdd.hide();
                        }
                    }
                }
            }
        });
    }

    private void setupEventInteraction() {
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCreateNewPlaylist();
            }
        });
        mListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


        });
    }


    /**
     * True only when the list has rows and the last one is fully visible. For example, with 10
     * rows the last completely visible position must be 9. It relies on the LinearLayoutManager
     * set in setupAdapter.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    public void onClickMore(final int position, View view) {
        showPopMenu(position, view);
    }

    @Override
    public void onClickPlay(int position, View view) {

        PlaylistModel playlistModel = arrData.get(position);


        // A tap on the row last started, while it is flagged playing, only broadcasts a pause. Any
        // other tap builds that playlist's queue and starts it.
        if (mIndexSelected == position && playlistModel.isPlaying()) {
            Intent intent = new Intent();
            intent.setAction("musicplayer.pause");
            getActivity().sendBroadcast(intent);
        } else {
            // Songs keep the playlist's detail order and are matched by id against MyApplication's
            // song list; detail entries with no matching song are dropped.
            ArrayList<Song> loadSong = new ArrayList<>();
            List<DetailPlaylistModel> lstDetailPlaylist = MyApplication.getInstance().db.detailPlaylistDAO().getAllDetailWithIDPlaylist(playlistModel.getmId());
            for (DetailPlaylistModel pl : lstDetailPlaylist) {
                for (Song song : MyApplication.getSongArrayList()) {
                    if (song.getId() == pl.getmIdSong()) {
                        loadSong.add(song);
                    }
                }
            }


            // All flags are cleared before the chosen row is set, so at most one row shows as
            // playing.
            for (int i = 0; i < arrData.size(); i++) {
                PlaylistModel item = arrData.get(i);
                item.setPlaying(false);
            }
            playlistModel.setPlaying(true);
            mIndexSelected = position;
            mAdapter.notifyDataSetChanged();


            // The static queue, start index and playlist id are set before the broadcast, so they
            // are in place when "musicplayer.setplaylist" is handled. currentPosition 0 starts
            // from the first matched song.
            MusicPlayerService.songArrayList = loadSong;
            MusicPlayerService.currentPosition = 0;
            MusicPlayerService.clearPlayingStage();
            MusicPlayerService.playingPlaylist = playlistModel.getmId();
            Intent intent = new Intent();
            intent.setAction("musicplayer.setplaylist");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onClickItem(int position) {
        PlaylistModel item = arrData.get(position);
        // The detail screen gets the id, name and song count as extras.
        Intent intent = new Intent(mContext, DetailPlaylistActivity.class);
        intent.putExtra("id", item.getmId());
        intent.putExtra("name", item.getmName());
        intent.putExtra("count", item.getmCountSong());
        // A missing thumbnail is sent as an empty string, so the "thumbnail" extra is always
        // present.
        if (item.getmUriThumbnail() != null) {
            intent.putExtra("thumbnail", item.getmUriThumbnail().toString());
        } else {
            intent.putExtra("thumbnail", "");
        }
        startActivity(intent);
    }

    private void showPopMenu(final int position, View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        // The menu opens aligned to the end edge of the tapped more button.
        popup.setGravity(Gravity.END);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.item_playlist_more_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.mItemDelete) {
                    showDialogDeletePlaylist(position);
                } else if (item.getItemId() == R.id.mItemRename) {
                    showDialogRenamePlaylist(position);
                }
                // Returning true marks every menu click as handled, including items that are
                // neither delete nor rename.
                return true;
            }
        });
        popup.show();
    }

    private void showDialogCreateNewPlaylist() {
        // 18 is the button text size in scaled pixels, the unit TextView.setTextSize(float) uses.
        float size = 18;
        final int caretGray = Color.parseColor("#d4c3c3c3");
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title("Create new playlist")
                .content(null)
                .titleColor(Color.BLACK)
                .contentColor(Color.BLACK)
                .widgetColor(caretGray)
                .positiveColorRes(R.color.colorMainPlaylist)
                .negativeColor(caretGray)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("New playlist", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (!refusesPlaylistName(input.toString())) {
                            insertPlaylist(input.toString());
                        }
                    }
                }).build();
        // Button labels are set after build, and the buttons are then fetched to turn off all caps
        // and set their text size.
        dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        dialog.setActionButton(DialogAction.POSITIVE, "Create");

        MDButton cancel = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton create = dialog.getActionButton(DialogAction.POSITIVE);
        cancel.setAllCaps(false);
        create.setAllCaps(false);
        cancel.setTextSize(size);
        create.setTextSize(size);
        dialog.show();
    }

    /**
     * position is the one captured when the popup opened; deletePlaylist acts on whatever row sits
     * there when Delete is pressed.
     */
    private void showDialogDeletePlaylist(final int position) {
        float size = 18;
        final int caretGray = Color.parseColor("#d4c3c3c3");
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title("Confirm")
                .content("Do you want to delete?")
                .titleColor(Color.BLACK)
                .contentColor(Color.BLACK)
                .positiveColorRes(R.color.colorMainPlaylist)
                .negativeColor(caretGray)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deletePlaylist(position);
                    }
                }).build();

        dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        dialog.setActionButton(DialogAction.POSITIVE, "Delete");

        MDButton cancel = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton delete = dialog.getActionButton(DialogAction.POSITIVE);
        cancel.setAllCaps(false);
        delete.setAllCaps(false);
        cancel.setTextSize(size);
        delete.setTextSize(size);
        dialog.show();
    }

    private void showDialogRenamePlaylist(final int position) {
        float size = 18;
        final int caretGray = Color.parseColor("#d4c3c3c3");
        // Submitting the unchanged name is refused as already in use, because the row being
        // renamed is itself in arrData.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title("Rename playlist")
                .content(null)
                .titleColor(Color.BLACK)
                .contentColor(Color.BLACK)
                .widgetColor(caretGray)
                .positiveColorRes(R.color.colorMainPlaylist)
                .negativeColor(caretGray)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("New name", arrData.get(position).getmName(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // As with create, blank names and names already in use are refused.
                        if (!refusesPlaylistName(input.toString())) {
                            renamePlaylist(position, input.toString());
                        }
                    }
                }).build();
        dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        dialog.setActionButton(DialogAction.POSITIVE, "Rename");

        MDButton cancel = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton create = dialog.getActionButton(DialogAction.POSITIVE);
        cancel.setAllCaps(false);
        create.setAllCaps(false);
        cancel.setTextSize(size);
        create.setTextSize(size);
        dialog.show();
    }

    private void insertPlaylist(String pName) {
        // New playlists start with a song count of 0 and a creation time in epoch milliseconds.
        PlaylistModel p = new PlaylistModel();
        p.setmName(pName);
        p.setmCountSong(0);
        p.setmCreateAt(new Date().getTime());
        MyApplication.getInstance().db.playlistDAO().insertAll(p);
        // The model built here has no id set, so the stored row is read back from getLastPlaylist
        // to get its database id before it is shown.
        PlaylistModel item = MyApplication.getInstance().db.playlistDAO().getLastPlaylist();
        // The new row goes to the top, matching the newest-first order of loadAllDescID.
        arrData.add(0, item);
        mAdapter.notifyItemInserted(0);
        mListRecycler.scrollToPosition(0);
        checkShowNorecord();
    }

    private void loadAllPlaylist() {
        // Rebuilds arrData from loadAllDescID, newest id first. Each row gets a thumbnail (one
        // detail query, plus one file open per entry until art is found) and a playing flag.
        arrData.clear();
        List<PlaylistModel> arr = MyApplication.getInstance().db.playlistDAO().loadAllDescID();
        for (int i = 0; i < arr.size(); i++) {
            PlaylistModel item = arr.get(i);
            item.setmUriThumbnail(findThumbnailPlaylist(item.getmId()));

            // Same playing rule as the play and pause broadcast; here flags are only set to true.
            if (item.getmId() == MusicPlayerService.playingPlaylist && MusicPlayerService.isNotificationIsPlaying()) {
                item.setPlaying(true);

            }
        }
        // Rows are added only after all of them have their thumbnail and flag, then the adapter is
        // notified once.
        arrData.addAll(arr);
        mAdapter.notifyDataSetChanged();
        checkShowNorecord();
    }


    private void deletePlaylist(final int position) {
        // The playlist's detail rows are fetched before the playlist row is deleted, then deleted
        // too, so no song entries remain for the removed id.
        PlaylistModel item = arrData.get(position);
        List<DetailPlaylistModel> detail = MyApplication.getInstance().db.detailPlaylistDAO().getAllDetailWithIDPlaylist(item.getmId());
        MyApplication.getInstance().db.playlistDAO().delete(item);
        MyApplication.getInstance().db.detailPlaylistDAO().deleteAllDetailPlaylist(detail);
        // The adapter is told of the removal at position before arrData drops that row; the
        // no-record view then appears if it was the last row.
        mAdapter.notifyItemRemoved(position);
        arrData.remove(position);
        checkShowNorecord();
    }

    private void renamePlaylist(final int position, String newName) {
        // The same model object is renamed in arrData and written to the database, so only that
        // row needs refreshing.
        PlaylistModel item = arrData.get(position);
        item.setmName(newName);
        MyApplication.getInstance().db.playlistDAO().update(item);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Tells the user why a blank name or a name already in use is refused, and returns whether it
     * was.
     */
    private boolean refusesPlaylistName(String name) {
        // The trim check refuses names made only of spaces, but an accepted name is passed on
        // untrimmed, surrounding spaces included.
        if (name.trim().equals("")) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.empty_name_song), Toast.LENGTH_SHORT).show();
            return true;
        }
        // The duplicate check is exact and case-sensitive against the loaded rows, so "Rock" and
        // "rock" can both exist.
        if (checkNamePlaylistExist(name)) {
            Toast.makeText(getActivity(), "Playlist already exists", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Linear scan of arrData; the result covers only rows loaded into the list.
     */
    private boolean checkNamePlaylistExist(String pName) {
        for (int i = 0; i < arrData.size(); i++) {
            PlaylistModel item = arrData.get(i);
            if (item.getmName().equals(pName)) {
                return true;
            }
        }
        return false;
    }

    private void checkShowNorecord() {
        // The no-record view is shown exactly when arrData is empty.
        if (arrData.size() != 0) {
            mNorecordView.setVisibility(View.GONE);
        } else {
            mNorecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the album art uri of the first entry, in detail order, whose art opens for reading.
     * An empty uri means no art, both for an empty playlist and when no entry's art opens. For
     * example, with entries of album ids 3 then 5, where only 5 has art, the result ends in /5.
     */
    private Uri findThumbnailPlaylist(int pIdPlaylist) {
        List<DetailPlaylistModel> list = MyApplication.getInstance().db.detailPlaylistDAO().getAllDetailWithIDPlaylist(pIdPlaylist);

        Uri albumArtUri = new Uri.Builder().build();
        if (list.size() == 0) {
            return albumArtUri;
        } else {
            // Check if uri is actually valid.
            // Using ContentUris.withAppendedId: always returns a uri
            // and if ParcelFileDescriptor (fd) is null, then show default cover art.
            for (int i = 0; i < list.size(); i++) {
                DetailPlaylistModel item = list.get(i);
                Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                albumArtUri = ContentUris.withAppendedId(sArtworkUri, item.getmAlbumId());
                // Any exception from opening, such as a missing file, moves on to the next entry.
                try {
                    ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(albumArtUri, "r");
                    if (pfd != null) {
                        // The descriptor is only a check that the art exists, so it is closed at
                        // once and the uri is returned.
                        pfd.close();
                        return albumArtUri;
                    }
                } catch (Exception e) {

                }
            }

        }
        return new Uri.Builder().build();

    }

    /**
     * Builds 24 in-memory models: names Playlist 1 to 8 with their counts, repeated three times.
     * None are stored in the database.
     */
    private ArrayList<PlaylistModel> creDataSample() {
        ArrayList<PlaylistModel> arrtmp = new ArrayList<>();
        arrtmp.add(new PlaylistModel("Playlist 1", 20));
        arrtmp.add(new PlaylistModel("Playlist 2", 10));
        arrtmp.add(new PlaylistModel("Playlist 3", 6));
        arrtmp.add(new PlaylistModel("Playlist 4", 20));
        arrtmp.add(new PlaylistModel("Playlist 5", 30));
        arrtmp.add(new PlaylistModel("Playlist 6", 40));
        arrtmp.add(new PlaylistModel("Playlist 7", 50));
        arrtmp.add(new PlaylistModel("Playlist 8", 8));
        arrtmp.add(new PlaylistModel("Playlist 1", 20));
        arrtmp.add(new PlaylistModel("Playlist 2", 10));
        arrtmp.add(new PlaylistModel("Playlist 3", 6));
        arrtmp.add(new PlaylistModel("Playlist 4", 20));
        arrtmp.add(new PlaylistModel("Playlist 5", 30));
        arrtmp.add(new PlaylistModel("Playlist 6", 40));
        arrtmp.add(new PlaylistModel("Playlist 7", 50));
        arrtmp.add(new PlaylistModel("Playlist 8", 8));
        arrtmp.add(new PlaylistModel("Playlist 1", 20));
        arrtmp.add(new PlaylistModel("Playlist 2", 10));
        arrtmp.add(new PlaylistModel("Playlist 3", 6));
        arrtmp.add(new PlaylistModel("Playlist 4", 20));
        arrtmp.add(new PlaylistModel("Playlist 5", 30));
        arrtmp.add(new PlaylistModel("Playlist 6", 40));
        arrtmp.add(new PlaylistModel("Playlist 7", 50));
        arrtmp.add(new PlaylistModel("Playlist 8", 8));
        return arrtmp;
    }

    /**
     * A null intent is ignored. Only "delete.song" reloads the list; the get_data_complete and
     * favorite actions fall through to break with no change.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case "get_data_complete": {
                        break;
                    }
                    case "delete.favorite":
                    case "delete.list.song.favorite": {
                        break;
                    }
                    case "delete.song": {
                        Log.e("devtag","delete song local morgan");
                        loadAllPlaylist();
                        break;
                    }
                }
            }
        }
    };
}
