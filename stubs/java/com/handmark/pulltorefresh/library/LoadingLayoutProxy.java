// Working replacement written for this project: hands each label to every chosen loading layout.
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the four label setters pass through; the library's proxy also forwards loading drawables
 * and text typefaces.
 */
class LoadingLayoutProxy implements ILoadingLayout {

    private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

    void add(LoadingLayout layout) {
        layouts.add(layout);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        for (LoadingLayout layout : layouts) {
            layout.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout layout : layouts) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        for (LoadingLayout layout : layouts) {
            layout.setReleaseLabel(releaseLabel);
        }
    }
}
