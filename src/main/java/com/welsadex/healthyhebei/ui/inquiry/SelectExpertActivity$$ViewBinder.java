/*
 * Looks up the doctor list, the empty-state layout "no" and the anchor view mView in source by id
 * and stores them on the target activity; unbind sets the same three fields back to null.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class SelectExpertActivity$$ViewBinder<T extends SelectExpertActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_list, "field 'listView'");
    // castView converts the found view to the field's declared type; mView needs no cast because
    // it is declared as a plain View.
    target.listView = finder.castView(view, R.id.doctor_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.view_select_expert, "field 'mView'");
    target.mView = view;
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.no = null;
    target.mView = null;
  }
}
