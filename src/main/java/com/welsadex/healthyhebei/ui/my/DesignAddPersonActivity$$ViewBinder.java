/*
 * Connects DesignAddPersonActivity's layout to its fields and click handlers. bind looks up each
 * id in source through the finder, casts the view into the matching field of target, and attaches
 * debounced click listeners that call methods on target. unbind clears the same fields. bind must
 * run before the activity reads any bound field, and nothing should read those fields after
 * unbind.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound T can be DesignAddPersonActivity or any subclass, so the fields and handler methods it
 * touches must stay visible to this class (non-private) with these exact names and types.
 */
public class DesignAddPersonActivity$$ViewBinder<T extends DesignAddPersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source, and the quoted text names the
        // field or method in that failure. castView then casts the view to the declared type of
        // the field it is assigned to.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = finder.findRequiredView(source, R.id.tv_tip_relationship, "field 'tv_tip_relationship'");
        target.tv_tip_relationship = finder.castView(view, R.id.tv_tip_relationship, "field 'tv_tip_relationship'");
        view = finder.findRequiredView(source, R.id.tv_relationship, "field 'tv_relationship'");
        target.tv_relationship = finder.castView(view, R.id.tv_relationship, "field 'tv_relationship'");
        view = finder.findRequiredView(source, R.id.tv_tip_name, "field 'tv_tip_name'");
        target.tv_tip_name = finder.castView(view, R.id.tv_tip_name, "field 'tv_tip_name'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_tip_idcard, "field 'tv_tip_idcard'");
        target.tv_tip_idcard = finder.castView(view, R.id.tv_tip_idcard, "field 'tv_tip_idcard'");
        view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tv_idcard'");
        target.tv_idcard = finder.castView(view, R.id.tv_idcard, "field 'tv_idcard'");
        view = finder.findRequiredView(source, R.id.tv_tip_area, "field 'tv_tip_area'");
        target.tv_tip_area = finder.castView(view, R.id.tv_tip_area, "field 'tv_tip_area'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
        target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
        view = finder.findRequiredView(source, R.id.tv_tip_street, "field 'tv_tip_street'");
        target.tv_tip_street = finder.castView(view, R.id.tv_tip_street, "field 'tv_tip_street'");
        // tv_next is the only view that is both stored in a field and given a click handler, so
        // its description mentions both.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'next'");
        target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap on tv_next calls next() once rather than twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.next();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
        target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
        view = finder.findRequiredView(source, R.id.tv_street, "field 'tv_street'");
        target.tv_street = finder.castView(view, R.id.tv_street, "field 'tv_street'");
        // The ll_* rows get a click handler but no field. The activity reaches them only through
        // these listeners, which is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_relationship, "method 'selectRelationship'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // Opens the relationship/job popup through the activity's
                        // selectRelationship.
                        target.selectRelationship();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_area, "method 'selectArea'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.selectArea();
                    }
                }
        );
        // Street, id-card and name rows each start an input screen for a result. The order of
        // these lookups does not matter, because each one uses its own id.
        view = finder.findRequiredView(source, R.id.ll_street, "method 'inputStreet'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.inputStreet();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_idcard, "method 'inputIdCard'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.inputIdCard();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_name, "method 'inputName'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.inputName();
                    }
                }
        );
    }

    /**
     * Only the thirteen field references are cleared. The listeners attached in bind stay on their
     * views and still hold target, so they would still call into the activity if those views
     * received clicks.
     */
    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_tip_relationship = null;
        target.tv_relationship = null;
        target.tv_tip_name = null;
        target.tv_name = null;
        target.tv_tip_idcard = null;
        target.tv_idcard = null;
        target.tv_tip_area = null;
        target.tv_area = null;
        target.tv_tip_street = null;
        target.tv_next = null;
        target.rl_container = null;
        target.tv_street = null;
    }
}
