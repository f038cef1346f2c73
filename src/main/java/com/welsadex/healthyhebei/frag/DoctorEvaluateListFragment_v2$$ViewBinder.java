/*
 * Connects the list fragment's two view fields to its inflated layout: bind finds each required
 * view by id and casts it into the matching field, and unbind sets both fields back to null.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class DoctorEvaluateListFragment_v2$$ViewBinder<T extends DoctorEvaluateListFragment_v2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
        // Since unbind nulls app_no, the fragment null-checks it in late replies.
        view = finder.findRequiredView(source, R.id.app_no, "field 'app_no'");
        target.app_no = finder.castView(view, R.id.app_no, "field 'app_no'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.app_no = null;
    }
}
