/*
 * Offers two report entries, tests and examinations, each with a help icon. initView attaches
 * plain click listeners to the bound icons, and each shows a TipsDialog with a fixed subtitle and
 * description. goTest and goCheck check the hospital stored by PreferenceUtils before navigating.
 * With no hospital stored a toast is shown, with a hospital whose matching flag is not 1 another
 * toast is shown, and otherwise ReportDepartQueryActivity opens.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.ui.register.ReportDepartQueryActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.welsadex.healthyhebei.widget.TipsDialog;

public class ReportDepartFragment extends BaseFragment {

    @Bind(R.id.iv_ic_help)
    ImageView iv_ic_help;
    @Bind(R.id.iv_ic_help_nspection)
    ImageView iv_ic_help_nspection;

    @Override
    public int getLayoutId() {
        return R.layout.report_clinic_report;
    }

    @Override
    public void initView() {
        // These listeners need the icon fields to be filled by the binder before initView runs, or
        // setOnClickListener is called on null.
        iv_ic_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.TipsBuilder builder = new TipsDialog.TipsBuilder(getActivity());
                builder.setSubtitle("检验报告");
                builder.setMessage("通过对人体血液、尿液等，进行包括血常规、肝功能、肾功能、血糖、大便潜血试验、尿蛋白、尿红细胞、微生物等的化验检查");
                NormalDialog bloodDialog = builder.build();
                bloodDialog.show();
            }
        });
        iv_ic_help_nspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.TipsBuilder builder = new TipsDialog.TipsBuilder(getActivity());
                builder.setSubtitle("检查报告");
                builder.setMessage("通过心电图、X光胸透、CT、腹部B超、病理等方式对身体内部器官各种疾病进行筛查，包括肝、胆、脾、肺、肾和生殖系统等");
                NormalDialog bloodDialog = builder.build();
                bloodDialog.show();
            }
        });
    }

    @OnClick(R.id.block_examine)
    void goTest() {
        // getExtend is read twice, and the null check must come first because the next branch
        // calls a method on the result.
        if (PreferenceUtils.getExtend() == null) {
            ToastUtils.showToast(getActivity(), "请选择医院");
        } else if (PreferenceUtils.getExtend().getIsReportLis() != 1) {
            ToastUtils.showToast(getActivity(), "该医院暂未开放检验报告功能");
        } else {
            // Passes 1 for the test entry; goCheck passes 2 to the same activity.
            Intent in = ReportDepartQueryActivity.createIntent(getActivity(), 1);
            startActivity(in);
        }
    }

    @OnClick(R.id.block_inspection)
    void goCheck() {
        if (PreferenceUtils.getExtend() == null) {
            ToastUtils.showToast(getActivity(), "请选择医院");
        } else if (PreferenceUtils.getExtend().getIsReportPacs() != 1) {
            ToastUtils.showToast(getActivity(), "该医院暂未开放检查报告功能");
        } else {
            Intent in = ReportDepartQueryActivity.createIntent(getActivity(), 2);
            startActivity(in);
        }
    }
}
