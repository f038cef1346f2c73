/*
 * An activity that lists in-hospital services, each enabled separately for the selected hospital.
 * init reads that hospital's flag string once from preferences. Each entry then checks one fixed
 * position of the string: it shows a please-select-a-hospital toast when the string is null, opens
 * its screen when the flag is "true", and otherwise shows a not-yet-open toast. The balance and
 * ready-record entries also report an analytics event tagged with the stored hospital code. The
 * leave notice entry opens with no check.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.register.DailyListActivity;
import com.welsadex.healthyhebei.ui.register.InHospitalBalanceActivity;
import com.welsadex.healthyhebei.ui.register.InHospitalHistoryListActivity;
import com.welsadex.healthyhebei.ui.register.LeaveHospitalNoticeActivity;
import com.welsadex.healthyhebei.ui.register.ReadyRechargeRecordActivity_sw;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ExpenseListLiveFragment extends BaseActivity {
    // comma-separated "true"/"false" feature flags of the selected hospital
    private String hospitalExtend;

    @Override
    public int getLayoutId() {
        return R.layout.manifest_expense_hospital;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The click handlers treat a null value here as meaning no hospital has been selected.
        hospitalExtend = PreferenceUtils.getString(ExpenseListLiveFragment.this, "hosExtend");
    }

    @OnClick(R.id.live_list)
    void setLiveList() {
        if (hospitalExtend != null) {
            // Flags are split on commas and compared as exact text, so only "true" at position 14
            // opens the daily list, while "TRUE" or " true" would not. The string needs at least
            // 15 entries for this lookup.
            if (hospitalExtend.split(",")[14].equals("true")) {
                Intent recordList_intent = new Intent(ExpenseListLiveFragment.this, DailyListActivity.class);
                startActivity(recordList_intent);
            } else {
                ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.please_select_a_hospital));
        }

    }

    @OnClick(R.id.live_record)
    void setLiveRecord() {
        if (hospitalExtend != null) {
            // Position 15 gates the history list, so the string needs at least 16 entries here.
            if (hospitalExtend.split(",")[15].equals("true")) {
                Intent recordList_intent = new Intent(ExpenseListLiveFragment.this, InHospitalHistoryListActivity.class);
                startActivity(recordList_intent);
            } else {
                ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.please_select_a_hospital));
        }
    }

    @OnClick(R.id.live_balance)
    void setLiveBalance() {
        // This entry reads getHosExtend() instead of the cached field. The entry at index 13
        // gates the balance screen.
        if (getHosExtend() == null) {
            ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.please_select_a_hospital));
        } else {
            // getHosExtend() returns the flags already split into an array, and it is called a
            // second time here for the lookup.
            if (getHosExtend()[13].equals("true")) {
                Intent intent = InHospitalBalanceActivity.newIntent(ExpenseListLiveFragment.this);
                startActivity(intent);
                Map<String, String> map = new HashMap<>();
                // The event map carries the hospital code, which falls back to "0" when none is
                // stored.
                map.put("hoscode", PreferenceUtils.getString(BaseApp.context, "hospitalCode", "0"));
                MobclickAgent.onEvent(ExpenseListLiveFragment.this, "his_zyyue", map);
            } else {
                ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        }
    }

    @OnClick(R.id.live_ready_record)
    void setLiveReadyRecord() {
        if (hospitalExtend != null) {
            // Position 12 gates the ready-recharge record screen; on success it logs an event
            // under a different name from the balance entry.
            if (hospitalExtend.split(",")[12].equals("true")) {
                Intent intent = new Intent(ExpenseListLiveFragment.this, ReadyRechargeRecordActivity_sw.class);
                startActivity(intent);
                Map<String, String> map = new HashMap<>();
                map.put("hoscode", PreferenceUtils.getString(BaseApp.context, "hospitalCode", "0"));
                MobclickAgent.onEvent(ExpenseListLiveFragment.this, "his_yjjczjl", map);
            } else {
                ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.showToastShort(ExpenseListLiveFragment.this, getResources().getString(R.string.please_select_a_hospital));
        }
    }

    @OnClick(R.id.leave_notice)
    void leave_notice_clicked() {
        // Unlike the other entries, this one needs no selected hospital or flag.
        Intent notice = new Intent(ExpenseListLiveFragment.this, LeaveHospitalNoticeActivity.class);
        startActivity(notice);
    }
}
