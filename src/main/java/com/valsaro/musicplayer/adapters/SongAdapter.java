/*
 * Shows a list of songs in a RecyclerView, each row with album art, title, artist, a favorite icon
 * and an overflow menu. A row tap goes to the selection listener. A favorite tap flips the song's
 * flag, writes or removes its favorites row in the app database and then reports to the host. Add
 * to playlist, ringtone and rename are handled inside the adapter, while share, edit and delete
 * are handed to the host with the row position. setSongListener has to be called before rows are
 * tapped, since both listeners are used without null checks.
 */
package com.valsaro.musicplayer.adapters;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    /**
     * Held by reference, not copied, so the caller and the adapter see the same list; adapter
     * positions index straight into it.
     */
    public ArrayList<Song> songs;
    /**
     * Pixel size read from the song-item height dimension, used as both width and height of the
     * album art resize.
     */
    int itemWidth;
    Context context;
    /**
     * Base album-art content URI; each row appends its song's album id.
     */
    Uri sArtworkUri;

    OnItemSongsClickListener onItemSongsClickListener;
    OnRecyclerViewItemSelectedListener onRecyclerViewItemSelectedListener;

    public void setSongListener(OnRecyclerViewItemSelectedListener onRecyclerViewItemSelectedListener, OnItemSongsClickListener onItemSongsClickListener) {
        this.onRecyclerViewItemSelectedListener = onRecyclerViewItemSelectedListener;
        this.onItemSongsClickListener = onItemSongsClickListener;
    }

    public SongAdapter(ArrayList<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
        sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        // getDimension returns a pixel float, and the cast drops any fraction.
        itemWidth = (int) context.getResources().getDimension(R.dimen.fm_song_item_song_height);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_song, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, final int position) {

        Song song = songs.get(position);

        Uri uri = ContentUris.withAppendedId(sArtworkUri, song.getAlbumId());
        // Loads into an itemWidth square with center crop. onlyScaleDown leaves smaller images
        // unenlarged, and the placeholder shows until a result arrives.
        Picasso.with(context).load(uri).placeholder(R.drawable.ic_song_placeholder).resize(itemWidth, itemWidth).centerCrop().onlyScaleDown().into(holder.imgTrackArt);


        holder.tvArtistName.setText(song.getArtistName());
        holder.tvSongName.setText(song.getTitle());


        // Starts with the plain icon and switches to the selected one only for favorites, so a
        // recycled row never keeps the previous song's icon.
        int idImageFavorite = R.drawable.ic_btn_song_favorite;
        if (song.isFavorite()) {
            idImageFavorite = R.drawable.ic_btn_song_favorite_sellected;
        }
        holder.imgLike.setImageResource(idImageFavorite);


        // Menu actions use the holder's current position, which follows removals after this bind.
        holder.imgPopup.setOnClickListener(view -> {
            showPopupMenu(view, holder.getAdapterPosition());
        });

    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Inner, non-static class, so its click handlers reach the adapter's songs and listeners
     * directly.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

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

        public SongViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A TextView must be selected for a marquee ellipsize to scroll, so long titles and
            // artists can move if the layout asks for marquee.
            tvSongName.setSelected(true);
            tvArtistName.setSelected(true);

            // The position is read at tap time, so it reflects moves and removals made after
            // binding.
            itemView.setOnClickListener(v -> {
                onRecyclerViewItemSelectedListener.onRecyclerViewItemClick(getAdapterPosition());
            });

            // Flips the flag in the model first, then inserts or deletes the favorites row keyed
            // by the song id cast to int, and only then tells the host.
            imgLike.setOnClickListener(view -> {
                try {
                    Song song = songs.get(getAdapterPosition());
                    if (song != null) {
                        song.setFavorite(!song.isFavorite());
                        if (song.isFavorite()) {
                            try {

                                // A constraint failure on insert is printed and ignored, so the
                                // model keeps its new flag and the host is still notified.
                                MyApplication.getInstance().db.favoriteDao().insertAll(new FavoriteModel((int) songs.get(getAdapterPosition()).getId()));
                            } catch (SQLiteConstraintException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyApplication.getInstance().db.favoriteDao().deleFavorite((int) song.getId());

                        }
                        onItemSongsClickListener.onFavoriteClick(getAdapterPosition());
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            });


        }
    }

    /**
     * The menu is inflated fresh on each tap, and the position passed in stays fixed inside its
     * listener even if the list changes while the menu is open.
     */
    private void showPopupMenu(View v, int position) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_item_song, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new SongPopupMenuClickListener(position));
        popupMenu.show();
    }

    /**
     * Callbacks the host implements for actions it performs itself; each receives the adapter
     * position of the row.
     */
    public interface OnItemSongsClickListener {
        void onPopupMenuClick(int position);

        void onPopupMenuShareClick(int pos);

        void onPopupMenuEditClick(int pos);

        void onPopUpItemDeleteClick(int position);

        void onFavoriteClick(int position);
    }


    public class SongPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * Position captured when the menu opened; every action indexes songs with it.
         */
        int pos;

        public SongPopupMenuClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true for the cases it handles so the menu treats the click as consumed.
            switch (item.getItemId()) {
                case R.id.action_add_to_playlist:
                    FeatureHepler.showPopupAddToPlaylist(context, songs.get(pos));
                    return true;
                case R.id.action_set_ringtone:
                    // Casts the context to Activity, so this adapter must be built with an
                    // Activity context for this item.
                    FeatureHepler.setRingTone((Activity) context, songs.get(pos));
                    return true;
                case R.id.action_share:
                    onItemSongsClickListener.onPopupMenuShareClick(pos);
                    return true;
                case R.id.action_rename:
                    // Passes the song id as well, so the rename and reload work by id rather than
                    // by list position.
                    showDialogRenameSong(pos, songs.get(pos).getId());
                    return true;
                case R.id.action_edit:

                    onItemSongsClickListener.onPopupMenuEditClick(pos);
                    break;

                case R.id.action_delete:
                    onItemSongsClickListener.onPopUpItemDeleteClick(pos);
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Opens an input dialog prefilled with the current title; a non-blank entry renames the song
     * by id, then reloads it into the same list slot.
     */
    private void showDialogRenameSong(final int pos, final long id) {
        // Button text size; TextView.setTextSize with a bare float takes scaled pixels.
        final float textsize = 18;
        // Shared tint for the input widget and the negative button.
        int colorTheme = Color.parseColor("#d4c3c3c3");
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(null)
                .content(null)
                .titleColor(Color.BLACK)
                .contentColor(Color.BLACK)
                .widgetColor(colorTheme)
                .positiveColorRes(R.color.colorMainPlaylist)
                .negativeColor(colorTheme)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(context.getString(R.string.rename), songs.get(pos).getTitle(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Trimming rejects whitespace-only names too: "   " trims to length 0 and
                        // gets the vibration and toast instead of a rename.
                        if (input.toString().trim().length() == 0) {
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrate for 500 milliseconds
                            v.vibrate(500);
                            Toast.makeText(context, context.getString(R.string.empty_name_song), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //rename name of the song
                        SongLoader.reNameSong(context, id, input.toString());

                        //replace the item with the reloaded song and refresh the list
                        songs.remove(pos);
                        songs.add(pos, SongLoader.getSongForID(context, id));
                        // Refreshes every row instead of just the one at pos.
                        notifyDataSetChanged();
                    }
                })
                .build();
        // Labels, caps and size are set on the built dialog's buttons so they apply before it is
        // shown.
        materialDialog.setActionButton(DialogAction.NEGATIVE, android.R.string.cancel);
        materialDialog.setActionButton(DialogAction.POSITIVE, R.string.save);
        MDButton negativeButton = materialDialog.getActionButton(DialogAction.NEGATIVE);
        MDButton positiveButton = materialDialog.getActionButton(DialogAction.POSITIVE);
        negativeButton.setAllCaps(false);
        positiveButton.setAllCaps(false);
        negativeButton.setTextSize(textsize);
        positiveButton.setTextSize(textsize);
        materialDialog.show();

    }
}
