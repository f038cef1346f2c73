/*
 * Binds the fragment's views by looking each id up in the source, casting it and storing it on the
 * target's fields. It also attaches click listeners that route the day, morning and afternoon
 * views to setDay, setMorn and setAfter. unbind nulls the same six fields.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import com.welsadex.healthyhebei.R;

public class NumberFragment$$ViewBinder<T extends com.welsadex.healthyhebei.frag.NumberFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error rather than returning null when the id is absent, so
    // the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    // The description string names both the field and the click method, so an error about this
    // view reports both uses.
    view = finder.findRequiredView(source, R.id.day, "field 'day' and method 'setDay'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, which stops a double tap from firing two schedule requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.setDay();
        }
      });
    // The morn id is stored in the field up, and the after id below is stored in down.
    view = finder.findRequiredView(source, R.id.morn, "field 'up' and method 'setMorn'");
    target.up = finder.castView(view, R.id.morn, "field 'up'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.setMorn();
        }
      });
    view = finder.findRequiredView(source, R.id.after, "field 'down' and method 'setAfter'");
    target.down = finder.castView(view, R.id.after, "field 'down'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.setAfter();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  /**
   * Only the view fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.date = null;
    target.day = null;
    target.up = null;
    target.down = null;
    target.ll_empty = null;
  }
}
