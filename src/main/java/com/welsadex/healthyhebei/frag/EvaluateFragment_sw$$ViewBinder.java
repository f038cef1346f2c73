/*
 * Connects the evaluation fragment's eleven view fields to its inflated layout. bind looks up each
 * view by id as required and casts it to the field's type. unbind sets every one of the same
 * fields back to null, so the fragment's code must not touch them after unbind.
 */
package com.welsadex.healthyhebei.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.BaseRatingBar;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;

public class EvaluateFragment_sw$$ViewBinder<T extends EvaluateFragment_sw> implements ButterKnife.ViewBinder<T> {
    /**
     * The text passed with each id names the field in the error raised when a view is missing or
     * has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'noDataTips'");
        target.noDataTips = finder.castView(view, R.id.ll_empty, "field 'noDataTips'");
        view = finder.findRequiredView(source, R.id.eva_info, "field 'evaLayout'");
        target.evaLayout = finder.castView(view, R.id.eva_info, "field 'evaLayout'");
        // The five star images are bound in order from starImage1 to starImage5 into image1 to
        // image5, the order setStarRating fills them in.
        view = finder.findRequiredView(source, R.id.starImage1, "field 'image1'");
        target.image1 = finder.castView(view, R.id.starImage1, "field 'image1'");
        view = finder.findRequiredView(source, R.id.starImage2, "field 'image2'");
        target.image2 = finder.castView(view, R.id.starImage2, "field 'image2'");
        view = finder.findRequiredView(source, R.id.starImage3, "field 'image3'");
        target.image3 = finder.castView(view, R.id.starImage3, "field 'image3'");
        view = finder.findRequiredView(source, R.id.starImage4, "field 'image4'");
        target.image4 = finder.castView(view, R.id.starImage4, "field 'image4'");
        view = finder.findRequiredView(source, R.id.starImage5, "field 'image5'");
        target.image5 = finder.castView(view, R.id.starImage5, "field 'image5'");
        view = finder.findRequiredView(source, R.id.eva_number, "field 'evaNumber'");
        target.evaNumber = finder.castView(view, R.id.eva_number, "field 'evaNumber'");
        // rr_score is cast to BaseRatingBar, so the view with this id in the layout must be of
        // that type.
        view = finder.findRequiredView(source, R.id.rr_score, "field 'rr_score'");
        target.rr_score = finder.castView(view, R.id.rr_score, "field 'rr_score'");
    }

    /**
     * Clears the same eleven fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.mSwipeToLoadLayout = null;
        target.recyclerView = null;
        target.noDataTips = null;
        target.evaLayout = null;
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.image4 = null;
        target.image5 = null;
        target.evaNumber = null;
        target.rr_score = null;
    }
}
