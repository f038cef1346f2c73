/*
 * Binds the twelve views of the department-location screen to the activity's fields, and clears
 * them in unbind. For each id, bind asks the finder for a required view, casts it to the field's
 * declared type and assigns it. The finder reports an error naming the field when an id is missing
 * from the layout.
 */
package com.welsadex.healthyhebei.ui.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.welsadex.healthyhebei.R;

public class DepartmentPositionActivity$$ViewBinder<T extends DepartmentPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radioButton1'");
    target.radioButton1 = (RadioButton) finder.castView(view, R.id.radio1, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'radioButton2'");
    target.radioButton2 = (RadioButton) finder.castView(view, R.id.radio2, "field 'radioButton2'");
    // view1 and view2 are declared as plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.floorCode, "field 'floorCode'");
    target.floorCode = (LinearLayout) finder.castView(view, R.id.floorCode, "field 'floorCode'");
    // The field names differ from the layout ids here: floorCode_listView goes to listView and
    // floorMap_text goes to text. The quoted names in the messages are the field names.
    view = finder.findRequiredView(source, R.id.floorCode_listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.floorCode_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.floorMap_text, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.floorMap_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.floorMap_scrollView, "field 'floorMap_scrollView'");
    target.floorMap_scrollView = (LinearLayout) finder.castView(view, R.id.floorMap_scrollView, "field 'floorMap_scrollView'");
    view = finder.findRequiredView(source, R.id.floorMap_image, "field 'floorMap_image'");
    target.floorMap_image = (PhotoView) finder.castView(view, R.id.floorMap_image, "field 'floorMap_image'");
    view = finder.findRequiredView(source, R.id.floorMap_recyclerView, "field 'floorMap_recyclerView'");
    target.floorMap_recyclerView = (RecyclerView) finder.castView(view, R.id.floorMap_recyclerView, "field 'floorMap_recyclerView'");
    view = finder.findRequiredView(source, R.id.floorMap, "field 'floorMap'");
    target.floorMap = (LinearLayout) finder.castView(view, R.id.floorMap, "field 'floorMap'");
  }

  /**
   * Nulls every bound field so the activity no longer points at its views. Code that reads them
   * after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.view1 = null;
    target.view2 = null;
    target.floorCode = null;
    target.listView = null;
    target.text = null;
    target.floorMap_scrollView = null;
    target.floorMap_image = null;
    target.floorMap_recyclerView = null;
    target.floorMap = null;
  }
}
