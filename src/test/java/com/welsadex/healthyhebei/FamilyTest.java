/*
 * Exercises the family member screens against the stub server, which FreshServerTest restarts
 * before each test. openFamily logs in, builds FamilyActivity and waits for the row 张三, keeping
 * the controller, activity and RecyclerView in fields. Add and edit screens are reached from the
 * list and filled through enter, and the SMS code is read back from the stub server's record for
 * that phone. backToFamily then hands back their result and pauses and resumes the list. Checks
 * cover masked ID numbers, the member limit, local and server-side validation messages, and
 * deletion from the swipe menu.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welsadex.healthyhebei.ui.my.FamilyActivity;
import com.welsadex.healthyhebei.ui.my.Family_AddPatientActivity;
import com.welsadex.healthyhebei.ui.my.Family_PatientEditActivity;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;
import com.welsadex.healthyhebei.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Family members: the list, adding with an SMS check, editing, and deleting by the swipe menu.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTest extends FreshServerTest {

    /**
     * The controller is kept so the same activity can be paused and resumed after a child screen
     * closes.
     */
    private ActivityController<FamilyActivity> controller;
    private FamilyActivity family;
    private RecyclerView list;

    private void openFamily() throws Exception {
        UserSteps.login();
        controller = Robolectric.buildActivity(FamilyActivity.class).setup();
        family = controller.get();
        list = (RecyclerView) family.findViewById(R.id.rv_family_members);
        // Waiting for 张三 makes sure the first load has finished before any test works with the
        // rows.
        UserSteps.waitForRow(list, "张三");
    }

    /** The list comes back to the front after a child screen closed. */
    private void backToFamily(Activity child) {
        // The result is delivered first, then the pause and resume bring the list back to the
        // front the way returning to it would.
        UserSteps.returnResult(family, child);
        controller.pause().resume();
    }

    /**
     * Each field is either a ViewLeftRightText or an EditText. Any other view type fails the cast.
     */
    private static void enter(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof ViewLeftRightText) ((ViewLeftRightText) field).setRightText(text);
        else ((EditText) field).setText(text);
    }

    /** Opens the add screen from the list and fills it; with a code the server sent when asked. */
    private Family_AddPatientActivity fillNewMember(String name, String idNo, String phone, boolean getCode) throws Exception {
        UserSteps.click(family, R.id.addpatient);
        Family_AddPatientActivity add = UserSteps.openStarted(family, Family_AddPatientActivity.class);
        enter(add, R.id.lftv_name, name);
        enter(add, R.id.lftv_idcardnr, idNo);
        enter(add, R.id.tv_phone, phone);
        // Without getCode the code field stays empty. The phone check uses that, since it fails
        // before any code is needed.
        if (getCode) {
            UserSteps.click(add, R.id.tv_add_patient_get_code);
            // Waits until the server has recorded a code for that phone, then types in the latest
            // one.
            UserSteps.waitFor(() -> server.lastSmsCode(phone) != null);
            enter(add, R.id.edit_add_patient_verification_code, server.lastSmsCode(phone));
        }
        return add;
    }

    private void addMember(String name, String idNo, String phone) throws Exception {
        Family_AddPatientActivity add = fillNewMember(name, idNo, phone, true);
        UserSteps.click(add, R.id.tv_save);
        UserSteps.clickText(UserSteps.waitForDialog("添加家庭成员成功"), "返回列表");
        assertTrue(add.isFinishing());
        // The add screen finishes with result code 23, not RESULT_OK, and the list is handed that
        // code.
        assertEquals(23, shadowOf(add).getResultCode());
        backToFamily(add);
        UserSteps.waitForRow(list, name);
    }

    @Test
    public void addedMembersShowInTheList() throws Exception {
        openFamily();
        addMember("王小明", "130104201003151236", "13900000001");
        addMember("赵丽", "130602196207084566", "13900000002");

        // ID numbers are masked: the first six and last four digits stay, the middle eight become
        // asterisks. For example, 130104201003151236 shows as 130104********1236.
        assertTrue(Screens.texts(UserSteps.rowWithText(list, "王小明")).contains("130104********1236"));
        assertTrue(Screens.texts(UserSteps.rowWithText(list, "赵丽")).contains("130602********4566"));
        // After two additions the list says one more member can be added.
        assertTrue(Screens.texts(list).contains("你还可以添加1位就诊人"));
        Screens.draw(family, "family_members");

        // A third addition reaches the limit: the add button is hidden and no line offers zero
        // more.
        addMember("陈静", "130102199011117895", "13900000003");
        assertFalse(family.findViewById(R.id.addpatient).isShown());
        assertFalse(Screens.texts(list).contains("你还可以添加0位就诊人"));
    }

    @Test
    public void addScreenChecksPhoneAndIdNumber() throws Exception {
        openFamily();
        // A seven-digit phone is refused locally with an immediate toast, so no waiting is needed.
        Family_AddPatientActivity add = fillNewMember("王小明", "130104201003151236", "1390000", false);
        UserSteps.click(add, R.id.tv_save);
        assertEquals("手机号输入不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        add.finish();

        // This ID differs only in its last digit. The refusal comes back after a request, so the
        // test waits for the toast, then checks that the loading dialog closed and the screen
        // stayed open.
        add = fillNewMember("王小明", "130104201003151235", "13900000001", true);
        UserSteps.click(add, R.id.tv_save);
        UserSteps.waitFor(() -> "身份证号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoadingDialog.instance != null && LoadingDialog.instance.isShowing());
        assertFalse(add.isFinishing());
        add.finish();

        // After reloading, the list still lacks the refused member.
        controller.pause().resume();
        UserSteps.waitForRow(list, "李芳");
        assertNull(UserSteps.rowWithText(list, "王小明"));
    }

    @Test
    public void editedMemberShowsInTheList() throws Exception {
        openFamily();
        UserSteps.tap(list, UserSteps.rowWithText(list, "李芳"));
        Family_PatientEditActivity edit = UserSteps.openStarted(family, Family_PatientEditActivity.class);
        // The edit screen opens filled with the member's stored phone.
        assertEquals("13800138001", ((EditText) edit.findViewById(R.id.tv_phone)).getText().toString());

        // A Latin-letter name breaks the name rule, which allows only 2 to 6 Chinese characters.
        enter(edit, R.id.lftv_name, "Li Fang");
        UserSteps.click(edit, R.id.tv_add_patient_get_code);
        UserSteps.waitFor(() -> server.lastSmsCode("13800138001") != null);
        enter(edit, R.id.edit_add_patient_verification_code, server.lastSmsCode("13800138001"));
        UserSteps.click(edit, R.id.tv_save);
        UserSteps.waitFor(() -> "姓名必须是2~6位汉字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoadingDialog.instance != null && LoadingDialog.instance.isShowing());

        // The code was used up by that check; a new one can be asked for once the countdown ends.
        Screens.idleFor(91000);
        enter(edit, R.id.lftv_name, "李芳芳");
        // The first code is remembered so the wait below ends only when a different code has been
        // sent.
        String first = server.lastSmsCode("13800138001");
        UserSteps.click(edit, R.id.tv_add_patient_get_code);
        UserSteps.waitFor(() -> !first.equals(server.lastSmsCode("13800138001")));
        enter(edit, R.id.edit_add_patient_verification_code, server.lastSmsCode("13800138001"));
        UserSteps.click(edit, R.id.tv_save);
        UserSteps.waitFor(edit::isFinishing);
        // The edit screen finishes with RESULT_OK, unlike the add screen's 23.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        backToFamily(edit);
        UserSteps.waitForRow(list, "李芳芳");
    }

    @Test
    public void swipedMemberIsDeleted() throws Exception {
        openFamily();
        View row = UserSteps.rowWithText(list, "李芳");
        // A 150-pixel left swipe scrolls the row open, which the scrollX check confirms.
        UserSteps.swipeLeft(list, row, 150);
        assertTrue(row.getScrollX() > 0);
        // Tapping 20 px from the list's right edge, at the row's vertical middle, hits the delete
        // action the swipe revealed.
        UserSteps.tapAt(list, list.getWidth() - 20, row.getTop() + row.getHeight() / 2f);
        UserSteps.clickText(UserSteps.waitForDialog("您确定要删除就诊人吗?"), "确定");
        UserSteps.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row disappears only after the server replies, while the other members stay.
        UserSteps.waitFor(() -> UserSteps.rowWithText(list, "李芳") == null);
        assertTrue(Screens.texts(list).contains("张三"));
    }
}
