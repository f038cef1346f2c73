/*
 * Looks up the swipe_target RecyclerView and the app_no LinearLayout in the given source, casts
 * each and stores it in the fragment's fields. Unbind clears both fields again.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ConsultationEvaluateFragment_sw$$ViewBinder<T extends ConsultationEvaluateFragment_sw> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.app_no, "field 'app_no'");
    target.app_no = (LinearLayout) finder.castView(view, R.id.app_no, "field 'app_no'");
  }

  /**
   * Nulling both fields means the fragment keeps no view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.app_no = null;
  }
}
