/*
 * Binds the fragment's listView field to the pull-to-refresh list with id lv_accompany_no, failing
 * if that view is absent or of another type, and sets the field back to null on unbind.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;

public class AccompanyNoFragment$$ViewBinder<T extends AccompanyNoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_accompany_no, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.lv_accompany_no, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
