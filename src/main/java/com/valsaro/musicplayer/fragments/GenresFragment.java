/*
 * Shows the music genres held in the shared list of MyApplication as a scrollable list, with an
 * empty-state view until at least one genre is present. Tapping a genre row opens
 * DetailAlbumActivity with that genre's song ids. The play button loads the genre's songs, puts
 * them into MusicPlayerService's static playlist fields and broadcasts "musicplayer.setplaylist".
 * Two receivers keep things current: a local one redraws the list when genres finish loading, and
 * a global one resyncs each genre's playing flag on play and pause events. Deleting a genre
 * removes its MediaStore row and each of its songs.
 */
package com.valsaro.musicplayer.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.Genres;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;

public class GenresFragment extends Fragment implements OnRecyclerViewItemSelectedListener, SongAdapter.OnItemSongsClickListener, GenresAdapter.OnItemGenresClickListener {
    @BindView(R.id.llNorecord)
    LinearLayout llNorecord;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    private ArrayList<Genres> genresArrayList;
    @BindView(R.id.rcvGenres)
    RecyclerView rcvGenres;
    private GenresAdapter genresAdapter;
    /**
     * Position of the last genre whose play button was tapped, or -1 before any tap; a second tap
     * on that same position pauses instead of restarting.
     */
    private int currentInteractGenres = -1;
    /**
     * Local broadcast action; on receipt the refresh receiver calls showGenres so the list appears
     * once loading finishes after this view already exists.
     */
    public final static String ACTION_REFRESH_GENRES = "action.refresh.genres";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_genres, container, false);
        ButterKnife.bind(this, v);
        // The empty-state view is shown first, and showGenres swaps in the list only once the
        // shared list has items.
        rcvGenres.setVisibility(View.GONE);
        llNorecord.setVisibility(View.VISIBLE);
        initRecyclerView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("player.event.pause");
        intentFilter.addAction("player.event.play");
        intentFilter.addAction("musicplayer.delete");
        // Player events are sent as ordinary broadcasts, so this receiver goes on the activity,
        // while the refresh signal uses LocalBroadcastManager; onDestroy unregisters both.
        getActivity().registerReceiver(pauseResumeDeleteReceiver, intentFilter);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshGenresReceiver, new IntentFilter(ACTION_REFRESH_GENRES));
        showAds();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list object from MyApplication is used directly, so genres added to it later show
        // here after notifyDataSetChanged.
        genresArrayList = MyApplication.genresArrayList;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public GenresFragment() {
    }

    private void initRecyclerView() {
        rcvGenres.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rcvGenres.setLayoutManager(linearLayoutManager);
        genresArrayList = new ArrayList<>();
        genresArrayList =  MyApplication.genresArrayList;
        genresAdapter = new GenresAdapter(getContext(), 0);
        genresAdapter.setGenresArrayList(genresArrayList);
        // This fragment serves as all three callback targets for the adapter.
        genresAdapter.setGenresListener(this, this, this);
        rcvGenres.setAdapter(genresAdapter);
        // The visibility check runs 100 ms later rather than at once, and again each time the
        // genres finish loading. It switches to the list only when at least one genre is present.
        new Handler().postDelayed(this::showGenres, 100);

    }

    private void showGenres() {
        Log.e(GenresFragment.class.getSimpleName(), genresArrayList.size()+"");
        // A non-empty list switches to the list view; otherwise both views stay as they are, but
        // the adapter is redrawn either way.
        if (genresArrayList != null && genresArrayList.size() > 0) {
            rcvGenres.setVisibility(View.VISIBLE);
            llNorecord.setVisibility(View.GONE);
        }
        Log.e(GenresFragment.class.getSimpleName(), genresArrayList.size()+"");
        genresAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver refreshGenresReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showGenres();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return so changes made meanwhile to the shared list or to the playing flags
        // are shown.
        genresAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        Genres genres = genresArrayList.get(position);
        // Genres without song ids do nothing when tapped.
        if (genres.getIdSong() == null || genres.getIdSong().size() == 0) {
            return;
        }
        Intent intent = new Intent(getContext(), DetailAlbumActivity.class);
        intent.putExtra("name", genres.getName());
        intent.putIntegerArrayListExtra("data", genres.getIdSong());
        // The "tag" extra marks that the detail screen was opened for a genre; the genre id
        // travels with it.
        intent.putExtra("tag", "genres");
        intent.putExtra("id_genres", genres.getId());
        startActivity(intent);
    }

    @Override
    public void onRecyclerViewItemLongClick(int position) {

    }

    @Override
    public void onItemPlayClick(int position) {
        Genres genres = genresArrayList.get(position);
        if (genres.getIdSong() == null || genres.getIdSong().size() == 0) {
            return;
        }
        // Tapping the genre that is already playing pauses it
        if (currentInteractGenres == position && genres.isPlaying()) {
            // Pause player
            Intent intent = new Intent();
            intent.setAction("musicplayer.pause");
            getActivity().sendBroadcast(intent);
        } else {
            // Only one genre is marked playing at a time: every flag is cleared, then the tapped
            // genre's flag is set.
            currentInteractGenres = position;
            for (int i = 0; i < genresArrayList.size(); i++) {
                genresArrayList.get(i).setPlaying(false);
            }
            genres.setPlaying(true);
            genresAdapter.notifyDataSetChanged();
            ArrayList<Integer> idSong = genres.getIdSong();
            // Builds a parenthesised, comma-separated id list: ids [5, 9, 12] give "(5," then "9,"
            // then "12)", so "(5,9,12)"; a single id 7 gives "(7)".
            String listId = "";
            for (int i = 0; i < idSong.size(); i++) {
                if (idSong.size() > 1) {
                    if (i == 0) {
                        listId += "(" + String.valueOf(idSong.get(i)) + ",";
                    } else if (i == (idSong.size() - 1)) {
                        listId += String.valueOf(idSong.get(i)) + ")";
                    } else {
                        listId += String.valueOf(idSong.get(i)) + ",";
                    }
                } else {
                    listId += "(" + String.valueOf(idSong.get(i)) + ")";
                }
            }
            ArrayList<Song> allPlayingSongByGenres = SongLoader.getAllSongWithIds(getContext(), listId);
            // The service's static playlist, start index and playing genre are set before the
            // broadcast, so the player reads the new state when "musicplayer.setplaylist" arrives.
            MusicPlayerService.songArrayList = allPlayingSongByGenres;
            MusicPlayerService.currentPosition = 0;
            MusicPlayerService.clearPlayingStage();
            // Storing the genre id lets the play/pause receiver later decide which row to mark as
            // playing.
            MusicPlayerService.playingGenres = genres.getId();
            Intent intent = new Intent();
            intent.setAction("musicplayer.setplaylist");
            getActivity().sendBroadcast(intent);
        }
    }


    private BroadcastReceiver pauseResumeDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(this.getClass().getName(), intent.getAction());
            switch (intent.getAction()) {
                case "player.event.pause":
                case "player.event.play":
                    if (genresArrayList != null) {
                        for (int i = 0; i < genresArrayList.size(); i++) {
                            Genres genres = genresArrayList.get(i);
                            // A genre is marked playing only if it is the service's playing genre
                            // and the notification reports playback. A pause event therefore
                            // clears every flag.
                            if (genres.getId() == MusicPlayerService.playingGenres && MusicPlayerService.isNotificationIsPlaying()) {
                                genres.setPlaying(true);
                            } else {
                                genres.setPlaying(false);
                            }
                        }
                        genresAdapter.notifyDataSetChanged();
                    }
                    break;
                case "musicplayer.delete":
                    // A deletion elsewhere only triggers a redraw of the current list contents.
                    genresAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        if (pauseResumeDeleteReceiver != null) {
            getActivity().unregisterReceiver(pauseResumeDeleteReceiver);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshGenresReceiver);
        super.onDestroy();
    }

    @Override
    public void onFavoriteClick(int position) {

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

    }

    @Override
    public void onPopupMenuEditClick(int position) {

    }

    private void showAds() {
        AdsUtil.getInstance().showNativeAds(adContainer, NativeAdView.Type.HEIGHT_120, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 80), AdsUtil.getInstance().admob_native_small);
        // Nested scrolling is turned off on the list, so the list does not take part in nested
        // scroll handling alongside the ad container.
        rcvGenres.setNestedScrollingEnabled(false);
    }

    /**
     * Asks for confirmation before removing a genre. On "yes" the genre and all of its songs are
     * deleted from the device.
     */
    private void showdialogdelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.warning));
        builder.setMessage(getResources().getString(R.string.comfirm_delete_genres));

        // add the buttons
        builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
            // The delete work is posted to run after the click callback returns.
            new Handler().post(() -> {
                // The genre is read at this position before it is removed, because remove shifts
                // later items down one index.
                deleteGenres(genresArrayList.get(position).getId());
                deleteAudioByGenresId(genresArrayList.get(position));
                genresArrayList.remove(position);
                genresAdapter.notifyDataSetChanged();
            });
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteGenres(int id) {
        Uri uri = MediaStore.Audio.Genres.getContentUri("external");
        // Deletes the single genre row whose _id matches, from the external audio genres table.
        getContext().getContentResolver().delete(uri, "_id=" + String.valueOf(id), null);
    }

    private void deleteAudioByGenresId(Genres genres) {
        if (genres.getIdSong() != null) {
            for (int i = 0; i < genres.getIdSong().size(); i++) {
                // Each song listed in the genre is deleted in turn through SongLoader.
                SongLoader.deleteSong(getContext(), genres.getIdSong().get(i));
            }
        }
    }

}
