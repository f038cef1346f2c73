/*
 * Robolectric tests that drive the hospital registration screens from a logged-in account with a
 * hospital chosen. openHub builds the registration hub, and openSection goes from a hub card
 * through the department picker to the screen after it. The tests book slots through RegisterSteps
 * and then reopen a doctor screen to check that the remaining count shown for the slot has
 * dropped. Failure paths are checked through the toast text the app shows.
 */
package com.welsadex.healthyhebei;

import static com.welsadex.healthyhebei.RegisterSteps.open;
import static com.welsadex.healthyhebei.RegisterSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsadex.healthyhebei.ui.register.AppointActivity;
import com.welsadex.healthyhebei.ui.register.AppointDetailsActivity;
import com.welsadex.healthyhebei.ui.register.DayRegDoctorDetailsActivity;
import com.welsadex.healthyhebei.ui.register.DayRegDoctorListActivity;
import com.welsadex.healthyhebei.ui.register.DaySelectDepartmentActivity_V2;
import com.welsadex.healthyhebei.ui.register.DoctorDetailsActivity;
import com.welsadex.healthyhebei.ui.register.RegSuccessActivity;
import com.welsadex.healthyhebei.ui.register.SelectDepartmentActivity_V2;
import com.welsadex.healthyhebei.ui.register.TableRegister_RegNoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration from the hospital's registration hub: the notice, advance booking, same-day
 * registration, and the slots and cards a booking needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends FreshServerTest {

    /** The hub as the hospital tab opens it, logged in with the hospital chosen. */
    private static Activity openHub() throws Exception {
        // Login and the hospital choice happen before the hub is built, so it starts with both in
        // place. The wait that follows lets the requests started during setup finish before the
        // caller reads the screen.
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", RegisterSteps.HOSPITAL);
        Activity hub = Robolectric.buildActivity(TableRegister_RegNoticeActivity.class,
                new Intent().putExtra("hospitalName", RegisterSteps.HOSPITAL)).setup().get();
        UserSteps.waitForRequests();
        return hub;
    }

    /** Taps the hub's card, then 心血管内科 in the department picker it opens; returns the screen that opens. */
    private static <T extends Activity> T openSection(int card, Class<? extends Activity> picker, Class<T> next) throws Exception {
        // The card id selects advance or same-day registration, and picker must be the department
        // screen that card starts, because open builds it from the hub's started intent.
        Activity hub = openHub();
        UserSteps.click(hub, card);
        Activity departments = open(hub, picker);
        ListView groups = (ListView) departments.findViewById(R.id.hosChoice_listView);
        // The department list is nested: each outer row holds its own inner list, so the row with
        // 心血管内科 is found first and the click goes to the matching row inside it.
        ListView inner = (ListView) UserSteps.waitForRow(groups, "心血管内科").findViewById(R.id.noscrollListView);
        UserSteps.clickRow(inner, UserSteps.rowWithText(inner, "心血管内科"));
        return open(departments, next);
    }

    /**
     * The notice is shown in a dialog's web view, so its text is read from the HTML last loaded
     * into that view, not from a text view.
     */
    @Test
    public void noticeShowsTheHospitalsText() throws Exception {
        Activity hub = openHub();
        WebView notice = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_content);
        assertTrue(shadowOf(notice).getLastLoadData().data.contains("每位就诊人每位医生每天限约一个号"));
        assertEquals("在线预约7天号源进行预先挂号", ((TextView) hub.findViewById(R.id.tv_availabledays_description)).getText().toString());
        Screens.draw(hub, "register_hub");
    }

    @Test
    public void advanceBooking() throws Exception {
        // The flow goes hub → advance booking card → department picker → doctor list for 心血管内科.
        Activity appoint = openSection(R.id.cd_register, SelectDepartmentActivity_V2.class, AppointActivity.class);
        ListView doctors = (ListView) appoint.findViewById(R.id.appoint_doctor_listview);
        // Tapping the top part of 王建国's row must bring out the row that holds the day-source
        // RecyclerView, which the next line waits for by its 有号 text.
        tap(UserSteps.waitForRow(doctors, "王建国").findViewById(R.id.top));
        RecyclerView days = (RecyclerView) UserSteps.waitForRow(doctors, "有号").findViewById(R.id.rv_order_source);
        tap(UserSteps.waitForRow(days, "有号"));
        DoctorDetailsActivity doctor = open(appoint, DoctorDetailsActivity.class);
        // 剩余2 before booking. After the booking below, a freshly opened doctor screen must show
        // 剩余1 for the same 08:00 slot: 2 − 1.
        assertTrue(Screens.texts(RegisterSteps.slot(doctor, "08:00 - 08:30")).contains("剩余2"));
        // The radio3 tab must show an evaluation count of 2, and the radio1 tab must show the
        // doctor's introduction. radio2 is tapped last, before book looks up the 08:00 slot on
        // this screen.
        tap(doctor.findViewById(R.id.radio3));
        UserSteps.waitFor(() -> "2".equals(((TextView) doctor.findViewById(R.id.eva_number)).getText().toString()));
        tap(doctor.findViewById(R.id.radio1));
        assertTrue(Screens.texts(doctor.getWindow().getDecorView()).contains("简介：冠心病、高血压、心律失常"));
        tap(doctor.findViewById(R.id.radio2));

        RegSuccessActivity success = RegisterSteps.book(doctor, "08:00 - 08:30", "李芳");
        String page = shadowOf((WebView) success.findViewById(R.id.webView)).getLastLoadedUrl();
        // The success page is loaded from the server address set as a system property when the
        // server starts, and it must carry this hospital's code 311001.
        assertTrue(page.startsWith(System.getProperty("healthyhebei.server")) && page.endsWith("hospitalCode=311001"));
        assertTrue(Screens.texts(RegisterSteps.slot(RegisterSteps.advanceDoctor(1), "08:00 - 08:30")).contains("剩余1"));

        // The by-time tab must list the same doctor in its own list.
        tap(appoint.findViewById(R.id.rl_bytime));
        UserSteps.waitForRow((ListView) appoint.findViewById(R.id.appoint_time_listview), "王建国");
    }

    @Test
    public void sameDayRegistration() throws Exception {
        // Same-day registration follows the same path through the hub, but uses the same-day card
        // and its own department and doctor screens.
        Activity doctors = openSection(R.id.cd_today_register, DaySelectDepartmentActivity_V2.class, DayRegDoctorListActivity.class);
        tap(UserSteps.waitForRow((ListView) doctors.findViewById(R.id.day_reg_doc_list), "王建国").findViewById(R.id.Next));
        DayRegDoctorDetailsActivity doctor = open(doctors, DayRegDoctorDetailsActivity.class);

        AppointDetailsActivity confirm = RegisterSteps.chooseSlot(doctor, "14:00 - 14:30");
        // The confirm screen shows this slot's fee as ￥20.00 before a patient is chosen.
        assertEquals("￥20.00", ((TextView) confirm.findViewById(R.id.reg_fee)).getText().toString());
        RegisterSteps.choosePatient(confirm, "李芳");
        UserSteps.click(confirm, R.id.btn_submit);
        open(confirm, RegSuccessActivity.class);
        // After this one booking, the 14:00 slot must show 剩余1 on a reopened same-day doctor
        // screen.
        assertTrue(Screens.texts(RegisterSteps.slot(RegisterSteps.todayDoctor(), "14:00 - 14:30")).contains("剩余1"));
    }

    /**
     * The confirm screen for 09:00 is opened first, and then the same slot is booked through
     * another path. Submitting the older screen must therefore fail on the server's answer, not on
     * a check in the app.
     */
    @Test
    public void takenSlotIsRefused() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", RegisterSteps.HOSPITAL);
        // This test skips the hub, so login and the hospital choice are done here directly.
        DoctorDetailsActivity doctor = RegisterSteps.advanceDoctor(2);
        AppointDetailsActivity late = RegisterSteps.chooseSlot(doctor, "09:00 - 09:30");
        RegisterSteps.book(doctor, "09:00 - 09:30", "李芳");

        UserSteps.click(late, R.id.btn_submit);
        UserSteps.waitForRequests();
        assertEquals("该号源已约满，请选择其他号源", ShadowToast.getTextOfLatestToast());
        View slot = RegisterSteps.slot(RegisterSteps.advanceDoctor(2), "09:00 - 09:30");
        // After the one booking the slot shows 剩余0. Tapping its appoint button is then refused by
        // the app itself with a toast.
        assertTrue(Screens.texts(slot).contains("剩余0"));
        tap(slot.findViewById(R.id.appoint));
        assertEquals("没有剩余号源。", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The doctor screen is built directly from intent extras for a hospital where the account has
     * no card. The confirm screen therefore offers 添加就诊卡, and submitting without a card is refused
     * with 请选择卡.
     */
    @Test
    public void bookingWithoutCardAsksForOne() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中医院");
        Activity doctor = Robolectric.buildActivity(DoctorDetailsActivity.class, new Intent()
                .putExtra("doctorId", "D3001").putExtra("sectionId", "53").putExtra("doctorName", "赵明")
                .putExtra("hospitalNameStr", "石家庄市中医院").putExtra("hospitalCode", "311003")
                .putExtra("sectionNameStr", "针灸科").putExtra("position", "1")).setup().get();
        AppointDetailsActivity confirm = RegisterSteps.chooseSlot(doctor, "08:00 - 08:30");
        // The fee label shows only its name and separator, because no fee text follows it for this
        // slot.
        assertEquals("中医辩证论治:  ", ((TextView) confirm.findViewById(R.id.tv_examine_fee)).getText().toString());
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("添加就诊卡"));
        UserSteps.click(confirm, R.id.btn_submit);
        assertEquals("请选择卡", ShadowToast.getTextOfLatestToast());
        Screens.draw(confirm, "register_confirm_no_card");
    }
}
