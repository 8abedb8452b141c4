/*
 * Shows the artists from the application-wide list and lets the user open an artist's songs in a
 * detail screen, play all of an artist's songs, or delete an artist after confirming. Two
 * receivers keep the rows current. A global one handles play and pause events by re-marking which
 * artist is playing from MusicPlayerService's static state, and a local one refreshes the rows on
 * "delete.song". Playing an artist writes the playlist, start position and artist id into
 * MusicPlayerService's static fields before the set-playlist broadcast goes out. The local
 * receiver is registered in onCreate and the global one in onCreateView, and onDestroy unregisters
 * both.
 */
package com.valsaro.musicplayer.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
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
import com.valsaro.musicplayer.activities.DetailAlbumActivity;
import com.valsaro.musicplayer.adapters.GenresAdapter;
import com.valsaro.musicplayer.adapters.SongAdapter;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.dataloaders.ArtistLoader;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.Artist;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The adapter gets this fragment for all three listener roles, so row clicks, play buttons and
 * popup actions all arrive here.
 */
public class ArtistFragment extends Fragment implements OnRecyclerViewItemSelectedListener, SongAdapter.OnItemSongsClickListener, GenresAdapter.OnItemGenresClickListener {
    @BindView(R.id.rcvArtist)
    RecyclerView rcvArtist;
    @BindView(R.id.llNorecord)
    LinearLayout llNorecord;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;

    /**
     * Created in initRecyclerView, and both receivers call notifyDataSetChanged on it.
     */
    GenresAdapter artistAdapter;
    /**
     * After initRecyclerView this is the same object as MyApplication.artistArrayList, so the
     * setPlaying and remove calls below change the shared list itself.
     */
    private ArrayList<Artist> artistArrayList;

