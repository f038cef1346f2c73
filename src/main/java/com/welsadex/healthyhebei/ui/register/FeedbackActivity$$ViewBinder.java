/*
 * Binds FeedbackActivity's two EditText fields by id and routes debounced clicks on the
 * commit_suggestion view to commit_suggestion. The commit view is looked up only to attach the
 * listener and has no field, so unbind nulls just the two text fields.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.suggestion_content = finder.castView((View) finder.findRequiredView(source, R.id.suggestion_content, "field 'suggestion_content'"), R.id.suggestion_content, "field 'suggestion_content'");
        target.suggestion_call = finder.castView((View) finder.findRequiredView(source, R.id.suggestion_call, "field 'suggestion_call'"), R.id.suggestion_call, "field 'suggestion_call'");
        ((View) finder.findRequiredView(source, R.id.commit_suggestion, "method 'commit_suggestion'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit_suggestion();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.suggestion_content = null;
        target.suggestion_call = null;
    }
}
