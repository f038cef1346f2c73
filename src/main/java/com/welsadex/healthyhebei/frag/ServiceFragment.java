/*
 * Shows the service tab from R.layout.fragment_service. ServiceFragment$$ViewBinder routes each
 * tapped entry to one handler here, and each handler either starts an activity or shows a centered
 * toast. Every handler uses getActivity(), so it assumes the fragment is still attached. jianhu is
 * the only gated entry: it checks User.myUser first.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyExamineActivity;
import com.welsadex.healthyhebei.ui.service.HealthCareActivity;
import com.welsadex.healthyhebei.ui.service.HealthInformationActivity;
import com.welsadex.healthyhebei.ui.service.IntelligentActivity;
import com.welsadex.healthyhebei.ui.service.MedicalInsuranceActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

public class ServiceFragment extends BaseFragment {

	@Override
	public int getLayoutId() {
		return R.layout.fragment_service;
	}

	/**
	 * Nothing is set up here because the screen reacts only to the bound clicks.
	 */
	@Override
	public void initView() {

	}

	/**
	 * 陪检
	 */
	@OnClick(R.id.rl_service_accompany_examine)
	void setAccompanyExamine() {
		startActivity(new Intent(getActivity(), AccompanyExamineActivity.class));
	}

	/**
	 * 健康资讯
	 */
	@OnClick(R.id.relative_service_information)
	void setServiceInformation() {
		// Stores -1 under "healthyInformationPositon" (spelled as is) before the activity starts,
		// so the value is already saved when HealthInformationActivity opens.
		PreferenceUtils.putInt(getActivity(), "healthyInformationPositon", -1);
		startActivity(new Intent(getActivity(), HealthInformationActivity.class));
	}


	@OnClick(R.id.service_yibao)
	public void yibao() {
		Intent intent = new Intent(getActivity(), MedicalInsuranceActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.jiankangjianhu)
	public void jianhu() {
		// A null User.myUser sends the tap to LoginActivity with 303 under the extra "mark".
		// Otherwise HealthCareActivity opens.
		if (User.myUser == null) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("mark", 303);
			startActivity(intent);
		} else {
			Intent jianhu = new Intent(getActivity(), HealthCareActivity.class);
			startActivity(jianhu);
		}
	}

	@OnClick(R.id.fragment3_fenzhen)
	public void fenzhen() {
		Intent fenzhen = new Intent(getActivity(), IntelligentActivity.class);
		startActivity(fenzhen);
	}

	@OnClick(R.id.fragment3_famoushos)
	public void famous() {
		// No screen opens here; only the fixed centered message is shown. zxgy does the same.
		ToastUtils.showToastCenter(getActivity(), "正在建设中");
	}

	@OnClick(R.id.fragent3_zxgy)
	public void zxgy() {
		ToastUtils.showToastCenter(getActivity(), "正在建设中");
	}

}
