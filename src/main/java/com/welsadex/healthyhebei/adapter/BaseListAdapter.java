/*
 * Base for list adapters that bind each item of a list to a row inflated from a single layout id.
 * getView gets a holder from ViewHolder.get, passing the recycled convertView, the layout and the
 * position. It then calls the subclass's convert with that item and position and returns the
 * holder's view.
 */
package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public abstract void convert(ViewHolder helper, T item, int position);
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutId;
    public int selectedPosition = -1;
    public int focusedPosition = -1;

    public int no_position = -2;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = obtainHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }
}
