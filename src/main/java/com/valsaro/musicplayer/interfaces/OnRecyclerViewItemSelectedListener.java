/*
 * Click and long-click callbacks for list items, each given the item's adapter position.
 */
package com.valsaro.musicplayer.interfaces;

public interface OnRecyclerViewItemSelectedListener {

    void onRecyclerViewItemClick(int adapterPosition);

    void onRecyclerViewItemLongClick(int adapterPosition);
}
