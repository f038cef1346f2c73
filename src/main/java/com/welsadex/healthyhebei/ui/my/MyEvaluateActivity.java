/*
 * Hosts three evaluation lists in one frame, switched by a radio group that the activity itself
 * listens to. `init` re-finds existing fragments by tag after recreation. It then clicks either
 * the "02" or the "appoint" button, depending on whether the intent has an "index" extra. That
 * click drives `onCheckedChanged`, which in one transaction hides all existing fragments and then
 * adds or shows the chosen one.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.frag.AccompanyEvaluateFragment_v2;
import com.welsadex.healthyhebei.frag.ConsultationEvaluateFragment_sw;
import com.welsadex.healthyhebei.frag.DoctorEvaluateListFragment_v2;

//我的评价
public class MyEvaluateActivity extends BaseActivityFragment implements RadioGroup.OnCheckedChangeListener {

	DoctorEvaluateListFragment_v2 doctorFragment;
	ConsultationEvaluateFragment_sw consultFragment;
	AccompanyEvaluateFragment_v2 accompanyFragment;
	//控件
	@Bind(R.id.radio_group_my_evaluate)
	RadioGroup mRadioGroup;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_evaluate;
	}
	//初始化
	@Override
	public void init(Bundle savedInstanceState) {
		initTitle();
		// The listener must be set before the `performClick` calls below, or the first selection
		// would show no fragment.
		mRadioGroup.setOnCheckedChangeListener(this);
		// After recreation, the restored fragments are picked up by tag, so the next check hides
		// and reuses them instead of adding second copies.
		if (savedInstanceState != null) {
			doctorFragment = (DoctorEvaluateListFragment_v2) getSupportFragmentManager().findFragmentByTag("tab1");
			consultFragment = (ConsultationEvaluateFragment_sw) getSupportFragmentManager().findFragmentByTag("tab2");
			accompanyFragment = (AccompanyEvaluateFragment_v2) getSupportFragmentManager().findFragmentByTag("tab3");
		}
		// Only the presence of "index" is tested; its value is never read.
		if(getIntent().hasExtra("index")){
			findViewById(R.id.radio_btn_my_evaluate_02).performClick();
		}else{
			findViewById(R.id.radio_btn_my_evaluate_appoint).performClick();
		}
	}
	 //设置标题
	private void initTitle() {
		setTitleText("我的评价");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Fields are assigned as soon as a fragment is added, so the next call hides it even if
		// this commit has not run yet.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		hideAllFragments(ft);
		switch (checkedId) {
			case R.id.radio_btn_my_evaluate_appoint : {
				// 预约
				if(doctorFragment==null){
					doctorFragment = new DoctorEvaluateListFragment_v2();
					ft.add(R.id.fl_my_evaluate_frame,doctorFragment,"tab1");
				}else{
					ft.show(doctorFragment);
				}
			}
			break;
			case R.id.radio_btn_my_evaluate_02 : {
				// 会诊评价
				if(consultFragment==null){
					consultFragment = new ConsultationEvaluateFragment_sw();
					ft.add(R.id.fl_my_evaluate_frame,consultFragment,"tab2");
				}else{
					ft.show(consultFragment);
				}
			}
			break;
			case R.id.radio_btn_my_evaluate_accompany : {
				// 陪诊
				if(accompanyFragment==null){
					accompanyFragment = new AccompanyEvaluateFragment_v2();
					ft.add(R.id.fl_my_evaluate_frame,accompanyFragment,"tab3");
				}else{
					ft.show(accompanyFragment);
				}
			}
			break;
		}
		// For an id matching no case, the transaction still commits and only hides every fragment.
		ft.commit();
	}
	/**
	 * Null fields belong to tabs never opened and are skipped.
	 */
	private void hideAllFragments(FragmentTransaction ft) {
		if (doctorFragment != null)
			ft.hide(doctorFragment);
		if (consultFragment != null)
			ft.hide(consultFragment);
		if (accompanyFragment != null)
			ft.hide(accompanyFragment);
	}

}
