/*
 * Covers the screens for visit cards and inpatient numbers. Each test logs in through UserSteps
 * and drives one screen; hub visits in these tests follow a hospital choice. Results are checked
 * on screens built afresh: a new card management hub, a new family list or a reopened patient
 * detail. Sub-screens started from a detail are built with openStarted, and their result is handed
 * back with returnResult, so the detail's own reload can be checked.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.welsadex.healthyhebei.ui.my.CardInfoActivity;
import com.welsadex.healthyhebei.ui.my.CardManAddCardActivity;
import com.welsadex.healthyhebei.ui.my.CardManAddHpnrActivity;
import com.welsadex.healthyhebei.ui.my.CardManagerActivty;
import com.welsadex.healthyhebei.ui.my.DeleteHosCardActivity;
import com.welsadex.healthyhebei.ui.my.FamilyActivity;
import com.welsadex.healthyhebei.ui.my.FamilyInfoAddCardActivity;
import com.welsadex.healthyhebei.ui.my.PatientInfoActivity;
import com.welsadex.healthyhebei.ui.register.AddHosNumberActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Visit cards and inpatient numbers: the card management hub, the member's add-card screen,
 * the inpatient number screen, and the older patient detail with its delete screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardTest extends FreshServerTest {

    /**
     * A new hub each time, so its lists are loaded again rather than reused.
     */
    private CardManagerActivty openHub() {
        return Robolectric.buildActivity(CardManagerActivty.class).setup().get();
    }

    @Test
    public void hubListsCardsAndNumbersAndOpensTheirAddScreens() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        CardManagerActivty hub = openHub();
        ListView rows = (ListView) hub.findViewById(R.id.lv_cards);
        // A card row must show the card's number, its owner's name and its card type.
        assertTrue(Screens.texts(UserSteps.waitForRow(rows, "0001000123")).contains("张三"));
        assertTrue(Screens.texts(UserSteps.rowWithText(rows, "1301000456")).contains("医保卡"));
        Screens.draw(hub, "card_manager");
        // On the card tab, the add button opens the screen for adding a card.
        hub.findViewById(R.id.tv_add).performClick();
        assertEquals(CardManAddCardActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // The inpatient number tab refills the same list: numbers show up and the card rows go.
        hub.findViewById(R.id.tv_inhospital_number).performClick();
        assertTrue(Screens.texts(UserSteps.waitForRow(rows, "ZY20200301")).contains("张三"));
        assertNull(UserSteps.rowWithText(rows, "0001000123"));
        // The same button now opens the inpatient number screen instead.
        hub.findViewById(R.id.tv_add).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(CardManAddHpnrActivity.class.getName(), next.getComponent().getClassName());
        CardManAddHpnrActivity add = Robolectric.buildActivity(CardManAddHpnrActivity.class, next).setup().get();
        assertTrue(Screens.texts(add.getWindow().getDecorView()).contains("添加住院号"));
    }

    @Test
    public void memberCardIsAddedAtTheGivenHospital() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        // The extras the member screen puts when it opens this one.
        FamilyInfoAddCardActivity addCard = Robolectric.buildActivity(FamilyInfoAddCardActivity.class, new Intent()
                .putExtra("patientName", "李芳")
                .putExtra("patientId", UserSteps.memberId("李芳"))
                .putExtra("my_division", "1")
                .putExtra("mCurrentHospitalName", "石家庄市中心医院")
                .putExtra("mCurrentHospitalCode", "311001")).setup().get();
        UserSteps.click(addCard, R.id.tv_add_card_select_select_card_type);
        // The card type is chosen from the picker that this click opens.
        UserSteps.pickCardType("就诊卡");
        ((EditText) addCard.findViewById(R.id.edit_add_card_card_number)).setText("0001000999");
        UserSteps.click(addCard, R.id.btn_add_card_submit);
        // On success the screen finishes and shows its message.
        UserSteps.waitFor(addCard::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ListView rows = (ListView) openHub().findViewById(R.id.lv_cards);
        View row = UserSteps.waitForRow(rows, "0001000999");
        // The new card shows up on the hub under the member's name, with the type that was picked.
        assertTrue(Screens.texts(row).contains("李芳"));
        assertTrue(Screens.texts(row).contains("就诊卡"));
    }

    @Test
    public void inpatientNumberNeedsAHospitalThatTakesThem() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        // As the member screen opens it, with the hospital picked there.
        AddHosNumberActivity addNumber = Robolectric.buildActivity(AddHosNumberActivity.class,
                AddHosNumberActivity.createIntent(RuntimeEnvironment.getApplication(), 2, UserSteps.memberId("李芳"), "李芳")
                        .putExtra("hospitalCode", "312001").putExtra("hospitalName", "保定市第一医院")).setup().get();
        ((EditText) addNumber.findViewById(R.id.edit_add_card_card_number)).setText("ZY20240202");
        // Lets the screen's own opening requests finish before the search is clicked.
        UserSteps.waitForRequests();
        UserSteps.click(addNumber, R.id.btn_inspect_search);
        assertEquals("该医院暂不支持绑定住院号", ShadowToast.getTextOfLatestToast());
        // On refusal the screen stays open, so the number can be corrected.
        assertFalse(addNumber.isFinishing());
    }

    private PatientInfoActivity openOldPatientDetail(String name) throws Exception {
        // This screen takes the member and user ids as ints. Integer.parseInt throws if either
        // stored id is not numeric.
        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, new Intent()
                .putExtra("patientId", Integer.parseInt(UserSteps.memberId(name)))
                .putExtra("userId", Integer.parseInt(PreferenceUtils.getNUser().id))).setup().get();
        // Returns only once the member's name is shown, which means the detail has loaded.
        UserSteps.waitFor(() -> Screens.texts(info.getWindow().getDecorView()).contains(name));
        return info;
    }

    @Test
    public void oldPatientDetailSetsDefaultAndDeletes() throws Exception {
        UserSteps.login();
        PatientInfoActivity info = openOldPatientDetail("李芳");
        // This view is shown while the member is not the default one, and is hidden once it is.
        assertTrue(info.findViewById(R.id.wu).isShown());
        // Setting the member as default finishes the screen.
        UserSteps.click(info, R.id.patient_moren);
        UserSteps.waitFor(info::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

        info = openOldPatientDetail("李芳");
        assertFalse(info.findViewById(R.id.wu).isShown());
        UserSteps.click(info, R.id.delete_patient);
        // Deleting asks first, and only "确定" goes on.
        UserSteps.clickText(UserSteps.waitForDialog("确定删除就诊人吗?"), "确定");
        UserSteps.waitFor(info::isFinishing);
        // A delete returns result code 1 to the screen that opened the detail.
        assertEquals(1, shadowOf(info).getResultCode());

        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        RecyclerView members = (RecyclerView) family.findViewById(R.id.rv_family_members);
        // With the new default member deleted, the account holder is shown as the default again.
        assertTrue(Screens.texts(UserSteps.waitForRow(members, "张三")).contains("(默认)"));
        assertNull(UserSteps.rowWithText(members, "李芳"));
    }

    @Test
    public void oldPatientDetailDeletesCardAndInpatientNumber() throws Exception {
        UserSteps.login();
        PatientInfoActivity info = openOldPatientDetail("张三");
        View screen = info.getWindow().getDecorView();
        // The ID number keeps its first six and last four characters. The phone keeps its first
        // three and last four.
        assertTrue(Screens.texts(screen).contains("130102********1235"));
        assertTrue(Screens.texts(screen).contains("138****8000"));

        ListView cards = (ListView) info.findViewById(R.id.card);
        // Shows the card list. The row is clicked only after it has loaded.
        UserSteps.click(info, R.id.rl_depart_card);
        UserSteps.clickRow(cards, UserSteps.waitForRow(cards, "0001000123"));
        CardInfoActivity cardInfo = UserSteps.openStarted(info, CardInfoActivity.class);
        assertTrue(Screens.texts(cardInfo.getWindow().getDecorView()).contains("石家庄市中心医院"));
        UserSteps.click(cardInfo, R.id.delete_card);
        UserSteps.waitFor(cardInfo::isFinishing);
        assertEquals("删除卡成功", ShadowToast.getTextOfLatestToast());
        // Hands the finished screen's result back to the detail, which then reloads and drops the
        // deleted card.
        UserSteps.returnResult(info, cardInfo);
        UserSteps.waitFor(() -> UserSteps.rowWithText(cards, "0001000123") == null);

        ViewGroup numbers = (ViewGroup) info.findViewById(R.id.lv_hos_card);
        UserSteps.click(info, R.id.rl_hos_card);
        // The inpatient number list is cast to ListView only where a row has to be clicked.
        UserSteps.clickRow((ListView) numbers, UserSteps.waitForRow(numbers, "ZY20200301"));
        DeleteHosCardActivity deleteNumber = UserSteps.openStarted(info, DeleteHosCardActivity.class);
        assertTrue(Screens.texts(deleteNumber.getWindow().getDecorView()).contains("ZY20200301"));
        UserSteps.click(deleteNumber, R.id.delete_card);
        UserSteps.waitFor(deleteNumber::isFinishing);
        // No message is checked for this delete, only that the screen finishes and the number
        // leaves the list.
        UserSteps.returnResult(info, deleteNumber);
        UserSteps.waitFor(() -> UserSteps.rowWithText(numbers, "ZY20200301") == null);

        // Neither comes back on the hub.
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        // The remaining card still loads, so the missing rows are deletions and not an empty load.
        ListView rows = (ListView) openHub().findViewById(R.id.lv_cards);
        UserSteps.waitForRow(rows, "1301000456");
        assertNull(UserSteps.rowWithText(rows, "0001000123"));
    }
}
