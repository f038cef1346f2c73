package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsadex.healthyhebei.ui.other.MoreActivity;
import com.welsadex.healthyhebei.wheel.DateTimeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * What a user does on the cost screens: open one from the hospital functions, wait for what the
 * server answered, follow a screen to the next, and pick a date on the date wheels.
 */
final class CostSteps {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CostSteps() {
    }

    /** Clicks an entry of the hospital functions and opens the screen it starts, as Android would. */
    static <T extends Activity> T fromMore(int entry, Class<T> type) throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        UserSteps.click(more, entry);
        return next(more, type);
    }

    /** Opens the screen the activity started last, with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started == null ? null : started.intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, started.intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The user leaves the screens opened here: each is destroyed, so it hears no later broadcast. */
    static void leaveAll() {
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        opened.clear();
    }

    /** Waits until the activity has started a screen of this type. */
    static void waitForStart(Activity from, Class<? extends Activity> type) throws Exception {
        UserSteps.waitFor(() -> {
            IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
            return started != null && type.getName().equals(started.intent.getComponent().getClassName());
        });
    }

    static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text, as computed by the server. */
    static void waitForText(Activity screen, String text) throws Exception {
        try {
            UserSteps.waitFor(() -> texts(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(screen));
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks a date row and turns the wheels of the date popup to the day, then confirms. */
    static void pickDate(Activity screen, int row, LocalDate day) throws Exception {
        UserSteps.click(screen, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((DateTimeView) content.findViewById(R.id.year)).setCurrentItem(day.getYear() - 1990);
        ((DateTimeView) content.findViewById(R.id.month)).setCurrentItem(day.getMonthValue() - 1);
        ((DateTimeView) content.findViewById(R.id.day)).setCurrentItem(day.getDayOfMonth() - 1);
        content.findViewById(R.id.queding).performClick();
    }
}
