/*
 * Robolectric tests for the report screens, which are reached as the hospital functions screen
 * opens them after login with 石家庄市中心医院 chosen. openReports builds that screen, and the private
 * open clicks a view and builds whatever activity the click started. queryFor opens an outpatient
 * query, waits for the default patient's card, and switches to a family member through the patient
 * chooser, handing the chooser's result back. The tests then check the report lists over the date
 * range, the detail screens, the inpatient tab, and the refusal of an end date before the start.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsadex.healthyhebei.frag.ReportHosFragment;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.other.MoreActivity;
import com.welsadex.healthyhebei.ui.register.AccessReportInfoActivity;
import com.welsadex.healthyhebei.ui.register.InspectionResultActivity;
import com.welsadex.healthyhebei.ui.register.ReportDepartQueryActivity;
import com.welsadex.healthyhebei.ui.register.ReportHosQueryActivity;
import com.welsadex.healthyhebei.ui.register.ReportQueryActivity;
import com.welsadex.healthyhebei.ui.register.TestDetialsActivity;
import com.welsadex.healthyhebei.wheel.DateTimeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Reports from the hospital functions: outpatient lab and exam reports of a family member over a
 * date range, a lab report's result lines, the inpatient tab, and the date check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest extends FreshServerTest {

    /** Logged in with 石家庄市中心医院 chosen, the report screen as the hospital functions open it. */
    private ReportQueryActivity openReports() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        UserSteps.click(more, R.id.ll_bgcx);
        // The report screen is built from the intent that MoreActivity actually started, so
        // whatever extras it adds are passed on.
        return Robolectric.buildActivity(ReportQueryActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    /** Clicks the view of the tab's fragment and opens the screen it started. */
    private static <T extends Activity> T open(Activity parent, View view, Class<T> type) {
        // Idling before the click lets posted work such as fragment setup finish. Idling after it
        // lets a start the click posted run before the started intent is read. If none was
        // started, building the screen fails.
        Screens.idleFor(10);
        view.performClick();
        Screens.idleFor(10);
        return Robolectric.buildActivity(type, shadowOf(parent).getNextStartedActivity()).setup().get();
    }

    /** The query for the kind of outpatient report, with the member chosen through the patient chooser. */
    private ReportDepartQueryActivity queryFor(int block, String member) throws Exception {
        ReportQueryActivity reports = openReports();
        // block picks the outpatient report kind: block_examine for lab reports and
        // block_inspection for exam reports.
        ReportDepartQueryActivity query = open(reports, reports.findViewById(block), ReportDepartQueryActivity.class);
        // 0001000123 is the card of the patient shown by default. Waiting for it ensures the
        // screen has loaded before the patient is changed.
        UserSteps.waitFor(() -> Screens.texts(query.getWindow().getDecorView()).contains("0001000123"));
        UserSteps.click(query, R.id.iv_change_patient);
        ChooseToVisitPeopleActivity chooser = UserSteps.openStarted(query, ChooseToVisitPeopleActivity.class);
        ListView people = (ListView) chooser.findViewById(R.id.listView_visit_people);
        UserSteps.clickRow(people, UserSteps.waitForRow(people, member));
        UserSteps.click(chooser, R.id.submit_visit_people);
        // The chooser's result is handed back to the query screen by hand, because the chooser is
        // built as a separate activity.
        UserSteps.returnResult(query, chooser);
        return query;
    }

    /**
     * All visible texts of the whole window, including hints of empty fields, as collected by
     * Screens.texts.
     */
    private static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void membersLabReportsOfTheRangeListAndShowTheirResults() throws Exception {
        ReportDepartQueryActivity query = queryFor(R.id.block_examine, "李芳");
        // After the switch, the screen must show the member's card 1301000456 instead of the
        // default one.
        assertTrue(texts(query).contains("1301000456"));
        assertTrue(texts(query).contains("检验报告(门诊)"));
        Screens.draw(query, "report_depart_query");

        InspectionResultActivity result = open(query, query.findViewById(R.id.tv_go_query), InspectionResultActivity.class);
        RecyclerView list = (RecyclerView) result.findViewById(R.id.rv_report_list);
        // The row is kept so that it can be tapped after the list's other checks.
        View blood = UserSteps.waitForRow(list, "血常规");
        assertTrue(texts(result).contains("肝功能"));
        // Reported 200 days ago: outside the 30 days the query starts with.
        assertFalse(texts(result).contains("尿常规"));
        assertTrue(texts(result).contains("李芳"));
        Screens.draw(result, "report_lab_list");

        // Tapping the row starts the detail screen, which is built here from the intent the result
        // list started.
        UserSteps.tap(list, blood);
        TestDetialsActivity detail = Robolectric.buildActivity(TestDetialsActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        RecyclerView items = (RecyclerView) detail.findViewById(R.id.rv_result_list);
        View haemoglobin = UserSteps.waitForRow(items, "血红蛋白");
        // The haemoglobin row's own texts must include its value 108.
        assertTrue(Screens.texts(haemoglobin).contains("108"));
        assertTrue(texts(detail).contains("姓名: 李芳"));
        assertTrue(texts(detail).contains("石家庄市中心医院检验报告单"));
        Screens.draw(detail, "report_lab_detail");
    }

    @Test
    public void membersExamReportOpens() throws Exception {
        ReportDepartQueryActivity query = queryFor(R.id.block_inspection, "李芳");
        InspectionResultActivity result = open(query, query.findViewById(R.id.tv_go_query), InspectionResultActivity.class);
        RecyclerView list = (RecyclerView) result.findViewById(R.id.rv_report_list);
        UserSteps.tap(list, UserSteps.waitForRow(list, "胸部正位"));
        AccessReportInfoActivity exam = Robolectric.buildActivity(AccessReportInfoActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertTrue(texts(exam).contains("双肺纹理清晰，心影大小形态未见异常"));
        assertTrue(texts(exam).contains("科室: 呼吸内科"));
        Screens.draw(exam, "report_exam_detail");
    }

    @Test
    public void tabsSwitchToInpatientReports() throws Exception {
        ReportQueryActivity reports = openReports();
        UserSteps.click(reports, R.id.RadioButton_Hos);
        // The tabs are fragments found by tag: after the switch, tab2 must be the visible
        // inpatient fragment, and tab1 must be hidden rather than removed.
        Fragment tab = reports.getSupportFragmentManager().findFragmentByTag("tab2");
        assertTrue(tab instanceof ReportHosFragment && tab.isVisible());
        assertTrue(reports.getSupportFragmentManager().findFragmentByTag("tab1").isHidden());

        // The block is looked up inside the inpatient fragment's own view. A lookup from the
        // activity could instead return the outpatient tab's view that uses the same id.
        ReportHosQueryActivity query = open(reports, tab.getView().findViewById(R.id.block_examine), ReportHosQueryActivity.class);
        // ZY20200301 is the inpatient number that the query screen must show once it has loaded.
        UserSteps.waitFor(() -> texts(query).contains("ZY20200301"));
        InspectionResultActivity result = open(query, query.findViewById(R.id.tv_go_query), InspectionResultActivity.class);
        RecyclerView list = (RecyclerView) result.findViewById(R.id.rv_report_list);
        UserSteps.waitForRow(list, "住院血常规");
        // The list must not show 空腹血糖.
        assertFalse(texts(result).contains("空腹血糖"));
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        ReportQueryActivity reports = openReports();
        ReportDepartQueryActivity query = open(reports, reports.findViewById(R.id.block_examine), ReportDepartQueryActivity.class);
        UserSteps.waitFor(() -> texts(query).contains("0001000123"));
        // The end wheel turned back a year, the start kept at today.
        pickDate(query, R.id.rl_starttime, 0);
        pickDate(query, R.id.rl_endtime, -1);
        UserSteps.click(query, R.id.tv_go_query);
        assertEquals("结束日期必须大于开始日期", ShadowToast.getTextOfLatestToast());
        // No result screen may be started when the dates are refused.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    /** Opens the date row's picker, turns its year wheel by the years given and confirms. */
    private static void pickDate(Activity screen, int row, int years) {
        // The picker opens as a popup window, so it is found as the application's latest popup
        // rather than inside the activity.
        UserSteps.click(screen, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DateTimeView year = (DateTimeView) popup.getContentView().findViewById(R.id.year);
        // The year wheel is moved by item index, so −1 selects the year before the one shown and 0
        // leaves it unchanged.
        year.setCurrentItem(year.getCurrentItem() + years);
        popup.getContentView().findViewById(R.id.queding).performClick();
        assertFalse(popup.isShowing());
        // Confirming must close the popup and write a ten-character date into the text of the row
        // that was tapped.
        assertTrue(((TextView) screen.findViewById(row == R.id.rl_starttime ? R.id.tv_start_time : R.id.tv_end_time))
                .getText().length() == 10);
    }
}
