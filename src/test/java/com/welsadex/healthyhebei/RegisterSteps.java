package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.register.AppointDetailsActivity;
import com.welsadex.healthyhebei.ui.register.DayRegDoctorDetailsActivity;
import com.welsadex.healthyhebei.ui.register.DoctorDetailsActivity;
import com.welsadex.healthyhebei.ui.register.RegSuccessActivity;
import com.welsadex.healthyhebei.utils.DateUtils;

import org.robolectric.Robolectric;

/**
 * Steps of the registration screens: open a doctor's numbers as the doctor lists open them, pick a
 * slot, choose the family member on the confirm screen and submit, and open what a screen starts.
 */
final class RegisterSteps {

    static final String HOSPITAL = "石家庄市中心医院";

    private RegisterSteps() {
    }

    /** The numbers of 王建国 (心血管内科) some days ahead, opened as the by-doctor list opens them. */
    static DoctorDetailsActivity advanceDoctor(int daysAhead) {
        return Robolectric.buildActivity(DoctorDetailsActivity.class, new Intent()
                .putExtra("doctorId", "D1001").putExtra("sectionId", "0101").putExtra("hospitalId", "01")
                .putExtra("doctorName", "王建国").putExtra("hospitalNameStr", HOSPITAL).putExtra("doctor_type", "true")
                .putExtra("hospitalCode", "311001").putExtra("sectionNameStr", "心血管内科")
                .putExtra("position", "" + daysAhead).putExtra("sourcedate", DateUtils.getDateAfter(daysAhead))
                .putExtra("attReg", false)).setup().get();
    }

    /** Today's numbers of 王建国, opened as the same-day doctor list opens them. */
    static DayRegDoctorDetailsActivity todayDoctor() {
        return Robolectric.buildActivity(DayRegDoctorDetailsActivity.class, new Intent()
                .putExtra("doctorId", "D1001").putExtra("sectionId", "0101").putExtra("hospitalId", "01")
                .putExtra("doctorNameStr", "王建国").putExtra("hospitalCode", "311001")
                .putExtra("sectionNameStr", "心血管内科").putExtra("isSpecialist", "true")
                .putExtra("hospitalName", HOSPITAL)).setup().get();
    }

    /** The row of the doctor screen's number list that shows the time. */
    static View slot(Activity doctor, String time) throws Exception {
        return UserSteps.waitForRow((ListView) doctor.findViewById(R.id.listView), time);
    }

    /** Taps the slot's button and returns the confirm screen, once it shows the default patient. */
    static AppointDetailsActivity chooseSlot(Activity doctor, String time) throws Exception {
        tap(slot(doctor, time).findViewById(R.id.appoint));
        AppointDetailsActivity confirm = open(doctor, AppointDetailsActivity.class);
        UserSteps.waitForRequests();
        return confirm;
    }

    /** Chooses the member on the patient chooser the confirm screen opens. */
    static void choosePatient(AppointDetailsActivity confirm, String member) throws Exception {
        UserSteps.click(confirm, R.id.iv_change_patient);
        ChooseToVisitPeopleActivity chooser = openStarted(confirm, ChooseToVisitPeopleActivity.class);
        ListView people = (ListView) chooser.findViewById(R.id.listView_visit_people);
        UserSteps.clickRow(people, UserSteps.waitForRow(people, member));
        UserSteps.click(chooser, R.id.submit_visit_people);
        UserSteps.returnResult(confirm, chooser);
        UserSteps.waitForRequests();
    }

    /** Books the slot of the doctor screen for the member and opens the success screen. */
    static RegSuccessActivity book(Activity doctor, String time, String member) throws Exception {
        AppointDetailsActivity confirm = chooseSlot(doctor, time);
        choosePatient(confirm, member);
        UserSteps.click(confirm, R.id.btn_submit);
        return open(confirm, RegSuccessActivity.class);
    }

    /** A finger taps the view. */
    static void tap(View view) {
        Screens.idleFor(10);
        view.performClick();
        Screens.idleFor(10);
    }

    /** The screen the activity started for a result, taken off the list of started screens too. */
    static <T extends Activity> T openStarted(Activity parent, Class<T> type) {
        T child = UserSteps.openStarted(parent, type);
        shadowOf(parent).getNextStartedActivity();
        return child;
    }

    /** Waits until the screen starts another and opens that one with its intent. */
    static <T extends Activity> T open(Activity parent, Class<T> type) throws Exception {
        UserSteps.waitFor(() -> shadowOf(parent).peekNextStartedActivity() != null);
        Intent next = shadowOf(parent).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
