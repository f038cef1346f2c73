/*
 * Drives the older patient screens under Robolectric against the test server. One test mirrors the
 * old login's stored user so the legacy picker can load patients, then adds one through the old
 * add screen's SMS check. Three tests feed the old choosers their patients and cards through
 * intent extras, with no server. Each chooser returns the patient of whichever list group is
 * expanded when submit is tapped. The static User.myUser is set by a test and cleared after each
 * one, so it never leaks into the next test.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.LiveBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.ui.my.AddPatientActivity;
import com.welsadex.healthyhebei.ui.register.ChoiceActivity;
import com.welsadex.healthyhebei.ui.register.ChoiceAppointActivity;
import com.welsadex.healthyhebei.ui.register.ChoiceAppointerActivity;
import com.welsadex.healthyhebei.ui.service.SelectedPatientListActivity;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The older patient screens on their legacy paths: the old add screen and picker, and the old
 * choosers that get their patients from the screen that opens them.
 */
public class OldPatientScreensTest extends FreshServerTest {

    /**
     * Runs after every test, including failed ones, so a user set by keepUserTheOldWay does not
     * reach later tests in the same JVM.
     */
    @After
    public void forgetOldUser() {
        User.myUser = null;
    }

    /** The old screens read the user from where the old login kept it. */
    private static void keepUserTheOldWay() {
        // Needs UserSteps.login() first, because the NUser comes from preferences and an empty
        // store would leave nothing to copy.
        NUser user = PreferenceUtils.getNUser();
        // The legacy screens read the static field as well as the stored JSON, so both are filled.
        User.myUser = user;
        User old = new User();
        // The old User keeps a numeric id; Integer.parseInt throws NumberFormatException if the
        // logged-in id is not all digits.
        old.id = Integer.parseInt(user.id);
        old.phone = user.phone;
        // Gson writes the old User as JSON under "my_user", the key the old screens read.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "my_user", ResponseParser.getGson().toJson(old));
    }

    @Test
    public void oldAddScreenAddsToTheOldPicker() throws Exception {
        // Logging in and mirroring the user must come before the picker is built, because the
        // picker loads its list as soon as it is set up.
        UserSteps.login();
        keepUserTheOldWay();
        SelectedPatientListActivity picker = Robolectric.buildActivity(SelectedPatientListActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_select_patient);
        // A row for the existing member means the server list has arrived, so the submit button
        // below acts on a loaded screen.
        UserSteps.waitForRow(list, "李芳");

        UserSteps.click(picker, R.id.btn_select_patient_submit);
        AddPatientActivity add = UserSteps.openStarted(picker, AddPatientActivity.class);
        // The default toggle is hidden on the add screen when it is opened from the picker.
        assertFalse(add.findViewById(R.id.setDefault).isShown());
        ((EditText) add.findViewById(R.id.Name)).setText("王小明");
        ((EditText) add.findViewById(R.id.name_code)).setText("130104201003151236");
        ((EditText) add.findViewById(R.id.phoneCode)).setText("13900000001");
        UserSteps.click(add, R.id.tv_add_patient_get_code);
        // Waits for the send-success toast so the server has issued a code before the test reads
        // it back.
        UserSteps.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastSmsCode("13900000001");
        ((EditText) add.findViewById(R.id.edit_add_patient_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        UserSteps.click(add, R.id.add);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Clears the toast record, so the next assertion can only pass on a new toast rather than
        // the one left from the first wrong code.
        ShadowToast.reset();
        ((EditText) add.findViewById(R.id.edit_add_patient_verification_code)).setText(code.substring(1));
        UserSteps.click(add, R.id.add);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edit_add_patient_verification_code)).setText(code);
        UserSteps.click(add, R.id.add);
        UserSteps.waitFor(add::isFinishing);
        // On success the add screen finishes with result code 23, which the picker receives next.
        assertEquals(23, shadowOf(add).getResultCode());

        // Hands the add screen's result to the picker, which reloads its list so that the new
        // member appears.
        UserSteps.returnResult(picker, add);
        // Tapping a row finishes the picker at once with result code 1 and the chosen PatientBean
        // under "patientBean".
        UserSteps.clickRow(list, UserSteps.waitForRow(list, "王小明"));
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        PatientBean chosen = (PatientBean) shadowOf(picker).getResultIntent().getSerializableExtra("patientBean");
        assertEquals("130104201003151236", chosen.identityCardNo);
        assertEquals("13900000001", chosen.telphone);
    }

    /**
     * Builds a PatientBean; isDefault is stored as the text "true" or "false", not as a boolean.
     */
    private static PatientBean patient(int id, String name, String idNo, String phone, boolean isDefault) {
        PatientBean p = new PatientBean();
        p.id = id;
        p.patientName = name;
        p.identityCardNo = idNo;
        p.telphone = phone;
        p.isDefault = String.valueOf(isDefault);
        return p;
    }

    /**
     * The comma-separated patientStr in the tests carries name, id, phone, ID number and default
     * flag in the same order as the patient() fixtures.
     */
    private static PatientAndCardBean patientWithCards(String patientStr, CardBean... cards) {
        PatientAndCardBean p = new PatientAndCardBean();
        p.patientStr = patientStr;
        p.cardList.addAll(Arrays.asList(cards));
        return p;
    }

