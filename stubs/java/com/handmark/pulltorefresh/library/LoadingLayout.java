// Working replacement written for this project: the header/footer shown while a
// PullToRefreshBase is pulled or refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner and two text lines: the state label and the optional "last updated" label.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ProgressBar progressBar;
    private final TextView stateText;
    private final TextView subText;

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Only this spinner, shown while refreshing, marks the state here, whereas the library's
        // layouts also show an arrow or rotating image while the header or footer is pulled.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subText = new TextView(context);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subText.setVisibility(View.GONE);
        texts.addView(stateText);
        texts.addView(subText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(texts, textParams);

        // These labels are fixed here, whereas the library loads its defaults from its string
        // resources.
        pullLabel = start ? "下拉刷新" : "上拉加载";
        releaseLabel = start ? "松开刷新" : "松开加载";
        refreshingLabel = "正在加载";
        reset();
    }

    int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    void pullToRefresh() {
        stateText.setText(pullLabel);
    }

    void releaseToRefresh() {
        stateText.setText(releaseLabel);
    }

    void refreshing() {
        stateText.setText(refreshingLabel);
        progressBar.setVisibility(View.VISIBLE);
    }

    void reset() {
        stateText.setText(pullLabel);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subText.setText(label);
        subText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        if (progressBar.getVisibility() != View.VISIBLE) {
            stateText.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        if (progressBar.getVisibility() == View.VISIBLE) {
            stateText.setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
