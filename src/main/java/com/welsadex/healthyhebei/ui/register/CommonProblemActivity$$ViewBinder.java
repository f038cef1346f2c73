/*
 * Wires CommonProblemActivity's views by resource id through a ButterKnife Finder. bind looks up
 * each required view, casts it to the field's type and stores it on the target. For the three
 * category labels it also attaches a click listener that calls the activity method of the same
 * name. unbind later clears every field it set, so the activity must not use them after unbind.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

/**
 * 问题应答界面 - ViewBinder代码生成。
 *
 */
public class CommonProblemActivity$$ViewBinder<T extends CommonProblemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: the quoted description names the field or method so the
   * finder's error points to it when the id is missing from the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView takes the id and description again so that a failed cast is reported against the
    // right field.
    target.viewGone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.viewgone, "field 'viewGone'"), R.id.viewgone, "field 'viewGone'");
    View businessView;
    // The view is kept in a local because the same view is needed twice: once as the field and
    // once as the click target.
    businessView = (View) finder.findRequiredView(source, R.id.res_business, "field 'business' and method 'business'");
    target.business = (TextView) finder.castView(businessView, R.id.res_business, "field 'business'");
    // A DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // fast double tap does not run business() twice and start two requests.
    businessView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can reach it; the click goes straight to the
        // activity's business() method.
        target.business();
      }
    });
    View serviceView;
    serviceView = (View) finder.findRequiredView(source, R.id.res_service, "field 'service' and method 'service'");
    target.service = (TextView) finder.castView(serviceView, R.id.res_service, "field 'service'");
    serviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same pattern as the business label, but it calls service().
        target.service();
      }
    });
    View softwareView;
    softwareView = (View) finder.findRequiredView(source, R.id.res_software, "field 'software' and method 'software'");
    target.software = (TextView) finder.castView(softwareView, R.id.res_software, "field 'software'");
    softwareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same pattern again, calling software().
        target.software();
      }
    });
    // The three tab underline layouts and the list get only field assignments, with no listeners.
    target.business_line = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.business_line, "field 'business_line'"), R.id.business_line, "field 'business_line'");
    target.service_line = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.service_line, "field 'service_line'"), R.id.service_line, "field 'service_line'");
    target.software_line = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.software_line, "field 'software_line'"), R.id.software_line, "field 'software_line'");
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.response_list, "field 'listView'"), R.id.response_list, "field 'listView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.viewGone = null;
    target.business = null;
    target.service = null;
    target.software = null;
    target.business_line = null;
    target.service_line = null;
    target.software_line = null;
    target.listView = null;
  }
}
