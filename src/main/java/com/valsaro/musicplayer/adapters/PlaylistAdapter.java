/*
 * Shows playlists in a RecyclerView, each row with a name, a song count, a thumbnail loaded by
 * Picasso and a play icon that reflects whether the playlist is playing. Taps on the more, play
 * and main containers go to one InterfacePlaylist listener with the adapter position. That
 * listener must be set through setOnButtonClickPlaylistListener before taps do anything. The list
 * given to the constructor is kept by reference, so the caller must notify the adapter when it
 * changes.
 */
package com.valsaro.musicplayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.PlaylistModel;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ItemPlaylist> {
    // ANCHOR: --- VARIABLES

    ArrayList<PlaylistModel> arrData;
    Context mContext;
    /**
     * Edge of the square thumbnail in pixels, used for both width and height.
     */
    int itemWidth;

    // Interface
    OnRecyclerViewItemSelectedListener onItemClickListener;
    InterfacePlaylist onButtonClickPlaylistListener;

    // ANCHOR: --- CONSTRUCTOR
    public PlaylistAdapter(ArrayList<PlaylistModel> arrData, Context mContext) {
        this.arrData = arrData;
        this.mContext = mContext;
        // getDimension returns a float in pixels, and the cast truncates it, so 72.75 becomes 72.
        this.itemWidth = (int) mContext.getResources().getDimension(R.dimen.item_playlist_height);
    }

    public void setOnItemClickListener(OnRecyclerViewItemSelectedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnButtonClickPlaylistListener(InterfacePlaylist onButtonClickPlaylistListener) {
        this.onButtonClickPlaylistListener = onButtonClickPlaylistListener;
    }


    // ANCHOR: --- VIEW HOLDER
    @Override
    public ItemPlaylist onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_playlist_layout, parent, false);
        return new ItemPlaylist(view);
    }

    @Override
    public void onBindViewHolder(ItemPlaylist holder, final int position) {
        PlaylistModel item = arrData.get(position);
        holder.mTitle.setText(item.getmName());
        // The count is shown as it is, so a count of 1 gives "1 songs".
        holder.mSubText.setText(item.getmCountSong() + " songs");
        // Picasso shows the placeholder until the image loads, then resizes it to an itemWidth
        // square and crops it to fill. onlyScaleDown leaves images that are already smaller at
        // their own size.
        Picasso.with(mContext)
                .load(item.getmUriThumbnail())
                .placeholder(R.drawable.ic_song_placeholder)
                .resize(itemWidth, itemWidth)
                .centerCrop()
                .onlyScaleDown()
                .into(holder.mThumb);

        // Both branches set the icon because holders are recycled and would otherwise keep the
        // previous row's state.
        if (item.isPlaying()) {
            holder.imgPlay.setImageResource(R.drawable.ic_btn_album_playing);
        } else {
            holder.imgPlay.setImageResource(R.drawable.item_playlist_play);
        }

        // An empty playlist hides the play icon with INVISIBLE, which keeps its space, so the row
        // layout does not shift.
        if (item.getmCountSong() == 0) {
            holder.imgPlay.setVisibility(View.INVISIBLE);
        } else {
            holder.imgPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }


    // ANCHOR: --- ITEM CLASS
    class ItemPlaylist extends RecyclerView.ViewHolder {
        @BindView(R.id.mThumb)
        ImageView mThumb;
        @BindView(R.id.mTitle)
        TextView mTitle;
        @BindView(R.id.mSubText)
        TextView mSubText;
        @BindView(R.id.mContainerMore)
        RelativeLayout mMore;
        @BindView(R.id.mContainerPlay)
        RelativeLayout mPlay;
        @BindView(R.id.mContainerMain)
        RelativeLayout mMain;
        @BindView(R.id.imgPlay)
        ImageView imgPlay;

        /**
         * Listeners are attached once for each holder and read onButtonClickPlaylistListener when
         * a tap happens, so a listener set after rows exist still gets the taps.
         */
        public ItemPlaylist(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClickPlaylistListener != null) {
                        onButtonClickPlaylistListener.onClickMore(getAdapterPosition(), view);
                    }
                }
            });
            mPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClickPlaylistListener != null) {
                        onButtonClickPlaylistListener.onClickPlay(getAdapterPosition(), view);
                    }
                }
            });

            mMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClickPlaylistListener != null) {
                        onButtonClickPlaylistListener.onClickItem(getAdapterPosition());
                    }
                }
            });
        }
    }

    // ANCHOR: INTERFACE
    public interface InterfacePlaylist {
        /**
         * pos comes from getAdapterPosition(), which is RecyclerView.NO_POSITION if the row was
         * removed before the tap was handled; view is the tapped container.
         */
        void onClickMore(int pos, View view);

        void onClickPlay(int pos, View view);

        void onClickItem(int adapterPosition);
    }
}
