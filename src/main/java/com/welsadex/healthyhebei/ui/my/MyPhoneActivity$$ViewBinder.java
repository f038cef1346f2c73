/*
 * Connects a MyPhoneActivity's layout to its fields. bind finds the phone input, code input and
 * send button by id, casts each one to its field's type and stores it on the target, then wires
 * the confirm button to phone_confirm. unbind clears those three fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MyPhoneActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.phone_phonecode, "field 'phone_phonecode'");
    target.phone_phonecode = finder.castView(view, R.id.phone_phonecode, "field 'phone_phonecode'");
    view = finder.findRequiredView(source, R.id.phone_code, "field 'code'");
    target.code = finder.castView(view, R.id.phone_code, "field 'code'");
    view = finder.findRequiredView(source, R.id.phone_send, "field 'send'");
    target.send = finder.castView(view, R.id.phone_send, "field 'send'");
    // The confirm view is not kept in a field, only its click handler is. The debouncing listener
    // makes taps in quick succession call phone_confirm once.
    view = finder.findRequiredView(source, R.id.phone_confirm, "method 'phone_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phone_confirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phone_phonecode = null;
    target.code = null;
    target.send = null;
  }
}
