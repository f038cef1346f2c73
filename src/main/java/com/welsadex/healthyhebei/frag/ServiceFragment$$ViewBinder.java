/*
 * Connects the clickable views of the service screen to ServiceFragment's handler methods. bind
 * looks up seven required views by id in source through the finder. It gives each view a
 * DebouncingOnClickListener that calls one method on target. unbind does nothing because no view
 * is kept in a field of target.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source. The quoted method name is part of
    // that error message, so every id here must exist in the fragment's view tree.
    view = finder.findRequiredView(source, R.id.rl_service_accompany_examine, "method 'setAccompanyExamine'");
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a rapid double tap
    // starts the handler's activity only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setAccompanyExamine();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_service_information, "method 'setServiceInformation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setServiceInformation();
        }
      });
    view = finder.findRequiredView(source, R.id.service_yibao, "method 'yibao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.yibao();
        }
      });
    // jianhu decides between the login screen and its own screen, so the binder only forwards the
    // click.
    view = finder.findRequiredView(source, R.id.jiankangjianhu, "method 'jianhu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.jianhu();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment3_fenzhen, "method 'fenzhen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.fenzhen();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment3_famoushos, "method 'famous'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.famous();
        }
      });
    view = finder.findRequiredView(source, R.id.fragent3_zxgy, "method 'zxgy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.zxgy();
        }
      });
  }

  /**
   * Nothing to release, since bind stores only listeners on the views and no references on target.
   */
  @Override public void unbind(T target) {
  }
}
