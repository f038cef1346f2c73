/*
 * Binds the list, the letter bubble and the side-bar container of HospitalChoiceActivity. bind
 * finds each id with findRequiredView and casts it into the matching field. unbind nulls all
 * three. A layout missing any of the three ids fails at bind time.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class HospitalChoiceActivity$$ViewBinder<T extends HospitalChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hosChoice_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.hosChoice_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.hosChoice_tv, "field 'showLetter'");
    target.showLetter = finder.castView(view, R.id.hosChoice_tv, "field 'showLetter'");
    view = finder.findRequiredView(source, R.id.layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.layout, "field 'rightLayout'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.showLetter = null;
    target.rightLayout = null;
  }
}
