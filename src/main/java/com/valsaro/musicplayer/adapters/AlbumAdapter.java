/*
 * Shows albums as fixed-size cards in a two-column grid and forwards taps to listeners supplied by
 * the host. Card dimensions are computed once in the constructor from the screen width and applied
 * to each holder as it is created. Binding fills in the text, loads album art through Picasso from
 * the media store artwork URI, and picks the play button icon from the album's playing flag. All
 * three callbacks arrive together through setListener, and the popup's delete item reports the
 * position captured at bind time.
 */
package com.valsaro.musicplayer.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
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

import com.blankj.utilcode.util.ConvertUtils;
import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.Album;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    int widthscreen;
    private OnRecyclerViewItemSelectedListener onRecyclerViewItemSelectedListener;
    private SongAdapter.OnItemSongsClickListener songPopupMenuClickListener;

    Context context;
    ArrayList<Album> albumArrayList;
    int heightScreen;
    int widthItemArt;
    int heightItemArt;
    /**
     * Total horizontal gap per card in px; the holder's margins put half of it on each side.
     */
    final int defaultmargin = ConvertUtils.dp2px(20);
    int numitem = 2;
    private OnClickPlayAlbum onClickPlayAlbum;
    Uri sArtworkUri;

    public AlbumAdapter(ArrayList<Album> albumArrayList, Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
        widthscreen = this.context.getResources().getDisplayMetrics().widthPixels;
        heightScreen = this.context.getResources().getDisplayMetrics().heightPixels;
        // Example: on a 1080 px wide screen where dp2px(20) gives 60, each card is 540 - 60 = 480
        // px wide and 480 + 240 = 720 px tall. The square art takes 480 px of that height and the
        // text panel takes the remaining 240. With 30 px margins on each side, each card fills
        // exactly half the screen width.
        widthItemArt = (widthscreen / numitem) - defaultmargin;
        heightItemArt = widthItemArt + (widthItemArt / 2);
        // Album art is looked up by appending an album id to this base URI.
        sArtworkUri = Uri.parse("content://media/external/audio/albumart");
    }

    /**
     * Replaces all three callbacks at once; taps on the card and the play button are ignored while
     * their listener is null.
     */
    public void setListener(OnRecyclerViewItemSelectedListener onRecyclerViewItemSelectedListener
            , OnClickPlayAlbum onClickPlayAlbum, SongAdapter.OnItemSongsClickListener songPopupMenuClickListener) {
        this.onRecyclerViewItemSelectedListener = onRecyclerViewItemSelectedListener;
        this.onClickPlayAlbum = onClickPlayAlbum;
        this.songPopupMenuClickListener = songPopupMenuClickListener;
    }


    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_album, parent, false)));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        Album album = albumArrayList.get(position);

        holder.tvAlbumName.setText(album.getTitle());
        holder.tvArtistName.setText(album.getArtistName());
        // The popup is tied to the position known at bind time, and a new listener replaces the
        // old one each time the holder is rebound.
        holder.imgPopup.setOnClickListener((View view) -> showPopupMenu(view, position));

        Uri uri = ContentUris.withAppendedId(sArtworkUri, album.getId());
        // Art is decoded to at most a widthItemArt square, is never enlarged when the source is
        // smaller, and is cropped to fill the image view.
        Picasso.with(context).load(uri)
                .placeholder(R.drawable.ic_song_placeholder)
                .resize(widthItemArt, widthItemArt)
                .onlyScaleDown()
                .centerCrop()
                .into(holder.imgAlbumArt);
        // Both branches set the icon so a recycled holder does not keep another album's play
        // state.
        if (album.isPlaying()) {
            holder.imgCircleStatusPlay.setImageResource(R.drawable.ic_btn_album_playing);
        } else {
            holder.imgCircleStatusPlay.setImageResource(R.drawable.ic_btn_album_play);
        }

    }

    private void showPopupMenu(View v, int position) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_item_album, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new AlbumpopUpMenuClickListener(position));
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return albumArrayList.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgAlbumArt)
        AppCompatImageView imgAlbumArt;

        @BindView(R.id.imgPopup)
        AppCompatImageView imgPopup;

        @BindView(R.id.imgCircleStatusPlay)
        FloatingActionButton imgCircleStatusPlay;

        @BindView(R.id.tvAlbumName)
        AppCompatTextView tvAlbumName;

        @BindView(R.id.tvArtistName)
        AppCompatTextView tvArtistName;

        @BindView(R.id.cvMain)
        CardView cvMain;

        @BindView(R.id.rllItemAlbum)
        RelativeLayout rllItemAlbum;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sizes are set once per holder, before any binding, so every card shares the
            // dimensions computed in the constructor.
            cvMain.getLayoutParams().height = heightItemArt;
            cvMain.getLayoutParams().width = widthItemArt;
            imgAlbumArt.getLayoutParams().width = widthItemArt;
            imgAlbumArt.getLayoutParams().height = widthItemArt;
            rllItemAlbum.getLayoutParams().height = heightItemArt - widthItemArt;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cvMain.getLayoutParams();
            marginLayoutParams.setMargins(defaultmargin / 2, defaultmargin / 2, defaultmargin / 2, defaultmargin / 2);
            // Selecting the text views lets long names scroll when the layout enables marquee.
            tvArtistName.setSelected(true);
            tvAlbumName.setSelected(true);
            // getAdapterPosition is read at click time, so the reported index follows later
            // changes to the list.
            itemView.setOnClickListener((View view) -> {
                if (onRecyclerViewItemSelectedListener != null) {
                    onRecyclerViewItemSelectedListener.onRecyclerViewItemClick(getAdapterPosition());
                }
            });
            imgCircleStatusPlay.setOnClickListener((View view) -> {
                if (onClickPlayAlbum != null) {
                    onClickPlayAlbum.onAlbumClick(getAdapterPosition());
                }
            });

        }
    }

    public interface OnClickPlayAlbum {
        void onAlbumClick(int pos);
    }

    /**
     * Only menu_album_delete is handled, returning true to consume the click; any other item
     * returns false.
     */
    public class AlbumpopUpMenuClickListener implements PopupMenu.OnMenuItemClickListener {

        private int position;

        public AlbumpopUpMenuClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_album_delete:
                    songPopupMenuClickListener.onPopUpItemDeleteClick(position);
                    return true;
                default:
            }
            return false;
        }
    }

}
