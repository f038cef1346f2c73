/*
 * Finds the pull-to-refresh list view with id lv_accompany_refund in the given source and stores
 * it in the fragment's listView field. Unbind sets that field back to null.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;

public class AccompanyRefundFragment$$ViewBinder<T extends com.welsadex.healthyhebei.frag.AccompanyRefundFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_accompany_refund, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_accompany_refund, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the fragment's response callbacks see a null listView and skip
    // onRefreshComplete.
    target.listView = null;
  }
}
