/*
 * Acts as the registration hub for one hospital. It shows the hospital name, and it shows or hides
 * the same-day card and the bookable-days text according to the cached hospital settings. Each
 * card tap goes to a department, history, followed-doctor or login screen, after a network check.
 * On start it also fetches the registration notice and shows it in a dialog sized from the screen.
 * A local broadcast with action wechatpay_appointment_pay finishes the screen; its receiver is
 * registered in initView and removed in onDestroy.
 */
package com.welsadex.healthyhebei.ui.register;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ContentBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.my.MyAppointActivity;
import com.welsadex.healthyhebei.ui.my.MyAttentionActivity;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.welsadex.healthyhebei.widget.RegNoticeDialog2;

import java.util.Timer;

public class TableRegister_RegNoticeActivity extends BaseActivity {
	String hospitalName;
	/**
	 * Pixel width of the title text at 16 scaled units, computed in initView by measureTextWidth.
	 */
	float titleWidth;
	@Bind(R.id.rl_anchor) RelativeLayout rl_anchor;
	@Bind(R.id.cd_today_register)View cd_today_register;
	@Bind(R.id.tv_availabledays_description)TextView tv_availabledays_description;
	Timer timer;
	ExtendBean hospitalInfo;
	/**
	 * Set only when the call prompt is confirmed. onRequestPermissionsResult forwards results only
	 * once this is non-null.
	 */
	PermissionRequester permissionHelper;
	LocalBroadcastManager localBroadcastManager;
	FinishReceiver finishReceiver;
	@Bind(R.id.tv_hospital_name)
    TextView tv_hospital_name;
	private final int interval = 10000;
	private final int delay = 100;
	@Override
	public void init(Bundle savedInstanceState) {
		initView();
	}

	private void initView() {
        hospitalName = getIntent().getStringExtra("hospitalName");
        tv_hospital_name.setText(hospitalName + ": ");
        setTitleText(hospitalName);
		// Cached hospital settings. When they are missing, the same-day card is hidden and the
		// bookable-days text keeps the layout's default.
		hospitalInfo = PreferenceUtils.getExtend();
		if(hospitalInfo != null){
			int isDayGuahao = hospitalInfo.getIsDayGuahao();
			// Only a flag equal to 1 shows the same-day card; 0 or any other value hides it.
			if(1 == isDayGuahao){
				cd_today_register.setVisibility(View.VISIBLE);
			}else{
				cd_today_register.setVisibility(View.GONE);
			}
			int appointdays = hospitalInfo.getDaysCanOrder();
			// The day count is inserted into the sentence, so a value of 7 gives 在线预约7天号源进行预先挂号.
			tv_availabledays_description.setText("在线预约"+appointdays+"天号源进行预先挂号");
		}else{
			cd_today_register.setVisibility(View.GONE);
		}
		titleWidth = measureTextWidth("预约挂号",16);
		// The receiver must be registered with this same manager instance, because onDestroy uses
		// the stored instance to unregister it.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("wechatpay_appointment_pay");
		localBroadcastManager.registerReceiver(finishReceiver,intentFilter);
		// Fetches and shows the notice once on entry, without any tap.
		viewRegisterNotice();
    }

