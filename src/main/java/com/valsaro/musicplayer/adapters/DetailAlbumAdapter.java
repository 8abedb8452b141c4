/*
 * Shows an album's songs as rows with thumbnail, title, artist and a favorite icon, taken from a
 * Song list owned by the caller. The favorite icon follows each Song's own favorite flag on every
 * bind. Each row has three tap targets, the more button, the favorite button and the row body.
 * Each tap is passed, with the row's adapter position, to an InterfaceDetailAlbum set through
 * setOnListenerClickButton; with no listener, taps do nothing. The adapter never changes the
 * songs, so a new favorite state appears only after the caller updates the Song and notifies the
 * adapter.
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
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;

public class DetailAlbumAdapter extends RecyclerView.Adapter<DetailAlbumAdapter.ItemDetailAlbum> {

    /**
     * Kept by reference, so the caller's changes to this list appear once the adapter is notified.
     */
    ArrayList<Song> arrData;
    Context mContext;
    InterfaceDetailAlbum onListenerClickButton;
    /**
     * Thumbnail edge in pixels, truncated from the detail playlist item height, since this adapter
     * inflates the playlist row layout.
     */
    int mItemWidth;

    public void setOnListenerClickButton(InterfaceDetailAlbum onListenerClickButton) {
        this.onListenerClickButton = onListenerClickButton;
    }

    public DetailAlbumAdapter(ArrayList<Song> arrData, Context context) {
        this.arrData = arrData;
        mContext = context;
        mItemWidth = (int) mContext.getResources().getDimension(R.dimen.detail_playlist_item_height);
    }

    @Override
    public ItemDetailAlbum onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.detail_playlist_item, parent, false);
        return new ItemDetailAlbum(view);
    }

    @Override
    public void onBindViewHolder(ItemDetailAlbum holder, int position) {
        Song model = arrData.get(position);
        holder.mTitle.setText(model.getTitle());
        holder.mSubText.setText(model.getArtistName());
        Picasso.with(mContext)
                .load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), model.getAlbumId()))
                .placeholder(R.drawable.ic_song_placeholder)
                .resize(mItemWidth, mItemWidth)
                .centerCrop()
                .onlyScaleDown()
                .into(holder.mThumb);
        // The icon is set on every bind, unselected by default, so a recycled row never keeps the
        // previous song's favorite look.
        int idImageFavorite = R.drawable.ic_btn_song_favorite;
        if (model.isFavorite()){
            idImageFavorite = R.drawable.ic_btn_song_favorite_sellected;
        }
        holder.mImgFav.setImageResource(idImageFavorite);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    class ItemDetailAlbum extends RecyclerView.ViewHolder {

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

        public ItemDetailAlbum(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The position comes unchecked from getAdapterPosition, so a listener may receive
            // RecyclerView.NO_POSITION for a row that is being removed.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton!=null){
                        onListenerClickButton.onClickMore(getAdapterPosition(),view);
                    }
                }
            });
            mFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton!=null){
                        onListenerClickButton.onClickFavorite(getAdapterPosition(),view);
                    }
                }
            });
            mMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListenerClickButton!=null){
                        onListenerClickButton.onClickItemAlbum(getAdapterPosition());
                    }
                }
            });
        }
    }


    /**
     * Callbacks for the three tap targets; more and favorite also pass the tapped container view.
     */
    public interface InterfaceDetailAlbum{
        void onClickMore(int position, View view);
        void onClickFavorite(int position, View view);
        void onClickItemAlbum(int position);
    }
}
