/*
 * Connects the views of the evaluation detail layout to the matching fields of a
 * ConsultationEvaluateDetailActivity, and clears them again. bind looks up each of the twelve ids
 * in the source, casts the view to the field's declared type and stores it on the target. unbind
 * sets the same twelve fields back to null. bind must run before the activity touches any of these
 * fields, and no field should be read after unbind.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.BaseRatingBar;
import com.welsadex.healthyhebei.ui.FlowLayout;

public class ConsultationEvaluateDetailActivity$$ViewBinder<T extends ConsultationEvaluateDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field when the id is absent from the
     * source. castView fails with the same description when the view is not of the requested
     * class. So a layout that lacks any of these ids, or declares the wrong class, stops binding
     * at that line.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.fl_label_container = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_label_container, "field 'fl_label_container'"), R.id.fl_label_container, "field 'fl_label_container'");
        target.tv_intime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_intime, "field 'tv_intime'"), R.id.tv_intime, "field 'tv_intime'");
        target.tv_patient = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_patient, "field 'tv_patient'"), R.id.tv_patient,"field 'tv_patient'");
        target.tv_helpful= (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_helpful, "field 'tv_helpful'"), R.id.tv_helpful, "field 'tv_helpful'");
        target.tv_understandard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_understandard, "field 'tv_understandard'"), R.id.tv_understandard, "field 'tv_understandard'");
        target.tv_simple = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_simple, "field 'tv_simple'"), R.id.tv_simple, "field 'tv_simple'");
        target.tv_detailed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detailed, "field 'tv_detailed'"), R.id.tv_detailed, "field 'tv_detailed'");
        target.info_docname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_docname, "field 'info_docname'"), R.id.info_docname, "field 'info_docname'");
        target.info_hosname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.info_hosname, "field 'info_hosname'"), R.id.info_hosname, "field 'info_hosname'");
        target.judgeContents = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.judgeContents, "field 'judgeContents'"), R.id.judgeContents, "field 'judgeContents'");
        target.createTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.createTime, "field 'createTime'"), R.id.createTime, "field 'createTime'");
        // rb_score is cast to the app's own BaseRatingBar, so the layout must declare that class,
        // or a subclass of it, for this id.
        target.rb_score = (BaseRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'"), R.id.rb_score, "field 'rb_score'");
      }

    /**
     * Nulls each bound field, so the target no longer holds references to the views of the
     * discarded layout.
     */
    @Override
    public void unbind(T target) {
        target.fl_label_container = null;
        target.tv_intime = null;
        target.tv_patient = null;
        target.tv_helpful = null;
        target.tv_understandard = null;
        target.tv_simple = null;
        target.tv_detailed = null;
        target.info_docname = null;
        target.info_hosname = null;
        target.judgeContents = null;
        target.createTime = null;
        target.rb_score = null;
    }
}
