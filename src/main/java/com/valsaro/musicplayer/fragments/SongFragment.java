/*
 * Shows the app-wide song list in a RecyclerView under an ad banner, with an empty-state panel
 * that stays visible until songs exist. A local broadcast receiver is registered in onCreate and
 * removed in onDestroy. While registered, it refreshes the adapter when loading finishes, when a
 * song is deleted, and when favourite marks change, finding rows by song id. Taps hand the list
 * and position to MusicPlayerService's static fields and then broadcast a request to play. Popup
 * actions share, edit or delete the chosen song.
 */
package com.valsaro.musicplayer.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.valsaro.musicplayer.adapters.SongAdapter;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.interfaces.OnSongDeletedListener;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;
import java.util.Collections;

public class SongFragment extends Fragment implements SongAdapter.OnItemSongsClickListener, OnRecyclerViewItemSelectedListener {

    public static final String GETTING_DATA_COMPLETE = "get_data_complete";
    public static final String GETTING_DATA = "getting_data";
    public static final String TAG = SongFragment.class.getSimpleName();
    public static final String DELETE_SONG = "delete.song";
    public static final String EXTRA_POSITION_DELETE = "extra.position.delete";
    public static final String DELETE_FAVORITE = "delete.favorite";
    public static final String EXTRA_ID_DELETE = "extra.id.deleted";
    public static final String EXTRA_IS_FAVORITE = "extra.is.favorite";
    public static final String DELETE_LIST_SONG_FAVORITE = "delete.list.song.favorite";
    private final int READ_EXTERNAL_PERMISSION = 1;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.rcvSong)
    RecyclerView rcvSong;
    @BindView(R.id.llNorecord)
    LinearLayout llNorecord;
    private ArrayList<Song> songs;
    private SongAdapter songAdapter;

    public SongFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any of the bound views below are touched, or they are
        // still null.
        View v = inflater.inflate(R.layout.fragment_song, container, false);
        ButterKnife.bind(this, v);
        // Starts in the empty state; initRecyclerView switches to the list only if songs are
        // already loaded.
        llNorecord.setVisibility(View.VISIBLE);
        rcvSong.setVisibility(View.GONE);
        initRecyclerView();
        showAds();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is active from onCreate until onDestroy, so list updates arrive only
        // between those two calls.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GETTING_DATA_COMPLETE);
        intentFilter.addAction(DELETE_SONG);
        intentFilter.addAction(DELETE_LIST_SONG_FAVORITE);
        intentFilter.addAction(DELETE_FAVORITE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, intentFilter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Index 0 of fragments_title is the title for this tab.
        getActivity().setTitle(getResources().getStringArray(R.array.fragments_title)[0]);
    }

    private void showAds() {
        AdsUtil.getInstance().showNativeAds(adContainer, NativeAdView.Type.HEIGHT_120, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 80), AdsUtil.getInstance().admob_native_small);
        rcvSong.setNestedScrollingEnabled(false);
    }

    private void initRecyclerView() {
        rcvSong.setHasFixedSize(true);
        songs = new ArrayList<>();
        songs.clear();
        // songs becomes the same object as MyApplication.songArrayList, not a copy, so songs added
        // there by loading show up once the adapter is notified.
        songs = MyApplication.songArrayList;
        // A null or empty list keeps the empty-state panel shown.
        if (songs != null && songs.size() > 0) {
            rcvSong.setVisibility(View.VISIBLE);
            llNorecord.setVisibility(View.GONE);
        }
        rcvSong.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        songAdapter = new SongAdapter(songs, getContext());
        songAdapter.setSongListener(this, this);
        rcvSong.setAdapter(songAdapter);
    }

    /**
     * Returns a negative value when the id is absent, following Collections.binarySearch: for ids
     * [3, 7, 9], id 7 gives 1 and id 5 gives -2.
     */
    private int getPositionWithIdSong(long id) {
        // Binary search by id; relies on the song list being ordered by id
        Song song = new Song();
        song.setId(id);
        return Collections.binarySearch(songs, song);
    }

    /**
     * Tells the song lists that the favourite mark of the song with this id is now as given.
     */
    public static void sendFavoriteChanged(Context context, long id, boolean favorite) {
        // The DELETE_FAVORITE action carries the new mark in both directions, so it can set a
        // favourite as well as clear one.
        Intent intent = new Intent(DELETE_FAVORITE);
        intent.putExtra(EXTRA_ID_DELETE, id);
        intent.putExtra(EXTRA_IS_FAVORITE, favorite);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Log.e(TAG, intent.getAction());
                switch (intent.getAction()) {
                    case GETTING_DATA_COMPLETE:
                        if (songs != null && songs.size() > 0) {
                            rcvSong.setVisibility(View.VISIBLE);
                            llNorecord.setVisibility(View.GONE);
                        }
                        // The range extra is the first newly loaded index, and each batch is taken
                        // as 20 rows: a range of 40 marks positions 40 to 59 as inserted.
                        int range = intent.getIntExtra("range", 0);
                        songAdapter.notifyItemRangeInserted(range, 20);
                        songAdapter.notifyDataSetChanged();
                        break;
                    case GETTING_DATA:
                        songAdapter.notifyItemRangeInserted(intent.getIntExtra("range", 0), 20);
                        break;
                    case DELETE_SONG:
                        intent.getIntExtra(EXTRA_POSITION_DELETE, 0);
                        // The whole list is rebound instead of removing one row.
                        songAdapter.notifyDataSetChanged();
                        break;
                    case DELETE_FAVORITE:
                        // A missing id extra reads as 0.
                        int posfavorite = getPositionWithIdSong(intent.getLongExtra(EXTRA_ID_DELETE, 0));
                        if (posfavorite >= 0) {
                            songs.get(posfavorite).setFavorite(intent.getBooleanExtra(EXTRA_IS_FAVORITE, false));
                            songAdapter.notifyItemChanged(posfavorite);
                            // Also sends "favorite.change", so other lists listening for that
                            // action refresh as well.
                            onFavoriteClick(posfavorite);
                        }
                        break;
                    case DELETE_LIST_SONG_FAVORITE:
                        // The ids arrive as Integers and widen to long for the lookup; ids not
                        // found in this list are skipped.
                        ArrayList<Integer> ids = intent.getIntegerArrayListExtra(EXTRA_ID_DELETE);
                        for (int id : ids) {
                            int position = getPositionWithIdSong(id);
                            if (position >= 0) {
                                songs.get(position).setFavorite(false);
                                songAdapter.notifyItemChanged(position);
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onRecyclerViewItemClick(int position) {
        // The service's list and position are set before clearPlayingStage and the broadcast, so
        // whatever handles "musicplayer.setplaylist" sees the new selection.
        MusicPlayerService.songArrayList = songs;
        MusicPlayerService.currentPosition = position;
        MusicPlayerService.clearPlayingStage();
        Intent intent = new Intent();
        intent.setAction("musicplayer.setplaylist");
        // This is a global broadcast through the activity, unlike the local ones used elsewhere in
        // this fragment.
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onRecyclerViewItemLongClick(int position) {

    }

    @Override
    public void onFavoriteClick(int position) {
        // Other screens listening locally for "favorite.change" reload their favourites; this
        // fragment then redraws only the tapped row.
        Intent intent = new Intent("favorite.change");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        songAdapter.notifyItemChanged(position);
    }

    @Override
    public void onPopupMenuClick(int position) {

    }

    @Override
    public void onPopUpItemDeleteClick(int position) {
        showdialogdelete(position);
    }

    @Override
    public void onPopupMenuShareClick(int position) {
        // songs.get throws if the position is out of range; the null check only guards a null
        // element.
        Song song = songs.get(position);
        if (song != null)
            FeatureHepler.shareSong(getActivity(), song);
    }

    @Override
    public void onPopupMenuEditClick(int position) {
        Intent intent = new Intent(getActivity(), EditingSongActivity.class);
        // The selected song travels to the editing screen under the key OBJECT_SONG.
        intent.putExtra("OBJECT_SONG", songs.get(position));
        startActivity(intent);

    }

    private void showdialogdelete(int position) {

        // After a deletion, the callback only broadcasts "favorite.change"; it does not remove the
        // row from this list.
        FeatureHepler.deleteSong(getActivity(), songs.get(position), new OnSongDeletedListener() {
            @Override
            public void onSongDeleted(Song song) {
                Intent intent = new Intent("favorite.change");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();

    }
}
