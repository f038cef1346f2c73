/*
 * Opens each cost screen from the hospital functions, for a user who is logged in at one hospital,
 * and checks the records that the fresh test server returns, mostly through CostSteps for opening,
 * following and waiting. Several tests then switch to the other seeded member through the patient
 * chooser and check that the screen reloads for that member. Expected dates are built from today
 * with day(), matching a server seed that counts back from the current date. Screens started for a
 * result are followed by building them with the intent they were started with.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.welsadex.healthyhebei.frag.ExpenseListDepartmentFragment;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.register.DailyListActivity;
import com.welsadex.healthyhebei.ui.register.HistoryListActivity;
import com.welsadex.healthyhebei.ui.register.HistoryListDetailsActivity;
import com.welsadex.healthyhebei.ui.register.InHospitalHistoryListActivity;
import com.welsadex.healthyhebei.ui.register.LeaveHospitalNoticeActivity;
import com.welsadex.healthyhebei.ui.register.PaymentRecordActivity;
import com.welsadex.healthyhebei.ui.register.PaymentRecordListActivity;
import com.welsadex.healthyhebei.ui.register.PaymentRecoredDetailsActivity;
import com.welsadex.healthyhebei.ui.register.ReadyRechargeRecordActivity_sw;
import com.welsadex.healthyhebei.ui.register.RechargeRecordActivity_sw;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * The cost lists of the hospital functions for the seeded patients: recharge and prepayment
 * records, payment records with their items, the daily list and the stay history, the discharge
 * notice. Dates count from today, as the server's seed does; choosing a patient makes it the default.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CostTest extends FreshServerTest {

    /**
     * Runs before each test. A test may still choose another hospital afterwards, as the recharge
     * test without a card does.
     */
    @Before
    public void loggedInAtTheCentralHospital() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
    }

    /** Picks the member in the patient chooser the screen opened and hands the choice back. */
    private static void choosePatient(Activity screen, String name) throws Exception {
        // The change-patient icon starts the chooser for a result. The row is clicked and the
        // resulting request awaited before confirming, and the choice is then returned to the
        // screen, which reloads for that member.
        UserSteps.click(screen, R.id.iv_change_patient);
        ChooseToVisitPeopleActivity chooser = UserSteps.openStarted(screen, ChooseToVisitPeopleActivity.class);
        ListView people = (ListView) chooser.findViewById(R.id.listView_visit_people);
        UserSteps.clickRow(people, UserSteps.waitForRow(people, name));
        UserSteps.waitForRequests();
        UserSteps.click(chooser, R.id.submit_visit_people);
        UserSteps.returnResult(screen, chooser);
    }

    private static String day(int fromToday) {
        // ISO date of today plus the offset, read from the system clock. For example, -9 gives the
        // yyyy-MM-dd date nine days back.
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** Opens the records from the hospital functions: the default patient's, then only the chosen member's. */
    private static Activity recordsOfTheChosenPatient(int entry, Class<? extends Activity> type, String own, String chosen) throws Exception {
        // Waits for the default patient's marker first, so the chooser is not opened while the
        // first load is still running. After the switch the old marker must be gone, which shows
        // that the list was replaced and not appended to.
        Activity records = CostSteps.fromMore(entry, type);
        CostSteps.waitForText(records, own);
        choosePatient(records, "李芳");
        CostSteps.waitForText(records, chosen);
        assertFalse(CostSteps.texts(records).contains(own));
        return records;
    }

    @Test
    public void rechargeRecordsOfTheChosenPatient() throws Exception {
        // The default patient's recharge shows ￥200.00 and the other member's shows ￥50.00. The
        // other member's record also has a time nine days back and that member's card number.
        Activity records = recordsOfTheChosenPatient(R.id.ll_mzczjl, RechargeRecordActivity_sw.class, "￥200.00", "￥50.00");
        assertTrue(CostSteps.texts(records).contains(day(-9) + " 16:48:21"));
        assertTrue(CostSteps.texts(records).contains("1301000456"));
    }

    @Test
    public void prepaymentRecordsOfTheChosenPatient() throws Exception {
        // The other member has no prepayment records, and the screen offers to add an inpatient
        // number instead.
        Activity records = recordsOfTheChosenPatient(R.id.ll_zyczjl, ReadyRechargeRecordActivity_sw.class, "￥3000.00", "暂无充值记录");
        assertTrue(CostSteps.texts(records).contains("添加住院号"));
    }

    @Test
    public void rechargeRecordsOfAnotherPatientWithNoCardWhereCardsCantBeAdded() throws Exception {
        // Switches hospital after setup. There the default patient has no recharge records, and
        // after choosing the other member the screen names that member and reports no card and no
        // records.
        UserSteps.chooseHospital("邯郸", "邯郸市人民医院");
        Activity records = CostSteps.fromMore(R.id.ll_mzczjl, RechargeRecordActivity_sw.class);
        CostSteps.waitForText(records, "暂无充值记录");
        choosePatient(records, "李芳");
        CostSteps.waitForText(records, "李芳");
        assertTrue(CostSteps.texts(records).containsAll(Arrays.asList("暂无就诊卡", "暂无充值记录")));
    }

    /** The payment query as the fee list opens it, with the default patient's card. */
    private static PaymentRecordActivity openPaymentQuery() throws Exception {
        // The fee list's payment-record button starts the query screen, which shows the default
        // patient's card once it has loaded.
        ExpenseListDepartmentFragment expenses = CostSteps.fromMore(R.id.ll_fycx, ExpenseListDepartmentFragment.class);
        UserSteps.click(expenses, R.id.pey_record);
        PaymentRecordActivity query = CostSteps.next(expenses, PaymentRecordActivity.class);
        CostSteps.waitForText(query, "0001000123");
        return query;
    }

    /** Queries with the patient and dates on the screen; the rows of the list it opens. */
    private static RecyclerView queryPayments(PaymentRecordActivity query) {
        // Each query starts a new list screen that is built through CostSteps.next, so the rows
        // returned belong to this query and not to an earlier list.
        UserSteps.click(query, R.id.tv_go_query);
        return (RecyclerView) CostSteps.next(query, PaymentRecordListActivity.class).findViewById(R.id.rv_payment_records);
    }

    @Test
    public void paymentRecordsOfAPatientAndDatesWithTheirItems() throws Exception {
        PaymentRecordActivity query = openPaymentQuery();
        // The query opens with a start date thirty days back.
        assertEquals(day(-30), CostSteps.text(query, R.id.tv_start_time));
        RecyclerView rows = queryPayments(query);
        PaymentRecordListActivity list = (PaymentRecordListActivity) rows.getContext();
        UserSteps.waitForRow(rows, "收据号:MZ2024031");
        assertTrue(Screens.texts(UserSteps.rowWithText(rows, "收据号:MZ2024031")).contains("￥142.00"));
        // In that range the default patient has exactly two receipts, and one of them is ￥142.00.
        assertEquals(2, rows.getChildCount());

        // Tapping a receipt opens its details with each item and the totals: ￥98.40 plus ￥10.00
        // gives the 108.40 sum, of which ￥43.36 is cash.
        UserSteps.tap(rows, UserSteps.rowWithText(rows, "收据号:MZ2024017"));
        PaymentRecoredDetailsActivity details = CostSteps.next(list, PaymentRecoredDetailsActivity.class);
        CostSteps.waitForText(details, "头孢克肟分散片");
        assertEquals("108.40", CostSteps.text(details, R.id.tv_summation));
        assertEquals("￥43.36", CostSteps.text(details, R.id.tv_payment_record_cash));
        assertTrue(CostSteps.texts(details).contains("￥98.40"));
        assertTrue(CostSteps.texts(details).contains("￥10.00"));
        Screens.draw(details, "payment_details");

        // Moving the start back to sixty days brings in an older receipt that the thirty-day range
        // left out.
        CostSteps.pickDate(query, R.id.rl_starttime, LocalDate.now().minusDays(60));
        rows = queryPayments(query);
        UserSteps.waitForRow(rows, "收据号:MZ2023122");

        // After choosing the other member, the query shows that member's card, and the same dates
        // give a single ￥40.00 receipt.
        choosePatient(query, "李芳");
        CostSteps.waitForText(query, "1301000456");
        rows = queryPayments(query);
        assertTrue(Screens.texts(UserSteps.waitForRow(rows, "收据号:MZ2024035")).contains("￥40.00"));
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void paymentQueryNeedsAnEndAfterTheStart() throws Exception {
        PaymentRecordActivity query = openPaymentQuery();
        // The end is set forty days back, which is before the default start thirty days back. The
        // query is refused with a toast, and no list screen is started.
        CostSteps.pickDate(query, R.id.rl_endtime, LocalDate.now().minusDays(40));
        UserSteps.click(query, R.id.tv_go_query);
        assertEquals("结束日期应大于开始日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).peekNextStartedActivity());
    }

    @Test
    public void dailyListOfTwoDates() throws Exception {
        DailyListActivity daily = CostSteps.fromMore(R.id.ll_mrqd, DailyListActivity.class);
        // The daily list opens on yesterday, with three items totalling ￥88.60.
        CostSteps.waitForText(daily, "当日消费:  ￥88.60");
        assertEquals(day(-1), CostSteps.text(daily, R.id.tv_date));
        assertTrue(CostSteps.texts(daily).contains("费用笔数:  3"));
        assertTrue(CostSteps.texts(daily).contains("项目名称:阿司匹林肠溶片"));

        // The date cells are a GridView on the pager's first page. Cell 1 turns out to be two days
        // back, and cell 4 a day without costs.
        GridView dates = (GridView) ((ViewPager) daily.findViewById(R.id.vp_container)).getChildAt(0);
        clickCell(dates, 1);
        CostSteps.waitForText(daily, "当日消费:  ￥381.00");
        assertEquals(day(-2), CostSteps.text(daily, R.id.tv_date));
        assertTrue(CostSteps.texts(daily).contains("项目名称:心脏彩超"));
        assertTrue(CostSteps.texts(daily).contains("费用笔数:  4"));

        clickCell(dates, 4);
        CostSteps.waitForText(daily, "当日暂无费用");
        // The earlier day's items must be gone, not merely joined by a new total.
        assertFalse(CostSteps.texts(daily).contains("项目名称:心脏彩超"));
    }

    private static void clickCell(GridView grid, int position) {
        // Passes the cell view with its position as both the position and the id, which is the
        // form an item-click listener receives.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void stayHistoryWithItsDetails() throws Exception {
        InHospitalHistoryListActivity history = CostSteps.fromMore(R.id.ll_lsjl, InHospitalHistoryListActivity.class);
        // The history screen shows the default patient's record number before any query, and
        // querying opens the list of stays.
        CostSteps.waitForText(history, "ZY20200301-1");
        UserSteps.click(history, R.id.tv_go_query);
        HistoryListActivity stays = CostSteps.next(history, HistoryListActivity.class);
        RecyclerView rows = (RecyclerView) stays.findViewById(R.id.rv_history_list);
        View stay = UserSteps.waitForRow(rows, "心内科一病区");
        assertTrue(Screens.texts(stay).contains("￥542.60"));

        // The details split the ￥542.60 total into ￥379.82 reimbursed and ￥162.78 paid by the
        // patient, and 379.82 + 162.78 = 542.60. The admission is twelve days back.
        UserSteps.tap(rows, stay);
        HistoryListDetailsActivity details = CostSteps.next(stays, HistoryListDetailsActivity.class);
        assertEquals("王建国", CostSteps.text(details, R.id.zhuzhiyishi));
        assertEquals("￥542.60", CostSteps.text(details, R.id.tv_total_money));
        assertEquals("￥379.82", CostSteps.text(details, R.id.tv_Reimbursement_money));
        assertEquals("￥162.78", CostSteps.text(details, R.id.tv_self_money));
        assertEquals(day(-12) + " 14:20:00", CostSteps.text(details, R.id.ruyuanriqi));
        Screens.draw(details, "stay_details");

        // A range from fifty to twenty days back misses the stay admitted twelve days ago, so the
        // new list shows its empty text.
        CostSteps.pickDate(history, R.id.rl_endtime, LocalDate.now().minusDays(20));
        CostSteps.pickDate(history, R.id.rl_starttime, LocalDate.now().minusDays(50));
        UserSteps.click(history, R.id.tv_go_query);
        HistoryListActivity none = CostSteps.next(history, HistoryListActivity.class);
        CostSteps.waitForText(none, "暂无住院记录");
    }

    @Test
    public void dischargeNoticeOfTheHospital() throws Exception {
        LeaveHospitalNoticeActivity notice = CostSteps.fromMore(R.id.ll_czyxz, LeaveHospitalNoticeActivity.class);
        // The notice comes from the server, and the test checks a sentence, a numbered point and
        // the title.
        CostSteps.waitForText(notice, "结算时请携带住院预交金收据和医保卡");
        assertTrue(CostSteps.texts(notice).contains("3."));
        assertTrue(CostSteps.texts(notice).contains("出院须知"));
    }
}
