/*
 * Inpatient information screen with two entries, a daily list and a history list. Each click reads
 * the stored extend bean through PreferenceUtils and opens the list screen only when that
 * hospital's flag for the list equals 1. Any other flag value gets a toast with the
 * the_hospital_yet_open_function string, and a null bean gets a toast asking the user to choose a
 * hospital.
 */
package com.welsadex.healthyhebei.inhpinfo;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.ui.register.DailyListActivity;
import com.welsadex.healthyhebei.ui.register.InHospitalHistoryListActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * 住院获取【开始】
 */

public class InHpInfoActivity extends BaseActivity {

    /**
     * 初始化
     *
     * @param savedInstanceState 保存到数据
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("住院信息");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inhp_info;
    }

    /**
     * 日清单
     */
    @OnClick(R.id.block_daily_manifest)
    void onDailyManifestClick() {
        ExtendBean bean = PreferenceUtils.getExtend();
        if (bean != null) {
            // Only the exact value 1 enables the daily list, so 0 or 2 both fall through to the
            // toast.
            if (1 == bean.getIsZyEveryDayRecord()) {
                startActivity(new Intent(InHpInfoActivity.this, DailyListActivity.class));
            } else {
                ToastUtils.showToastSafe(this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.showToast(this, "请选择医院");
        }
    }

    /**
     * 历史清单
     */
    @OnClick(R.id.block_history_manifest)
    void onHistoryManifestClick() {
        ExtendBean bean = PreferenceUtils.getExtend();
        if (bean != null) {
            // Same gate as the daily list but on the history flag, so the two lists can be enabled
            // independently.
            if (1 == bean.getIsZyHistoryRecord()) {
                startActivity(new Intent(InHpInfoActivity.this, InHospitalHistoryListActivity.class));
            } else {
                ToastUtils.showToastSafe(this, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.showToast(this, "请选择医院");
        }
    }
}
