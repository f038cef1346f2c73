/*
 * Connects the clickable rows of MoreActivity's layout to its handler methods at bind time. bind
 * looks up each required row by id in source and gives it a debouncing click listener that
 * forwards to target. Nine rows reach onReady(View), ll_mzjf then also calls mzjf(), and every
 * other row calls its own no-argument method. The method names in the description strings match
 * the @OnClick annotations on MoreActivity, so adding or removing a row means changing the layout
 * ids and those annotations together.
 */
package com.welsadex.healthyhebei.ui.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every row, since only the listener, not the view, is kept.
    View view;
    // findRequiredView fails with the quoted description in its message if the layout has no
    // ll_mzjf, so a missing row stops binding instead of leaving a dead button.
    view = (View) finder.findRequiredView(source, R.id.ll_mzjf, "method 'onReady' and method 'mzjf'");
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Order matters for this row: onReady runs first with the tapped view, then mzjf, matching
        // the two @OnClick annotations that both list ll_mzjf.
        target.onReady(v);
        target.mzjf();
      }
    });
    // From here to ll_jkjh each row only passes its view to onReady, which tells the rows apart by
    // getId().
    view = (View) finder.findRequiredView(source, R.id.ll_pdjh, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_jcyy, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_dzjqr, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_zxyf, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_zxcf, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_jktj, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_jkbx, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_jkjh, "method 'onReady'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReady(v);
      }
    });
    // The remaining rows each call a dedicated method without the view argument, as their @OnClick
    // methods take no parameters.
    view = (View) finder.findRequiredView(source, R.id.ll_yygh, "method 'yygh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yygh();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_zxwz, "method 'zxwz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zxwz();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_mzcz, "method 'mzcz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mzcz();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_bgcx, "method 'bgcx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bgcx();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_fycx, "method 'fycx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fycx();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_jkbk, "method 'jkbk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jkbk();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_mzczjl, "method 'mzczjl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mzczjl();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_zyyjj, "method 'zyyjj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zyyjj();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_mrqd, "method 'mrqd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mrqd();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_lsjl, "method 'lsjl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lsjl();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_czyxz, "method 'czyxz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.czyxz();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_zyczjl, "method 'zyczjl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zyczjl();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_yydh, "method 'yydh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yydh();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_pzdz, "method 'pzdz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pzdz();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_zxjt, "method 'zxjt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zxjt();
      }
    });
  }

  /**
   * MoreActivity keeps no bound view fields, so there are no references to reset when unbinding.
   */
  @Override
  public void unbind(T target) {
  }
}
