/*
 * Shows the service's song queue in a vertical RecyclerView and moves one playing flag among its
 * rows. Each view creation hands a fresh list to a new adapter and copies in
 * MusicPlayerService.songArrayList. Later playlist events refill that same list in place so the
 * adapter keeps seeing it. A tapped row is flagged locally and then requested from the service by
 * broadcast. Play-at, previous and next events from playback only move the flag, while pause,
 * resume, error and end-of-queue events change nothing here.
 */
package com.valsaro.musicplayer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.adapters.PlayerPlaylistAdapter;
import com.valsaro.musicplayer.interfaces.OnPlayerBaseControlsInteractionListener;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;

public class PlayerPlaylistFragment extends Fragment implements PlayerPlaylistAdapter.OnSongInteractionListener, OnPlayerBaseControlsInteractionListener {
    private ArrayList<Song> myPlaylist;
    private PlayerPlaylistAdapter playerPlaylistAdapter;
    @BindView(R.id.rcv_player_playlist)     RecyclerView rcv_player_playlist;

    public PlayerPlaylistFragment() {

    }

    /**
     * Attaches an empty Bundle, and no code here reads arguments.
     */
    public static PlayerPlaylistFragment newInstance() {
        Bundle args = new Bundle();

        PlayerPlaylistFragment fragment = new PlayerPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_player_playlist, container, false);
        ButterKnife.bind(this, view);
        // A new list is made on every view creation and filled with the service's queue.
        myPlaylist = new ArrayList<Song>();
        // initData must run after myPlaylist exists because the adapter is given this list object
        // and shows whatever it holds.
        initData();
        // songArrayList is a static field on the service and may still be null, and then the list
        // stays empty until a later onNewPlaylistEvent.
        if (MusicPlayerService.songArrayList != null) onNewPlaylistEvent();
        return view;
    }

    private void initData() {
        playerPlaylistAdapter = new PlayerPlaylistAdapter(getActivity(), myPlaylist, this);
        rcv_player_playlist.setAdapter(playerPlaylistAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv_player_playlist.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onPlayButtonClick(int position) {
        // The row is flagged before the broadcast, so the list updates at once without waiting on
        // the service.
        updatePlayingPosition(position);
        Intent intent = new Intent();
        intent.setAction("musicplayer.playposition");
        // The action and extra key are plain strings, so a receiver must use exactly these
        // spellings.
        intent.putExtra("musicplay.extra.position", position);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Positions outside 0 to size-1 are ignored. Every row whose flag is set is cleared and
     * redrawn, then the target row is set and redrawn. For example, with row 2 playing and
     * position 5, rows 2 and 5 are notified. If position is already the playing row, it is cleared
     * and set again and ends flagged.
     */
    private void updatePlayingPosition(int position) {
        if(myPlaylist != null && position >=0 && position < myPlaylist.size()) {
            for (int i = 0; i < myPlaylist.size(); i++) {
                Song object = myPlaylist.get(i);
                if(object.isPlaying()) {
                    object.setPlaying(false);
                    playerPlaylistAdapter.notifyItemChanged(i);
                }
            }
            myPlaylist.get(position).setPlaying(true);
            playerPlaylistAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onResumeSongEvent(int position) {

    }

    @Override
    public void onSongErrorEvent(int position) {

    }

    @Override
    public void onOutOfSongEvent() {

    }

    @Override
    public void onPauseSongEvent(int position) {

    }

    @Override
    public void onPlaySongAtPosEvent(int position) {
        updatePlayingPosition(position);
    }

    @Override
    public void onPreviousSongEvent(int position) {
        updatePlayingPosition(position);
    }

    @Override
    public void onNextSongEvent(int position) {
        updatePlayingPosition(position);
    }

    @Override
    public void onNewPlaylistEvent() {
        // Before onCreateView runs, myPlaylist is null and the event is ignored, and the next view
        // creation copies the queue anyway.
        if(myPlaylist != null) {
            myPlaylist.clear();
            // addAll copies references, so these Song objects are the ones in the service's list,
            // and playing flags set here change those same objects.
            myPlaylist.addAll(MusicPlayerService.songArrayList );
            // A full refresh is used because the new queue may differ in length and order from the
            // old one.
            playerPlaylistAdapter.notifyDataSetChanged();
        }
    }
}
