/*
 * Lists a playlist's songs from DetailPlaylistModel entries. Unlike the album adapter, favorite
 * state is not read from the models: each bind checks the song id against a set of favorite ids
 * supplied through setmHashSetFav. That setter must be called before the first row is bound,
 * because onBindViewHolder reads the set without a null check. Taps on the more button, the
 * favorite button and the row body go to InterfaceDetailPlaylist with the adapter position.
 * Changes to the set or to arrData show only after the adapter is notified.
 */
package com.valsaro.musicplayer.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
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
import com.valsaro.musicplayer.models.DetailPlaylistModel;

import java.util.ArrayList;
import java.util.HashSet;

public class DetailPlaylistAdapter extends RecyclerView.Adapter<DetailPlaylistAdapter.ItemDetailPlaylist> {

    ArrayList<DetailPlaylistModel> arrData;
    Context mContext;
    InterfaceDetailPlaylist onListenerClickButton;
    /**
     * mItemWidth is the square thumbnail edge in pixels, truncated from the float dimension.
     */
    int mItemWidth,mItemWidthFav;
    /**
     * Ids of favorite songs, held by reference, so ids the caller adds take effect at the next
     * bind of each row.
     */
    HashSet<Integer> mHashSetFav;
    public void setOnListenerClickButton(InterfaceDetailPlaylist onListenerClickButton) {
        this.onListenerClickButton = onListenerClickButton;
    }

    /**
     * Must run before binding starts; passing a new set changes the drawn icons only for rows
     * bound afterwards.
     */
    public void setmHashSetFav(HashSet<Integer> mHashSetFav) {
        this.mHashSetFav = mHashSetFav;
    }

    public DetailPlaylistAdapter(ArrayList<DetailPlaylistModel> arrData, Context context) {
        this.arrData = arrData;
        mContext = context;
        mItemWidth = (int) mContext.getResources().getDimension(R.dimen.detail_playlist_item_height);
        mItemWidthFav = (int) mContext.getResources().getDimension(R.dimen.item_playlist_size_icon_right);
    }

    @Override
    public ItemDetailPlaylist onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.detail_playlist_item, parent, false);
        return new ItemDetailPlaylist(view);
    }

    @Override
    public void onBindViewHolder(ItemDetailPlaylist holder, int position) {
        DetailPlaylistModel model = arrData.get(position);
        holder.mTitle.setText(model.getmName());
        holder.mSubText.setText(model.getmArtist());
        // The art URI is built from the media store album art base and the model's album id,
        // loaded at most mItemWidth square and center-cropped.
        Picasso.with(mContext)
                .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), model.getmAlbumId()))
                .placeholder(R.drawable.ic_song_placeholder)
                .resize(mItemWidth, mItemWidth)
                .centerCrop()
                .onlyScaleDown()
                .into(holder.mThumb);
        // The cast makes the boxed lookup key an Integer, matching the set's element type. Both
        // branches set the icon, so a recycled row cannot keep the previous song's state.
        if (mHashSetFav.contains((int) model.getmIdSong())) {
            holder.mImgFav.setImageResource(R.drawable.ic_btn_song_favorite_sellected);
        } else {
            holder.mImgFav.setImageResource(R.drawable.ic_btn_song_favorite);
        }
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    class ItemDetailPlaylist extends RecyclerView.ViewHolder {

        @BindView(R.id.mImgSong)
        ImageView mThumb;
        @BindView(R.id.mTitle)
        TextView mTitle;
        @BindView(R.id.mSubText)
        TextView mSubText;
        @BindView(R.id.mContainerMore)
        RelativeLayout mMore;
        @BindView(R.id.mContainerFav)
        RelativeLayout mFav;
        @BindView(R.id.mContainerMain)
        RelativeLayout mMain;
        @BindView(R.id.mImgFav)
        ImageView mImgFav;

        public ItemDetailPlaylist(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // getAdapterPosition is passed unchecked, so listeners can receive
            // RecyclerView.NO_POSITION during a removal.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton != null) {
                        onListenerClickButton.onClickMore(getAdapterPosition(), view);
                    }
                }
            });
            mFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton != null) {
                        onListenerClickButton.onClickFavorite(getAdapterPosition(), view);
                    }
                }
            });
            mMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton != null) {
                        onListenerClickButton.onClickItemPlaylist(getAdapterPosition());
                    }
                }
            });
        }
    }


    /**
     * Callbacks for the row's three tap targets; more and favorite also receive the tapped
     * container view.
     */
    public interface InterfaceDetailPlaylist {
        void onClickMore(int position, View view);

        void onClickFavorite(int position, View view);

        void onClickItemPlaylist(int position);
    }
}
