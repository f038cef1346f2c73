/*
 * Wires the profile fragment's layout to its code by looking up each view by id, storing four of
 * them in the fragment's fields and attaching click listeners that call the fragment's handler
 * methods. `bind` must run on the inflated layout before the fragment touches those fields, and
 * `unbind` clears the same four fields afterwards. Each lookup uses `findRequiredView`, so one
 * missing id stops binding with an error whose text is the description string passed alongside it.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up once and kept in the local `view` only long enough to attach its
   * listener. `target` is captured by every listener, so the listeners keep calling the same
   * fragment instance for as long as the views exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view feeds both. It
    // appears in the exception message if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.my_login, "field 'myLogin' and method 'setMyLogin'");
    target.myLogin = finder.castView(view, R.id.my_login, "field 'myLogin'");
    // `DebouncingOnClickListener` suppresses a second click that arrives before the first has been
    // processed, so a quick double tap calls `setMyLogin` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMyLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.my_pic, "field 'my_pic' and method 'setMyPic'");
    target.my_pic = finder.castView(view, R.id.my_pic, "field 'my_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMyPic();
      }
    });
    // These two views only get stored, with no listener. `v_msg_tip` is kept as a plain `View`, so
    // no cast is needed.
    target.iv_header_bg = finder.castView(finder.findRequiredView(source, R.id.iv_header_bg, "field 'iv_header_bg'"), R.id.iv_header_bg, "field 'iv_header_bg'");
    target.v_msg_tip = finder.findRequiredView(source, R.id.v_msg_tip, "field 'v_msg_tip'");
    // From here on, views are bound for their click handler only. No field is set, so `unbind` has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.my_pingjia, "method 'setPingJia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPingJia();
      }
    });
    view = finder.findRequiredView(source, R.id.my_appoint, "method 'setMyAppoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMyAppoint();
      }
    });
    view = finder.findRequiredView(source, R.id.my_reg, "method 'setMyReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMyReg();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_myinfo, "method 'myinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myinfo();
      }
    });
    view = finder.findRequiredView(source, R.id.my_family, "method 'setFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFamily();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settings();
      }
    });
    view = finder.findRequiredView(source, R.id.my_guanzhu, "method 'setAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAttention();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_healthy_file, "method 'scanHealthyFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scanHealthyFile();
      }
    });
    view = finder.findRequiredView(source, R.id.my_inquiry, "method 'setMyConsult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMyConsult();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mancard, "method 'manageCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.manageCard();
      }
    });
    view = finder.findRequiredView(source, R.id.my_consult, "method 'my_consult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_consult();
      }
    });
    view = finder.findRequiredView(source, R.id.my_doctor, "method 'my_doctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_doctor();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_physical, "method 'my_physical'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_physical();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_healthy_monitor, "method 'my_monitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_monitor();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "method 'viewMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewMsg();
      }
    });
  }

  /**
   * Only the four stored fields are set to null. The click listeners stay attached to the views,
   * so they are released together with the view tree.
   */
  @Override public void unbind(T target) {
    target.myLogin = null;
    target.my_pic = null;
    target.iv_header_bg = null;
    target.v_msg_tip = null;
  }
}
