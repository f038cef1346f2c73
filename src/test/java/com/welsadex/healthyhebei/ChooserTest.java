/*
 * Drives the patient chooser screen under Robolectric against a fresh server: it opens the chooser
 * with a mode mark and checks what the chooser hands back in its result intent. Each test first
 * logs in and picks a city and hospital, because the rows and the bind actions depend on that
 * hospital. openChooser builds the activity and waits until the seeded rows have loaded, so list
 * is only usable after it. Bind screens started from a row are opened with the intent the chooser
 * started them with. Their results are fed back to the chooser before it is submitted.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.my.CardManagerActivty;
import com.welsadex.healthyhebei.ui.my.Family_AddPatientActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;
import com.welsadex.healthyhebei.ui.register.AddHosNumberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The patient chooser in its modes: patients with their cards, inpatient numbers, appointments
 * (adding a member) and family (binding a card).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserTest extends FreshServerTest {

    /**
     * Replaced on every openChooser call, so a test that reopens the chooser works with the new
     * instance.
     */
    private ChooseToVisitPeopleActivity chooser;
    /**
     * Looked up again in each openChooser, so it always belongs to the current chooser activity.
     */
    private ListView list;

    /**
     * Builds and sets up the chooser with the intent from its own newIntent factory for this mark.
     * It then waits for a known seeded row, so the patient load has finished before any test reads
     * or clicks rows.
     */
    private void openChooser(int mark) throws Exception {
        chooser = Robolectric.buildActivity(ChooseToVisitPeopleActivity.class,
                ChooseToVisitPeopleActivity.newIntent(RuntimeEnvironment.getApplication(), mark)).setup().get();
        list = (ListView) chooser.findViewById(R.id.listView_visit_people);
        UserSteps.waitForRow(list, "李芳");
    }

    /**
     * Clicks confirm and requires that the chooser is finishing with result code 20. A screen that
     * stays open, or any other code, fails here rather than later as a missing extra. Returns the
     * result intent whose extras the tests read.
     */
    private Intent submit() {
        UserSteps.click(chooser, R.id.submit_visit_people);
        assertTrue(chooser.isFinishing());
        assertEquals(20, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent();
    }

    /**
     * Covers both field kinds the form screens use: the custom left/right view gets its right-hand
     * text, and any other view is cast to EditText. A view of a third type would therefore throw
     * ClassCastException.
     */
    private static void enter(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof ViewLeftRightText) ((ViewLeftRightText) field).setRightText(text);
        else ((EditText) field).setText(text);
    }

    @Test
    public void chosenPatientAndCardGoBackAndBecomeDefault() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        openChooser(0);
        // With mark 0, each row shows a patient together with a card number, and the default
        // patient's row shows its card before any choice is made.
        assertTrue(Screens.texts(UserSteps.rowWithText(list, "张三")).contains("0001000123"));

        // Choosing the other member and confirming returns that member's name, card, card type and
        // phone in the extras. Only the start of hisId is checked, so its tail may vary.
        UserSteps.clickRow(list, UserSteps.rowWithText(list, "李芳"));
        Intent result = submit();
        assertEquals("李芳", result.getStringExtra("patientName"));
        assertEquals("1301000456", result.getStringExtra("cardNumber"));
        assertEquals("医保卡", result.getStringExtra("cardType"));
        assertTrue(result.getStringExtra("hisId").startsWith("H311001"));
        assertEquals("13800138001", result.getStringExtra("phoneCode"));

        // Choosing sends a request to the server. Waiting for it before reopening means the second
        // chooser loads the new default, and only the chosen row is marked with "(默认)".
        UserSteps.waitForRequests();
        openChooser(0);
        assertTrue(Screens.texts(UserSteps.rowWithText(list, "李芳")).contains("(默认)"));
        assertFalse(Screens.texts(UserSteps.rowWithText(list, "张三")).contains("(默认)"));
        Screens.draw(chooser, "chooser_patients");
    }

    @Test
    public void boundCardIsChosenWithItsPatient() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中医院");
        // With mark 12, rows offer the bind-card action. The card screen it starts must show the
        // hospital chosen above.
        openChooser(12);
        UserSteps.clickText(UserSteps.rowWithText(list, "张三"), "绑定就诊卡");
        AddCardActivity addCard = UserSteps.openStarted(chooser, AddCardActivity.class);
        assertTrue(Screens.texts(addCard.getWindow().getDecorView()).contains("石家庄市中医院"));

        // The type is picked first, because the next test shows that submit is refused by a toast
        // while the type or the number is empty.
        UserSteps.click(addCard, R.id.tv_add_card_select_select_card_type);
        UserSteps.pickCardType("就诊卡");
        enter(addCard, R.id.edit_add_card_card_number, "0003000777");
        UserSteps.click(addCard, R.id.btn_add_card_submit);
        // Submitting goes through the server, so the test waits for the card screen to finish
        // before reading its result code of 11.
        UserSteps.waitFor(addCard::isFinishing);
        assertEquals(11, shadowOf(addCard).getResultCode());

        // Handing that result back makes the chooser reload, and the new number appearing in the
        // list shows the reload happened. The submitted choice then carries the patient together
        // with the card just bound.
        UserSteps.returnResult(chooser, addCard);
        UserSteps.waitFor(() -> Screens.texts(list).contains("0003000777"));
        Intent result = submit();
        assertEquals("张三", result.getStringExtra("patientName"));
        assertEquals("0003000777", result.getStringExtra("cardNumber"));
        assertEquals("就诊卡", result.getStringExtra("cardType"));

        // A separately built card manager must list the new card too, which shows that the binding
        // was stored on the server and not only in the chooser.
        CardManagerActivty cards = Robolectric.buildActivity(CardManagerActivty.class).setup().get();
        UserSteps.waitForRow((ListView) cards.findViewById(R.id.lv_cards), "0003000777");
    }

    @Test
    public void cardScreenAsksForTypeAndNumber() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中医院");
        openChooser(12);
        UserSteps.clickText(UserSteps.rowWithText(list, "张三"), "绑定就诊卡");
        AddCardActivity addCard = UserSteps.openStarted(chooser, AddCardActivity.class);
        // Submitting twice with an incomplete form, first without a type and then without a
        // number, gives a different toast each time, and the screen stays open.
        UserSteps.click(addCard, R.id.btn_add_card_submit);
        assertEquals("请选择卡类型", ShadowToast.getTextOfLatestToast());
        UserSteps.click(addCard, R.id.tv_add_card_select_select_card_type);
        UserSteps.pickCardType("就诊卡");
        UserSteps.click(addCard, R.id.btn_add_card_submit);
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        assertFalse(addCard.isFinishing());
    }

    @Test
    public void boundInpatientNumberIsChosenWithItsPatient() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        // With mark 5, rows carry inpatient numbers, and the default patient's row shows its
        // seeded number.
        openChooser(5);
        assertTrue(Screens.texts(UserSteps.rowWithText(list, "张三")).contains("ZY20200301"));

        // Clicking the other member makes its row report that it has no inpatient number yet. The
        // test waits for that text before it clicks the bind action in the same row.
        UserSteps.clickRow(list, UserSteps.rowWithText(list, "李芳"));
        UserSteps.waitFor(() -> Screens.texts(UserSteps.rowWithText(list, "李芳")).contains("暂无住院号"));
        UserSteps.clickText(UserSteps.rowWithText(list, "李芳"), "绑定住院号");
        AddHosNumberActivity addNumber = UserSteps.openStarted(chooser, AddHosNumberActivity.class);
        assertTrue(Screens.texts(addNumber.getWindow().getDecorView()).contains("石家庄市中心医院"));
        // A search with an empty number is refused by a toast, and the screen does not finish.
        UserSteps.click(addNumber, R.id.btn_inspect_search);
        assertEquals("请输入您的住院号", ShadowToast.getTextOfLatestToast());

        enter(addNumber, R.id.edit_add_card_card_number, "ZY20240101");
        UserSteps.click(addNumber, R.id.btn_inspect_search);
        UserSteps.waitFor(addNumber::isFinishing);
        // Unlike the card screen, this screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(addNumber).getResultCode());

        UserSteps.returnResult(chooser, addNumber);
        UserSteps.waitFor(() -> Screens.texts(list).contains("ZY20240101"));
        Intent result = submit();
        assertEquals("李芳", result.getStringExtra("patientName"));
        assertEquals("ZY20240101", result.getStringExtra("liveNumber"));
        // The bound number comes back twice: as liveNumber and, with -1 appended, as
        // MedicalRecords.
        assertEquals("ZY20240101-1", result.getStringExtra("MedicalRecords"));
    }

    @Test
    public void addedMemberIsChosenForTheAppointment() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        // With mark 11, the chooser has an add-member button. The add form needs a name, an ID
        // number, a phone number and an SMS code.
        openChooser(11);
        UserSteps.click(chooser, R.id.add_visit_people);
        Family_AddPatientActivity add = UserSteps.openStarted(chooser, Family_AddPatientActivity.class);
        enter(add, R.id.lftv_name, "王小明");
        enter(add, R.id.lftv_idcardnr, "130104201003151236");
        enter(add, R.id.tv_phone, "13900000001");
        UserSteps.click(add, R.id.tv_add_patient_get_code);
        // The code is read from the test server's record of the last SMS sent to that phone. The
        // form's code request therefore has to reach the server before the code can be typed.
        UserSteps.waitFor(() -> server.lastSmsCode("13900000001") != null);
        enter(add, R.id.edit_add_patient_verification_code, server.lastSmsCode("13900000001"));
        UserSteps.click(add, R.id.tv_save);
        // Saving shows a success dialog whose return button closes the form. Its result makes the
        // chooser list the new member, and confirming returns that member's ID number as
        // personCode.
        UserSteps.clickText(UserSteps.waitForDialog("添加家庭成员成功"), "返回列表");

        UserSteps.returnResult(chooser, add);
        UserSteps.waitForRow(list, "王小明");
        Intent result = submit();
        assertEquals("王小明", result.getStringExtra("patientName"));
        assertEquals("130104201003151236", result.getStringExtra("personCode"));
        assertEquals("13900000001", result.getStringExtra("phoneCode"));
    }

    @Test
    public void cardBoundForTheAppointmentKeepsItsPatient() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中医院");
        // Here the bind-card action shows on a row only after the row is clicked, so the test
        // waits for it. The card that is bound comes back with the clicked patient, not with the
        // default one.
        openChooser(11);
        UserSteps.clickRow(list, UserSteps.rowWithText(list, "李芳"));
        UserSteps.waitFor(() -> Screens.texts(UserSteps.rowWithText(list, "李芳")).contains("绑定就诊卡"));
        UserSteps.clickText(UserSteps.rowWithText(list, "李芳"), "绑定就诊卡");
        AddCardActivity addCard = UserSteps.openStarted(chooser, AddCardActivity.class);
        UserSteps.click(addCard, R.id.tv_add_card_select_select_card_type);
        UserSteps.pickCardType("就诊卡");
        enter(addCard, R.id.edit_add_card_card_number, "0003000778");
        UserSteps.click(addCard, R.id.btn_add_card_submit);
        UserSteps.waitFor(addCard::isFinishing);

        UserSteps.returnResult(chooser, addCard);
        UserSteps.waitFor(() -> Screens.texts(list).contains("0003000778"));
        Intent result = submit();
        assertEquals("李芳", result.getStringExtra("patientName"));
        assertEquals("0003000778", result.getStringExtra("cardNumber"));
    }
}
