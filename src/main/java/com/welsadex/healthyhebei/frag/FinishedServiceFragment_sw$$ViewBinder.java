/*
 * Binds the three view fields of FinishedServiceFragment_sw to views in the layout, and clears
 * them again. bind looks up each id through the finder and casts the result to the field's type.
 * unbind sets the same fields back to null.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

public class FinishedServiceFragment_sw$$ViewBinder<T extends FinishedServiceFragment_sw>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView requires the view to exist. The field description passed with each id is
     * the text the finder uses when the view is missing or has the wrong type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"),
                R.id.swipeToLoadLayout,
                "field 'mSwipeToLoadLayout'");
        target.recyclerView = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"),
                R.id.swipe_target,
                "field 'recyclerView'");
        target.point_no = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.point_no, "field 'point_no'"),
                R.id.point_no, "field 'point_no'");
    }

    /**
     * This clears exactly the three fields set in bind. That is why the fragment checks point_no
     * and mSwipeToLoadLayout for null before it uses them in late callbacks.
     */
    @Override
    public void unbind(T target) {
        target.mSwipeToLoadLayout = null;
        target.recyclerView = null;
        target.point_no = null;

    }


}
