/*
 * Fills a RecyclerView with song rows for choosing which songs to delete. onBindViewHolder takes
 * title, artist and album art from songs, and the checkbox state from listSongSelect at the same
 * index; both lists belong to the caller. A tap on the row or its checkbox does not change the
 * stored state. It reports the opposite of that state, with the position, to
 * OnCheckBoxClickListener, which has to update listSongSelect and refresh the row. The shared song
 * row layout is reused with its popup and like icons hidden.
 */
package com.valsaro.musicplayer.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;

public class DeleteSongAdapter extends RecyclerView.Adapter<DeleteSongAdapter.DeleteSongViewHolder> {

    private Context context;
    private ArrayList<Song> songs;
    Uri sArtworkUri;
    /**
     * Edge of the square thumbnail in pixels; getDimension returns a float, which the cast
     * truncates.
     */
    private int itemWidth;
    private OnCheckBoxClickListener onCheckBoxClickListener;
    private OnRecyclerViewItemSelectedListener onRecyclerViewItemSelectedListener;
    /**
     * Parallel to songs by index. It may be null, in which case taps are ignored and checkboxes
     * are never set by the adapter.
     */
    private ArrayList<Boolean> listSongSelect;

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
        this.onCheckBoxClickListener = onCheckBoxClickListener;
    }

    public DeleteSongAdapter(ArrayList<Song> songs, ArrayList<Boolean> listSongSelect, Context context) {
        this.songs = songs;
        this.context = context;
        this.listSongSelect = listSongSelect;
        sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        itemWidth = (int) context.getResources().getDimension(R.dimen.fm_song_item_song_height);
    }

    @NonNull
    @Override
    public DeleteSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeleteSongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeleteSongViewHolder holder, int position) {
        Song song = songs.get(position);
        // Picasso loads the art off the main thread, shows the placeholder until it arrives and
        // fits it into an itemWidth square cropped from the center; onlyScaleDown leaves smaller
        // images at their own size.
        Picasso.with(context)
                .load(ContentUris.withAppendedId(sArtworkUri, song.getAlbumId()))
                .placeholder(R.drawable.ic_song_placeholder)
                .resize(itemWidth, itemWidth)
                .centerCrop()
                .onlyScaleDown()
                .into(holder.imgTrackArt);
        holder.tvArtistName.setText(song.getArtistName());
        holder.tvSongName.setText(song.getTitle());
        if (listSongSelect != null) {
            // Set on every bind because holders are recycled; otherwise a row would keep the
            // checked state of the song it showed before.
            holder.cbSelectSong.setChecked(listSongSelect.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class DeleteSongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rllMainSongItem)
        RelativeLayout rllMainSongItem;
        @BindView(R.id.imgTrackArt)
        AppCompatImageView imgTrackArt;
        @BindView(R.id.tvSongName)
        AppCompatTextView tvSongName;
        @BindView(R.id.tvArtistName)
        AppCompatTextView tvArtistName;
        @BindView(R.id.imgPopup)
        AppCompatImageView imgPopup;
        @BindView(R.id.imgLike)
        AppCompatImageView imgLike;
        @BindView(R.id.cbSelectSong)
        AppCompatCheckBox cbSelectSong;

        public DeleteSongViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Popup, like and checkbox visibility is set once here, since the same holder only
            // ever serves this selection list.
            imgPopup.setVisibility(View.GONE);
            imgLike.setVisibility(View.GONE);
            cbSelectSong.setVisibility(View.VISIBLE);
            // getAdapterPosition is read at tap time and returns NO_POSITION while the row is
            // being removed or not yet laid out, which the guard skips.
            itemView.setOnClickListener(view -> {
                if (onCheckBoxClickListener != null && listSongSelect != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    // Sends the requested state: if position 3 is stored as false, the listener
                    // receives (true, 3).
                    onCheckBoxClickListener.onCheckboxSelect(!listSongSelect.get(getAdapterPosition()), getAdapterPosition());
                }
            });
            cbSelectSong.setOnClickListener(view -> {
                if (onCheckBoxClickListener != null && listSongSelect != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    // A checkbox tap also toggles the box visually by itself, but the value sent
                    // still comes from listSongSelect, so the list stays the state the adapter
                    // draws from.
                    onCheckBoxClickListener.onCheckboxSelect(!listSongSelect.get(getAdapterPosition()), getAdapterPosition());
                }
            });

        }
    }

    /**
     * Receives the requested checked state and the adapter position of the tapped row.
     */
    public interface OnCheckBoxClickListener{
        void onCheckboxSelect(boolean isSongSelected, int position);
    }
}
