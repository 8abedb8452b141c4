/*
 * Lists songs with a checkbox each so several can be picked, and tracks the picks as a set of song
 * ids that getHashSelected hands to the caller. Bind reads that set to check or uncheck each row.
 * A tap on the checkbox or on the row body adds or removes that song's id through onClickSelected.
 * A Boolean tag on the checkbox tells its change listener whether the change came from a row tap,
 * which records the pick itself, so one tap makes one update.
 */
package com.valsaro.musicplayer.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchAddPlaylistAdapter extends RecyclerView.Adapter<SearchAddPlaylistAdapter.ItemSearchSong>{
    ArrayList<Song> arrData;
    Context mContext;
    Bitmap mThumbDefault;
    /**
     * Picks are kept by song id rather than position, so a pick stays with its song if the list
     * order changes; adding an id twice has no effect.
     */
    HashSet<Long> hashSelected;
    /**
     * Square target size in pixels for the artwork, from the search-item height dimension.
     */
    int mItemWidth;
    public SearchAddPlaylistAdapter(ArrayList<Song> arrData, Context mContext) {
        this.arrData = arrData;
        this.mContext = mContext;
        mThumbDefault = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.playlist_thumbail);
        hashSelected = new HashSet<>();
        mItemWidth = (int) mContext.getResources().getDimension(R.dimen.item_search_height);
    }

    @Override
    public ItemSearchSong onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_search_layout,parent,false);
        return new ItemSearchSong(view);
    }

    @Override
    public void onBindViewHolder(ItemSearchSong holder, int position) {
        Song song = arrData.get(position);
        holder.mTitle.setText(song.getTitle());
        holder.mSubText.setText(song.getArtistName());
        final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(sArtworkUri, song.getAlbumId());
        Picasso.with(mContext).load(uri)
                .placeholder(R.drawable.ic_song_placeholder)
                .resize(mItemWidth, mItemWidth)
                .centerCrop()
                .onlyScaleDown()
                .into(holder.mThumbSong);

        // Both branches are needed because holders are reused; without the else a recycled row
        // would keep the previous song's check.
        if(hashSelected.contains(song.getId())){
            holder.mCheckSelected.setChecked(true);
        }else{
            holder.mCheckSelected.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }
    class ItemSearchSong extends RecyclerView.ViewHolder{
        @BindView(R.id.mTitle)
        TextView mTitle;
        @BindView(R.id.mSubText)
        TextView mSubText;
        @BindView(R.id.mCheckSelected)
        CheckBox mCheckSelected;
        @BindView(R.id.mThumbSong)
        ImageView mThumbSong;
        @BindView(R.id.mContainerMain)
        RelativeLayout mMain;
        public ItemSearchSong(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tag true means a change on the box should be recorded by the listener. The row click
            // sets it to false just before changing the box, and the cast below relies on the tag
            // never being null.
            mCheckSelected.setTag(true);
            mCheckSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Trace of a row tap: the tag is false, so the listener records nothing and
                    // restores true, and the row handler records the pick once. A direct tap on
                    // the box leaves the tag true, so the listener records it.
                    boolean flag = (boolean) compoundButton.getTag();
                    if(!flag){
                        compoundButton.setTag(true);
                    }else{
                        onClickSelected(getAdapterPosition(),b);
                    }
                }
            });
            mMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSelected = mCheckSelected.isChecked();
                    // The new state is always the opposite of the current one, so setChecked
                    // always fires the listener, which is what resets the tag to true.
                    isSelected = isSelected ?false :true;
                    mCheckSelected.setTag(false);
                    mCheckSelected.setChecked(isSelected);
                    onClickSelected(getAdapterPosition(),isSelected);
                }
            });

        }
    }

    /**
     * Position must be a valid index into arrData; it comes from getAdapterPosition at tap time
     * and is used only to find the song id.
     */
    private void onClickSelected(int position,boolean isSelected){
        if(isSelected){
            hashSelected.add(arrData.get(position).getId());
        }else{
            hashSelected.remove(arrData.get(position).getId());
        }
    }

    /**
     * Returns the set itself, not a copy, so the caller sees later picks, and changes it makes
     * show on the next bind.
     */
    public HashSet<Long> getHashSelected() {
        return hashSelected;
    }
}
