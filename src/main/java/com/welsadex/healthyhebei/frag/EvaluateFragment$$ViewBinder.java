/*
 * Looks up the evaluation screen's views by id and stores them in the fragment's fields: the
 * empty-data tip, the summary block, the pull-to-refresh list, five summary star images and the
 * evaluation count text. findRequiredView fails when an id is absent from the layout, so each of
 * these ids must exist in it.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class EvaluateFragment$$ViewBinder<T extends EvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'noDataTips'");
    target.noDataTips = finder.castView(view, R.id.text, "field 'noDataTips'");
    view = finder.findRequiredView(source, R.id.eva_info, "field 'evaLayout'");
    target.evaLayout = finder.castView(view, R.id.eva_info, "field 'evaLayout'");
    view = finder.findRequiredView(source, R.id.eva_PullToRefreshListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.eva_PullToRefreshListView, "field 'listView'");
    // These five are the summary stars of the fragment layout; per-row stars with the same ids are
    // looked up separately from each row's own view.
    view = finder.findRequiredView(source, R.id.starImage1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.starImage1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.starImage2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.starImage2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.starImage3, "field 'image3'");
    target.image3 = finder.castView(view, R.id.starImage3, "field 'image3'");
    view = finder.findRequiredView(source, R.id.starImage4, "field 'image4'");
    target.image4 = finder.castView(view, R.id.starImage4, "field 'image4'");
    view = finder.findRequiredView(source, R.id.starImage5, "field 'image5'");
    target.image5 = finder.castView(view, R.id.starImage5, "field 'image5'");
    view = finder.findRequiredView(source, R.id.eva_number, "field 'evaNumber'");
    target.evaNumber = finder.castView(view, R.id.eva_number, "field 'evaNumber'");
  }

  /**
   * Clears every bound field so the fragment stops referencing the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.noDataTips = null;
    target.evaLayout = null;
    target.listView = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.evaNumber = null;
  }
}
