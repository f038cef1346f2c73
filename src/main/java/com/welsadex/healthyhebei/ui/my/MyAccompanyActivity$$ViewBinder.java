/*
 * Binds the accompany screen's radio group and fragment container into the activity's fields,
 * failing with the given description if either id is missing; unbind nulls both fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class MyAccompanyActivity$$ViewBinder<T extends MyAccompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group_my_accompany, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group_my_accompany, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.fl_my_accompany_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.fl_my_accompany_frame, "field 'frame'");
  }

  @Override
  public void unbind(T target) {
    target.mRadioGroup = null;
    target.frame = null;
  }
}
