/*
 * Connects AccompanyExamineActivity to its layout: bind finds the views in the given source,
 * stores the recycler view in the activity's rv_variant field, and puts click listeners on four
 * type rows that call the matching activity methods. unbind clears only rv_variant, so the
 * activity must not read that field after unbind or before bind.
 */
package com.welsadex.healthyhebei.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AccompanyExamineActivity$$ViewBinder<T extends AccompanyExamineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails bind when the layout lacks the id, and the quoted description names
    // the field or method in that error.
    view = (View) finder.findRequiredView(source, R.id.rv_variant, "field 'rv_variant'");  // (View) 对当前view的强制类型转换
    target.rv_variant = (RecyclerView) finder.castView(view, R.id.rv_variant, "field 'rv_variant'");  //给当前的变量赋值

    view = (View) finder.findRequiredView(source, R.id.ll_accompany_examine_normal, "method 'setCommon'");  // (View) 对当前view的强制类型转换
    // The debouncing listener ignores repeated taps that come in quick succession, so one tap
    // opens one screen.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.setCommon(); }  //设置监听
    });

    view = (View) finder.findRequiredView(source, R.id.ll_accompany_examine_pregnant_woman, "method 'setPregnantWoman'");  // (View) 对当前view的强制类型转换
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.setPregnantWoman(); }  //设置监听
    });

    view = (View) finder.findRequiredView(source, R.id.ll_accompany_examine_the_elderly, "method 'setTheElderly'");  // (View) 对当前view的强制类型转换
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.setTheElderly(); }  //设置监听
    });

    view = (View) finder.findRequiredView(source, R.id.ll_accompany_examine_children, "method 'setChildren'");  // (View) 对当前view的强制类型转换
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.setChildren(); }  //设置监听
    });
  }

  @Override public void unbind(T target) {
    // 解绑时将绑定的变量置为 null
    target.rv_variant = null;
  }
}
