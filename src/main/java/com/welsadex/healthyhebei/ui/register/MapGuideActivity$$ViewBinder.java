/*
 * Binds the view with id bmapView to the activity's mMapView field, throwing with the field name
 * if it is missing or is not a MapView. unbind clears the field.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.welsadex.healthyhebei.R;

public class MapGuideActivity$$ViewBinder<T extends MapGuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
        target.mMapView = (MapView) finder.castView(view, R.id.bmapView, "field 'mMapView'");
    }

    @Override
    public void unbind(T target) {
        target.mMapView = null;
    }
}
