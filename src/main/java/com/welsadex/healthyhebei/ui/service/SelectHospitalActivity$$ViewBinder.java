/*
 * Wires SelectHospitalActivity's list view and empty-state text view to the views found by id in
 * the given source, and clears both fields again on unbind.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class SelectHospitalActivity$$ViewBinder<T extends SelectHospitalActivity>  implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listView = finder.castView((View)finder.findRequiredView(source,R.id.lv_select_hospital,"field 'listView'"), R.id.lv_select_hospital, "field 'listView'");
        target.hos_no = finder.castView((View)finder.findRequiredView(source, R.id.hos_no, "field 'hos_no'"),R.id.hos_no, "field 'hos_no'");

    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the activity stops holding its views after unbinding.
        target.listView = null;
        target.hos_no = null;
    }
}
