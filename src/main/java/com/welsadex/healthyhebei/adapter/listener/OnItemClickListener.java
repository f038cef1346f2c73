package com.welsadex.healthyhebei.adapter.listener;

import android.view.View;

/**
 * Reports taps on whole rows; add it to the RecyclerView with addOnItemTouchListener.
 */
public abstract class OnItemClickListener extends RecyclerClickListener {

    @Override
    public void onItemLongClick(RecyclerViewHolder adapter, View v, int position) {
    }

    @Override
    public void onItemChildClick(RecyclerViewHolder adapter, View v, int position) {
    }

    @Override
    public void onItemChildLongClick(RecyclerViewHolder adapter, View v, int position) {
    }
}
