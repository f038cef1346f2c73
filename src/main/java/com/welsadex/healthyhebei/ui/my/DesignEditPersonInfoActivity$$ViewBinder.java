/*
 * Wires DesignEditPersonInfoActivity's layout to its view fields and click handlers. bind finds
 * each view by id in source through the Finder, casts it into the matching field, and attaches
 * debounced click listeners that call methods on the activity. unbind sets the same ten view
 * fields back to null.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DesignEditPersonInfoActivity$$ViewBinder<T extends DesignEditPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one lookup fills the ll_relationship field and also receives the click listener. The
    // description string is what ButterKnife puts in the error it raises when the id is not in the
    // layout.
    view = finder.findRequiredView(source, R.id.ll_relationship, "field 'll_relationship' and method 'selectRelationship'");
    target.ll_relationship = finder.castView(view, R.id.ll_relationship, "field 'll_relationship'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls selectRelationship only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRelationship();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tv_phone_number'");
    target.tv_phone_number = finder.castView(view, R.id.tv_phone_number, "field 'tv_phone_number'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_phone_code, "field 'tv_phone_code'");
    target.tv_phone_code = finder.castView(view, R.id.tv_phone_code, "field 'tv_phone_code'");
    view = finder.findRequiredView(source, R.id.tv_relationship, "field 'tv_relationship'");
    target.tv_relationship = finder.castView(view, R.id.tv_relationship, "field 'tv_relationship'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tv_addr'");
    target.tv_addr = finder.castView(view, R.id.tv_addr, "field 'tv_addr'");
    view = finder.findRequiredView(source, R.id.tv_street, "field 'tv_street'");
    target.tv_street = finder.castView(view, R.id.tv_street, "field 'tv_street'");
    // ll_addr, ll_street, tv_delete and rl_sex only get click listeners. The activity keeps no
    // field for them, so unbind has nothing to clear for these four.
    view = finder.findRequiredView(source, R.id.ll_addr, "method 'selectAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddr();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_street, "method 'selectStreet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStreet();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'deletePerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePerson();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'selectSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
  }

  /**
   * Only the field references are released here. The listeners set in bind stay on their views and
   * still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.ll_relationship = null;
    target.ll_container = null;
    target.tv_name = null;
    target.tv_phone_number = null;
    target.iv_avatar = null;
    target.tv_sex = null;
    target.tv_phone_code = null;
    target.tv_relationship = null;
    target.tv_addr = null;
    target.tv_street = null;
  }
}
