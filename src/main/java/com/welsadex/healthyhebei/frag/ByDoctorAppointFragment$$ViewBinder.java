/*
 * Binds the fragment's list view and its empty-state layout by resource id, and sets both fields
 * back to null on unbind.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ByDoctorAppointFragment$$ViewBinder<T extends ByDoctorAppointFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is absent, so the bound
        // layout must contain both views.
        target.mListView = (ListView) finder.castView((View)finder.findRequiredView(source, R.id.appoint_doctor_listview, "field 'mListView'"), R.id.appoint_doctor_listview, "field 'mListView'");
        target.noData = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.appoint_doctor_no_data, "field 'noData'"), R.id.appoint_doctor_no_data, "field 'noData'");

    }


    @Override
    public void unbind(T target) {
        // After unbind the fragment holds neither view.
        target.mListView = null;
        target.noData = null;
    }
}
