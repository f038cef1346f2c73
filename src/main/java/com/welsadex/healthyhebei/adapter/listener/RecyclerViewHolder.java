/*
 * Positions run as header (0 or 1 row), then data rows, then the end row while loadMoreEnd is set;
 * getItemViewType maps a position to one of these three kinds and onBindViewHolder subtracts the
 * header count to reach the data index. All header views share one vertical LinearLayout, so they
 * count as a single row. Changes to the header or to the presence of the end row refresh the whole
 * list.
 */
package com.welsadex.healthyhebei.adapter.listener;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one item layout. Rows show the items of the list given to the
 * constructor, which stays the caller's list: callers change it and then notify. An optional
 * header row comes before the items, and a "no more data" row after them once loadMoreEnd is
 * called. Loading itself is driven by the surrounding SwipeToLoadLayout.
 */
public abstract class RecyclerViewHolder<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View types for the header and the end row; ordinary data rows use type 0.
     */
    public static final int HEADER_VIEW = 273;
    public static final int LOADING_VIEW = 546;

    private static final String DEFAULT_LOAD_MORE_END_TEXT = "没有更多数据了";

    /**
     * Set from the parent each time a holder is created, so it is null until the first row is
     * made.
     */
    protected Context context;
    protected int layoutResId;
    protected List<T> data;

    private LinearLayout headerLayout;
    private boolean loadMoreEnd = false;
    private String loadMoreEndText = DEFAULT_LOAD_MORE_END_TEXT;

    public RecyclerViewHolder(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list is replaced by an empty one, so counting and binding never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public T getItem(int position) {
        // position is an index into data, not an adapter position; subtract getHeaderCount from an
        // adapter position first.
        return data.get(position);
    }

    /**
     * 1 while a header view has been added, else 0. Click positions subtract this.
     */
    public int getHeaderCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // All headers stack in the one layout; the whole list is refreshed since the header row
        // may just have appeared.
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * The current page arrived and more may follow: the "no more data" row is hidden.
     */
    public void loadMoreComplete() {
        setLoadMoreEnd(false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(DEFAULT_LOAD_MORE_END_TEXT);
    }

    public void loadMoreEnd(String text) {
        loadMoreEndText = text;
        setLoadMoreEnd(true);
    }

    public void showNoMoreData() {
        loadMoreEnd();
    }

    public void resetLoadMore() {
        setLoadMoreEnd(false);
    }

    public void resetLoadMoreState() {
        setLoadMoreEnd(false);
    }

    private void setLoadMoreEnd(boolean end) {
        // Adding or removing the end row shifts the count, so the whole list is refreshed; when
        // the row is already shown, only it is rebound so a new text appears.
        if (loadMoreEnd != end) {
            loadMoreEnd = end;
            notifyDataSetChanged();
        } else if (end) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // With a header, 10 items and the end shown this is 1 + 10 + 1 = 12: position 0 is the
        // header, 1 to 10 are data 0 to 9 and 11 is the end row.
        return getHeaderCount() + data.size() + (loadMoreEnd ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (position - headerCount < data.size()) {
            return 0;
        }
        return LOADING_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                // The header layout is a single view kept by the adapter; if RecyclerView creates
                // a new holder for it while it still sits in an old parent, it must leave that
                // parent first, since a view can have only one.
                ViewGroup oldParent = (ViewGroup) headerLayout.getParent();
                if (oldParent != null) {
                    oldParent.removeView(headerLayout);
                }
                return new BaseViewHolder(headerLayout);
            case LOADING_VIEW:
                return new BaseViewHolder(createLoadMoreEndView(parent));
            default:
                return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                break;
            case LOADING_VIEW:
                ((TextView) holder.itemView).setText(loadMoreEndText);
                break;
            default:
                convert(holder, data.get(position - getHeaderCount()));
                break;
        }
    }

    private View createLoadMoreEndView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
