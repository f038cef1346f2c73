/*
 * Binds AddPatientActivity's form views by resource ID onto its fields. It also routes three
 * clicks to the activity: the default-patient row to setDefault, the get-code text to setGetCode
 * and the add button to add. bind must run before any of those fields are read, and unbind clears
 * the ten field references.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class AddPatientActivity$$ViewBinder<T extends AddPatientActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with an error naming the field if the layout lacks that ID,
        // so a renamed layout ID shows up at bind time rather than as a later null; castView then
        // converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.Name, "field 'Name'");
        target.Name = finder.castView(view, R.id.Name, "field 'Name'");
        view = finder.findRequiredView(source, R.id.name_code, "field 'code'");
        target.code = finder.castView(view, R.id.name_code, "field 'code'");
        view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.phoneCode, "field 'phoneCode'");
        target.phoneCode = finder.castView(view, R.id.phoneCode, "field 'phoneCode'");
        view = finder.findRequiredView(source, R.id.default_image, "field 'default_image'");
        target.default_image = finder.castView(view, R.id.default_image, "field 'default_image'");
        view = finder.findRequiredView(source, R.id.men, "field 'men'");
        target.men = finder.castView(view, R.id.men, "field 'men'");
        view = finder.findRequiredView(source, R.id.women, "field 'women'");
        target.women = finder.castView(view, R.id.women, "field 'women'");
        // The setDefault row needs both a field and a click handler, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.setDefault, "field 'llDefault' and method 'setDefault'");
        target.llDefault = finder.castView(view, R.id.setDefault, "field 'llDefault'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not toggle the default twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDefault();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_add_patient_verification_code, "field 'editVerificationCode'");
        target.editVerificationCode = finder.castView(view, R.id.edit_add_patient_verification_code, "field 'editVerificationCode'");
        view = finder.findRequiredView(source, R.id.tv_add_patient_get_code, "field 'tvGetCode' and method 'setGetCode'");
        target.tvGetCode = finder.castView(view, R.id.tv_add_patient_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGetCode();
            }
        });
        // The add button has a click handler but no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.add, "method 'add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    /**
     * Only the view fields are nulled here; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.Name = null;
        target.code = null;
        target.radioGroup = null;
        target.phoneCode = null;
        target.default_image = null;
        target.men = null;
        target.women = null;
        target.llDefault = null;
        target.editVerificationCode = null;
        target.tvGetCode = null;
    }
}
