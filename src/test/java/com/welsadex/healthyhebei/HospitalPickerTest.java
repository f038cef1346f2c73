/*
 * Tests the hospital pickers and how the hospital they choose reaches the screen that asked for
 * it. Each test opens a picker from a caller (the More screen, a family member screen, or the
 * add-card screen), taps a hospital, and waits for the picker to finish. It then checks the result
 * code and extras, or the saved preferences. UserSteps.returnResult hands the finished picker's
 * result back to its caller, and later steps depend on that hand-back. The class extends
 * FreshServerTest, and several tests log in first because their screens load the user's data.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.welsadex.healthyhebei.bean.Hospital2Bean;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.my.Family_PatientInfoActivity;
import com.welsadex.healthyhebei.ui.my.PatientInfoActivity;
import com.welsadex.healthyhebei.ui.other.MoreActivity;
import com.welsadex.healthyhebei.ui.register.Family_SelectHospitalActivity;
import com.welsadex.healthyhebei.ui.register.HospitalChoiceActivity;
import com.welsadex.healthyhebei.ui.register.RechargeRecordActivity_sw;
import com.welsadex.healthyhebei.ui.register.Register_SelectHospitalActivity;
import com.welsadex.healthyhebei.ui.register.TableRegister_RegNoticeActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The hospital pickers: city and hospital for the hospital functions, the family member's
 * hospital search, and the A–Z list of the card screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalPickerTest extends FreshServerTest {

    @Test
    public void chosenHospitalIsSavedForTheHospitalFunctions() throws Exception {
        // The More screen is built with no hospital chosen, so the registration item opens the
        // picker rather than the registration notice.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        UserSteps.click(more, R.id.ll_yygh);
        Register_SelectHospitalActivity picker = UserSteps.openStarted(more, Register_SelectHospitalActivity.class);
        RecyclerView cities = (RecyclerView) picker.findViewById(R.id.rv_cities_list);
        RecyclerView hospitals = (RecyclerView) picker.findViewById(R.id.rv_hospitals_list);
        // When the picker opens, the initial city's hospitals are listed and the other city's
        // hospital is not; the null check below confirms it is absent.
        UserSteps.waitForRow(hospitals, "石家庄市中医院");
        assertNull(UserSteps.rowWithText(hospitals, "保定市第一医院"));
        Screens.draw(picker, "register_select_hospital");

        // Tapping a city reloads the hospital list. The other city's hospital is waited for,
        // because it appears only after that reload.
        UserSteps.tap(cities, UserSteps.rowWithText(cities, "保定"));
        UserSteps.tap(hospitals, UserSteps.waitForRow(hospitals, "保定市第一医院"));
        // The picker finishes some time after the tap, so the test waits for isFinishing before it
        // reads the result.
        UserSteps.waitFor(picker::isFinishing);
        assertEquals(20, shadowOf(picker).getResultCode());
        // The choice is kept in preferences as hospitalCode and cityName, together with an
        // extension flag that is false for this hospital. These saved values are what the later
        // hospital functions read.
        assertEquals("312001", PreferenceUtils.getString2(picker, "hospitalCode"));
        assertEquals("保定", PreferenceUtils.getString2(picker, "cityName"));
        assertFalse(PreferenceUtils.getExtend().isIsAddHospitalizedOnlyNum());

        // After the result reaches More, the same item starts the registration notice screen
        // instead of the picker. That screen receives the chosen hospital's name as the
        // "hospitalName" extra.
        UserSteps.returnResult(more, picker);
        UserSteps.click(more, R.id.ll_yygh);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(TableRegister_RegNoticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("保定市第一医院", next.getStringExtra("hospitalName"));
    }

    @Test
    public void familyHospitalSearchReturnsTheHospital() throws Exception {
        // The hospital is saved before the member screen is built, so that screen shows it.
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        // Without members (its only caller is gone) the member screen shows just the hospital.
        Family_PatientInfoActivity member = Robolectric.buildActivity(Family_PatientInfoActivity.class).setup().get();
        assertTrue(Screens.texts(member.getWindow().getDecorView()).contains("石家庄市中心医院"));
        // ll_change_hospital starts the family picker, and openStarted builds it from the started
        // intent.
        UserSteps.click(member, R.id.ll_change_hospital);
        Family_SelectHospitalActivity picker = UserSteps.openStarted(member, Family_SelectHospitalActivity.class);
        RecyclerView hospitals = (RecyclerView) picker.findViewById(R.id.rv_hospitals_list);
        UserSteps.waitForRow(hospitals, "石家庄市中心医院");

        // fl_search reveals the search field. Typing into it filters the list, and the wait lasts
        // until the non-matching hospital's row is gone, so the tap below lands on the filtered
        // list.
        UserSteps.click(picker, R.id.fl_search);
        ((EditText) picker.findViewById(R.id.search_edit)).setText("中医");
        UserSteps.waitFor(() -> UserSteps.rowWithText(hospitals, "石家庄市中心医院") == null);
        UserSteps.tap(hospitals, UserSteps.rowWithText(hospitals, "石家庄市中医院"));
        // Unlike the register picker, this one has finished by the time tap returns, so no wait is
        // needed.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("石家庄市中医院", result.getStringExtra("hospitalName"));
        assertEquals("311003", result.getStringExtra("hospitalCode"));
        // The same hospital arrives three ways: as a name extra, as a code extra, and inside a
        // serialized Hospital2Bean whose code must agree.
        assertEquals("311003", ((Hospital2Bean) result.getSerializableExtra("hospitalInfo")).hospitalCode);
    }

    @Test
    public void hospitalChoiceGivesTheCardItsHospital() throws Exception {
        // Logging in comes first, because the patient screen reads the member and user ids from
        // the logged-in account. Both ids are parsed to int, so a non-numeric id throws
        // NumberFormatException here.
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, new Intent()
                .putExtra("patientId", Integer.parseInt(UserSteps.memberId("李芳")))
                .putExtra("userId", Integer.parseInt(PreferenceUtils.getNUser().id))).setup().get();
        UserSteps.waitFor(() -> Screens.texts(info.getWindow().getDecorView()).contains("李芳"));
        UserSteps.click(info, R.id.rl_patient_details_add_card);
        AddCardActivity addCard = UserSteps.openStarted(info, AddCardActivity.class);

        UserSteps.click(addCard, R.id.tv_add_card_select_hospital_name);
        HospitalChoiceActivity choice = UserSteps.openStarted(addCard, HospitalChoiceActivity.class);
        ListView groups = (ListView) choice.findViewById(R.id.hosChoice_listView);
        // Each row of the outer list is a letter group holding a nested list. The group containing
        // the hospital must also show its letter header, B.
        View group = UserSteps.waitForRow(groups, "保定市第一医院");
        assertTrue(Screens.texts(group).contains("B"));
        // The hospital row is inside the group's nested noscrollListView, so the click goes to
        // that inner list and not to the outer one.
        ListView inGroup = (ListView) group.findViewById(R.id.noscrollListView);
        UserSteps.clickRow(inGroup, UserSteps.rowWithText(inGroup, "保定市第一医院"));
        assertTrue(choice.isFinishing());
        assertEquals(2, shadowOf(choice).getResultCode());

        // Once the result reaches the add-card screen, that screen shows the picked hospital. The
        // card type and number are then filled in, and the card is submitted.
        UserSteps.returnResult(addCard, choice);
        assertTrue(Screens.texts(addCard.getWindow().getDecorView()).contains("保定市第一医院"));
        UserSteps.click(addCard, R.id.tv_add_card_select_select_card_type);
        UserSteps.pickCardType("医保卡");
        ((EditText) addCard.findViewById(R.id.edit_add_card_card_number)).setText("1312000888");
        UserSteps.click(addCard, R.id.btn_add_card_submit);
        // Submitting goes through the server, and the add-card screen finishes only after that
        // succeeds.
        UserSteps.waitFor(addCard::isFinishing);

        UserSteps.returnResult(info, addCard);
        ViewGroup cards = (ViewGroup) info.findViewById(R.id.card);
        // Clicking the card section and waiting for the row with the new number shows that the
        // card was saved with the picked hospital and card type.
        UserSteps.click(info, R.id.rl_depart_card);
        View row = UserSteps.waitForRow(cards, "1312000888");
        assertTrue(Screens.texts(row).contains("保定市第一医院"));
        assertTrue(Screens.texts(row).contains("医保卡"));
    }

    @Test
    public void hospitalPickedOnTheSameScreenOpensItsRechargeRecords() throws Exception {
        UserSteps.login();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        UserSteps.click(more, R.id.ll_yygh);
        Register_SelectHospitalActivity picker = UserSteps.openStarted(more, Register_SelectHospitalActivity.class);
        RecyclerView hospitals = (RecyclerView) picker.findViewById(R.id.rv_hospitals_list);
        // The hospital is tapped in the picker's initial list, with no city change.
        UserSteps.tap(hospitals, UserSteps.waitForRow(hospitals, "石家庄市中医院"));
        UserSteps.waitFor(picker::isFinishing);
        UserSteps.returnResult(more, picker);
        // With a hospital now chosen, ll_mzczjl starts the recharge record screen directly,
        // without going through the picker.
        UserSteps.click(more, R.id.ll_mzczjl);
        assertEquals(RechargeRecordActivity_sw.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
