/*
 * Connects HealthInformationActivity to its layout. bind finds the required type scroller, the
 * no-data notice and the pull-to-refresh list, and casts each into its field. It also makes the
 * add-type image button call setAddType on click. unbind nulls the three view fields but leaves
 * the click listener on the button.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;

public class HealthInformationActivity$$ViewBinder<T extends HealthInformationActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		
		view = (View) finder.findRequiredView(source, R.id.horizontalscrollView_healthy_information, "field 'mHorizontalScrollView'");
			target.mHorizontalScrollView = (HorizontalScrollView) finder.castView(view, R.id.horizontalscrollView_healthy_information, "field 'mHorizontalScrollView'");
	
		view = (View) finder.findRequiredView(source, R.id.tv_health_information_no_data_notice, "field 'noDataNotice'");
			target.noDataNotice = (TextView) finder.castView(view, R.id.tv_health_information_no_data_notice, "field 'noDataNotice'");
	
		view = (View) finder.findRequiredView(source, R.id.refreshlistview_health_information, "field 'mListView'");
			target.mListView = (PullToRefreshListView) finder.castView(view, R.id.refreshlistview_health_information, "field 'mListView'");
	
		view = (View) finder.findRequiredView(source, R.id.imagebutton_healthy_information_add_type, "method 'setAddType'");
			// DebouncingOnClickListener filters out clicks that arrive back to back before it
			// passes a click on to setAddType.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.setAddType();
				}
			});
	}

	@Override
	public void unbind(T target) {

		target.mHorizontalScrollView = null;
		target.noDataNotice = null;
		target.mListView = null;
	}
}
