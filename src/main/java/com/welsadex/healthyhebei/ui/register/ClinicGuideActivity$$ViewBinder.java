/*
 * Binds four required views from the clinic-guide layout onto a ClinicGuideActivity: the date
 * text, the empty-state tips layout, the swipe-to-load container and the RecyclerView inside it.
 * bind finds each view by id through the Finder and casts it to the field's type. A view missing
 * from the layout makes that lookup fail. unbind nulls the same four fields.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ClinicGuideActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.register.ClinicGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_clinic_guide_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_clinic_guide_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.rl_clinic_guide_tips, "field 'rlTips'");
    target.rlTips = finder.castView(view, R.id.rl_clinic_guide_tips, "field 'rlTips'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.tvDate = null;
    target.rlTips = null;
    target.mSwipeToLoadLayout = null;
    target.recyclerView = null;
  }
}
