/*
 * Shows either genres or artists as rows in a RecyclerView, chosen once by the int passed to the
 * constructor. Each row shows a name, a song count with a plural suffix, and a play icon that
 * follows the item's playing flag. Row taps and play taps report the holder's current adapter
 * position to the listeners set through setGenresListener. The popup's delete item reports the
 * position captured when the row was bound. The list for the chosen mode must be set before the
 * RecyclerView asks for its count.
 */
package com.valsaro.musicplayer.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.Artist;
import com.valsaro.musicplayer.models.Genres;

import java.util.ArrayList;

public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.GenresViewHolder> {
    Context context;
    OnRecyclerViewItemSelectedListener onRecyclerViewItemSelectedListener;
    OnItemGenresClickListener onItemGenresClickListener;
    ArrayList<Genres> genresArrayList;
    ArrayList<Artist> artistArrayList;
    private SongAdapter.OnItemSongsClickListener songPopupMenuClickListener;
    /**
     * Appended to the song label when a count is 2 or more.
     */
    private String mSymbolS;
    /**
     * 0 selects genresArrayList for counting and binding; any other value selects artistArrayList.
     */
    private int artistOrGenres;
    private int prevPosition = -1;

    public GenresAdapter(Context context,int data){
        this.context = context;
        artistOrGenres =data;
        mSymbolS="s";
    }

    public void setGenresListener(OnRecyclerViewItemSelectedListener onRecyclerViewItemSelectedListener,OnItemGenresClickListener onItemGenresClickListener,SongAdapter.OnItemSongsClickListener songPopupMenuClickListener){
        this.onRecyclerViewItemSelectedListener = onRecyclerViewItemSelectedListener;
        this.onItemGenresClickListener = onItemGenresClickListener;
        this.songPopupMenuClickListener = songPopupMenuClickListener;
    }

    public void setGenresArrayList(ArrayList<Genres> genresArrayList) {
        this.genresArrayList = genresArrayList;
    }
    public void setArtistArrayList(ArrayList<Artist> artistArrayList) {
        this.artistArrayList = artistArrayList;
    }

    @Override
    public GenresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params come from it.
        return new GenresViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_song,parent,false));
    }

    @Override
    public void onBindViewHolder(GenresViewHolder holder, int position) {
        if(artistOrGenres==0){
            Genres genres = genresArrayList.get(position);
            if(genres!=null) {
                holder.tvSongName.setText(genres.getName());
                // A genre with no id list counts as 0 songs. With 3 ids the label is 3, a space,
                // the song string, then s; with 1 id there is no s.
                int songCount = 0;
                if (genres.getIdSong() != null) {
                    songCount = genres.getIdSong().size();
                }
                if (songCount >= 2) {
                    holder.tvArtistName.setText(songCount + " " + context.getString(R.string.song) + mSymbolS);
                } else {
                    holder.tvArtistName.setText(songCount + " " + context.getString(R.string.song));
                }
                if (genres.isPlaying()) {
                    holder.imgPlay.setImageResource(R.drawable.ic_btn_album_playing);
                } else {
                    holder.imgPlay.setImageResource(R.drawable.ic_btn_album_play);
                }
            }
        }else {
            Artist artist = artistArrayList.get(position);
            if (artist != null) {
                int songcount = artist.getSongId().size();

                holder.tvSongName.setText(artist.getArtistName());
                if (songcount >= 2) {
                    holder.tvArtistName.setText(artist.getSongId().size() + " " + context.getString(R.string.song) + mSymbolS);
                } else {
                    holder.tvArtistName.setText(artist.getSongId().size() + " " + context.getString(R.string.song));
                }
                if (artist.isPlaying()) {
                    holder.imgPlay.setImageResource(R.drawable.ic_btn_album_playing);
                } else {
                    holder.imgPlay.setImageResource(R.drawable.ic_btn_album_play);
                }
            }
        }
        //ấn vào nút popup
        holder.imgPopup.setOnClickListener(view -> showPopupMenu(view, position));
    }

    @Override
    public int getItemCount() {
        // Reads the list for the current mode, so that list must be set before the adapter is
        // attached or notified.
        return artistOrGenres==0 ? genresArrayList.size() : artistArrayList.size();
    }

    private void showPopupMenu(View v, int position) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_item_album, popupMenu.getMenu());
        // Each popup gets a new listener that carries the row position, which the delete handler
        // forwards.
        popupMenu.setOnMenuItemClickListener(new GenresClickPopupMenuClickLister(position));
        popupMenu.show();
    }

    /**
     * Holds one row's views. It is an inner class so its click handlers can reach the adapter's
     * listeners.
     */
    public class GenresViewHolder extends RecyclerView.ViewHolder{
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
        @BindView(R.id.imgPlay)
        AppCompatImageView imgPlay;
        public GenresViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, since the lines below use the bound fields.
            ButterKnife.bind(this,itemView);
            // Every row hides the like icon and shows the play icon, for both genres and artists.
            imgLike.setVisibility(View.INVISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            // Selected state is what lets a text view run a marquee, if the layout sets that
            // ellipsize mode.
            tvSongName.setSelected(true);
            tvArtistName.setSelected(true);
            //ấn vào item
            itemView.setOnClickListener(view -> onRecyclerViewItemSelectedListener.onRecyclerViewItemClick(getAdapterPosition()));
            //ấn vào nút play
            imgPlay.setOnClickListener(view -> onItemGenresClickListener.onItemPlayClick(getAdapterPosition()));
        }
    }
    public interface OnItemGenresClickListener{
        void onItemPlayClick(int position);
    }
    public class GenresClickPopupMenuClickLister implements PopupMenu.OnMenuItemClickListener{
        int position;

        public GenresClickPopupMenuClickLister(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Only the delete item is handled, and it returns true to consume the click. Any other
            // item returns false, so the menu's default handling applies.
            switch (item.getItemId()){
                //nếu ấn vào nút xóa
                case R.id.menu_album_delete:
                    if(songPopupMenuClickListener!=null){
                        // Delete goes to the song listener with the bound position, and is skipped
                        // when no such listener is set.
                        songPopupMenuClickListener.onPopUpItemDeleteClick(position);
                    }
                    return true;
            }
            return false;
        }
    }
}
