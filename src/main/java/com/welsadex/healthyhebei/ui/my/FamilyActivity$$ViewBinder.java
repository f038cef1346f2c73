/*
 * Binds FamilyActivity's add-patient text view and its swipe-menu recycler view to fields, and
 * makes the add-patient view call addpatient() through a debounced click listener. unbind clears
 * both fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class FamilyActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.FamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.addpatient, "field 'addpatient' and method 'addpatient'");
    target.addpatient = finder.castView(view, R.id.addpatient, "field 'addpatient'");
    // This listener is attached to the same view that was just stored in addpatient.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.addpatient();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_family_members, "field 'mRvFamilyMembers'");
    target.mRvFamilyMembers = finder.castView(view, R.id.rv_family_members, "field 'mRvFamilyMembers'");
  }

  @Override public void unbind(T target) {
    target.addpatient = null;
    target.mRvFamilyMembers = null;
  }
}
