/*
 * Binds the doc_no empty-state layout of FollowDoctorListFragment by its id; the finder fails when
 * the view is missing. unbind sets the field back to null, which the fragment checks before use.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class FollowDoctorListFragment$$ViewBinder<T extends FollowDoctorListFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.doc_no = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.doc_no, "field 'doc_no'"),
                R.id.doc_no, "field 'doc_no'");
    }

    @Override
    public void unbind(T target) {
        target.doc_no = null;
    }


}
