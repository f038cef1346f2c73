package com.welsadex.healthyhebei.widget;

/**
 * Row actions of LeftSwipeMenuRecyclerView, by adapter position: onChanged when a row is tapped,
 * onRemoved when the delete button its swipe menu shows is tapped.
 */
public interface IndexListener {
    void onChanged(int index);

    void onRemoved(int index);
}
