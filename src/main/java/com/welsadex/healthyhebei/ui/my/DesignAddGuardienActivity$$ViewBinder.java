/*
 * Wires the views of the guardian form layout into a DesignAddGuardienActivity and routes taps to
 * its handler methods. bind looks up each id in the source, casts it to the type of the target's
 * field and assigns it. It also attaches debounced click listeners that call next,
 * selectRelationship, selectArea and inputStreet. unbind clears the twelve view fields. bind must
 * run before the activity touches those fields, and unbind only after it is done with them.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on the activity so the twelve package-visible view fields and the four handler methods can
 * be reached directly.
 */
public class DesignAddGuardienActivity$$ViewBinder<T extends DesignAddGuardienActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from the inflated layout. The quoted
    // description names the failing field in that error.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    // castView takes its target type from the field being assigned. A view of the wrong class
    // fails with the same descriptive message instead of a bare cast error.
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_tip_relationship, "field 'tv_tip_relationship'");
    target.tv_tip_relationship = finder.castView(view, R.id.tv_tip_relationship, "field 'tv_tip_relationship'");
    view = finder.findRequiredView(source, R.id.tv_relationship, "field 'tv_relationship'");
    target.tv_relationship = finder.castView(view, R.id.tv_relationship, "field 'tv_relationship'");
    view = finder.findRequiredView(source, R.id.tv_tip_name, "field 'tv_tip_name'");
    target.tv_tip_name = finder.castView(view, R.id.tv_tip_name, "field 'tv_tip_name'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_tip_idcard, "field 'tv_tip_idcard'");
    target.tv_tip_idcard = finder.castView(view, R.id.tv_tip_idcard, "field 'tv_tip_idcard'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tv_idcard'");
    target.tv_idcard = finder.castView(view, R.id.tv_idcard, "field 'tv_idcard'");
    view = finder.findRequiredView(source, R.id.tv_tip_area, "field 'tv_tip_area'");
    target.tv_tip_area = finder.castView(view, R.id.tv_tip_area, "field 'tv_tip_area'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.tv_tip_street, "field 'tv_tip_street'");
    target.tv_tip_street = finder.castView(view, R.id.tv_tip_street, "field 'tv_tip_street'");
    // tv_next is looked up once and serves both as a field and as the tap target for next, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not trigger next
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    // These three rows are looked up only to receive listeners; no field holds them, which is why
    // unbind never touches them.
    view = finder.findRequiredView(source, R.id.ll_relationship, "method 'selectRelationship'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectRelationship();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_region, "method 'selectArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal_info, "method 'inputStreet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputStreet();
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay on the views and keep a reference
   * to the target.
   */
  @Override public void unbind(T target) {
    target.iv_avatar = null;
    target.tv_tip_relationship = null;
    target.tv_relationship = null;
    target.tv_tip_name = null;
    target.tv_name = null;
    target.tv_tip_idcard = null;
    target.tv_idcard = null;
    target.tv_tip_area = null;
    target.tv_area = null;
    target.tv_tip_street = null;
    target.tv_next = null;
    target.rl_container = null;
  }
}
