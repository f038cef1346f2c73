/*
 * Connects a DeleteHosCardActivity to its layout. bind finds three required text views and the
 * delete button in the source, stores the text views in the activity's fields and routes button
 * clicks to toDeleteCard. unbind clears those same three fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DeleteHosCardActivity$$ViewBinder<T extends DeleteHosCardActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.tvHosName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hos_Name, "field 'tvHosName'"), R.id.tv_hos_Name, "field 'tvHosName'"));
    target.tvCreateTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'"));
    target.tvHosNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hos_card_Number, "field 'tvHosNumber'"), R.id.tv_hos_card_Number, "field 'tvHosNumber'"));
    ((View)finder.findRequiredView(source, R.id.delete_card, "method 'toDeleteCard'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // The debouncing listener ignores further clicks until the current one has been handled, so
      // a quick double tap does not start two delete requests.
      @Override
      public void doClick(View view)
      {
        target.toDeleteCard();
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    // Only the text view fields are cleared here; the click listener stays attached to the button
    // view.
    target.tvHosName = null;
    target.tvCreateTime = null;
    target.tvHosNumber = null;
  }
}
