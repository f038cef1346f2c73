/*
 * Looks up the empty view, the swipe layout and the list by id in source and assigns them to the
 * fragment's fields, failing when any of them is absent. unbind sets all three back to null, which
 * is why the fragment's network callbacks check ll_empty for null before touching views.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class UnPayedOrderListFragment$$ViewBinder<T extends UnPayedOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.ll_empty = null;
        target.mSwipeToLoadLayout = null;
        target.recyclerView = null;
    }
}
