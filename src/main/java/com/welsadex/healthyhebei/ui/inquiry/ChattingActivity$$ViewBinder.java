/*
 * Points ChattingActivity's mListView at the lv_chatting view found in the given source, and nulls
 * it again on unbind.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ChattingActivity$$ViewBinder<T extends ChattingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the source has no lv_chatting view.
    view = finder.findRequiredView(source, R.id.lv_chatting, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_chatting, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
