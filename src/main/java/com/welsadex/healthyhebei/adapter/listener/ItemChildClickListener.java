package com.welsadex.healthyhebei.adapter.listener;

import android.view.View;

/**
 * Reports taps on the row children registered with BaseViewHolder.addOnClickListener; add it to
 * the RecyclerView with addOnItemTouchListener.
 */
public abstract class ItemChildClickListener extends RecyclerClickListener {

    @Override
    public void onItemClick(RecyclerViewHolder adapter, View v, int position) {
    }

    @Override
    public void onItemLongClick(RecyclerViewHolder adapter, View v, int position) {
    }

    @Override
    public void onItemChildLongClick(RecyclerViewHolder adapter, View v, int position) {
    }
}
