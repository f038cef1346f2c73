package com.welsadex.healthyhebei.adapter.listener;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.BaseRatingBar;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holder of one row of a RecyclerViewHolder adapter: finds the row's views once and sets them.
 * Ids given to addOnClickListener are the children whose taps RecyclerClickListener reports as
 * item-child clicks.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> clickableIds = new LinkedHashSet<>();
    private final Set<Integer> longClickableIds = new LinkedHashSet<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public Set<Integer> getClickableIds() {
        return clickableIds;
    }

    public Set<Integer> getLongClickableIds() {
        return longClickableIds;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        clickableIds.add(viewId);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * Takes a colour resource, as every caller passes one.
     */
    public BaseViewHolder setTextColor(int viewId, int colorRes) {
        return setTextColorRes(viewId, colorRes);
    }

    public BaseViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        return setBackgroundRes(viewId, backgroundRes);
    }

    public BaseViewHolder setImageResource(int viewId, int imageRes) {
        ((ImageView) getView(viewId)).setImageResource(imageRes);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating) {
        ((BaseRatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    /**
     * Pictures (hospital, banner, article, video), with the picture placeholder.
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        request(url).placeholder(R.drawable.bg_vp_placeholder).error(R.drawable.bg_vp_placeholder)
                .into((ImageView) getView(viewId));
        return this;
    }

    /**
     * Doctor portraits, with the doctor placeholder.
     */
    public BaseViewHolder setAvatarUrl(int viewId, String url) {
        return loadImage(viewId, url);
    }

    public BaseViewHolder loadImage(int viewId, String url) {
        request(url).placeholder(R.drawable.doc).error(R.drawable.doc).into((ImageView) getView(viewId));
        return this;
    }

    /**
     * Escort nurse portraits. The app has no nurse art, so the portrait placeholder is shared.
     */
    public BaseViewHolder loadNurseImage(int viewId, String url) {
        return loadImage(viewId, url);
    }

    /**
     * Small icons (departments): no placeholder, the view stays empty until the icon arrives.
     */
    public BaseViewHolder setIconUrl(int viewId, String url) {
        request(url).into((ImageView) getView(viewId));
        return this;
    }

    /**
     * Picasso refuses an empty path; an empty url is loaded as no url, which shows the
     * placeholder.
     */
    private RequestCreator request(String url) {
        return Picasso.with(itemView.getContext()).load(TextUtils.isEmpty(url) ? null : url);
    }
}
