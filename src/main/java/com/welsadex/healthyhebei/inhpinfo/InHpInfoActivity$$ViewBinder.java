/*
 * Attaches InHpInfoActivity's two click handlers: bind finds each required block view by id in
 * source and sets a DebouncingOnClickListener that calls onDailyManifestClick or
 * onHistoryManifestClick on the target. unbind is empty because nothing is stored in target
 * fields.
 */
package com.welsadex.healthyhebei.inhpinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InHpInfoActivity$$ViewBinder<T extends InHpInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the method in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.block_daily_manifest, "method 'onDailyManifestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDailyManifestClick();
      }
    });
    view = finder.findRequiredView(source, R.id.block_history_manifest, "method 'onHistoryManifestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onHistoryManifestClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
