/*
 * Looks up four views by id in the given source, casts them and stores them in the fragment's
 * fields, and clears those fields again on unbind. findRequiredView throws for an id that is
 * missing from the layout, so the layout must contain all four ids.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ByTimeAppointFragment$$ViewBinder<T extends ByTimeAppointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.hospitalName = (TextView) finder.castView(finder.findRequiredView(source, R.id.hospital_name, "field 'hospitalName'"), R.id.hospital_name, "field 'hospitalName'");
    target.mRecyclerview = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'"), R.id.recyclerview, "field 'mRecyclerview'");
    target.mListView = (ListView) finder.castView(finder.findRequiredView(source, R.id.appoint_time_listview, "field 'mListView'"), R.id.appoint_time_listview, "field 'mListView'");
    target.noData = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'noData'"), R.id.ll_no_data, "field 'noData'");
  }

  /**
   * Setting each field to null leaves the fragment holding no view references after its view is
   * torn down.
   */
  @Override
  public void unbind(T target) {
    target.hospitalName = null;
    target.mRecyclerview = null;
    target.mListView = null;
    target.noData = null;
  }
}
