/*
 * Copies four views from the activity's inflated layout into its annotated fields on bind, and
 * clears those same fields on unbind so the activity stops holding them.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class DailyListDetailsActivity$$ViewBinder<T extends DailyListDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with the quoted field description when its id is absent from the source,
    // and castView checks the view type before the field is assigned.
    target.noDataTips = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'noDataTips'"), R.id.ll_empty, "field 'noDataTips'");
    target.sc_content = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sc_content, "field 'sc_content'"), R.id.sc_content, "field 'sc_content'");
    target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.inc_footer_summation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.inc_footer_summation, "field 'inc_footer_summation'"), R.id.inc_footer_summation, "field 'inc_footer_summation'");
  }

  /**
   * Nulls the same four fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.noDataTips = null;
    target.sc_content = null;
    target.tv_time = null;
    target.inc_footer_summation = null;
  }
}
