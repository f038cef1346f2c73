/*
 * Offers the same two report entries as ReportDepartFragment but opens ReportHosQueryActivity. Its
 * help dialogs come from @OnClick methods rather than listeners set in initView, so initView stays
 * empty. Each report entry checks the hospital saved in PreferenceUtils and its feature flag
 * before navigating.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.ui.register.ReportHosQueryActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.welsadex.healthyhebei.widget.TipsDialog;

public class ReportHosFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.report_hospital_report;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.iv_ic_help)
    void examineTip() {
        // A new dialog is built on each tap, and the built dialog is shown at once and not kept.
        TipsDialog.TipsBuilder builder = new TipsDialog.TipsBuilder(getActivity());
        builder.setSubtitle("检验报告");
        builder.setMessage("通过对人体血液、尿液等，进行包括血常规、肝功能、肾功能、血糖、大便潜血试验、尿蛋白、尿红细胞、微生物等的化验检查");
        NormalDialog bloodDialog = builder.build();
        bloodDialog.show();
    }

    @OnClick(R.id.iv_ic_help_inspection)
    void inspectionTip() {
        TipsDialog.TipsBuilder builder = new TipsDialog.TipsBuilder(getActivity());
        builder.setSubtitle("检查报告");
        builder.setMessage("通过心电图、X光胸透、CT、腹部B超、病理等方式对身体内部器官各种疾病进行筛查，包括肝、胆、脾、肺、肾和生殖系统等");
        NormalDialog bloodDialog = builder.build();
        bloodDialog.show();
    }

    @OnClick(R.id.block_examine)
    void goTest() {
        // With no stored hospital a toast asks the user to pick one. If the hospital's lab report
        // flag is anything other than exactly 1, a different toast is shown. Only a flag of 1
        // opens the query screen in mode 1.
        if (PreferenceUtils.getExtend() == null) {
            ToastUtils.showToast(getActivity(), "请选择医院");
        } else if (PreferenceUtils.getExtend().getIsReportLis() != 1) {
            ToastUtils.showToast(getActivity(), "该医院暂未开放检验报告功能");
        } else {
            Intent in = ReportHosQueryActivity.createIntent(getActivity(), 1);
            startActivity(in);
        }
    }

    @OnClick(R.id.block_inspection)
    void goCheck() {
        // Same checks as goTest, but against getIsReportPacs, and it opens mode 2 when the flag is
        // 1.
        if (PreferenceUtils.getExtend() == null) {
            ToastUtils.showToast(getActivity(), "请选择医院");
        } else if (PreferenceUtils.getExtend().getIsReportPacs() != 1) {
            ToastUtils.showToast(getActivity(), "该医院暂未开放检查报告功能");
        } else {
            Intent in = ReportHosQueryActivity.createIntent(getActivity(), 2);
            startActivity(in);
        }
    }
}
