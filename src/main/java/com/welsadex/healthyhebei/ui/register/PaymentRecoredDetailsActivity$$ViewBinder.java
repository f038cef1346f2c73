/*
 * Binds the activity's list field to its layout view when the screen is set up and clears it on
 * unbind. If the view id is missing from the layout, the finder call reports the field name.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.NoScrollListView;

public class PaymentRecoredDetailsActivity$$ViewBinder<T extends PaymentRecoredDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_payment_recored_details, "field 'listView'");
    target.listView = (NoScrollListView) finder.castView(view, R.id.listView_payment_recored_details, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the reference lets the unbound activity drop its hold on the list view.
    target.listView = null;
  }
}
