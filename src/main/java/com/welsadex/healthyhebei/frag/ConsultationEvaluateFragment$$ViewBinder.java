/*
 * Finds two views in the given source: the text view with id tv_no_data_notice goes into
 * tvNoDataNotice, and the pull-to-refresh list with id lv_consultation_evaluate goes into
 * listView. Unbind sets both fields back to null. Each lookup carries the quoted field name that
 * it fills.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;

public class ConsultationEvaluateFragment$$ViewBinder<T extends com.welsadex.healthyhebei.frag.ConsultationEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
    target.tvNoDataNotice = finder.castView(view, R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
    view = finder.findRequiredView(source, R.id.lv_consultation_evaluate, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_consultation_evaluate, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are cleared together, so after unbind neither view is reachable from the
    // fragment.
    target.tvNoDataNotice = null;
    target.listView = null;
  }
}
