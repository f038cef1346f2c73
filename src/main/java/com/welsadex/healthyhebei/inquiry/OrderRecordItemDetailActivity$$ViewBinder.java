/*
 * Connects the order-detail screen's view fields to the views of its inflated layout, and later
 * releases them. bind looks up each of 21 layout ids in the source through the Finder, casts the
 * found view to the field's declared type and stores it on the target. unbind sets the same 21
 * fields back to null. The target's fields must be reachable from this same-package class and
 * typed to match the views the layout declares. bind has to run before any code on the target
 * reads these fields, and after unbind they are null again.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;

/**
 * The generic bound lets one binder serve the activity or any subclass, while writing only fields
 * declared on the activity.
 */
public class OrderRecordItemDetailActivity$$ViewBinder<T extends OrderRecordItemDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled in two steps that share the one local view: a required lookup by id,
     * then a cast to the field's type. The quoted description travels with both calls so that a
     * failure can name the field that could not be bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the source,
        // so a layout lacking any of these ids stops binding at that point and leaves the later
        // fields unset.
        view = finder.findRequiredView(source, R.id.tv_pay_state, "field 'tv_pay_state'");
        target.tv_pay_state = finder.castView(view, R.id.tv_pay_state, "field 'tv_pay_state'");
        view = finder.findRequiredView(source, R.id.tv_pay_state_suffix, "field 'tv_pay_state_suffix'");
        target.tv_pay_state_suffix = finder.castView(view, R.id.tv_pay_state_suffix, "field 'tv_pay_state_suffix'");
        view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
        target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
        view = finder.findRequiredView(source, R.id.iv_pay_state, "field 'iv_pay_state'");
        target.iv_pay_state = finder.castView(view, R.id.iv_pay_state, "field 'iv_pay_state'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.lr_goods_name, "field 'lr_goods_name'");
        target.lr_goods_name = finder.castView(view, R.id.lr_goods_name, "field 'lr_goods_name'");
        view = finder.findRequiredView(source, R.id.lr_goods_quanlity, "field 'lr_goods_quanlity'");
        target.lr_goods_quanlity = finder.castView(view, R.id.lr_goods_quanlity, "field 'lr_goods_quanlity'");
        view = finder.findRequiredView(source, R.id.lr_goods_timelimit, "field 'lr_goods_timelimit'");
        target.lr_goods_timelimit = finder.castView(view, R.id.lr_goods_timelimit, "field 'lr_goods_timelimit'");
        view = finder.findRequiredView(source, R.id.lr_goods_serv_doctor, "field 'lr_goods_serv_doctor'");
        target.lr_goods_serv_doctor = finder.castView(view, R.id.lr_goods_serv_doctor, "field 'lr_goods_serv_doctor'");
        view = finder.findRequiredView(source, R.id.lr_goods_serv_doctor_title, "field 'lr_goods_serv_doctor_title'");
        target.lr_goods_serv_doctor_title = finder.castView(view, R.id.lr_goods_serv_doctor_title, "field 'lr_goods_serv_doctor_title'");
        view = finder.findRequiredView(source, R.id.lr_goods_serv_section, "field 'lr_goods_serv_section'");
        target.lr_goods_serv_section = finder.castView(view, R.id.lr_goods_serv_section, "field 'lr_goods_serv_section'");
        view = finder.findRequiredView(source, R.id.lr_goods_serv_doctor_hp, "field 'lr_goods_serv_doctor_hp'");
        target.lr_goods_serv_doctor_hp = finder.castView(view, R.id.lr_goods_serv_doctor_hp, "field 'lr_goods_serv_doctor_hp'");
        view = finder.findRequiredView(source, R.id.lr_goods_serv_content, "field 'lr_goods_serv_content'");
        target.lr_goods_serv_content = finder.castView(view, R.id.lr_goods_serv_content, "field 'lr_goods_serv_content'");
        view = finder.findRequiredView(source, R.id.lr_order_no, "field 'lr_order_no'");
        target.lr_order_no = finder.castView(view, R.id.lr_order_no, "field 'lr_order_no'");
        view = finder.findRequiredView(source, R.id.lr_order_time, "field 'lr_order_time'");
        target.lr_order_time = finder.castView(view, R.id.lr_order_time, "field 'lr_order_time'");
        view = finder.findRequiredView(source, R.id.lr_user_name, "field 'lr_user_name'");
        target.lr_user_name = finder.castView(view, R.id.lr_user_name, "field 'lr_user_name'");
        view = finder.findRequiredView(source, R.id.lr_order_pay_state, "field 'lr_order_pay_state'");
        target.lr_order_pay_state = finder.castView(view, R.id.lr_order_pay_state, "field 'lr_order_pay_state'");
        view = finder.findRequiredView(source, R.id.lr_order_pay_way, "field 'lr_order_pay_way'");
        target.lr_order_pay_way = finder.castView(view, R.id.lr_order_pay_way, "field 'lr_order_pay_way'");
        view = finder.findRequiredView(source, R.id.lr_order_pay_amount, "field 'lr_order_pay_amount'");
        target.lr_order_pay_amount = finder.castView(view, R.id.lr_order_pay_amount, "field 'lr_order_pay_amount'");
        // The cancel bar and the scroll container are bound like the text rows; the activity later
        // changes the bar's visibility and rewrites the container's bottom margin.
        view = finder.findRequiredView(source, R.id.fl_cancel_accompany, "field 'fl_cancel_accompany'");
        target.fl_cancel_accompany = finder.castView(view, R.id.fl_cancel_accompany, "field 'fl_cancel_accompany'");
        view = finder.findRequiredView(source, R.id.sc_container, "field 'sc_container'");
        target.sc_container = finder.castView(view, R.id.sc_container, "field 'sc_container'");
    }

    /**
     * Clearing every bound field drops the target's references to its views; the order matches
     * bind but does not affect the result.
     */
    @Override
    public void unbind(T target) {
        target.tv_pay_state = null;
        target.tv_pay_state_suffix = null;
        target.tv_pay_time = null;
        target.iv_pay_state = null;
        target.tv_amount = null;
        target.lr_goods_name = null;
        target.lr_goods_quanlity = null;
        target.lr_goods_timelimit = null;
        target.lr_goods_serv_doctor = null;
        target.lr_goods_serv_doctor_title = null;
        target.lr_goods_serv_section = null;
        target.lr_goods_serv_doctor_hp = null;
        target.lr_goods_serv_content = null;
        target.lr_order_no = null;
        target.lr_order_time = null;
        target.lr_user_name = null;
        target.lr_order_pay_state = null;
        target.lr_order_pay_way = null;
        target.lr_order_pay_amount = null;
        target.fl_cancel_accompany = null;
        target.sc_container = null;
    }
}
