/*
 * Drives the My evaluations screens through Robolectric against the stub server, which
 * FreshServerTest restarts before each test, so a rating saved in one test is not seen in the
 * next. Each test first calls openEvaluations. It logs in, picks a hospital and follows the My tab
 * row into MyEvaluateActivity, then keeps that activity and its appointment RecyclerView in fields
 * the helpers share. Forms and details opened from a row are built from the intent the list
 * started. backToList hands their result back and waits for the row's status text, so each check
 * covers the whole trip from list to child screen and back.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.welsadex.healthyhebei.frag.MyFragment;
import com.welsadex.healthyhebei.ui.BaseRatingBar;
import com.welsadex.healthyhebei.ui.my.CommitEvaluateActivity;
import com.welsadex.healthyhebei.ui.my.ConsultationEvaluateDetailActivity;
import com.welsadex.healthyhebei.ui.my.EvaluateInfoActivity;
import com.welsadex.healthyhebei.ui.my.MyEvaluateActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * My evaluations: rating past appointments, reading and deleting a rating, the form's messages,
 * and the inquiry and escort tabs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvaluateTest extends FreshServerTest {

    /**
     * Logged in with hospital 311001 chosen, clicks the row of the My tab and opens the screen it
     * starts, as MyFragment starts it.
     */
    static <T extends Activity> T openFromMy(int row, Class<T> type) throws Exception {
        // Login and the hospital choice happen before MainActivity is built, so the screen starts
        // with both already in place.
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
        // Checking the My radio button switches tabs, and idling 100 ms lets that switch settle
        // before the fragments are searched.
        tabs.check(R.id.rb_main_my);
        Screens.idleFor(100);
        // Only a MyFragment gets the click. If none is attached, nothing is started, started is
        // null, and the assertion below throws instead of failing cleanly.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) f.getView().findViewById(row).performClick();
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        // Comparing class names catches a row that starts a different screen before anything is
        // built from the intent.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building from the started intent passes on whatever extras the My tab put in it.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Both fields stay null until openEvaluations runs, so every test calls it first.
     */
    private MyEvaluateActivity evaluations;
    private RecyclerView appointments;

    private void openEvaluations() throws Exception {
        evaluations = openFromMy(R.id.my_pingjia, MyEvaluateActivity.class);
        appointments = (RecyclerView) evaluations.findViewById(R.id.swipe_target);
    }

    /**
     * Waits until a row shows the doctor and returns all its texts. Tests use it both in
     * assertions and inside waitFor conditions.
     */
    private List<String> row(String doctor) throws Exception {
        return Screens.texts(UserSteps.waitForRow(appointments, doctor));
    }

    /** Taps the appointment's row and opens the screen it starts. */
    private <T extends Activity> T openRow(String doctor, Class<T> type) throws Exception {
        UserSteps.tap(appointments, UserSteps.waitForRow(appointments, doctor));
        return UserSteps.openStarted(evaluations, type);
    }

    /**
     * The text is set only when it is non-null, so null leaves the form's field as it was. The
     * form is returned right after submit, without waiting for the outcome.
     */
    private CommitEvaluateActivity rate(String doctor, float stars, String text) throws Exception {
        CommitEvaluateActivity form = openRow(doctor, CommitEvaluateActivity.class);
        ((BaseRatingBar) form.findViewById(R.id.rb_score)).setRating(stars);
        if (text != null) ((EditText) form.findViewById(R.id.edit_commit_eva_content)).setText(text);
        UserSteps.click(form, R.id.commit_evaluate);
        return form;
    }

    /** Hands the closed screen's result back and waits until the row shows the text. */
    private void backToList(Activity child, String doctor, String shown) throws Exception {
        // The order matters: wait until the child finishes, hand its result to the list, then wait
        // for the row, which updates only after the list reloads.
        UserSteps.waitFor(child::isFinishing);
        UserSteps.returnResult(evaluations, child);
        UserSteps.waitFor(() -> row(doctor).contains(shown));
    }

    @Test
    public void ratedAppointmentsShowTheirRatingAndOneIsDeleted() throws Exception {
        openEvaluations();
        // An unrated appointment shows its department, its hospital and the 去评价 action.
        assertTrue(row("王建国").containsAll(Arrays.asList("心血管内科", "石家庄市中心医院", "去评价")));
        // Four stars with a typed text turn the row to 已评价.
        backToList(rate("王建国", 4, "看病很仔细"), "王建国", "已评价");

        CommitEvaluateActivity form = openRow("李明", CommitEvaluateActivity.class);
        assertTrue(Screens.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("石家庄市中心医院", "消化内科", "李明")));
        // The two quick-pick labels fill the content. After both taps the field holds their two
        // phrases joined by a comma, which the check below reads.
        UserSteps.click(form, R.id.tv_patient);
        UserSteps.click(form, R.id.tv_detailed);
        // untouched, the stars show the score the form sends
        assertEquals(5f, ((BaseRatingBar) form.findViewById(R.id.rb_score)).getRating(), 0f);
        assertEquals("耐心细致,解答详细", ((EditText) form.findViewById(R.id.edit_commit_eva_content)).getText().toString());
        UserSteps.click(form, R.id.commit_evaluate);
        backToList(form, "李明", "已评价");
        // Drawn once both appointments are rated.
        Screens.draw(evaluations, "my_evaluate");

        EvaluateInfoActivity info = openRow("王建国", EvaluateInfoActivity.class);
        // The detail loads its text from the server, so the test waits for the typed comment
        // before checking the other fields.
        UserSteps.waitFor(() -> Screens.texts(info.getWindow().getDecorView()).contains("看病很仔细"));
        assertTrue(Screens.texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("石家庄市中心医院", "心血管内科", "王建国")));
        Screens.draw(info, "evaluate_info");
        UserSteps.click(info, R.id.delete_evaluate);
        UserSteps.clickText(UserSteps.waitForDialog("确定删除该评论吗?"), "确定");
        // Deleting the rating turns the row back to 去评价.
        backToList(info, "王建国", "去评价");
        // Deleting one rating leaves the other appointment rated.
        assertTrue(row("李明").contains("已评价"));
    }

    @Test
    public void formWithoutTextOrStarsGivesTheServersMessage() throws Exception {
        openEvaluations();
        // Five stars and an empty content field give the message that asks for content.
        CommitEvaluateActivity form = rate("李明", 5, null);
        AccountSteps.waitToast("请填写评价内容");
        Screens.draw(form, "commit_evaluate");
        ((BaseRatingBar) form.findViewById(R.id.rb_score)).setRating(0.5f);
        ((EditText) form.findViewById(R.id.edit_commit_eva_content)).setText("很好");
        UserSteps.click(form, R.id.commit_evaluate);
        AccountSteps.waitToast("请为医生评分");
        // After both refusals the form is still open. The test closes it by hand, and the row
        // still offers 去评价 because nothing was saved.
        assertFalse(form.isFinishing());
        form.finish();
        assertTrue(row("李明").contains("去评价"));
    }

    @Test
    public void tabsShowInquiryAndEscortEvaluations() throws Exception {
        openEvaluations();
        // Waiting for the first tab's rows means the appointment list is loaded before the tabs
        // switch, so its isShown checks mean something.
        row("王建国");
        UserSteps.click(evaluations, R.id.radio_btn_my_evaluate_02);
        // Tab fragments are found by their tags tab2 and tab3.
        View consultTab = evaluations.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        RecyclerView consults = (RecyclerView) consultTab.findViewById(R.id.swipe_target);
        View consult = UserSteps.waitForRow(consults, "赵敏");
        assertTrue(Screens.texts(consult).containsAll(Arrays.asList("儿科", "2025-09-02")));
        // Switching tabs hides the appointment list.
        assertFalse(appointments.isShown());

        UserSteps.tap(consults, consult);
        Intent started = shadowOf(evaluations).getNextStartedActivity();
        ConsultationEvaluateDetailActivity detail = Robolectric.buildActivity(ConsultationEvaluateDetailActivity.class, started).setup().get();
        List<String> texts = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("赵敏", "回复及时，很有帮助", "回复及时", "很有帮助")));
        // A label that the appointment form offers is absent from this consultation detail.
        assertFalse(texts.contains("耐心细致"));
        Screens.draw(detail, "consultation_evaluate_detail");

        UserSteps.click(evaluations, R.id.radio_btn_my_evaluate_accompany);
        View escortTab = evaluations.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        UserSteps.waitForRow((RecyclerView) escortTab.findViewById(R.id.swipe_target), "刘芳");
        assertFalse(consultTab.isShown());
        Screens.draw(evaluations, "my_evaluate_escort");
        // Going back to the appointment tab shows the first list again.
        UserSteps.click(evaluations, R.id.radio_btn_my_evaluate_appoint);
        assertTrue(appointments.isShown());
    }
}
