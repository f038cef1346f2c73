/*
 * Shows a grid of extra services and routes each tap to a screen after running the checks that
 * screen needs. The click handlers read shared stored state through PreferenceUtils on every tap:
 * the logged-in NUser, the selected hospital's ExtendBean with its per-feature flags, and stored
 * strings such as hospitalName and hospitalCode. A missing user sends the person to LoginActivity,
 * a missing hospital usually opens the hospital picker, and a feature flag other than 1 shows a
 * not-yet-open toast. Two rows instead fetch a link by POST and open it in BaseWebActivity, and
 * one row closes this screen with a result.
 */
package com.welsadex.healthyhebei.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.frag.ExpenseListDepartmentFragment;
import com.welsadex.healthyhebei.healthymedia.HealthyMediaListActivity;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.CardManagerActivty;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.register.CardRechargeActivity;
import com.welsadex.healthyhebei.ui.register.DailyListActivity;
import com.welsadex.healthyhebei.ui.register.HospitalGuideActivity;
import com.welsadex.healthyhebei.ui.register.InHospitalHistoryListActivity;
import com.welsadex.healthyhebei.ui.register.LeaveHospitalNoticeActivity;
import com.welsadex.healthyhebei.ui.register.ReadyRechargeRecordActivity_sw;
import com.welsadex.healthyhebei.ui.register.RechargeRecordActivity_sw;
import com.welsadex.healthyhebei.ui.register.Register_SelectHospitalActivity;
import com.welsadex.healthyhebei.ui.register.ReportQueryActivity;
import com.welsadex.healthyhebei.ui.register.TableRegister_RegNoticeActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyExamineActivity;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.Network;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * 更多功能
 */
public class MoreActivity extends BaseActivity {

    /**
     * Read in init and reread by openRechargeRecord on each click, as the other actions reread
     * PreferenceUtils.getExtend() on each click.
     */
    ExtendBean hospitalInfo;

    @Override
    public int getLayoutId() {
        return R.layout.more_func_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The snapshot taken here is not used by the other handlers; openRechargeRecord replaces
        // it before reading, so a hospital chosen later is still seen.
        hospitalInfo= PreferenceUtils.getExtend();
        setTitleText("更多功能");
    }

    /**
     * Only ll_jktj and ll_jkjh open anything; the other seven ids in this list, ll_mzjf included,
     * fall through to the 正在建设 toast.
     */
    @OnClick({R.id.ll_jktj, R.id.ll_jkjh, R.id.ll_zxcf, R.id.ll_zxyf, R.id.ll_dzjqr, R.id.ll_jcyy, R.id.ll_pdjh, R.id.ll_jkbx, R.id.ll_mzjf})
    void onReady(View view) {
        if (R.id.ll_jktj == view.getId()) {
            // Login is checked before the network request, so an anonymous user on this row gets
            // LoginActivity and no POST is sent.
            if (PreferenceUtils.getNUser() == null) {
                this.startActivity(new Intent(this, LoginActivity.class));
            } else {
                openHealthExam();
            }
        } else if (R.id.ll_jkjh == view.getId()) {
            if (PreferenceUtils.getNUser() == null) {
                this.startActivity(new Intent(this, LoginActivity.class));
            } else {
                // Same request as openHealthExam with a different path, but the web page is tagged
                // with webviewCode 307 instead of 305.
                loadWebPage("hebHealthyApp.app.healthMonitor.indexUrl",307);
            }
        } else {
            ToastUtils.showToast(this, "正在建设");
        }
    }


    /**
     * For ll_mzjf the binder calls onReady before this method, so the toast on that tap comes from
     * onReady.
     */
    @OnClick(R.id.ll_mzjf)
    void mzjf() {
    }

