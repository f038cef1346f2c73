/*
 * Binds the lv_advice view into MyAdviceActivity's mListView and nulls that field on unbind.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class MyAdviceActivity$$ViewBinder<T extends MyAdviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A source without lv_advice makes findRequiredView fail here rather than leaving mListView
    // null.
    view = finder.findRequiredView(source, R.id.lv_advice, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_advice, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
