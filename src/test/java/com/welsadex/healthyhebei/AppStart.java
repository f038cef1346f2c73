/*
 * Walks the app one activity at a time. Each pass builds the activity that the last one started,
 * records it with show(), and then moves on. On the guide it also pages through the pager and
 * presses its button; on the main screen it also visits every tab. After each activity it idles,
 * then reads the next started activity, and the walk stops when none was started.
 */
package com.welsadex.healthyhebei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.ui.register.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host from the manifest's launcher activity,
 * follows each activity that is started, prints each screen's class and texts and draws it under
 * target/screens/. Left out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {

    /**
     * Counts the snapshots taken so far, so image names sort in the order the screens were
     * visited.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The walk ends when an activity starts nothing within the idle time below.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            show(activity, "");
            if (activity instanceof GuideActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.goGuide_viewPager);
                // Starts at page 1, because page 0 was already recorded by the show() call above.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    show(activity, "page" + page);
                }
                // This button leaves the guide. Its start is read after the idle below.
                activity.findViewById(R.id.page_button).performClick();
            } else if (activity instanceof MainActivity) {
                RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_main_tabs);
                // Tab 0 is the one first shown, so only the others are checked here.
                for (int i = 1; i < tabs.getChildCount(); i++) {
                    tabs.check(tabs.getChildAt(i).getId());
                    Screens.idleFor(500);
                    show(activity, "tab" + i);
                }
            }
            // Idles 2100 ms, so a start that is posted with a delay still happens before the
            // check.
            Screens.idleFor(2100);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private void show(Activity activity, String part) throws Exception {
        Screens.idleFor(300);
        // Builds the image name. For example, the third snapshot, taken on tab 2 of the main
        // screen, becomes "03_MainActivity_tab2"; with an empty part it becomes "03_MainActivity".
        String name = String.format("%02d_%s%s", ++shot, activity.getClass().getSimpleName(), part.isEmpty() ? "" : "_" + part);
        System.out.println("== " + activity.getClass().getName() + (part.isEmpty() ? "" : " (" + part + ")"));
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        System.out.println("   -> " + Screens.draw(activity, name));
    }
}
