/*
 * Lists playlists as checkable rows and tracks which ones the user has ticked. The selection is
 * kept as a list of playlist ids in arrSelected, not on the models, so onBindViewHolder rebuilds
 * each checkbox state from it whenever a row is recycled. The checkbox and the whole row both feed
 * onClickSelected. getPlaylist turns the collected ids back into models taken from arrData.
 */
package com.valsaro.musicplayer.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.models.PlaylistModel;

import java.util.ArrayList;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<AddToPlaylistAdapter.ItemAddToPlaylist> {
    ArrayList<PlaylistModel> arrData;
    Context mContext;
    /**
     * Ids of ticked playlists, without duplicates; it starts empty for every new adapter.
     */
    ArrayList<Integer> arrSelected;

    public AddToPlaylistAdapter(ArrayList<PlaylistModel> arrData, Context mContext) {
        this.arrData = arrData;
        this.mContext = mContext;
        arrSelected = new ArrayList<>();
    }

    @Override
    public ItemAddToPlaylist onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_to_playlist, parent, false);
        return new ItemAddToPlaylist(view);
    }

    @Override
    public void onBindViewHolder(ItemAddToPlaylist holder, int position) {
        PlaylistModel model = arrData.get(position);
        Integer value = model.getmId();
        // Checked state is set in both branches because a recycled holder may still show the
        // previous row's tick.
        if (arrSelected.contains(value)) {
            holder.mCheck.setChecked(true);
        } else {
            holder.mCheck.setChecked(false);
        }
        holder.mTitle.setText(model.getmName());
        holder.mSubText.setText(model.getmCountSong() + " songs");
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    class ItemAddToPlaylist extends RecyclerView.ViewHolder {
        @BindView(R.id.mContainerMain)
        RelativeLayout mContainerMain;
        @BindView(R.id.mCheckBox)
        AppCompatCheckBox mCheck;
        @BindView(R.id.mTitle)
        TextView mTitle;
        @BindView(R.id.mSubText)
        TextView mSubText;

        public ItemAddToPlaylist(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap on the checkbox has already toggled it, so its new state is passed on as it
            // is.
            mCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCheck = mCheck.isChecked();
                    onClickSelected(getAdapterPosition(), isCheck);
                }
            });
            // A tap elsewhere in the row toggles the checkbox by hand first, then reports the
            // resulting state.
            mContainerMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCheck = mCheck.isChecked();
                    mCheck.setChecked(!isCheck);
                    onClickSelected(getAdapterPosition(), mCheck.isChecked());
                }
            });

        }

    }

    /**
     * Adds the row's id on check unless it is already present, and removes it on uncheck. Because
     * value is an Integer, remove(Object) is chosen, so the id itself is dropped rather than being
     * treated as an index.
     */
    private void onClickSelected(int position, boolean isCheck) {
        PlaylistModel model = arrData.get(position);
        Integer value = model.getmId();
        if (isCheck) {
            if (!arrSelected.contains(value)) {
                arrSelected.add(model.getmId());
            }
        } else {
            if (arrSelected.contains(value)) {
                arrSelected.remove(value);
            }
        }
    }

    /**
     * Returns the selected models in the order they were ticked, scanning arrData once for each
     * selected id. An id that no longer matches any model in arrData contributes nothing.
     */
    public ArrayList<PlaylistModel> getPlaylist() {
        ArrayList<PlaylistModel> arr = new ArrayList<>();
        for (int i = 0; i < arrSelected.size(); i++) {
            Integer value = arrSelected.get(i);
            for (int j = 0; j < arrData.size(); j++) {
                PlaylistModel model = arrData.get(j);
                if (model.getmId() == value) {
                    arr.add(model);
                }
            }
        }
        return arr;
    }
}
