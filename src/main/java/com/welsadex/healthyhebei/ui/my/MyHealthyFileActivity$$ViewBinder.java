/*
 * Connects the health-file screen's fourteen TextView fields to their views in the layout, and
 * disconnects them again. bind finds each required view by id through the finder, casts it, and
 * stores it in the matching field on the target. unbind sets those same fields back to null. The
 * quoted text passed with each lookup names the Java field, so any error the finder reports points
 * to the field rather than the id. The fields are usable only between a bind and the following
 * unbind.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class MyHealthyFileActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyHealthyFileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast before it is assigned. findRequiredView fails if the id
   * is not in source, so a layout missing any of these fourteen ids fails here, before any field
   * is set from later lookups.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    view = finder.findRequiredView(source, R.id.tv_marry, "field 'tv_marry'");
    target.tv_marry = finder.castView(view, R.id.tv_marry, "field 'tv_marry'");
    view = finder.findRequiredView(source, R.id.tv_smoke, "field 'tv_smoke'");
    target.tv_smoke = finder.castView(view, R.id.tv_smoke, "field 'tv_smoke'");
    view = finder.findRequiredView(source, R.id.tv_drink, "field 'tv_drink'");
    target.tv_drink = finder.castView(view, R.id.tv_drink, "field 'tv_drink'");
    view = finder.findRequiredView(source, R.id.tv_history_disease, "field 'tv_history_disease'");
    target.tv_history_disease = finder.castView(view, R.id.tv_history_disease, "field 'tv_history_disease'");
    view = finder.findRequiredView(source, R.id.tv_clan_disease, "field 'tv_clan_disease'");
    target.tv_clan_disease = finder.castView(view, R.id.tv_clan_disease, "field 'tv_clan_disease'");
    view = finder.findRequiredView(source, R.id.tv_longterm_medical, "field 'tv_longterm_medical'");
    target.tv_longterm_medical = finder.castView(view, R.id.tv_longterm_medical, "field 'tv_longterm_medical'");
    view = finder.findRequiredView(source, R.id.tv_allergy, "field 'tv_allergy'");
    target.tv_allergy = finder.castView(view, R.id.tv_allergy, "field 'tv_allergy'");
    view = finder.findRequiredView(source, R.id.tv_surgery, "field 'tv_surgery'");
    target.tv_surgery = finder.castView(view, R.id.tv_surgery, "field 'tv_surgery'");
    view = finder.findRequiredView(source, R.id.tv_medical_allergy, "field 'tv_medical_allergy'");
    target.tv_medical_allergy = finder.castView(view, R.id.tv_medical_allergy, "field 'tv_medical_allergy'");
    view = finder.findRequiredView(source, R.id.tv_other_life, "field 'tv_other_life'");
    target.tv_other_life = finder.castView(view, R.id.tv_other_life, "field 'tv_other_life'");
    // Name and sex are bound last, but they are filled in init from the stored user, not from the
    // loaded health file.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
  }

  /**
   * Clears exactly the fourteen fields that bind set, so the activity no longer points at views
   * after unbinding. Reading a label after this gives null.
   */
  @Override public void unbind(T target) {
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_marry = null;
    target.tv_smoke = null;
    target.tv_drink = null;
    target.tv_history_disease = null;
    target.tv_clan_disease = null;
    target.tv_longterm_medical = null;
    target.tv_allergy = null;
    target.tv_surgery = null;
    target.tv_medical_allergy = null;
    target.tv_other_life = null;
    target.tv_name = null;
    target.tv_sex = null;
  }
}
