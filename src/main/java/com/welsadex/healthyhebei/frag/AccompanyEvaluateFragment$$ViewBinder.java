/*
 * Binds the fragment's list and no-data views: bind looks each one up by id in the source and
 * casts it into the matching field, failing with the field name in the message when it is missing.
 * unbind sets both fields back to null, which is why the fragment's network callback checks
 * listView for null.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;

public class AccompanyEvaluateFragment$$ViewBinder<T extends AccompanyEvaluateFragment> implements ButterKnife.ViewBinder<T>  {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_accompany_evaluate, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_accompany_evaluate, "field 'listView'");
        view = finder.findRequiredView(source, R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
        target.tvNoDataNotice = finder.castView(view, R.id.tv_no_data_notice, "field 'tvNoDataNotice'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.tvNoDataNotice = null;
    }
}
