/*
 * Shows the user's favorite songs as a list that can switch into a checkbox mode for deleting
 * several at once, and keeps the favorite database, the app-wide song list and other screens in
 * step. getFavorite fills three parallel lists (songs, selection flags, favorite rows) whose
 * indexes must stay aligned, and each removal path drops the same index from all three. The static
 * action field decides which menu onPrepareOptionsMenu inflates and which list is visible. Menu
 * items change action and then call invalidateOptionsMenu to redraw. Changes are announced with
 * local broadcasts such as "favorite.change" so other screens can refresh.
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
import com.valsaro.musicplayer.interfaces.OnDialogActionListener;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteFragment extends Fragment implements SongAdapter.OnItemSongsClickListener, OnRecyclerViewItemSelectedListener, DeleteSongAdapter.OnCheckBoxClickListener {

    /**
     * These are the two values of action, and onPrepareOptionsMenu switches on them to pick the
     * menu and the visible list.
     */
    public static final String ACTION_NORMAL = "action.normal";
    public static final String ACTION_EDIT = "action.edit";
    /**
     * Because action is static it is shared by every instance, and onCreateView resets it to
     * ACTION_NORMAL each time the view is built.
     */
    public static String action;


    @BindView(R.id.rcvFavorite)
    RecyclerView rcvFavorite;
    @BindView(R.id.rcvFavoriteSelect)
    RecyclerView rcvFavoriteSelect;
    @BindView(R.id.llNorecord)
    LinearLayout llNorecord;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    private SongAdapter songAdapter;
    private DeleteSongAdapter deleteSongAdapter;
    /**
     * Holds one checkbox flag per entry of songArrayList at the same index, and DeleteSongAdapter
     * reads it to draw the checkboxes.
     */
    private ArrayList<Boolean> listSongSelect;
    private ArrayList<FavoriteModel> favoriteModelArrayList;
    /**
     * Both adapters are handed this same list, so removing an entry here changes what each
     * recycler view shows.
     */
    private ArrayList<Song> songArrayList;
    private Menu menu;
    /**
     * Used by onCheckboxSelect to tell whether every item is checked, and refreshed after each
     * load or removal.
     */
    private int totalFavoriteSong;
    /**
     * Running count of checked boxes, kept by onCheckboxSelect and doCheckItem.
     */
    private int totalItemSelected;
    private boolean isCheckAll;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, v);
        // The lists are created before initRecyclerView and getFavorite because both of those read
        // them.
        favoriteModelArrayList = new ArrayList<>();
        songArrayList = new ArrayList<>();
        action = ACTION_NORMAL;
        totalItemSelected = 0;
        // The empty-state view starts out shown, and getFavorite hides it once at least one song
        // loads.
        showNoRecord(false);
        isCheckAll = false;
        initRecyclerView();
        getFavorite();
        showAds();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // setHasOptionsMenu lets this fragment supply the toolbar items through
        // onPrepareOptionsMenu.
        setHasOptionsMenu(true);
        getActivity().setTitle(getResources().getString(R.string.nav_favorite));
        super.onActivityCreated(savedInstanceState);
    }

    private void initRecyclerView() {
        //init recycler view song
        rcvFavorite.setHasFixedSize(true);
        rcvFavorite.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // This replaces the list made in onCreateView, and both adapters receive this instance.
        songArrayList = new ArrayList<>();
        songAdapter = new SongAdapter(songArrayList, getContext());
        songAdapter.setSongListener(this, this);
        rcvFavorite.setAdapter(songAdapter);

        //init recycler view delete field
        rcvFavoriteSelect.setHasFixedSize(true);
        rcvFavoriteSelect.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // listSongSelect is created here, so this method has to run before getFavorite adds flags
        // to it.
        listSongSelect = new ArrayList<>();
        deleteSongAdapter = new DeleteSongAdapter(songArrayList, listSongSelect, getContext());
        deleteSongAdapter.setOnCheckBoxClickListener(this);
        rcvFavoriteSelect.setAdapter(deleteSongAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.action_edit:
                // Only the flag is set here; invalidateOptionsMenu then triggers
                // onPrepareOptionsMenu, which swaps the menu and shows the checkbox list.
                action = ACTION_EDIT;
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.action_delete_selected:
                // Action is reset before the dialog, so the next menu redraw returns to the plain
                // list.
                action = ACTION_NORMAL;
                FeatureHepler.dialogWarning(getActivity(), getString(R.string.warning), getString(R.string.confirm_delete_selected_song),
                        new OnDialogActionListener() {

                            @Override
                            public void positiveClick() {
                            }

                            @Override
                            public void negativeClick() {
                                // The selected songs are removed and the menu redrawn from
                                // negativeClick, while positiveClick does nothing.
                                deleteSelectedSong();
                                getActivity().invalidateOptionsMenu();
                            }
                        });
                break;
            case R.id.action_select_deselect_all:
                // Toggles select-all. For example, false becomes true, the icon switches to its
                // selected form and doCheckItem sets every flag to true.
                isCheckAll = !isCheckAll;
                if (isCheckAll)
                    item.setIcon(R.drawable.ic_btn_recent_sellectall_sellected);
                else
                    item.setIcon(R.drawable.ic_btn_recent_sellectall);
                doCheckItem();
                action = ACTION_EDIT;
                // Returns without calling super or redrawing the menu, so the icon just set stays
                // on the current item.
                return handle;
            default:
                break;
        }
        handle = super.onOptionsItemSelected(item);
        return handle;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every invalidate, so the inflated resource matches
        // the current action.
        menu.clear();
        MenuInflater inflater = getActivity().getMenuInflater();
        switch (action) {
            case ACTION_EDIT:
                inflater.inflate(R.menu.menu_toolbar_delete_file, menu);
                showDeleteList(true);
                break;
            case ACTION_NORMAL:
                inflater.inflate(R.menu.menu_favorite, menu);
                showDeleteList(false);
                break;
            default:
                // Any other action value gets the normal menu but leaves list visibility as it
                // was.
                inflater.inflate(R.menu.menu_favorite, menu);
        }
        // Kept so that onCheckboxSelect can change the select-all icon.
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    private void getFavorite() {
        // The Handler is created on the thread running onCreateView, so this loading runs later on
        // that same thread, after the view has been returned.
        new Handler().post(() -> {
            if (favoriteModelArrayList != null) {
                // For each stored favorite row, the song is loaded by id and marked favorite, and
                // one entry is appended to each of the three lists.
                for (FavoriteModel favoriteModel : MyApplication.getInstance().db.favoriteDao().getAll()) {
                    Song song = SongLoader.getSongForID(getContext(), favoriteModel.getSongId());
                    song.setFavorite(true);
                    songArrayList.add(song);
                    listSongSelect.add(false);
                    favoriteModelArrayList.add(favoriteModel);
                    // A loaded song with no path is treated as gone. Its favorite row is deleted,
                    // and the entries just added to the three lists are taken back so their
                    // indexes stay aligned.
                    if(songArrayList.get(songArrayList.size()-1).getPath()==null)
                    {
                        //Song doesn't exist
                        MyApplication.getInstance().db.favoriteDao().deleFavorite(favoriteModel.getSongId());
                        songArrayList.remove(songArrayList.size()-1);
                        listSongSelect.remove(listSongSelect.size()-1);
                        favoriteModelArrayList.remove(favoriteModelArrayList.size()-1);
                    }
                }
                // Passing true hides the empty view; when nothing loaded, the empty view set up in
                // onCreateView stays.
                if (songArrayList != null && songArrayList.size()>0)
                    showNoRecord(true);
                totalFavoriteSong = songArrayList.size();
                songAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rewrites each selection flag to isCheckAll by removing it and reinserting at the same index,
     * so the list length is unchanged. For example, with 3 favorites and isCheckAll true the flags
     * become true, true, true and totalItemSelected becomes 3.
     */
    private void doCheckItem() {
        for (int i = 0; i < favoriteModelArrayList.size(); i++) {
            listSongSelect.remove(i);
            if (isCheckAll)
                listSongSelect.add(i,true);
            else
                listSongSelect.add(i,false);
            deleteSongAdapter.notifyItemChanged(i);
        }
        if (isCheckAll) totalItemSelected = totalFavoriteSong;
        else totalItemSelected = 0;
    }

    private void showDeleteList(boolean isshow) {
        if (isshow) {
            //show list song for delete
            rcvFavorite.setVisibility(View.GONE);
            rcvFavoriteSelect.setVisibility(View.VISIBLE);
        } else {
            //show list song normal
            rcvFavorite.setVisibility(View.VISIBLE);
            rcvFavoriteSelect.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is true when there are items to show.
     */
    private void showNoRecord(boolean ishaveItem) {
        if (ishaveItem) {
            llNorecord.setVisibility(View.GONE);
            rcvFavorite.setVisibility(View.VISIBLE);
        } else {
            //show no record
            llNorecord.setVisibility(View.VISIBLE);
            rcvFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        // Hands the whole favorite list to the service as its playlist, starting at the tapped
        // position, then asks it through a broadcast to load that playlist.
        MusicPlayerService.songArrayList = songArrayList;
        MusicPlayerService.currentPosition = position;
        MusicPlayerService.clearPlayingStage();
        getActivity().sendBroadcast(new Intent(MusicPlayerService.ACTION_SET_NEW_PLAYLIST));
    }

    @Override
    public void onRecyclerViewItemLongClick(int position) {

    }

    @Override
    public void onFavoriteClick(int position) {
        // The Runnable runs later on this thread's queue and uses the position captured at click
        // time.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Clears the favorite flag on the matching song in the app-wide list, which is
                // found by id.
                MyApplication.getInstance().songArrayList.get(getPositionWithIdSong(favoriteModelArrayList.get(position).getSongId())).setFavorite(false);
                Intent intent = new Intent("favorite.change");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                SongFragment.sendFavoriteChanged(getContext(), songArrayList.get(position).getId(), false);
                // deletefavorite removes the song and the favorite row, and the selection flag is
                // removed right after so the three lists keep the same length.
                deletefavorite(position);
                listSongSelect.remove(position);
            }
        });
    }

    /**
     * Builds a probe Song with only the id set and binary-searches the app-wide list for it.
     * Collections.binarySearch requires that list to be sorted in the order Song's comparison
     * uses, and it returns a negative number when there is no match.
     */
    private int getPositionWithIdSong(long id) {
        Song song = new Song();
        song.setId(id);
        return Collections.binarySearch(MyApplication.songArrayList, song);
    }

    @Override
    public void onPopupMenuClick(int position) {

    }

    @Override
    public void onPopUpItemDeleteClick(int position) {
        showdialogdeleteSong(position);
    }

    @Override
    public void onPopupMenuShareClick(int position) {
        Song song = songArrayList.get(position);
        if (song != null) {
            FeatureHepler.shareSong(getActivity(), song);
        }
    }

    @Override
    public void onPopupMenuEditClick(int position) {
        Intent intent = new Intent(getActivity(), EditingSongActivity.class);
        // The song object travels to the editor as the "OBJECT_SONG" extra.
        intent.putExtra("OBJECT_SONG", songArrayList.get(position));
        startActivity(intent);
    }

    /**
     * Deletes the database row by song id (cast to int), removes that index from the songs and
     * favorite rows, and shows the empty view when none are left. The caller has to remove the
     * matching selection flag.
     */
    private void deletefavorite(int position) {
        MyApplication.getInstance().db.favoriteDao().deleFavorite((int) songArrayList.get(position).getId());
        songArrayList.remove(position);
        favoriteModelArrayList.remove(position);
        totalFavoriteSong = songArrayList.size();
        songAdapter.notifyItemRemoved(position);
        if (songArrayList.size() == 0) {
            showNoRecord(false);
        }
    }

    private void deleteSelectedSong() {
        ArrayList<FavoriteModel> listTempDelete = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        // The size is read on each pass because entries are removed inside the loop.
        for (int i = 0; i < songArrayList.size(); i++) {
            if (listSongSelect.get(i)) {
                ids.add(favoriteModelArrayList.get(i).getSongId());
                MyApplication.getInstance().songArrayList.get(getPositionWithIdSong(favoriteModelArrayList.get(i).getSongId())).setFavorite(false);
                deletefavorite(i);
                listSongSelect.remove(i);
                // After index i is removed, the next entry shifts into i, so i is stepped back to
                // check it. For example, with flags true, true, false: i=0 removes the first entry
                // and steps back to 0, then removes the next one, then checks the remaining false
                // entry.
                i--;
            }
        }
        // Selection state is reset because the checked items are gone.
        totalItemSelected = 0;
        isCheckAll = false;
        deleteSongAdapter.notifyDataSetChanged();
        Intent intent = new Intent("favorite.change");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // The removed song ids are broadcast as well, so SongFragment can update those songs.
        Intent changed = new Intent(SongFragment.DELETE_LIST_SONG_FAVORITE);
        changed.putIntegerArrayListExtra(SongFragment.EXTRA_ID_DELETE, ids);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(changed);
    }

    private void showdialogdeleteSong(int position) {
        // Runs after FeatureHepler has deleted the song. The three lists drop the same entry.
        FeatureHepler.deleteSong(getContext(), songArrayList.get(position), song -> {
            songArrayList.remove(position);
            favoriteModelArrayList.remove(position);
            listSongSelect.remove(position);
            totalFavoriteSong = songArrayList.size();
            songAdapter.notifyDataSetChanged();
            if (songArrayList.size() == 0) {
                showNoRecord(false);
            }
            Intent intent = new Intent("favorite.change");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        });
    }


    @Override
    public void onCheckboxSelect(boolean isSelect, int position) {
        // Counts checked boxes up or down by one. Reaching the total marks everything checked; for
        // example, going from 2 to 3 of 3 gives 3 >= 3, so the select-all icon switches to its
        // selected form.
        if (isSelect) totalItemSelected += 1;
        else totalItemSelected -= 1;
        if (totalItemSelected >= totalFavoriteSong) {
            isCheckAll = true;
            // Item 0 of the current menu is used as the select-all button.
            menu.getItem(0).setIcon(R.drawable.ic_btn_recent_sellectall_sellected);
        } else {
            isCheckAll = false;
            menu.getItem(0).setIcon(R.drawable.ic_btn_recent_sellectall);
        }
        listSongSelect.set(position, isSelect);
        deleteSongAdapter.notifyItemChanged(position);
    }

    private void showAds() {
        // Loads a native ad into adContainer through AdsUtil, passing both a Facebook and an AdMob
        // ad setting.
        AdsUtil.getInstance().showNativeAds(adContainer, NativeAdView.Type.HEIGHT_120, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 80), AdsUtil.getInstance().admob_native_small);
        rcvFavorite.setNestedScrollingEnabled(false);
    }
}
