/*
 * Looks up PlaneMapFragment's image view by the id planeMap_image and stores it in its
 * planeMapImage field, failing if the layout lacks that id. unbind clears the field again.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class PlaneMapFragment$$ViewBinder<T extends PlaneMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.planeMap_image, "field 'planeMapImage'");
    target.planeMapImage = finder.castView(view, R.id.planeMap_image, "field 'planeMapImage'");
  }

  @Override public void unbind(T target) {
    target.planeMapImage = null;
  }
}