    /**
     * For play or pause, each artist is marked playing only when its id equals
     * MusicPlayerService.playingArtist and the notification reports playing. Every other artist is
     * cleared. "musicplayer.delete" is in the filter but falls through to the empty default.
     */
    BroadcastReceiver playPauseSongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(this.getClass().getName(), intent.getAction());
            switch (intent.getAction()) {
                case "player.event.pause":
                case "player.event.play": {
                    // Guards against an event that arrives before initRecyclerView has assigned
                    // the list.
                    if (artistArrayList != null) {
                        for (int i = 0; i < artistArrayList.size(); i++) {
                            final Artist artist = artistArrayList.get(i);

                            if (artist.getArtistId() == MusicPlayerService.playingArtist && MusicPlayerService.isNotificationIsPlaying()) {
                                artist.setPlaying(true);
                            } else {
                                artist.setPlaying(false);
                            }
                        }


                        // One full refresh after the loop, because any number of rows may have
                        // changed state.
                        artistAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case "musicplayer.delete":
                default: {
                    break;
                }
            }
        }
    };
    /**
     * Index of the row last started from this fragment, or -1 if none. onItemPlayClick combines it
     * with the row's playing flag to tell a pause from a new playlist.
     */
    private int mIndexSelected = -1;
    /**
     * On "delete.song" this redraws every row. A null intent is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case "delete.song": {
                        artistAdapter.notifyDataSetChanged();
                        break;
                    }
                    default: {

                        break;
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_artist, container, false);
        ButterKnife.bind(this, v);
        // The empty view starts out visible, and initRecyclerView swaps it for the list only if
        // there are artists.
        llNorecord.setVisibility(View.VISIBLE);
        rcvArtist.setVisibility(View.GONE);
        initRecyclerView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("player.event.play");
        intentFilter.addAction("player.event.pause");
        intentFilter.addAction("musicplayer.delete");
        // Registered on the activity rather than LocalBroadcastManager, so it receives the
        // service's global player broadcasts.
        getActivity().registerReceiver(playPauseSongReceiver, intentFilter);
        showAds();
        return v;


    }


    @Override
    public void onDestroy() {
        if (playPauseSongReceiver != null) {
            getActivity().unregisterReceiver(playPauseSongReceiver);
            // Removes the local receiver registered in onCreate together with the global one from
            // onCreateView.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);

        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initRecyclerView() {
        rcvArtist.setHasFixedSize(true);
        rcvArtist.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        artistAdapter = new GenresAdapter(getContext(), 1);
        artistArrayList = new ArrayList<>();
        // Shares the application's list instead of copying it.
        artistArrayList = MyApplication.artistArrayList;
        artistAdapter.setArtistArrayList(artistArrayList);
        artistAdapter.setGenresListener(this, this, this);
        // With an empty list the no-record view stays and the RecyclerView stays hidden.
        if (artistArrayList.size() > 0) {
            llNorecord.setVisibility(View.GONE);
            rcvArtist.setVisibility(View.VISIBLE);
        }
        rcvArtist.setAdapter(artistAdapter);
        artistAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("delete.song");
        // Registered through LocalBroadcastManager, so only in-process "delete.song" broadcasts
        // reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        // The detail screen gets the artist's name, its song id list, the tag "artist" and the
        // artist id.
        final Artist artist = artistArrayList.get(position);
        Intent intent = new Intent(getContext(), DetailAlbumActivity.class);
        intent.putExtra("name", artist.getArtistName());
        intent.putIntegerArrayListExtra("data", artist.getSongId());
        intent.putExtra("tag", "artist");
        intent.putExtra("id_artist", artist.getArtistId());
        startActivity(intent);
    }

    @Override
    public void onRecyclerViewItemLongClick(int position) {

    }

    @Override
    public void onItemPlayClick(int position) {
        final Artist artist = artistArrayList.get(position);

        // Tapping the row already started here while it is still marked playing sends a pause and
        // leaves the playlist alone.
        if (mIndexSelected == position && artist.isPlaying()) {
            Intent intent = new Intent();
            intent.setAction("musicplayer.pause");
            getActivity().sendBroadcast(intent);
        } else {


            // Clears every flag so that only the tapped artist shows as playing.
            for (int i = 0; i < artistArrayList.size(); i++) {
                artistArrayList.get(i).setPlaying(false);
            }
            mIndexSelected = position;
            artist.setPlaying(true);
            artistAdapter.notifyDataSetChanged();
            // A set makes each library song's membership test a single lookup. For ids [3, 7] and
            // a library holding ids 1 to 10, arr ends with songs 3 and 7 in library order.
            HashSet<Integer> hashSet = new HashSet<>(artist.getSongId());
            ArrayList<Song> arr = new ArrayList<>();


            // Collect the songs that belong to this artist
            for (int i = 0; i < MyApplication.getSongArrayList().size(); i++) {
                Song song = MyApplication.getSongArrayList().get(i);
                // The id goes through its string form to become an Integer matching the set's
                // boxed values. Text that isn't an int-range number would throw
                // NumberFormatException.
                if (hashSet.contains(Integer.parseInt(song.getId() + "")))
                    arr.add(song);

            }
            // The service's static state is filled in first, starting at position 0, so it is in
            // place when the set-playlist broadcast is handled. playingArtist also lets the
            // play/pause receiver highlight this row later.
            MusicPlayerService.songArrayList = arr;
            MusicPlayerService.currentPosition = 0;
            MusicPlayerService.clearPlayingStage();
            MusicPlayerService.playingArtist = artist.getArtistId();
            Intent intent = new Intent();
            intent.setAction("musicplayer.setplaylist");
            getActivity().sendBroadcast(intent);

        }
    }

    @Override
    public void onFavoriteClick(int position) {

    }


    @Override
    public void onPopupMenuClick(int position) {

    }

    @Override
    public void onPopUpItemDeleteClick(int position) {
        // Nothing is deleted until the user confirms in the dialog.
        showdialogdelete(position);

    }

    @Override
    public void onPopupMenuShareClick(int position) {

    }

    @Override
    public void onPopupMenuEditClick(int position) {

    }

    private void showAds() {


        // Fills adContainer with a native ad, trying the two configured ad sources in the order
        // passed.
        AdsUtil.getInstance().showNativeAds(adContainer, NativeAdView.Type.HEIGHT_120, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 80), AdsUtil.getInstance().admob_native_small);
        // Turns off nested scrolling on the list, so its scrolling is left to the surrounding
        // layout.
        rcvArtist.setNestedScrollingEnabled(false);
    }

    private void showdialogdelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.warning));
        builder.setMessage(getResources().getString(R.string.comfirm_delete_artist));
        builder.setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
            // Posts the deletion to a Handler on the current (main) thread's looper, so it runs
            // after the click callback returns.
            new Handler().post(() -> {

                // The provider rows go first (every song whose artist_id matches), then the
                // in-memory entry, and notifyItemRemoved updates only that row.
                String where = " artist_id = " + artistArrayList.get(position).getArtistId();
                ArtistLoader.deleteArtist(getContext(), where);
                SongLoader.deleteSong(getContext(), "artist_id" + "=" + artistArrayList.get(position).getArtistId());
                // The row is removed from the list before notifyItemRemoved so the adapter's count
                // matches the removal it is told about.
                artistArrayList.remove(position);
                artistAdapter.notifyItemRemoved(position);


            });
        });
        // The position captured here is the one the confirm button later deletes.
        builder.create().show();

    }


}
