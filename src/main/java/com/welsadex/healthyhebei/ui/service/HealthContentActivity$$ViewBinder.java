/*
 * Connects HealthContentActivity to its layout. bind looks up the required list_healthcontent view
 * and stores it in listView as a PullToRefreshListView, and unbind clears that field again.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;

public class HealthContentActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.service.HealthContentActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		
		view = (View) finder.findRequiredView(source, R.id.list_healthcontent, "field 'listView'");
			target.listView = (PullToRefreshListView) finder.castView(view, R.id.list_healthcontent, "field 'listView'");
	}

	@Override
	public void unbind(T target) {

		// Only the view reference is dropped; the activity object itself is left alone.
		target.listView = null;
	}
}
