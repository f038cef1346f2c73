/*
 * Binds the views of DesignInquiryDoctorUploadInfoFragment. bind looks up each required view by id
 * through the Finder, casts it into the matching target field, and gives four views a
 * DebouncingOnClickListener that forwards the click to a target method. unbind sets back to null
 * the eleven fields that bind filled. The fragment's bound fields are therefore usable only
 * between these two calls.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;

/**
 * The binder is generic over T, so it serves the fragment or any subclass of it. It writes the
 * target's fields and calls its methods directly, so those members must not be private.
 */
public class DesignInquiryDoctorUploadInfoFragment$$ViewBinder<T extends DesignInquiryDoctorUploadInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single lookup serves both the field and the click handler, so the description names
        // both. If the view is absent from the layout, findRequiredView throws with this text,
        // which says which binding failed.
        view = (View) finder.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'viewRule'");
        target.tv_rule = finder.castView(view, R.id.tv_rule, "field 'tv_rule'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // viewRule once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewRule();
            }
        });
        target.et_content = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
        target.iv_add_image = finder.castView((View) finder.findRequiredView(source, R.id.iv_add_image, "field 'iv_add_image'"), R.id.iv_add_image, "field 'iv_add_image'");
        // This lookup is shared in the same way as tv_rule: one view becomes fl_add_image and also
        // gets the handler that calls addImage.
        view = (View) finder.findRequiredView(source, R.id.fl_add_image, "field 'fl_add_image' and method 'addImage'");
        target.fl_add_image = finder.castView(view, R.id.fl_add_image, "field 'fl_add_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addImage();
            }
        });
        target.check_box_accompany_apply = finder.castView((View) finder.findRequiredView(source, R.id.check_box_accompany_apply, "field 'check_box_accompany_apply'"), R.id.check_box_accompany_apply, "field 'check_box_accompany_apply'");
        // The start button is both stored in tv_begin_inquiry and wired to beginInquiry, which
        // runs all the validation before any submit.
        view = (View) finder.findRequiredView(source, R.id.tv_begin_inquiry, "field 'tv_begin_inquiry' and method 'beginInquiry'");
        target.tv_begin_inquiry = finder.castView(view, R.id.tv_begin_inquiry, "field 'tv_begin_inquiry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.beginInquiry();
            }
        });
        target.rv_iamges = finder.castView((View) finder.findRequiredView(source, R.id.rv_iamges, "field 'rv_iamges'"), R.id.rv_iamges, "field 'rv_iamges'");
        target.sc_content = finder.castView((View) finder.findRequiredView(source, R.id.sc_content, "field 'sc_content'"), R.id.sc_content, "field 'sc_content'");
        target.ll_add_desc = finder.castView((View) finder.findRequiredView(source, R.id.ll_add_desc, "field 'll_add_desc'"), R.id.ll_add_desc, "field 'll_add_desc'");
        // v_place_holder is declared as a plain View, so it is stored without castView.
        target.v_place_holder = (View) finder.findRequiredView(source, R.id.v_place_holder, "field 'v_place_holder'");
        target.rv_members = finder.castView((View) finder.findRequiredView(source, R.id.rv_members, "field 'rv_members'"), R.id.rv_members, "field 'rv_members'");
        // This frame is stored in no field, so unbind has nothing to clear for it. Its only job is
        // to call toggleCheck when the area around the checkbox is tapped.
        view = (View) finder.findRequiredView(source, R.id.fl_check_box_accompany_apply, "method 'toggleCheck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleCheck();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners stay on the views and keep a reference
        // to target for as long as the views themselves live.
        target.tv_rule = null;
        target.et_content = null;
        target.iv_add_image = null;
        target.fl_add_image = null;
        target.check_box_accompany_apply = null;
        target.tv_begin_inquiry = null;
        target.rv_iamges = null;
        target.sc_content = null;
        target.ll_add_desc = null;
        target.v_place_holder = null;
        target.rv_members = null;
    }
}
