/*
 * Connects PayedOrderListFragment to its layout for ButterKnife: bind finds the swipe container,
 * the list inside it and the empty-state panel by id in source, casts each one and stores it on
 * the target, and unbind sets the same three fields back to null.
 */
package com.welsadex.healthyhebei.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

public class PayedOrderListFragment$$ViewBinder<T extends PayedOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // fragment's layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeToLoadLayout = null;
        target.recyclerView = null;
        target.ll_empty = null;
    }
}
