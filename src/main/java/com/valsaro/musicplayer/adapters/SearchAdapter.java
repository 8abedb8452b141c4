/*
 * Shows a list of songs in a RecyclerView, one row per song with album artwork, title, artist and
 * a favorite icon, and reports taps to a listener. The adapter keeps the caller's ArrayList
 * reference, so that list's size and order decide the rows. Each row holder wires its click
 * handlers once when it is created. On a tap it passes the holder's current adapter position to
 * the InterfaceSearch listener set through setOnListenerClickButton, and with no listener set taps
 * do nothing.
 */
package com.valsaro.musicplayer.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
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
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemSearch> {
    ArrayList<Song> arrData;
    Context mContext;
    /**
     * Square target size for artwork in pixels, read from the song-item height dimension and
     * truncated to int.
     */
    int itemWidth;


    public void setOnListenerClickButton(InterfaceSearch onListenerClickButton) {
        this.onListenerClickButton = onListenerClickButton;
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    InterfaceSearch onListenerClickButton;

    public SearchAdapter(ArrayList<Song> arrData, Context mContext) {
        this.arrData = arrData;
        this.mContext = mContext;
        this.itemWidth = (int) mContext.getResources().getDimension(R.dimen.fm_song_item_song_height);
    }

    @Override
    public ItemSearch onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemSearch(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemSearch holder, int position) {
        Song song = arrData.get(position);
        final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(sArtworkUri, song.getAlbumId());
        // onlyScaleDown leaves artwork smaller than itemWidth at its own size instead of enlarging
        // it. The placeholder shows until the image arrives or if it fails.
        Picasso.with(mContext).load(uri)
                .placeholder(R.drawable.ic_song_placeholder)
                .resize(itemWidth, itemWidth)
                .centerCrop()
                .onlyScaleDown()
                .into(holder.imgTrackArt);

        holder.tvArtistName.setText(song.getArtistName());
        holder.tvSongName.setText(song.getTitle());

        // The icon is set on every bind, not only for favorites, because holders are reused and a
        // recycled row would otherwise keep the previous song's selected icon.
        int idImageFavorite = R.drawable.ic_btn_song_favorite;
        if (song.isFavorite()) {
            idImageFavorite = R.drawable.ic_btn_song_favorite_sellected;
        }
        holder.imgLike.setImageResource(idImageFavorite);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    /**
     * Row holder that binds its views through ButterKnife and turns taps into listener calls with
     * the row's position.
     */
    class ItemSearch extends RecyclerView.ViewHolder {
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

        public ItemSearch(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // TextView runs a marquee only while selected, so long names can scroll when the
            // layout uses that ellipsize mode.
            tvSongName.setSelected(true);
            tvArtistName.setSelected(true);
            itemView.setOnClickListener(view -> {

            });
            // getAdapterPosition is read at tap time, so the listener gets the row's current
            // position; RecyclerView returns NO_POSITION (-1) while the row is not laid out.
            imgLike.setOnClickListener(view -> {
                if (onListenerClickButton != null) {
                    // The favorite callback receives the whole row view, while the more button
                    // below passes the tapped button itself.
                    onListenerClickButton.onClickFavorite(getAdapterPosition(), itemView);
                }
            });
            imgPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton != null) {
                        onListenerClickButton.onClickMore(getAdapterPosition(), view);
                    }
                }
            });
            rllMainSongItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton != null) {
                        onListenerClickButton.onClickItem(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Callbacks for row taps, each given the adapter position of the tapped row.
     */
    public interface InterfaceSearch {
        void onClickFavorite(int position, View view);

        void onClickMore(int position, View view);

        void onClickItem(int position);
    }
}