    private static CardBean card(String no, String type, String hisId) {
        CardBean c = new CardBean();
        c.CardNo = no;
        c.CardType = type;
        c.HisId = hisId;
        return c;
    }

    @Test
    public void oldInpatientChooserReturnsTheOpenedPatient() {
        LiveBean stay = new LiveBean();
        stay.HospitalizedNumber = "ZY20200301";
        stay.HisId = "H311001000002";
        stay.MedicalRecords = "BA0001";
        // Stays are indexed like the patient list: group 0 (张三) has one stay and group 1 (李芳) has
        // an empty list.
        ArrayList<ArrayList<LiveBean>> stays = new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(stay)), new ArrayList<LiveBean>()));
        ChoiceActivity chooser = Robolectric.buildActivity(ChoiceActivity.class, new Intent()
                .putExtra("patientName", "张三")
                .putExtra("patientList", new ArrayList<>(Arrays.asList(
                        patient(2, "张三", "130102198503151235", "13800138000", true),
                        patient(5, "李芳", "130102198807202345", "13800138001", false))))
                .putExtra("patientLiveInfoList", stays)).setup().get();
        // With no group expanded by the test, submit returns the first patient together with its
        // single stay.
        UserSteps.click(chooser, R.id.submit);
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(20, shadowOf(chooser).getResultCode());
        assertEquals("ZY20200301", result.getStringExtra("liveNumber"));
        assertEquals("H311001000002", result.getStringExtra("patientId"));

        // Rebuilds a fresh chooser from the same intent so the second pick starts from the opening
        // state rather than the first one's result.
        chooser = Robolectric.buildActivity(ChoiceActivity.class, chooser.getIntent()).setup().get();
        ((ExpandableListView) chooser.findViewById(R.id.expandableListView)).expandGroup(1);
        UserSteps.click(chooser, R.id.submit);
        result = shadowOf(chooser).getResultIntent();
        assertEquals("李芳", result.getStringExtra("patientName"));
        // The second patient has no stay, so the id comes back under "patientId2" and the stay
        // number holds the no-record text.
        assertEquals("5", result.getStringExtra("patientId2"));
        assertEquals("暂无住院记录", result.getStringExtra("liveNumber"));
    }

    @Test
    public void oldAppointmentChooserOffersIdCardBookingWhereTheHospitalAllowsIt() throws Exception {
        ChoiceAppointActivity chooser = Robolectric.buildActivity(ChoiceAppointActivity.class, new Intent()
                .putExtra("patientName", "张三")
                .putExtra("hospitalCode", "311001")
                .putExtra("pacList", new ArrayList<>(Arrays.asList(
                        patientWithCards("张三,2,13800138000,130102198503151235,true,0,ok", card("0001000123", "就诊卡", "H311001000002")),
                        patientWithCards("李芳,5,13800138001,130102198807202345,false,0,ok"))))).setup().get();
        ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.expandableListView);
        // The adapter is set asynchronously, so the test waits for it before checking the groups.
        UserSteps.waitFor(() -> list.getExpandableListAdapter() != null);
        // The first group opens expanded on arrival, matching the default patient 张三.
        assertTrue(list.isGroupExpanded(0));

        // Expanding the second patient, who has no cards, makes submit return ID-card booking with
        // that patient's ID number.
        list.expandGroup(1);
        UserSteps.click(chooser, R.id.submit);
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(100, shadowOf(chooser).getResultCode());
        assertEquals("李芳", result.getStringExtra("patientName"));
        assertEquals("身份证预约", result.getStringExtra("cardType"));
        assertEquals("130102198807202345", result.getStringExtra("cardNumber"));
    }

    @Test
    public void oldCardChooserReturnsTheOpenedPatient() {
        ChoiceAppointerActivity chooser = Robolectric.buildActivity(ChoiceAppointerActivity.class, new Intent()
                .putExtra("pacList", new ArrayList<>(Arrays.asList(
                        patientWithCards("张三,2,13800138000,130102198503151235,true,0,ok", card("0001000123", "就诊卡", "H311001000002")),
                        patientWithCards("李芳,5,13800138001,130102198807202345,false,0,ok"))))).setup().get();
        // The first patient's card number appears on screen straight away, since that group opens
        // expanded.
        assertTrue(Screens.texts(chooser.getWindow().getDecorView()).contains("0001000123"));
        UserSteps.click(chooser, R.id.submit);
        assertEquals("0001000123", shadowOf(chooser).getResultIntent().getStringExtra("cardNumber"));

        chooser = Robolectric.buildActivity(ChoiceAppointerActivity.class, chooser.getIntent()).setup().get();
        ((ExpandableListView) chooser.findViewById(R.id.expandableListView)).expandGroup(1);
        UserSteps.click(chooser, R.id.submit);
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(20, shadowOf(chooser).getResultCode());
        assertEquals("李芳", result.getStringExtra("patientName"));
        // The "j" extra carries 1, the same position as the group expanded just before submit.
        assertEquals(1, result.getIntExtra("j", -1));
        assertEquals("5", result.getStringExtra("patientId"));
    }
}
