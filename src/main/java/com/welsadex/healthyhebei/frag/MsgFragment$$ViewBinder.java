/*
 * Binds the empty-message layout and the inquiry list view to the activity. It also wires a click
 * on the empty layout to msg_more. unbind nulls both fields but leaves the click listener in
 * place.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rL_no_msg, "field 'rL_no_msg' and method 'msg_more'");
        target.rL_no_msg = finder.castView(view, R.id.rL_no_msg, "field 'rL_no_msg'");
        // The debouncing listener ignores rapid repeat taps before calling msg_more.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.msg_more();
            }
        });
        view = finder.findRequiredView(source, R.id.rv_msg_container, "field 'rv_msg_container'");
        target.rv_msg_container = finder.castView(view, R.id.rv_msg_container, "field 'rv_msg_container'");
    }

    @Override
    public void unbind(T target) {
        target.rL_no_msg = null;
        target.rv_msg_container = null;
    }
}
