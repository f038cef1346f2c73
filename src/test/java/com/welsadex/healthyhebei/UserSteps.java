package com.welsadex.healthyhebei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.welsadex.healthyhebei.bean.PatientBeanN;
import com.welsadex.healthyhebei.ui.WheelView_CardType;
import com.welsadex.healthyhebei.ui.my.FamilyActivity;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.register.Register_SelectHospitalActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * What a user does on several screens: log in, pick a hospital, tap and swipe list rows, answer
 * dialogs, and hand a child screen's result back to the screen that started it.
 */
public final class UserSteps {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc123456";

    private UserSteps() {
    }

    /** Logs the demo user in through the login screen, as "My" does before a member screen. */
    public static void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("mark", 102)).setup().get();
        ((EditText) login.findViewById(R.id.login_userName)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
    }

    /** Picks city and hospital on the hospital screen, as the hospital tab opens it. */
    public static void chooseHospital(String city, String hospitalName) throws Exception {
        Register_SelectHospitalActivity screen = Robolectric.buildActivity(Register_SelectHospitalActivity.class,
                new Intent().putExtra("cityName", city)).setup().get();
        RecyclerView hospitals = (RecyclerView) screen.findViewById(R.id.rv_hospitals_list);
        tap(hospitals, waitForRow(hospitals, hospitalName));
        waitFor(screen::isFinishing);
        if (!hospitalName.equals(PreferenceUtils.getString2(screen, "hospitalName"))) {
            throw new AssertionError("hospital not saved");
        }
    }

    /** The id of a family member, as the member list hands it to the edit screen. */
    public static String memberId(String name) throws Exception {
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        RecyclerView list = (RecyclerView) family.findViewById(R.id.rv_family_members);
        tap(list, waitForRow(list, name));
        PatientBeanN member = (PatientBeanN) shadowOf(family).getNextStartedActivity().getSerializableExtra("member");
        family.finish();
        return member.getId();
    }

    /** Like Screens.waitFor, but lets the clock run so the screens lay out and post their frames. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        Screens.waitFor(() -> {
            Screens.idleFor(20);
            return condition.call();
        });
    }

    /** Waits until no request the app sent is still on its way. */
    public static void waitForRequests() throws Exception {
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Clicks the row of a list view as a finger does. */
    public static void clickRow(ListView list, View row) {
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Waits until a row of the list shows the text, and returns it. */
    public static View waitForRow(ViewGroup list, String text) throws Exception {
        View[] row = new View[1];
        waitFor(() -> (row[0] = rowWithText(list, text)) != null);
        return row[0];
    }

    /** The child of the list that shows the text, or null. */
    public static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Clicks the view of the screen. Clicks bound with ButterKnife are ignored until the main
     * looper has run once since the last one, as between two taps of a finger.
     */
    public static void click(Activity screen, int id) {
        Screens.idleFor(10);
        screen.findViewById(id).performClick();
        Screens.idleFor(10);
    }

    /** Clicks the shown view with exactly this text. */
    public static void clickText(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + Screens.texts(root));
        Screens.idleFor(10);
        view.performClick();
        Screens.idleFor(10);
    }

    private static View viewWithText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a shown dialog that shows the text, and returns its content. */
    public static View waitForDialog(String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> (found[0] = dialogWithText(text)) != null);
        return found[0];
    }

    /** The content of the last shown dialog that shows the text, or null. */
    public static View dialogWithText(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && Screens.texts(root).contains(text)) return root;
        }
        return null;
    }

    /** Turns the wheel of the open card-type popup to the text and confirms. */
    public static void pickCardType(String text) throws Exception {
        PopupWindow[] popup = new PopupWindow[1];
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && popup[0].getContentView().getHeight() > 0);
        View content = popup[0].getContentView();
        WheelView_CardType wheel = (WheelView_CardType) content.findViewById(R.id.wv_cardtype);
        ViewGroup items = (ViewGroup) wheel.getChildAt(0);
        for (int i = 1; i < items.getChildCount() - 1; i++) {
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                wheel.scrollTo(0, (i - 1) * items.getChildAt(i).getMeasuredHeight());
            }
        }
        content.findViewById(R.id.tv_sure).performClick();
    }

    /** A finger taps the middle of the row. */
    public static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, x, y);
        touch(list, t + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger drags the row left by dx pixels, starting near its right edge. */
    public static void swipeLeft(RecyclerView list, View row, float dx) {
        float x = row.getRight() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            touch(list, t + step * 20, MotionEvent.ACTION_MOVE, x - dx * step / 4, y);
        }
        touch(list, t + 100, MotionEvent.ACTION_UP, x - dx, y);
    }

    /** A finger taps the list at a point of its own. */
    public static void tapAt(RecyclerView list, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, x, y);
        touch(list, t + 50, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View target, long time, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        target.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The screen the activity started for a result, opened with that intent. */
    public static <T extends Activity> T openStarted(Activity parent, Class<T> type) {
        IntentForResult next = shadowOf(parent).peekNextStartedActivityForResult();
        if (next == null || !type.getName().equals(next.intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got "
                    + (next == null ? "nothing" : next.intent.getComponent()));
        }
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the finished child's result to the parent under the request code it was started with. */
    public static void returnResult(Activity parent, Activity child) {
        IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
