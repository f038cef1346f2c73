/*
 * Connects the hospital guide activity's fields and click handlers to views in its inflated
 * layout. bind looks up each view by id in the given source, stores nine of them in activity
 * fields and attaches listeners that call five activity methods. The phone-number text view both
 * fills a field and gets a listener. unbind clears the same nine fields afterwards.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

/**
 * The unchecked suppression covers the generic castView calls, whose result type is inferred from
 * each target field.
 */
@SuppressWarnings("unchecked")
public class HospitalGuideActivity$$ViewBinder<T extends HospitalGuideActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in, and finder supplies how that search is done; the
   * shared view variable is reused for each view that needs a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying this description when the id is absent, so
    // every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_hospital_phone_number, "field 'tv_hospital_phone_number' and method 'takePhone'");
    target.tv_hospital_phone_number = finder.castView(view, R.id.tv_hospital_phone_number, "field 'tv_hospital_phone_number'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap does not run the handler twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhone();
      }
    });
    // These eight views are only stored, with no listener; castView checks that each view fits the
    // field's declared type.
    target.hospital_image = finder.castView(finder.findRequiredView(source, R.id.hospital_image, "field 'hospital_image'"), R.id.hospital_image, "field 'hospital_image'");
    target.hospital_Name = finder.castView(finder.findRequiredView(source, R.id.hospital_Name, "field 'hospital_Name'"), R.id.hospital_Name, "field 'hospital_Name'");
    target.hospital_title = finder.castView(finder.findRequiredView(source, R.id.hospital_title, "field 'hospital_title'"), R.id.hospital_title, "field 'hospital_title'");
    target.hospital_location_Name = finder.castView(finder.findRequiredView(source, R.id.hospital_location_Name, "field 'hospital_location_Name'"), R.id.hospital_location_Name, "field 'hospital_location_Name'");
    target.hospital_traffic_content = finder.castView(finder.findRequiredView(source, R.id.hospital_traffic_content, "field 'hospital_traffic_content'"), R.id.hospital_traffic_content, "field 'hospital_traffic_content'");
    target.special_department_content = finder.castView(finder.findRequiredView(source, R.id.special_department_content, "field 'special_department_content'"), R.id.special_department_content, "field 'special_department_content'");
    target.hospital_survey_content = finder.castView(finder.findRequiredView(source, R.id.hospital_survey_content, "field 'hospital_survey_content'"), R.id.hospital_survey_content, "field 'hospital_survey_content'");
    target.hospital_collect_image = finder.castView(finder.findRequiredView(source, R.id.hospital_collect_image, "field 'hospital_collect_image'"), R.id.hospital_collect_image, "field 'hospital_collect_image'");
    // From here on the views only carry click handlers and are kept in no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ibtn_hospital_guide_map_guide, "method 'setMapGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMapGuide();
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_hospital_guide_floor_guide, "method 'setFloorGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFloorGuide();
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_hospital_guide_clinic_guide, "method 'setClinicGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClinicGuide();
      }
    });
    view = finder.findRequiredView(source, R.id.hospital_phone_content, "method 'setHospitalPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHospitalPhone();
      }
    });
  }

  /**
   * Nulls exactly the nine fields bind assigned, so the activity keeps no references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_hospital_phone_number = null;
    target.hospital_image = null;
    target.hospital_Name = null;
    target.hospital_title = null;
    target.hospital_location_Name = null;
    target.hospital_traffic_content = null;
    target.special_department_content = null;
    target.hospital_survey_content = null;
    target.hospital_collect_image = null;
  }
}
