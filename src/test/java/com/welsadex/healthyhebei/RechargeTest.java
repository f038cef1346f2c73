/*
 * Exercises card and inpatient-prepayment recharge from the hospital's "more" functions against
 * the test server. openRecharge logs in, picks the hospital and opens the recharge screen from an
 * entry id. payAndComeBack then orders through the Alipay choice and backs out unpaid. The record
 * screens are then expected to list the new order with its receipt number and amount. Other tests
 * cover amount checks, a WeChat answer both unpaid and paid, and binding a card or inpatient
 * number in the patient chooser. That chooser is kept in two instance fields shared by openChooser
 * and chooseBound, so openChooser must run first in a test.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.my.CardManagerActivty;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.register.AddHosNumberActivity;
import com.welsadex.healthyhebei.ui.register.CardRechargeActivity;
import com.welsadex.healthyhebei.ui.register.CardRechargeSuccessActivity;
import com.welsadex.healthyhebei.ui.register.ReadyRechargeRecordActivity_sw;
import com.welsadex.healthyhebei.ui.register.RechargeRecordActivity_sw;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.welsadex.healthyhebei.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge of a visit card and of an inpatient prepayment account from the hospital functions:
 * the order is made at the server, the pay stand-ins leave it unpaid, and the records list it.
 * The patient chooser it opens binds cards and inpatient numbers.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeTest extends FreshServerTest {

    /**
     * Closes every screen opened through CostSteps so later tests start without leftover
     * activities.
     */
    @After
    public void leaveTheScreens() {
        CostSteps.leaveAll();
    }

    /**
     * The entry argument picks the function: the card recharge entry or the inpatient prepayment
     * entry on the more screen.
     */
    private CardRechargeActivity openRecharge(String hospital, int entry) throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", hospital);
        CardRechargeActivity recharge = CostSteps.fromMore(entry, CardRechargeActivity.class);
        // Waits for the screen's first requests, which load the patient's card or inpatient number
        // and balance.
        UserSteps.waitForRequests();
        return recharge;
    }

    /** Pays the amount on the screen through the pay popup; returns the order the pay page was opened for. */
    private static String payAndComeBack(CardRechargeActivity recharge) throws Exception {
        UserSteps.click(recharge, R.id.recharge);
        // The pay method popup is read from the application shadow, because it is not part of the
        // activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        UserSteps.clickText(popup.getContentView(), "支付宝支付");
        popup.getContentView().findViewById(R.id.tv_topay).performClick();
        // Waits for the Alipay page to be started before opening it, since the order is created by
        // a request first.
        CostSteps.waitForStart(recharge, AliPayWeb2NativeActivity.class);
        AliPayWeb2NativeActivity pay = UserSteps.openStarted(recharge, AliPayWeb2NativeActivity.class);
        // The order number the pay page was opened with is the receipt number the records list
        // later shows.
        String orderNo = pay.getIntent().getStringExtra("out_trade_no");
        // The Alipay stand-in pays nothing; the user leaves the pay page.
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        UserSteps.returnResult(recharge, pay);
        UserSteps.waitForRequests();
        return orderNo;
    }

    /** The record list, which the screen lays out once the patient's cards have come. */
    private static RecyclerView recordList(Activity records) throws Exception {
        // The list view only exists once the patient's cards have loaded, so the lookup is retried
        // until it is not null.
        UserSteps.waitFor(() -> records.findViewById(R.id.swipe_target) != null);
        return (RecyclerView) records.findViewById(R.id.swipe_target);
    }

    @Test
    public void cardRechargeOrderIsListedUnpaid() throws Exception {
        CardRechargeActivity recharge = openRecharge("石家庄市中心医院", R.id.ll_mzcz);
        CostSteps.waitForText(recharge, "0001000123");
        CostSteps.waitForText(recharge, "余    额:  268.50元");
        // The preset amount button fills 500, shown on the recharge button as "￥500  立即充值".
        UserSteps.click(recharge, R.id.iv_amout_tm);
        assertEquals("￥500  立即充值", CostSteps.text(recharge, R.id.recharge));
        String orderNo = payAndComeBack(recharge);
        // The balance is unchanged after returning, because nothing was paid.
        CostSteps.waitForText(recharge, "余    额:  268.50元");

        RechargeRecordActivity_sw records = CostSteps.fromMore(R.id.ll_mzczjl, RechargeRecordActivity_sw.class);
        RecyclerView rows = recordList(records);
        View row = UserSteps.waitForRow(rows, "收据号:  " + orderNo);
        assertTrue(Screens.texts(row).contains("￥500.00"));
        // The new unpaid order is the first row, with three rows in total.
        assertEquals(0, rows.indexOfChild(row));
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void inpatientRechargeOrderIsListedUnpaid() throws Exception {
        CardRechargeActivity recharge = openRecharge("石家庄市中心医院", R.id.ll_zyyjj);
        CostSteps.waitForText(recharge, "ZY20200301-1");
        CostSteps.waitForText(recharge, "余    额:  4457.40元");
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("1200.5");
        String orderNo = payAndComeBack(recharge);
        CostSteps.waitForText(recharge, "余    额:  4457.40元");

        ReadyRechargeRecordActivity_sw records = CostSteps.fromMore(R.id.ll_zyczjl, ReadyRechargeRecordActivity_sw.class);
        View row = UserSteps.waitForRow(recordList(records), "收据号:  " + orderNo);
        assertTrue(Screens.texts(row).contains("￥1200.50"));
        Screens.draw(records, "prepayment_records");
    }

    @Test
    public void amountLeftEmptyOrOverTheLimitGivesItsMessage() throws Exception {
        CardRechargeActivity recharge = openRecharge("石家庄市中心医院", R.id.ll_mzcz);
        CostSteps.waitForText(recharge, "0001000123");
        UserSteps.click(recharge, R.id.recharge);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        EditText money = (EditText) recharge.findViewById(R.id.edit_money);
        // Typing 3500 goes over the 3000 limit: the screen shows a toast and drops the last
        // character, leaving "350".
        money.setText("3500");
        assertEquals("最大充值金额3000元", ShadowToast.getTextOfLatestToast());
        assertEquals("350", money.getText().toString());
        money.setText("");
        UserSteps.click(recharge, R.id.recharge);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // After the empty-amount message no pay popup may be showing, whether or not one was ever
        // created.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void weChatPayEndsUnpaid() throws Exception {
        CardRechargeActivity recharge = openRecharge("石家庄市中心医院", R.id.ll_mzcz);
        CostSteps.waitForText(recharge, "余    额:  268.50元");
        // Uses the other preset amount button; paidAnswerOpensTheSuccessPage shows it sets 100.00.
        UserSteps.click(recharge, R.id.iv_amout_tl);
        UserSteps.click(recharge, R.id.recharge);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserSteps.clickText(popup, "微信支付");
        popup.findViewById(R.id.tv_topay).performClick();
        PaySteps.weChatSaysNotPaid(recharge);
        // The loading dialog opened for the order must not stay on screen after the failure.
        assertFalse(LoadingDialog.instance != null && LoadingDialog.instance.isShowing());
        // Reopening the recharge screen shows the same balance, so the failed payment changed
        // nothing.
        CostSteps.waitForText(CostSteps.fromMore(R.id.ll_mzcz, CardRechargeActivity.class), "余    额:  268.50元");
    }

    @Test
    public void paidAnswerOpensTheSuccessPage() throws Exception {
        CardRechargeActivity recharge = openRecharge("石家庄市中心医院", R.id.ll_mzcz);
        CostSteps.waitForText(recharge, "0001000123");
        UserSteps.click(recharge, R.id.iv_amout_tl);
        String orderNo = payAndComeBack(recharge);

        // Only a test pays: WeChat answers the recharge it was asked for as paid.
        PreferenceUtils.putString(recharge, "orderNo", "rechargepay");
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A BaseResp reporting type 5 with errCode 0 is passed straight to onResp, so no WeChat
        // SDK is involved.
        BaseResp paid = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        paid.errCode = 0;
        wechat.onResp(paid);
        assertTrue(wechat.isFinishing());
        CostSteps.waitForStart(recharge, CardRechargeSuccessActivity.class);

        CardRechargeSuccessActivity success = UserSteps.openStarted(recharge, CardRechargeSuccessActivity.class);
        String url = success.getIntent().getStringExtra("url");
        // The success page's URL carries the 100.00 amount of the preset button and the order
        // number made above.
        assertTrue(url, url.contains("total_amount=100.00") && url.contains("out_trade_no=" + orderNo));
        assertTrue(CostSteps.texts(success).contains("充值"));
    }

    /**
     * Set by openChooser and read by chooseBound; both refer to the chooser opened last.
     */
    private ChooseToVisitPeopleActivity chooser;
    private ListView people;

    private void openChooser(CardRechargeActivity recharge) {
        UserSteps.click(recharge, R.id.iv_change_patient);
        chooser = UserSteps.openStarted(recharge, ChooseToVisitPeopleActivity.class);
        people = (ListView) chooser.findViewById(R.id.listView_visit_people);
    }

    /** Back in the chooser from the screen that bound the number, chooses it and returns to the recharge. */
    private void chooseBound(CardRechargeActivity recharge, Activity bind, String number) throws Exception {
        // The bind screen finishes only after the server accepts the number, so its result is
        // returned only then.
        UserSteps.waitFor(bind::isFinishing);
        UserSteps.returnResult(chooser, bind);
        // The chooser reloads its rows after the result; waiting for the number confirms the bound
        // item arrived before submit.
        UserSteps.waitFor(() -> Screens.texts(people).contains(number));
        UserSteps.click(chooser, R.id.submit_visit_people);
        // Returning the chooser's result makes the recharge screen reload for the chosen patient.
        UserSteps.returnResult(recharge, chooser);
    }

    @Test
    public void cardBoundInTheChooserIsRechargedAndShownInTheHub() throws Exception {
        // At this hospital the patient has no card yet, so the screen offers to add one.
        CardRechargeActivity recharge = openRecharge("石家庄市中医院", R.id.ll_mzcz);
        CostSteps.waitForText(recharge, "添加就诊卡");
        openChooser(recharge);
        UserSteps.clickText(UserSteps.waitForRow(people, "张三"), "绑定就诊卡");

        AddCardActivity addCard = UserSteps.openStarted(chooser, AddCardActivity.class);
        UserSteps.click(addCard, R.id.tv_add_card_select_select_card_type);
        UserSteps.pickCardType("就诊卡");
        ((EditText) addCard.findViewById(R.id.edit_add_card_card_number)).setText("0003000888");
        UserSteps.click(addCard, R.id.btn_add_card_submit);
        chooseBound(recharge, addCard, "0003000888");

        CostSteps.waitForText(recharge, "0003000888");
        // A newly bound card starts at a 0.00 balance, and the recharge button is still offered.
        CostSteps.waitForText(recharge, "余    额:  0.00元");
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge).getVisibility());
        // The card manager lists the card bound from the chooser under the same member.
        CardManagerActivty hub = Robolectric.buildActivity(CardManagerActivty.class).setup().get();
        View card = UserSteps.waitForRow((ListView) hub.findViewById(R.id.lv_cards), "0003000888");
        assertTrue(Screens.texts(card).contains("张三"));
    }

    @Test
    public void inpatientNumberBoundInTheChooserIsRecharged() throws Exception {
        CardRechargeActivity recharge = openRecharge("石家庄市中心医院", R.id.ll_zyyjj);
        CostSteps.waitForText(recharge, "ZY20200301-1");
        openChooser(recharge);
        // Selecting the row makes the bind-number button appear in it only after a refresh.
        UserSteps.clickRow(people, UserSteps.waitForRow(people, "李芳"));
        UserSteps.waitFor(() -> Screens.texts(UserSteps.rowWithText(people, "李芳")).contains("绑定住院号"));
        // The row is looked up again because the list may have rebound its row views since the
        // previous lookup.
        UserSteps.clickText(UserSteps.rowWithText(people, "李芳"), "绑定住院号");

        AddHosNumberActivity addNumber = UserSteps.openStarted(chooser, AddHosNumberActivity.class);
        ((EditText) addNumber.findViewById(R.id.edit_add_card_card_number)).setText("ZY20240303");
        UserSteps.click(addNumber, R.id.btn_inspect_search);
        chooseBound(recharge, addNumber, "ZY20240303");

        CostSteps.waitForText(recharge, "李芳");
        // The recharge screen shows the bound number with a "-1" suffix, as it does for the
        // existing number above.
        CostSteps.waitForText(recharge, "ZY20240303-1");
        CostSteps.waitForText(recharge, "余    额:  0.00元");
    }
}
