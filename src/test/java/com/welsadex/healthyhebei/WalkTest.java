/*
 * Explores the app breadth-first from its main screen. Each intent in the queue is opened as an
 * activity, then every shown clickable view or adapter row on it is tapped. Any activity start a
 * tap records is queued once per class name. A throwable from opening or tapping is stored with
 * its place rather than stopping the walk, and the test fails afterwards if any was stored or if a
 * listed screen was never reached. MainActivity is queued without entering reached, so one later
 * start of it would be queued again.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.welsadex.healthyhebei.ui.my.MyAppointActivity;
import com.welsadex.healthyhebei.ui.my.MyEvaluateActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.ui.register.CardRechargeActivity;
import com.welsadex.healthyhebei.ui.register.DailyListActivity;
import com.welsadex.healthyhebei.ui.register.InHospitalHistoryListActivity;
import com.welsadex.healthyhebei.ui.register.PaymentRecordActivity;
import com.welsadex.healthyhebei.ui.register.ReadyRechargeRecordActivity_sw;
import com.welsadex.healthyhebei.ui.register.RechargeRecordActivity_sw;
import com.welsadex.healthyhebei.ui.register.ReportQueryActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Walks the app from its main screen as a curious user would: logged in with a hospital chosen,
 * it taps everything each screen shows (buttons, tabs, list rows), opens each screen that a tap
 * starts, with the intent the tap gave it, and goes on from there. No tap may end in an exception.
 */
public class WalkTest extends FreshServerTest {

    /**
     * Keyed by place (screen class plus "opening", or the tapped view's label); a second fault
     * with the same key replaces the first, and insertion order sets the print order.
     */
    private final Map<String, String> faults = new LinkedHashMap<>();
    /**
     * Class name to the first intent that started it; a class is queued only on first entry here.
     */
    private final Map<String, Intent> reached = new LinkedHashMap<>();
    /**
     * FIFO: poll takes the head, so screens are visited in the order their starts were found.
     */
    private final Deque<Intent> next = new ArrayDeque<>();

    @Test
    public void everyScreenReachedFromTheStartOpensAndTakesItsTaps() throws Exception {
        // Login and a chosen hospital come first, so member and hospital screens open with both
        // stored.
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        next.add(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (!next.isEmpty()) visit(next.poll());
        System.out.println("[walk] reached " + reached.size() + ": " + reached.keySet());
        for (Map.Entry<String, String> f : faults.entrySet()) System.out.println("[walk] FAULT " + f.getKey() + "\n" + f.getValue());
        // The message lists only the fault keys; the traces were printed just above.
        assertTrue(faults.keySet().toString(), faults.isEmpty());
        // The screens that stopped or hid their content before their layouts held their views.
        for (Class<?> screen : new Class<?>[]{MyAppointActivity.class, ReportQueryActivity.class, CardRechargeActivity.class,
                ChooseToVisitPeopleActivity.class, RechargeRecordActivity_sw.class, ReadyRechargeRecordActivity_sw.class,
                InHospitalHistoryListActivity.class, DailyListActivity.class, PaymentRecordActivity.class, MyEvaluateActivity.class}) {
            assertTrue(screen.getSimpleName(), reached.containsKey(screen.getName()));
        }
    }

    private void visit(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        // A tap on an earlier screen may have cleared the stored user, so it logs in again before
        // opening the next one.
        if (PreferenceUtils.getNUser() == null) UserSteps.login();
        Activity screen;
        try {
            // asSubclass throws for a non-activity class; that, and any failure in setup or
            // settle, is stored as an opening fault and the screen is skipped.
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            settle();
        } catch (Throwable t) {
            fault(name + " opening", t);
            return;
        }
        // Identity keys keep views that are equal by equals() apart; a view is tapped at most once
        // per screen, across all passes.
        Map<View, Boolean> tapped = new IdentityHashMap<>();
        // A tap may reveal new views, which the next pass collects; at most three passes, ending
        // early when a pass finds nothing new.
        for (int pass = 0; pass < 3; pass++) {
            List<View> targets = new ArrayList<>();
            collect(screen.getWindow().getDecorView(), targets);
            boolean any = false;
            for (View v : targets) {
                // put both marks and tests the view; a view hidden now is marked too, so a later
                // pass never retries it.
                if (tapped.put(v, true) != null || !v.isShown()) continue;
                any = true;
                try {
                    tap(v);
                    settle();
                } catch (Throwable t) {
                    fault(name + " tapping " + label(screen, v), t);
                }
                // Dialogs or popups this tap opened are closed before the remaining views are
                // tapped.
                closeWindows();
                // Drained after every tap, so each started screen is queued with the intent its
                // own tap gave.
                collectStarted(screen);
            }
            if (!any) break;
        }
    }

    private static void tap(View v) {
        // Rows go through performItemClick as a finger's row tap does; children of a Spinner are
        // clicked directly instead.
        if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof android.widget.Spinner)) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // Child index plus first visible position, e.g. first visible 5 and child 2 give
            // position 7.
            int position = list.getFirstVisiblePosition() + list.indexOfChild(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /**
     * Runs the looper, waits until OkGo has no running calls, then runs it longer so response
     * callbacks can update the screen.
     */
    private static void settle() throws Exception {
        Screens.idleFor(50);
        UserSteps.waitForRequests();
        Screens.idleFor(300);
    }

    private void collectStarted(Activity screen) {
        Intent started;
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            // Intents with no component are already taken off the queue by the while test, so
            // skipping drops them.
            if (started.getComponent() == null) continue;
            String name = started.getComponent().getClassName();
            // Only classes under com. or cn. are followed; android.* and others are dropped.
            if (!name.startsWith("com.") && !name.startsWith("cn.")) continue;
            if (reached.containsKey(name)) continue;
            reached.put(name, started);
            next.add(started);
        }
    }

    /**
     * Depth-first in layout order; a hidden view prunes its subtree. Adapter children count even
     * when not clickable themselves.
     */
    private static void collect(View v, List<View> out) {
        if (!v.isShown()) return;
        if (v.isClickable() || v.getParent() instanceof AdapterView) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static void closeWindows() {
        // Iterates a copy, and each failed dismissal is ignored so the rest are still closed.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            try {
                if (d.isShowing()) d.dismiss();
            } catch (Throwable ignored) {
            }
        }
        // Only the latest popup is dismissed; an older one still showing stays open.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        try {
            if (popup != null && popup.isShowing()) popup.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Yields e.g. "Button#ok Save": class, resource entry name (empty with no id or when the
     * lookup throws), then the first text inside.
     */
    private static String label(Activity screen, View v) {
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = screen.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) {
        }
        List<String> texts = Screens.texts(v);
        return v.getClass().getSimpleName() + "#" + id + (texts.isEmpty() ? "" : " " + texts.get(0));
    }

    private void fault(String where, Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        String[] lines = w.toString().split("\n");
        StringBuilder b = new StringBuilder();
        // Keeps the exception line and top frames, at most 14 lines, so the printed report stays
        // short.
        for (int i = 0; i < Math.min(lines.length, 14); i++) b.append(lines[i]).append('\n');
        faults.put(where, b.toString());
    }
}
