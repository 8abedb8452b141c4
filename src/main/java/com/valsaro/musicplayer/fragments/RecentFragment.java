/*
 * Shows the recently played songs and offers an edit mode in which a checkbox list replaces the
 * normal list so several entries can be deleted at once. onCreateView builds two RecyclerViews
 * over the same songRecentArrayList and posts a runnable that reads the recent entries, resolves
 * each to a Song, removes entries that don't resolve from the DAO, and fills the lists. The load
 * and the delete paths keep recentModels, songRecentArrayList and listSongSelect index-aligned.
 * The static action string decides which toolbar menu onPrepareOptionsMenu inflates; menu handlers
 * change it and call invalidateOptionsMenu to switch modes.
 */
package com.valsaro.musicplayer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.activities.EditingSongActivity;
import com.valsaro.musicplayer.adapters.DeleteSongAdapter;
import com.valsaro.musicplayer.adapters.SongAdapter;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.helpers.Utils;
import com.valsaro.musicplayer.interfaces.OnDialogActionListener;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.interfaces.OnSongDeletedListener;
import com.valsaro.musicplayer.models.RecentModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;

public class RecentFragment extends Fragment implements SongAdapter.OnItemSongsClickListener,
        OnRecyclerViewItemSelectedListener, DeleteSongAdapter.OnCheckBoxClickListener {

    static final String TAG = RecentFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; it holds "action.normal" or "action.edit" and is
     * read by onPrepareOptionsMenu.
     */
    public static String action;
    /**
     * Upper bound on how many songs the load runnable adds to the list.
     */
    private final int maxSong = 100;
    private SongAdapter songAdapter;
    /**
     * Passed to both adapters, so a change made here shows in either list once it is notified; a
     * tap hands this same reference to MusicPlayerService.
     */
    private ArrayList<Song> songRecentArrayList;
    /**
     * Recent rows from the DAO; after loading, index i describes the same song as
     * songRecentArrayList index i.
     */
    private ArrayList<RecentModel> recentModels;
    @BindView(R.id.rcvRecent)
    RecyclerView rcvRecent;
    @BindView(R.id.llNorecord)
    LinearLayout llNorecord;
    @BindView(R.id.rcvRecentSelect)
    RecyclerView rcvRecentSelect;
    private Handler handler;
    private Runnable getSongRunnable;
    private DeleteSongAdapter deleteSongAdapter;
    /**
     * One checkbox flag per listed song, at the same index as the song.
     */
    private ArrayList<Boolean> listSongSelect;
    /**
     * Last menu built by onPrepareOptionsMenu; onCheckboxSelect changes the icon of its first
     * item.
     */
    private Menu menu;
    private boolean isCheckAll;
    /**
     * Compared with totalRecentSong to decide whether the select-all icon is shown as selected.
     */
    private int totalItemSelected;
    private int totalRecentSong;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;

    public RecentFragment() {
    }

    public static RecentFragment newInstance(Bundle bundle) {
        RecentFragment recentFragment = new RecentFragment();
        if (bundle != null) {
            recentFragment.setArguments(bundle);
        }
        return recentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recent, container, false);
        ButterKnife.bind(this, v);
        // The empty-state view shows first; the load runnable hides it once at least one song
        // resolves.
        llNorecord.setVisibility(View.VISIBLE);
        rcvRecent.setVisibility(View.GONE);
        initRecyclerView();
        // Must follow initRecyclerView, because the runnable fills the lists and notifies the
        // adapters created there.
        getDataRecent();
        setHasOptionsMenu(true);
        isCheckAll = false;
        showAds();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation because the static value may still hold edit mode from an earlier
        // instance.
        action = "action.normal";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.nav_recent);
        setHasOptionsMenu(true);
    }

    /**
     * Both adapters get the same song list; the delete adapter also reads the flags in
     * listSongSelect.
     */
    private void initRecyclerView() {
        rcvRecent.setHasFixedSize(true);
        rcvRecent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        songRecentArrayList = new ArrayList<>();
        songAdapter = new SongAdapter(songRecentArrayList, getContext());
        songAdapter.setSongListener(this, this);
        rcvRecent.setAdapter(songAdapter);

        // init delete
        rcvRecentSelect.setHasFixedSize(true);
        rcvRecentSelect.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listSongSelect = new ArrayList<>();
        deleteSongAdapter = new DeleteSongAdapter(songRecentArrayList, listSongSelect, getContext());
        deleteSongAdapter.setOnCheckBoxClickListener(this);
        rcvRecentSelect.setAdapter(deleteSongAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_selected: {
                action = "action.normal";
                // The deletion runs from negativeClick; positiveClick does nothing, and action has
                // already returned to normal.
                FeatureHepler.dialogWarning(getActivity(), getString(R.string.warning), getString(R.string.confirm_delete_selected_song),
                        new OnDialogActionListener() {
                            @Override
                            public void negativeClick() {
                                deleteSelectedSong();
                                // Rebuilds the menu, so onPrepareOptionsMenu inflates the home
                                // menu and shows the normal list again.
                                getActivity().invalidateOptionsMenu();
                            }

                            @Override
                            public void positiveClick() {

                            }
                        });
                break;
            }
            case R.id.action_edit: {
                action = "action.edit";
                // Triggers onPrepareOptionsMenu, which inflates the delete menu and shows the
                // checkbox list.
                getActivity().invalidateOptionsMenu();
                break;
            }
            case R.id.action_select_deselect_all: {
                isCheckAll = !isCheckAll;
                if (isCheckAll) {
                    item.setIcon(R.drawable.ic_btn_recent_sellectall_sellected);
                } else {
                    item.setIcon(R.drawable.ic_btn_recent_sellectall);
                }
                doCheckItem();
                action = "action.edit";
                // Returns without invalidating, so the icon just set stays on the current menu
                // item.
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Cleared first because the menu is inflated again on each call to match action.
        menu.clear();
        MenuInflater inflater = getActivity().getMenuInflater();
        switch (action) {
            case "action.edit": {
                inflater.inflate(R.menu.menu_toolbar_delete_file, menu);
                showDeleteList(true);
                break;
            }
            case "action.normal":
                inflater.inflate(R.menu.menu_home_toolbar, menu);
                showDeleteList(false);
                break;
            // Any other value inflates the home menu but leaves the list visibility as it is.
            default:
                inflater.inflate(R.menu.menu_home_toolbar, menu);
                break;
        }
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    private void showDeleteList(boolean isshow) {
        if (isshow) {
            rcvRecent.setVisibility(View.GONE);
            rcvRecentSelect.setVisibility(View.VISIBLE);
        } else {
            rcvRecent.setVisibility(View.VISIBLE);
            rcvRecentSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Example: rows [A,B,C] where B has no song gives songs [A,C], recentModels [A,C] and B
     * removed from the DAO. With 150 valid rows the loop stops at 100 songs and the subList clear
     * cuts recentModels to 100.
     */
    private void getDataRecent() {
        getSongRunnable = () -> {
            recentModels = new ArrayList<>();
            recentModels.addAll(MyApplication.getInstance().db.recentDao().getAllRecent());
            Log.e(TAG, recentModels.size() + "");
            // Entries are resolved until maxSong (100) songs are listed.
            for (int i = 0; i < recentModels.size() && songRecentArrayList.size() < maxSong; i++) {
                Song song = SongLoader.getSongForID(getContext(), recentModels.get(i).getSongid());
                if (song != null) {
                    if (song.getPath() != null) {
                        songRecentArrayList.add(song);
                        listSongSelect.add(false);
                    } else {
                        MyApplication.getInstance().db.recentDao().deleRecentbySongid(recentModels.get(i).getSongid());
                        recentModels.remove(i);
                        // Stepping back makes the next entry, shifted into index i by the removal,
                        // be checked.
                        i--;
                    }
                } else {
                    MyApplication.getInstance().db.recentDao().deleRecentbySongid(recentModels.get(i).getSongid());
                    recentModels.remove(i);
                    i--;
                }
            }
            // The entries after those are not listed, so the lists stay aligned.
            recentModels.subList(songRecentArrayList.size(), recentModels.size()).clear();

            // Only hides the empty view; an empty result leaves it showing from onCreateView.
            if (songRecentArrayList != null && songRecentArrayList.size() > 0) {
                llNorecord.setVisibility(View.GONE);
                rcvRecent.setVisibility(View.VISIBLE);
            }
            totalRecentSong = songRecentArrayList.size();
            songAdapter.notifyDataSetChanged();
            deleteSongAdapter.notifyDataSetChanged();
        };
        // The Handler is made on the thread running onCreateView, so the runnable runs later on
        // that thread's looper, not in the background.
        handler = new Handler();
        handler.post(getSongRunnable);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops a load that has not run yet, so it can't touch the views after destroy.
            handler.removeCallbacks(getSongRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        // The service gets this list reference, so later removals here change the playlist it
        // holds.
        MusicPlayerService.songArrayList = songRecentArrayList;
        MusicPlayerService.currentPosition = position;
        MusicPlayerService.clearPlayingStage();
        // Sent as a global broadcast through the activity, after the playing state is cleared.
        getActivity().sendBroadcast(new Intent(MusicPlayerService.ACTION_SET_NEW_PLAYLIST));
    }

    @Override
    public void onRecyclerViewItemLongClick(int position) {

    }

    @Override
    public void onFavoriteClick(int position) {
        // send event favorite change
        // update UI
        // The global entry is found by song id, and the favorite flag is copied from this
        // fragment's song at the same position.
        MyApplication.songArrayList.get(Utils.getPositionWithIdSong(recentModels.get(position).getSongid(), MyApplication.songArrayList))
                .setFavorite(songRecentArrayList.get(position).isFavorite());
        // Two notices go out: a local "favorite.change" broadcast and
        // SongFragment.sendFavoriteChanged with the song's id and flag.
        Intent intent = new Intent("favorite.change");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        SongFragment.sendFavoriteChanged(getContext(), songRecentArrayList.get(position).getId(), songRecentArrayList.get(position).isFavorite());
        songAdapter.notifyItemChanged(position);
    }

    @Override
    public void onPopupMenuClick(int position) {

    }

    @Override
    public void onPopUpItemDeleteClick(int position) {
        // The lists change only in onSongDeleted, so nothing is removed here if the delete does
        // not report success.
        FeatureHepler.deleteSong(getContext(), songRecentArrayList.get(position), new OnSongDeletedListener() {
            @Override
            public void onSongDeleted(Song song) {
                // The same position is removed from the three lists to keep them aligned.
                songRecentArrayList.remove(position);
                recentModels.remove(position);
                listSongSelect.remove(position);
                totalRecentSong = songRecentArrayList.size();
                // Only the normal list's adapter is notified here.
                songAdapter.notifyDataSetChanged();

                //Send event update favorite list
                Intent intent = new Intent("favorite.change");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onPopupMenuShareClick(int position) {
        Song song = songRecentArrayList.get(position);
        // Sharing is skipped for a null entry.
        if (song != null) {
            FeatureHepler.shareSong(getActivity(), song);
        }
    }

    @Override
    public void onPopupMenuEditClick(int position) {
        Intent intent = new Intent(getActivity(), EditingSongActivity.class);
        // The Song goes to the editor as the extra "OBJECT_SONG".
        intent.putExtra("OBJECT_SONG", songRecentArrayList.get(position));
        startActivity(intent);
    }

    /**
     * Sets each flag by removing and re-adding at the same index, keeping the list size; the
     * counter becomes totalRecentSong or 0.
     */
    private void doCheckItem() {
        for (int i = 0; i < recentModels.size(); i++) {
            listSongSelect.remove(i);
            if (isCheckAll) {
                listSongSelect.add(i, true);
            } else {
                listSongSelect.add(i, false);
            }
            deleteSongAdapter.notifyItemChanged(i);
        }
        if (isCheckAll) {
            totalItemSelected = totalRecentSong;
        } else {
            totalItemSelected = 0;
        }
    }

    /**
     * Example with 3 songs: checking a third with two already checked makes 3 >= 3 and shows
     * select-all selected; unchecking one gives 2 and clears it.
     */
    @Override
    public void onCheckboxSelect(boolean isSelect, int position) {
        if (isSelect) {
            totalItemSelected++;
        } else {
            totalItemSelected--;
        }
        if (totalItemSelected >= totalRecentSong) {
            isCheckAll = true;
            menu.getItem(0).setIcon(R.drawable.ic_btn_recent_sellectall_sellected);
        } else {
            isCheckAll = false;
            menu.getItem(0).setIcon(R.drawable.ic_btn_recent_sellectall);
        }
        // Replacing at the same index keeps the flags aligned with the songs.
        listSongSelect.remove(position);
        listSongSelect.add(position, isSelect);
        deleteSongAdapter.notifyItemChanged(position);
    }

    /**
     * Example flags [T,F,T]: index 0 is removed and i drops to -1, then [F,T] is checked from 0
     * and index 1 is removed, leaving [F]. Only deleRecentbySongid is called, not
     * FeatureHepler.deleteSong as on the popup path.
     */
    private void deleteSelectedSong() {
        for (int i = 0; i < recentModels.size(); i++) {
            if (listSongSelect.get(i)) {
                MyApplication.getInstance().db.recentDao().deleRecentbySongid(recentModels.get(i).getSongid());
                listSongSelect.remove(i);
                recentModels.remove(i);
                songRecentArrayList.remove(i);
                songAdapter.notifyItemRemoved(i);
                i--;
            }
        }
        // Counters are reset so later checkbox clicks count from zero against the new total.
        totalRecentSong = songRecentArrayList.size();
        totalItemSelected = 0;
        isCheckAll = false;
        if (songRecentArrayList.size() == 0) llNorecord.setVisibility(View.VISIBLE);
        // The checkbox list is refreshed as a whole after the removals.
        deleteSongAdapter.notifyDataSetChanged();
    }

    private void showAds() {
        // Requests a native ad into adContainer, giving both a Facebook and an AdMob unit.
        AdsUtil.getInstance().showNativeAds(adContainer,
                NativeAdView.Type.HEIGHT_120,
                AdsUtil.getInstance().fb_native,
                new AdSize(AdSize.FULL_WIDTH, 80),
                AdsUtil.getInstance().admob_native_small
        );
        rcvRecent.setNestedScrollingEnabled(false);
    }


}
