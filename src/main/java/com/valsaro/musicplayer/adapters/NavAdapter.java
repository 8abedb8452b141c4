/*
 * Turns the drawer's NavItem list into RecyclerView rows. getItemViewType marks an item with id -1
 * as a divider, onCreateViewHolder gives dividers a plain holder and every other item a
 * NavViewHolder, and onBindViewHolder fills only NavViewHolders. A click passes the holder's
 * adapter position to the listener, which indexes the same items list.
 */
package com.valsaro.musicplayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.NavItem;

import java.util.ArrayList;

/**
 * Rows of the drawer menu. The divider (id -1) has its own row and takes no clicks; other rows
 * report their adapter position.
 */
public class NavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_DIVIDER = 1;

    private Context context;
    private ArrayList<NavItem> items;
    private OnRecyclerViewItemSelectedListener listener;

    public NavAdapter(Context context, ArrayList<NavItem> items, OnRecyclerViewItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The id alone picks the row type; a divider's other fields are never read.
        return items.get(position).getId() == -1 ? TYPE_DIVIDER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DIVIDER) {
            // An empty anonymous holder: divider rows show no data and have no click listener.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nav_divider, parent, false)) {
            };
        }
        return new NavViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nav, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NavViewHolder) {
            NavItem item = items.get(position);
            NavViewHolder navHolder = (NavViewHolder) holder;
            navHolder.imgNavIcon.setImageResource(item.getIcon());
            navHolder.txtNavName.setText(item.getName());
            navHolder.txtNavSubName.setText(item.getSubName());
            // A colour of 0 counts as unset, so the sub-name keeps the text colour from the
            // layout.
            if (item.getColor() != 0) {
                navHolder.txtNavSubName.setTextColor(item.getColor());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NavViewHolder extends RecyclerView.ViewHolder {
        ImageView imgNavIcon;
        TextView txtNavName;
        TextView txtNavSubName;

        NavViewHolder(View itemView) {
            super(itemView);
            imgNavIcon = itemView.findViewById(R.id.imgNavIcon);
            txtNavName = itemView.findViewById(R.id.txtNavName);
            txtNavSubName = itemView.findViewById(R.id.txtNavSubName);
            // The position is read when the click happens, not when the row is bound, so it
            // reflects rows that moved since binding; it can be RecyclerView.NO_POSITION (-1)
            // while a layout is pending.
            itemView.setOnClickListener(view -> listener.onRecyclerViewItemClick(getAdapterPosition()));
        }
    }
}