    /**
     * Posts hospitalCode to the health examination path and, once the reply arrives, opens its
     * data string as linkUrl in BaseWebActivity with webviewCode 305; it matches loadWebPage
     * called with that path and code.
     */
    private void openHealthExam() {
        showLoading();
        // With no stored hospital code, "0" is sent.
        String hospitalCode = PreferenceUtils.readString(this, "hospitalCode", "0");
        buildPostRequest("hebHealthyApp.app.healthExamination.indexUrl",
                "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> result) {
                        hideLoading();

                        final Intent intent = new Intent(MoreActivity.this, BaseWebActivity.class);
                        intent.putExtra("id", "01");
                        intent.putExtra("webviewCode", 305);
                        intent.putExtra("linkUrl", result.body().data);
                        startActivity(intent);
                    }
                });
    }


    /**
     * 门诊充值
     */
    @OnClick(R.id.ll_mzcz)
    void mzcz() {
        // checkLoggedIn has already started LoginActivity when it returns false, so nothing else
        // happens on this tap.
        if (checkLoggedIn()) {
            // Tag 1 marks the outpatient top-up; zyyjj opens the same screen with tag 2.
            openCardRecharge(1);
        }
    }


    /**
     * 报告查询
     */
    @OnClick(R.id.ll_bgcx)
    void bgcx() {
        if (checkLoggedIn()) {
            openReportQuery();
        }
    }

    /**
     * 费用查询
     */
    @OnClick(R.id.ll_fycx)
    void fycx() {
        if (checkLoggedIn()) {
            openExpenseList();
        }
    }

    /**
     * 健康绑卡
     */
    @OnClick(R.id.ll_jkbk)
    void jkbk() {
        if (checkLoggedIn()) {
            openCardManager();
        }
    }


    /**
     * 门诊充值记录
     */
    @OnClick(R.id.ll_mzczjl)
    void mzczjl() {
        if (checkLoggedIn()) {
            openRechargeRecord();
        }
    }


    /**
     * 充值押金
     */
    @OnClick(R.id.ll_zyyjj)
    void zyyjj() {
        if (checkLoggedIn()) {
            openCardRecharge(2);
        }
    }

    /**
     * 每日清单
     */
    @OnClick(R.id.ll_mrqd)
    void mrqd() {
        if (checkLoggedIn()) {
            openDailyList();
        }
    }

    /**
     * 历史记录
     */
    @OnClick(R.id.ll_lsjl)
    void lsjl() {
        if (checkLoggedIn()) {
            openHistoryList();
        }
    }

    /**
     * 离院须知
     */
    @OnClick(R.id.ll_czyxz)
    void czyxz() {
        // Needs only a hospital name: there is no login or network check before the notice screen.
        if (hasHospitalName()) {
            startActivity(new Intent(MoreActivity.this, LeaveHospitalNoticeActivity.class));
        } else {
            selectHospital();
        }
    }

    /**
     * 住院充值记录
     */
    @OnClick(R.id.ll_zyczjl)
    void zyczjl() {
        // Not gated by checkLoggedIn like its neighbours; openReadyRechargeRecord runs the
        // network, hospital and login checks itself, in that order.
        openReadyRechargeRecord();
    }

    /**
     * 医院导航
     */
    @OnClick(R.id.ll_yydh)
    void yydh() {
        if (!isNetworkConnected()) {
            showNoNetworkToast();
            return;
        }

        // Only null counts as missing here, while yygh also treats an empty name as missing
        // through TextUtils.isEmpty.
        String hospitalName = PreferenceUtils.getString2(this, "hospitalName");
        if (hospitalName == null) {
            selectHospital();
            return;
        }
        startActivity(new Intent(this, HospitalGuideActivity.class));
    }

    /**
     * 陪诊点赞
     */
    @OnClick(R.id.ll_pzdz)
    void pzdz() {
        // Network state comes from checkNetwork here rather than isNetworkConnected or
        // Network.isNetworkAvailable; no login or hospital is required for this row.
        if (!checkNetwork()) {
            showNoNetworkToast();
            return;
        }

        startActivity(new Intent(this, AccompanyExamineActivity.class));

    }


    @OnClick(R.id.ll_zxjt)
    void zxjt() {
        if (!Network.isNetworkAvailable(this)) {
            showNoNetworkToast();
            return;
        }
        startActivity(new Intent(this, HealthyMediaListActivity.class));

    }

    /**
     * 返回上一页并带回 tag=1
     */
    @OnClick(R.id.ll_zxwz)
    void zxwz() {
        // Returns to the caller instead of opening a screen: the caller receives RESULT_OK with
        // extra tag 1, and this activity closes.
        Intent intent = new Intent();
        intent.putExtra("tag", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 预约挂号
     */
    @OnClick(R.id.ll_yygh)
    void yygh() {
        if (!Network.isNetworkAvailable(MoreActivity.this)) {
            showNoNetworkToast();
        } else {
            String hospitalName = PreferenceUtils.getString2(this, "hospitalName");
            if (TextUtils.isEmpty(hospitalName)) {
                selectHospital();
            } else {
                final Intent intent = new Intent(MoreActivity.this, TableRegister_RegNoticeActivity.class);
                // The stored hospital name travels with the intent under the key hospitalName.
                intent.putExtra("hospitalName", hospitalName);
                startActivity(intent);
            }
        }
    }


    /**
     * Opens the hospital picker for a result with request code 20, passing the stored cityName, or
     * 石家庄市 when none is stored.
     */
    private void selectHospital() {
        Intent intent = new Intent(this, Register_SelectHospitalActivity.class);
        intent.putExtra("cityName", PreferenceUtils.readString(this,
                "cityName", "石家庄市"));
        startActivityForResult(intent, 20);
    }

    @Override
    public void Back(View v) {
        // Hands the incoming intent back as the result with RESULT_OK before the base class
        // handles the back press, so a caller waiting for a result gets RESULT_OK even when no row
        // was used.
        setResult(RESULT_OK, getIntent());
        super.Back(v);
    }

    /**
     * Passes every result, including request 20 from selectHospital, on to BaseActivity unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks hospital before user, the reverse of openReportQuery: with no ExtendBean the picker
     * opens even for a logged-in user. srcTag (1 or 2 from the callers here) is passed on
     * unchanged.
     */
    void openCardRecharge(int srcTag) {
        if (PreferenceUtils.getExtend() != null) {
            if (PreferenceUtils.getNUser() == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                final Intent intent = new Intent(this, CardRechargeActivity.class);
                intent.putExtra("srcTag", srcTag);
                startActivity(intent);
            }
        } else {
            selectHospital();
        }
    }

    /**
     * Guards run in the order network, hospital name, login, and each failing guard ends the tap
     * with its own action; openExpenseList and openCardManager follow the same order.
     */
    void openReportQuery() {
        if (!isNetworkConnected()) {
            showNoNetworkToast();
            return;
        }
        if (!hasHospitalName()) {
            selectHospital();
            return;
        }

        if (PreferenceUtils.getNUser() == null) {
            this.startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The intent comes from ReportQueryActivity.createIntent instead of being built here.
            Intent intent = ReportQueryActivity.createIntent(this);
            this.startActivity(intent);
        }
    }

    void openExpenseList() {
        if (!isNetworkConnected()) {
            showNoNetworkToast();
            return;
        }
        if (!hasHospitalName()) {
            selectHospital();
            return;
        }

        if (PreferenceUtils.getNUser() == null) {
            this.startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, ExpenseListDepartmentFragment.class);
            // type is sent as the string "0", not as a number.
            intent.putExtra("type", "0");
            this.startActivity(intent);
        }
    }

    void openCardManager() {
        if (!isNetworkConnected()) {
            showNoNetworkToast();
            return;
        }

        if (!hasHospitalName()) {
            selectHospital();
            return;
        }
        if (PreferenceUtils.getNUser() == null) {
            this.startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, CardManagerActivty.class));
        }
    }

    /**
     * 门诊充值记录
     */
    void openRechargeRecord() {

        // Rereads the stored ExtendBean so the check uses the hospital chosen most recently, not
        // the one stored at init.
        hospitalInfo = PreferenceUtils.getExtend();
        if (hospitalInfo != null) {
            // Only the value 1 opens the record list; any other value of getIsMzRechargeRecord
            // shows the not-yet-open message.
            if (1 == hospitalInfo.getIsMzRechargeRecord()) {
                startActivity(new Intent(MoreActivity.this, RechargeRecordActivity_sw.class));

            } else {
                ToastUtils.showToastSafe(MoreActivity.this, getResources().getString(R.string.the_hospital_yet_open_function));
            }

        } else {
            // With no hospital stored, this only shows a toast; unlike openCardRecharge, it does
            // not open the picker.
            ToastUtils.showToastSafe(MoreActivity.this, getResources().getString(R.string.please_select_a_hospital));
        }
    }

    void openDailyList() {
        ExtendBean bean = PreferenceUtils.getExtend();
        if (bean != null) {
            // Same pattern as openRechargeRecord, keyed on getIsZyEveryDayRecord; the no-hospital
            // case shows a literal toast instead of the string resource.
            if (1 == bean.getIsZyEveryDayRecord()) {
                startActivity(new Intent(MoreActivity.this, DailyListActivity.class));
            } else {
                ToastUtils.showToastSafe(MoreActivity.this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.showToast(this, "请选择医院");
        }
    }

    /**
     * Returns true when a user is stored; on false it has already started LoginActivity, so
     * callers only need to stop.
     */
    private boolean checkLoggedIn() {
        NUser user = PreferenceUtils.getNUser();
        if (user == null) {
            this.startActivity(new Intent(this, LoginActivity.class));
        }
        return user != null;
    }

    /**
     * 历史记录
     */
    void openHistoryList() {

        ExtendBean bean = PreferenceUtils.getExtend();
        if (bean != null) {
            // Keyed on getIsZyHistoryRecord: 1 opens the list, and other values show the
            // not-yet-open message.
            if (1 == bean.getIsZyHistoryRecord()) {
                startActivity(new Intent(MoreActivity.this, InHospitalHistoryListActivity.class));
            } else {
                ToastUtils.showToastSafe(MoreActivity.this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.showToast(this, "请选择医院");
        }
    }


    /**
     * 住院充值记录
     */
    private void openReadyRechargeRecord() {
        if (!isNetworkConnected()) {
            showNoNetworkToast();
            return;
        }
        // A hospital is required before login here; the user check follows, and the record flag is
        // read last from a fresh getExtend call.
        if (PreferenceUtils.getExtend() != null) {
            if (PreferenceUtils.getNUser() == null) {
                this.startActivity(new Intent(this, LoginActivity.class));
            } else {
                if (1 == PreferenceUtils.getExtend().getIsZyRechargeRecord()) {
                    startActivity(new Intent(this, ReadyRechargeRecordActivity_sw.class));
                } else {
                    ToastUtils.showToastSafe(MoreActivity.this, getResources().getString(R.string.the_hospital_yet_open_function));

                }
            }
        } else {
            selectHospital();
        }
    }

    /**
     * Used by the health-plan row: posts the stored hospitalCode (default "0") to path, then opens
     * the returned data string in BaseWebActivity, with webviewCode passed through unchanged (307
     * from onReady).
     */
    private void loadWebPage(String path, int webviewCode) {
        showLoading();
        String hospitalCode = PreferenceUtils.readString(this, "hospitalCode", "0");
        buildPostRequest(path,
                "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> result) {
                        hideLoading();

                        final Intent intent = new Intent(MoreActivity.this, BaseWebActivity.class);
                        intent.putExtra("id", "01");
                        // webviewCode is read inside the anonymous callback, which Java allows
                        // because the parameter is never reassigned.
                        intent.putExtra("webviewCode", webviewCode);
                        intent.putExtra("linkUrl", result.body().data);
                        startActivity(intent);
                    }
                });
    }

}
