/*
 * Drives a RecyclerView of songs for the player's playlist, one row for each list entry, with
 * title, artist and a play or playing icon. Taps on the row and on the play icon go to the
 * caller's OnSongInteractionListener with the adapter position. The more icon opens a popup menu
 * whose actions go to FeatureHepler. The constructor keeps the caller's list by reference, so
 * removing a deleted song here also changes the caller's list, and the caller must notify the
 * adapter of its own changes.
 */
package com.valsaro.musicplayer.adapters;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.interfaces.OnSongDeletedListener;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;

public class PlayerPlaylistAdapter extends RecyclerView.Adapter<PlayerPlaylistAdapter.PlayerPlaylistViewHolder> {
    private Activity activity;

    private ArrayList<Song> songArrayList;
    private OnSongInteractionListener songInteractionListener;

    public PlayerPlaylistAdapter(Activity activity, ArrayList<Song> songArrayList, OnSongInteractionListener songInteractionListener) {
        this.activity = activity;
        this.songArrayList = songArrayList;
        this.songInteractionListener = songInteractionListener;
    }

    @Override
    public PlayerPlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.player_playlist_item, parent, false);
        return new PlayerPlaylistViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PlayerPlaylistViewHolder holder, int position) {
        // Null entries are skipped, so the holder keeps the text and icon from its previous
        // binding.
        Song song = songArrayList.get(position);
        if (song != null) {
            holder.txtSong.setText(song.getTitle());
            holder.txtArtist.setText(song.getArtistName());
            holder.txtSong.setSelected(true);

            // The icon is set in both branches because holders are recycled; setting it only for
            // the playing song would leave a playing icon on rows bound later.
            if (song.isPlaying()) {
                holder.imgPlay.setImageResource(R.drawable.ic_btn_player_playing);
            } else {
                holder.imgPlay.setImageResource(R.drawable.ic_btn_player_play);
            }
        }
    }

    /**
     * Builds a new popup anchored at v for each tap. position is captured when the menu opens and
     * is used when an item is picked.
     */
    private void showCustomPopupMenu(View v, int position) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_player_playlist, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            // The song is looked up only when a menu item is chosen, at the position captured when
            // the menu opened.
            Song song = songArrayList.get(position);
            if (song != null) {
                switch (item.getItemId()) {
                    case R.id.action_add_to_playlist:
                        FeatureHepler.showPopupAddToPlaylist(activity, song);
                        break;
                    case R.id.action_delete:
                        FeatureHepler.deleteSong(activity, song, new OnSongDeletedListener() {
                            @Override
                            public void onSongDeleted(Song song) {
                                // Matches by id rather than by the captured position, because the
                                // song's index may differ by the time deletion reports back. Only
                                // the first match is removed.
                                for (int i = 0; i < songArrayList.size(); i++) {
                                    if (songArrayList.get(i).getId() == song.getId()) {
                                        songArrayList.remove(i);
                                        notifyItemRemoved(i);
                                        break;
                                    }
                                }
                            }
                        });

                        break;
                    case R.id.action_set_ringtone:
                        FeatureHepler.setRingTone(activity, song);
                        break;
                    case R.id.action_share:
                        FeatureHepler.shareSong(activity, song);
                        break;
                }
            }
            // Returns true for every item, including ids the switch does not handle, so each click
            // counts as consumed.
            return true;
        });

        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return songArrayList.size();
    }

    class PlayerPlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSong)
        TextView txtSong;
        @BindView(R.id.txtArtist)
        TextView txtArtist;
        @BindView(R.id.imgPlay)
        ImageView imgPlay;
        @BindView(R.id.imgMore)
        ImageView imgMore;

        public PlayerPlaylistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The play icon and the whole row send the same callback. getAdapterPosition() is
            // RecyclerView.NO_POSITION (-1) once the holder is no longer bound to an item.
            imgPlay.setOnClickListener(view -> {
                if (songInteractionListener != null) {
                    songInteractionListener.onPlayButtonClick(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(view -> {
                if (songInteractionListener != null) {
                    songInteractionListener.onPlayButtonClick(getAdapterPosition());
                }
            });

            // The anchor is the tapped more icon, so the popup opens beside it.
            imgMore.setOnClickListener(view -> {
                showCustomPopupMenu(view, getAdapterPosition());
            });
        }
    }

    /**
     * Receives the adapter position of a tapped row or play icon; the adapter does not change any
     * song's playing state itself.
     */
    public interface OnSongInteractionListener {
        void onPlayButtonClick(int position);
    }
}
