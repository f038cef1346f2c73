// Working replacement written for this project: the label setters of the pull-to-refresh
// library's loading layouts, as the screens call them.
package com.handmark.pulltorefresh.library;

/**
 * Texts shown in a header or footer while it is pulled, ready to release, or refreshing.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
