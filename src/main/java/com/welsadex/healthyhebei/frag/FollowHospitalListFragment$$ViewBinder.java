/*
 * Binds the hos_no empty-state text of FollowHospitalListFragment by its id; the finder fails when
 * the view is missing. unbind sets the field back to null, which the fragment checks before
 * showing or hiding it.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class FollowHospitalListFragment$$ViewBinder<T extends FollowHospitalListFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.hos_no = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.hos_no, "field 'hos_no'"),
                R.id.hos_no, "field 'hos_no'");
    }

    @Override
    public void unbind(T target) {
        target.hos_no = null;
    }


}