    /**
     * Booking needs a network connection and an IsAppoint flag of exactly 1. Missing settings are
     * treated as not open, so the user gets the toast.
     */
    @OnClick(R.id.cd_register)public void OnlineBooking(){
		if(this.isNetworkConnected()) {
			if(hospitalInfo != null && 1 == hospitalInfo.getIsAppoint()){
				Intent intent = new Intent(context, SelectDepartmentActivity_V2.class);
				this.startActivity(intent);
			}else{
				ToastUtils.showToast(TableRegister_RegNoticeActivity.this, "该医院暂未开通预约挂号功能");
			}
		}else this.showNoNetworkToast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both cleanup steps are null-guarded. The receiver is unregistered only if initView got
		// as far as creating it.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		if (finishReceiver != null) {
			localBroadcastManager.unregisterReceiver(finishReceiver);
		}
	}
	
	// 当日挂号
	@OnClick(R.id.cd_today_register)
	void setDayReg() {
		// Checks only the network. The card is reachable only when initView made it visible.
		if(this.isNetworkConnected()) {
			Intent intent = new Intent(context, DaySelectDepartmentActivity_V2.class);
			this.startActivity(intent);
		}else this.showNoNetworkToast();
	}
	
	// 语音挂号
	@OnClick(R.id.cd_phone_register)
	void setVoiceReg() {
		showCallPermissionDialog();
	}

	// 预约挂号记录
	@OnClick(R.id.cd_register_history)
	void viewRegisterHistory() {
		if(this.isNetworkConnected()) {
			// A null user means nobody is logged in. The login screen receives mark 410, where the
			// followed-doctors row passes 403.
			if (PreferenceUtils.getNUser() == null) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("mark", 410);
				this.startActivity(intent);
			} else {
				Intent intent = new Intent(this, MyAppointActivity.class);
				this.startActivity(intent);
			}
		}else this.showNoNetworkToast();
	}
	
	// 关注的医生
	@OnClick(R.id.cd_my_fork)
	void viewMyForkDoctorList() {
		if(this.isNetworkConnected()) {
			// This uses the same login gate as the history row, but with mark 403.
			if (PreferenceUtils.getNUser() == null) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("mark", 403);
				this.startActivity(intent);
			} else {
				Intent intent = new Intent(this, MyAttentionActivity.class);
				this.startActivity(intent);
			}
		}else this.showNoNetworkToast();
	}
    
    //预约挂号须知
    @OnClick(R.id.ll_reg_notice)
	void viewRegisterNotice() {
		// Posts the stored hospital code, or "0" if none is saved, together with content type
		// appointmentNotice. Only the success callback builds the dialog.
		buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getContentByHospitalCode",
				"hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"), "contentType", "appointmentNotice").
						execute(new JsonResponseCallback<BBean<ContentBean>>() {
							@Override
							public void onSuccess(Response<BBean<ContentBean>> result) {
								RegNoticeDialog2.RegNoticeBuilder builder = new RegNoticeDialog2.RegNoticeBuilder(TableRegister_RegNoticeActivity.this);
								builder.setButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								// The dialog is 6/7 of the screen width and 5/7 of its height. The
								// multiplication happens before the integer division, so a
								// 1080×1920 screen gives 925×1371.
								DisplayMetrics outDm = getResources().getDisplayMetrics();
								int dialogWidht = outDm.widthPixels;
								int dialogHeight =outDm.heightPixels;
								Dialog dialog = builder.build();
								// The layout is set on the built dialog before show, using the
								// dimensions computed above.
								dialog.getWindow().setLayout(dialogWidht * 6/7,dialogHeight * 5/7);
								dialog.show();
								// The response's content is passed to the builder as HTML.
								builder.loadHtml(result.body().data.getContent());
							}
						});
	}


	/**
	 * 弹出拨号权限提示框
	 */
	private void showCallPermissionDialog() {
		// The prompt has a title and an empty message. Cancel only dismisses it; confirm starts
		// the permission request.
		NormalDialog.NormalDialogBuilder dialogBuilder = new NormalDialog.NormalDialogBuilder(this);
		dialogBuilder.setTitle("温馨提示");
		dialogBuilder.setMessage("");
		dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The requester is kept in a field, with request code 1, so
				// onRequestPermissionsResult can pass the system's answer back to it.
				permissionHelper = new PermissionRequester(TableRegister_RegNoticeActivity.this, "android.permission.CALL_PHONE", 1) {
					@Override
					public void onPermissionGranted() {

					}

					@Override
					public void onPermissionDenied() {

					}
				};
				permissionHelper.requestPermissionForActivity("健康河北正在请求拨打电话权限");
				dialog.dismiss();
			}
		});

		dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dialogBuilder.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for any request code are handed to the requester, which receives the code and
		// can check it.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionHelper != null) {
			permissionHelper.onActivityPermissionResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Converts textSize from scaled units to pixels using scaledDensity, then measures the text
	 * with a new TextPaint. For example, 16 at a scaledDensity of 3 measures the text at 48px.
	 */
	public float measureTextWidth(String text, int textSize){
		TextPaint textPaint = new TextPaint();
		float density = this.getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(textSize * density);
		return textPaint.measureText(text);
	}

	/**
	 * An inner class, so it can finish the enclosing activity. Any intent matching the filter
	 * closes the screen, whatever extras it carries.
	 */
	class FinishReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			TableRegister_RegNoticeActivity.this.finish();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.table_register_reg_notice;
	}

}
