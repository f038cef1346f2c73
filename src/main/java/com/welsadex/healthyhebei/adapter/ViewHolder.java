/*
 * Caches the child views of one list row and offers chained setters for text, colour, background,
 * image and click handling. get either inflates a new row and tags it with a new holder, or
 * returns the holder tagged on a recycled row, updated to the new position. A caller then sets
 * views through it and hands getConvertView back to the list. Several setters are alternative
 * names that delegate to one another.
 */
package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welsadex.healthyhebei.R;

/**
 * Holder of one row of a BaseListAdapter. It is kept as the row view's tag, so a recycled row
 * brings its holder (and its expanded flag) back with it.
 */
public class ViewHolder {

    /**
     * Views found by id for this row, so each id present in the row is looked up in the view tree
     * only once per holder rather than on every bind.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;
    private int position;

    /**
     * Free for the adapter's rows that open and close; it belongs to the row view, not the item.
     */
    public boolean expanded;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        // Inflating against parent without attaching gives the row the parent's layout params; the
        // list attaches the returned view itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row view comes back as convertView.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been created by this class, since its tag is cast to
        // ViewHolder; layoutId is ignored here, so a list mixing layouts would get back a row of
        // whichever layout it was first made with.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The view tree and cached views stay; only the position moves to the item now shown.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    public View findViewById(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * The size is in pixels.
     */
    public ViewHolder setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public ViewHolder setGravity(int viewId, int gravity) {
        TextView view = getView(viewId);
        view.setGravity(gravity);
        return this;
    }

    /**
     * Takes a colour resource, as every caller passes one.
     */
    public ViewHolder setTextColor(int viewId, int colorRes) {
        return setTextColorRes(viewId, colorRes);
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes is resolved to an actual colour through ContextCompat, so passing a colour
        // value instead of a resource id would fail to resolve.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * Takes a colour resource, as every caller passes one.
     */
    public ViewHolder setBackgroundColor(int viewId, int colorRes) {
        getView(viewId).setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        return setBackgroundRes(viewId, backgroundRes);
    }

    public ViewHolder setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    /**
     * Loads the picture with Picasso; an empty url shows the placeholder.
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.bg_vp_placeholder).error(R.drawable.bg_vp_placeholder).into(view);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        return setImageUrl(viewId, url);
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public int getVisibility(int viewId) {
        return getView(viewId).getVisibility();
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setViewOnClickListener(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }
}
