/*
 * Lets the user choose a patient, a card or inpatient number and a date range, then opens
 * InspectionResultActivity to show test or examination reports. On start it reads the chosen
 * hospital's settings from preferences, checks the comma-separated hosExtend flags, and loads the
 * default patient's cards. Switching the first radio group between outpatient card and inpatient
 * mode reloads either the card map or the patient list plus hospitalization info. Network
 * callbacks and results from ChooseToVisitPeopleActivity and AddCardActivity fill patientNameStr,
 * patientId, personCode, cardNumber, hisId, liveCard and liveNumber, and setSearch reads them.
 * Requests are tagged with this activity so that a mode switch or onDestroy can cancel them.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.LiveBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.utils.DatePickerPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *  检查报告
 */
public class InspectActivity extends BaseActivity{
	/**
	 * Request code for AddCardActivity. The patient chooser uses 101 and 100, written inline in
	 * setCheckMedicalInformation and onActivityResult.
	 */
	private static final int REQUEST_CODE_03 = 103;
	/**
	 * Comma-separated hospital flags read from preferences. Entry 2 equal to "false" blocks test
	 * reports, entry 3 equal to "false" blocks examination reports, and entry 22 equal to "true"
	 * allows the add-card row.
	 */
	private String hosExtend;
	/**
	 * Rebuilt by getPatientAndCardInfo. Each entry holds one patient key string and that patient's
	 * cards.
	 */
	private List<PatientAndCardBean> pacList;
	private String patientNameStr;
	/**
	 * Sent as cardNumberStr on search. In inpatient mode setSearch overwrites it with liveCard.
	 */
	private String cardNumber;
	private String patientId;
	private String patientInfoStr;
	private String hospitalName;
	private String personCode;
	/**
	 * Requests made through this client are tagged with the activity, so cancelTag(this) drops
	 * them.
	 */
	private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

	// 1 表示就诊卡号 2 表示住院号
	private int isDepartmentOrHospitalization = 1;
	// 1 表示检验报告 2 表示检查报告
	private int isTestOrInspect = 1;
	/**
	 * Refilled by getPatientBaseInfo in inpatient mode.
	 */
	private List<PatientBean> patientList = new ArrayList<PatientBean>();
	/**
	 * Medical record number from the first hospitalization record or from the chooser result. It
	 * is shown and searched in inpatient mode.
	 */
	private String liveCard;
	private String liveNumber;
	/**
	 * Sent as patientId to the result screen. It is set by a card, a hospitalization record or a
	 * chooser result, whichever arrived last.
	 */
	private String hisId;

	@Bind(R.id.group_inspect_01)
	RadioGroup mRadioGroup01;
	@Bind(R.id.radio_inspect_department)
	RadioButton radioDepartment;// 就诊
	@Bind(R.id.radio_inspect_hospitalization)
	RadioButton radioHospitalization;// 住院
	@Bind(R.id.view_inspect_department)
	View viewdepartment;
	@Bind(R.id.view_inspect_hospitalization)
	View viewHospitalization;
	@Bind(R.id.tv_patient_visits_name)
	TextView tv_patient_visits_name;
	@Bind(R.id.tv_medical_card_number)
	TextView tv_medical_card_number;
	@Bind(R.id.tv_medical_card_number_content)
	TextView tv_medical_card_number_content;
	@Bind(R.id.group_inspect_02)
	RadioGroup mRadioGroup02;
	@Bind(R.id.radio_inspect_test)
	RadioButton radioTest;// 检验
	@Bind(R.id.radio_inspect_inspection)
	RadioButton radioInspection;// 检查
	@Bind(R.id.tv_inspect_start_date)
	TextView tvStartDate;
	@Bind(R.id.tv_inspect_finish_date)
	TextView tvFinishDate;
	@Bind(R.id.rl_inspect_add_card)
	RelativeLayout rlAddCard;

	@Override
	public int getLayoutId() {
		return R.layout.activity_inspect;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// Runs after the views are bound, because setImageSize and the listeners use the bound
		// fields. The first load follows the default outpatient mode (1).
		init();
		setImageSize();
		setRadioGroupListener();
		getPatientAndCardInfo();
	}

	private void init() {
		setTitle(getResources().getString(R.string.access_report));
		hospitalName = PreferenceUtils.getString(context, "hospitalName");
		hosExtend = PreferenceUtils.getString(context, "hosExtend");
		pacList = new ArrayList<PatientAndCardBean>();
		// With no stored hospital the screen is closed. Otherwise hosExtend is split and its entry
		// 2 is read, so the string needs at least three entries here and four for the listeners.
		if (hosExtend == null) {
			ToastUtils.showToast(context, "请重新选择医院");
			finish();
		} else if (hosExtend.split(",")[2].equals("false")) {
			// 该医院暂未开放检验报告
			ToastUtils.showToastCenter(context, "该医院暂未开放检验报告功能");
		}
	}

	/**
	 * 设置图片大小
	 */
	private void setImageSize() {
		//设置左边图片大小
		Drawable drawable = getResources().getDrawable(R.drawable.selector_radiogroup_button);
		// Sets the radio icon to 35 by 35 pixels. setCompoundDrawables draws with these bounds as
		// given rather than the drawable's intrinsic size.
		drawable.setBounds(0, 0, 35, 35);
		radioTest.setCompoundDrawables(drawable, null, null, null);
		// A second drawable is loaded so that each button has its own instance with its own bounds
		// and checked state.
		Drawable drawableOne = getResources().getDrawable(R.drawable.selector_radiogroup_button);
		drawableOne.setBounds(0, 0, 35, 35);
		radioInspection.setCompoundDrawables(drawableOne, null, null, null);
	}

	private void setRadioGroupListener() {
		// Switching mode repeats the availability toast for the current report type and hides the
		// add-card row. It then cancels pending tagged requests, so a late reply for the old mode
		// cannot refill the labels. Finally it moves the blue underline, resets the labels and
		// reloads.
		mRadioGroup01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_inspect_department:
					isDepartmentOrHospitalization = 1;
					if (isTestOrInspect == 1) {
						if (hosExtend.split(",")[2].equals("false")) {
							ToastUtils.showToastCenter(context, "该医院暂未开放检验报告功能");
						}
					}
					if (isTestOrInspect == 2) {
						if (hosExtend.split(",")[3].equals("false")) {
							ToastUtils.showToastCenter(context, "该医院暂未开放检查报告功能");
						}
					}
					rlAddCard.setVisibility(View.GONE);
					okHttpUtils.cancelTag(InspectActivity.this);
					viewdepartment.setBackgroundResource(R.color.title_blue);
					viewHospitalization.setBackgroundResource(R.color.white);
					tv_medical_card_number.setText("就诊卡号");
					tv_medical_card_number_content.setText("暂无就诊卡");
					// Outpatient mode reloads the card map.
					getPatientAndCardInfo();
					break;
				case R.id.radio_inspect_hospitalization:
					isDepartmentOrHospitalization = 2;
					if (isTestOrInspect == 1) {
						if (hosExtend.split(",")[2].equals("false")) {
							ToastUtils.showToastCenter(context, "该医院暂未开放检验报告功能");
						}
					}
					if (isTestOrInspect == 2) {
						if (hosExtend.split(",")[3].equals("false")) {
							ToastUtils.showToastCenter(context, "该医院暂未开放检查报告功能");
						}
					}
					rlAddCard.setVisibility(View.GONE);
					okHttpUtils.cancelTag(InspectActivity.this);
					viewdepartment.setBackgroundResource(R.color.white);
					viewHospitalization.setBackgroundResource(R.color.title_blue);
					tv_medical_card_number.setText("住院号");
					tv_medical_card_number_content.setText("暂无住院记录");
					// Inpatient mode fetches the patient list, and then that patient's
					// hospitalization record, instead of cards.
					getPatientBaseInfo();
					break;
				default:
					break;
				}
			}
		});
		// Only records the report type and warns when the hospital lacks it. No request is made
		// here; setSearch checks the same flags again before searching.
		mRadioGroup02.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_inspect_test:
					isTestOrInspect = 1;
					if (hosExtend.split(",")[2].equals("false")) {
						ToastUtils.showToastCenter(context, "该医院暂未开放检验报告功能");
					}
					break;
				case R.id.radio_inspect_inspection:
					isTestOrInspect = 2;
					if (hosExtend.split(",")[3].equals("false")) {
						ToastUtils.showToastCenter(context, "该医院暂未开放检查报告功能");
					}
					break;
				default:
					break;
				}
			}
		});
	}

	private void getPatientBaseInfo() {
		// Posts the user id and parses the data into a PatientBean list. A null parse result or
		// null list returns without touching patientList, and network errors are ignored silently.
		okHttpUtils.post().tag(this).url("https://service.example/api/frontpersonal/PatientAction_getPatientByUserId.do")
				.addParams("userId", "" + User.myUser.id)
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String response, int id) {
						String resultStr = ResponseParser.parseDataOrNull(response);
						if (resultStr == null) {
							return;
						}
						List<PatientBean> list = ResponseParser.getGson().fromJson(resultStr,
								new TypeToken<List<PatientBean>>() {
								}.getType());
						if (list == null) {
							return;
						} else {
							patientList.clear();
							patientList.addAll(list);
							setPatientInfo();
						}
					}

					@Override
					public void onBefore(Request request, int id) {
						// The loading indicator is shown before the request and hidden in onAfter,
						// which okhttputils calls after both success and error.
						showLoading();
						super.onBefore(request, id);
					}

					@Override
					public void onAfter(int id) {
						hideLoading();
						super.onAfter(id);
					}
				});
	}

	private void setPatientInfo() {
		// Picks the first patient whose isDefault is the string "true" and fills the name,
		// patientId and personCode from that patient. It then requests that patient's
		// hospitalization info. If no patient is marked default, nothing changes.
		if (!patientList.isEmpty()) {
			for (int i = 0; i < patientList.size(); i++) {
				if ("true".equals(patientList.get(i).isDefault)) {
					patientNameStr = patientList.get(i).patientName;
					tv_patient_visits_name.setText(patientNameStr);
					patientId = patientList.get(i).id + "";
					personCode = patientList.get(i).identityCardNo;
					getSingleLiveInfo(i);
					break;
				}
			}
		}
	}

	/**
	 * 获取就住诊信息
	 */
	private void getSingleLiveInfo(final int i) {
		// Sends the patient's name, phone and id card number with the stored hospitalCode, which
		// defaults to "0". This request has no loading indicator.
		okHttpUtils.post().tag(this).url("https://service.example/api/frontappoint/appointAction_getHospitalizedInfoByPatient.do")
				.addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
				.addParams("PatientName", patientList.get(i).patientName)
				.addParams("PhoneNum", patientList.get(i).telphone)
				.addParams("identityCardNum", patientList.get(i).identityCardNo).addParams("isFlag", "true").build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String response, int id) {
						String resultStr = ResponseParser.parseDataOrNull(response);
						if (resultStr == null) {
							return;
						}
						List<LiveBean> list = ResponseParser.getGson().fromJson(resultStr,
								new TypeToken<List<LiveBean>>() {
								}.getType());
						// Only the first record is used: MedicalRecords becomes liveCard,
						// HospitalizedNumber becomes liveNumber, and HisId becomes hisId.
						if (list == null || list.isEmpty()) {
							return;
						} else {
							// The labels are updated only if the user is still in inpatient mode
							// when the reply arrives. liveCard, liveNumber and hisId are stored
							// either way.
							if (isDepartmentOrHospitalization == 2) {
								tv_medical_card_number.setText("住院号");
							}
							liveCard = list.get(0).MedicalRecords;
							if (isDepartmentOrHospitalization == 2) {
								tv_medical_card_number_content.setText(liveCard);
							}
							liveNumber = list.get(0).HospitalizedNumber;
							hisId = list.get(0).HisId;
						}

					}
				});
	}

	// 获取病患就诊卡信息
	private void getPatientAndCardInfo() {
		// Posts with isDefault "true". The reply's data is a JSON object whose keys are
		// comma-separated patient strings and whose values are arrays of cards.
		okHttpUtils.post().url("https://service.example/api/frontappoint/appointAction_getPatientCardByuserId.do")
				.tag(this).addParams("userId", "" + User.myUser.id)
				.addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
				.addParams("isDatabase", "false").addParams("isDefault", "true").build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtils.showToast(context, "请连接网络");
					}

					@Override
					public void onResponse(String response, int id) {
						// An empty body shows a busy-server toast. A code other than "0" or empty
						// data returns quietly, keeping the old state.
						if (response == null || response.isEmpty()) {
							ToastUtils.showToastCenter(context, "服务器繁忙");
						} else {
							BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
							if (baseBean == null) {
								return;
							}
							if (!baseBean.code.equals("0")) {
								return;
							}
							if (baseBean.data == null || baseBean.data.isEmpty()) {
								return;
							}
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(baseBean.data);
								// pacList is cleared only after the data parses as an object, so a
								// reply whose data is not an object keeps the previous list.
								pacList.clear();
								Iterator<String> iterator = jsonObject.keys();
								while (iterator.hasNext()) {
									PatientAndCardBean pac = new PatientAndCardBean();
									String key = iterator.next();
									// Example: a key "n,12,x,p,true" mapped to two cards becomes
									// one entry whose patientStr is that key and whose cardList
									// holds two CardBeans in array order.
									pac.patientStr = key;
									JSONArray jsonArray = new JSONArray(ResponseParser.getString(jsonObject, key));
									for (int i = 0; i < jsonArray.length(); i++) {
										CardBean cb = new CardBean();
										cb.HisId = ResponseParser.getString(jsonArray, i, "HisId");
										cb.CardNo = ResponseParser.getString(jsonArray, i, "CardNo");
										cb.CardType = ResponseParser.getString(jsonArray, i, "CardType");
										pac.cardList.add(cb);
									}
									pacList.add(pac);
								}
								setShowInfo();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onBefore(Request request, int id) {
						showLoading();
						super.onBefore(request, id);
					}

					@Override
					public void onAfter(int id) {
						hideLoading();
						super.onAfter(id);
					}
				});
	}

	// 显示就诊卡信息
	private void setShowInfo() {
		// Nothing is shown until the card map has loaded.
		if (pacList == null || pacList.isEmpty()) {
			return;
		}
		for (int i = 0; i < pacList.size(); i++) {
			// Uses the first patient whose fifth item (index 4) is "true". Items 0, 1 and 3 give
			// the name, patientId and personCode. For "n,12,x,p,true", patientId becomes "12" and
			// personCode becomes "p".
			String[] pStr = pacList.get(i).patientStr.split(",");
			// 第 5 项为 true 表示默认就诊人
			if (pStr != null && pStr[4].equals("true")) {
				patientNameStr = pStr[0];
				tv_patient_visits_name.setText(patientNameStr);
				personCode = pStr[3];
				patientId = pStr[1];
				// The first card supplies the label, cardNumber and hisId. Its number is displayed
				// only in outpatient mode, though the fields are set in both modes.
				if (!pacList.get(i).cardList.isEmpty()) {
					tv_medical_card_number.setText(pacList.get(i).cardList.get(0).CardType);
					cardNumber = pacList.get(i).cardList.get(0).CardNo;
					if (isDepartmentOrHospitalization == 1) {
						tv_medical_card_number_content.setText(cardNumber);
					}
					hisId = pacList.get(i).cardList.get(0).HisId;
					return;
				}
				// With no card, the add-card row appears only when entry 22 is "true". This
				// re-reads hosExtend from preferences rather than using the field.
				String hosExtend = PreferenceUtils.getString(context, "hosExtend");
				if (hosExtend != null && hosExtend.split(",") != null && hosExtend.split(",")[22].equals("true")) {
					rlAddCard.setVisibility(View.VISIBLE);
				}
				return;
			}
		}
	}

	@OnClick(R.id.rl_inspect_add_card)
	void toAddCard() {
		// Passes the current patient, so the card is added for them. The reply comes back as
		// REQUEST_CODE_03 and triggers a reload.
		startActivityForResult(AddCardActivity.createIntent(context, patientId, personCode, patientNameStr), REQUEST_CODE_03);
	}

	@OnClick(R.id.check_medical_information)
	void setCheckMedicalInformation() {
		// Outpatient mode opens the chooser with mark 1 and request 101 to pick a patient and
		// card. Inpatient mode uses mark 5 and request 100. onActivityResult reads different
		// extras for each.
		if (isDepartmentOrHospitalization == 1) {
			Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
			intent.putExtra("mark", 1);
			intent.putExtra("hospitalName", hospitalName);
			startActivityForResult(intent, 101);
		} else {
			Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
			intent.putExtra("mark", 5);
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chooser closed without a result returns no data, so the current selection stays.
		// resultCode is not checked.
		if (data == null) {
			return;
		}
		if (requestCode == 101) {
			patientNameStr = data.getStringExtra("patientName");
			tv_patient_visits_name.setText(patientNameStr);
			// A missing cardType falls back to the default label. A missing cardNumber shows the
			// no-card text and may reveal the add-card row.
			if (data.getStringExtra("cardType") != null) {
				tv_medical_card_number.setText(data.getStringExtra("cardType"));
			} else {
				tv_medical_card_number.setText(getResources().getString(R.string.medical_card_number));
			}
			cardNumber = data.getStringExtra("cardNumber");
			if (cardNumber != null) {
				rlAddCard.setVisibility(View.GONE);
				tv_medical_card_number_content.setText(cardNumber);
			} else {
				String hosExtend = PreferenceUtils.getString(context, "hosExtend");
				if (hosExtend != null && hosExtend.split(",") != null && hosExtend.split(",")[22].equals("true")) {
					rlAddCard.setVisibility(View.VISIBLE);
				}
				tv_medical_card_number_content.setText(getResources().getString(R.string.no_visiting_card));
			}
			patientId = data.getStringExtra("patientId");
			// 查看报告时作为 patientId 传递
			hisId = data.getStringExtra("hisId");
			personCode = data.getStringExtra("personCode");
		} else if (requestCode == 100) {
			// The chooser's "patientId" extra becomes hisId and "patientId2" becomes patientId.
			// The text shown is MedicalRecords, but whether the no-record text appears depends on
			// liveNumber being null.
			hisId = data.getStringExtra("patientId");
			patientId = data.getStringExtra("patientId2");
			patientNameStr = data.getStringExtra("patientName");
			tv_patient_visits_name.setText(patientNameStr);
			personCode = data.getStringExtra("personCode");
			liveNumber = data.getStringExtra("liveNumber");
			liveCard = data.getStringExtra("MedicalRecords");
			if (liveNumber == null) {
				tv_medical_card_number_content.setText(getResources().getString(R.string.no_hospitalization_records));
			} else {
				tv_medical_card_number_content.setText(liveCard);
			}
			tv_medical_card_number.setText("住院号");
		} else if (requestCode == REQUEST_CODE_03) {
			// After a card is added, the row is hidden and the card map is fetched again to pick
			// up the new card.
			rlAddCard.setVisibility(View.GONE);
			getPatientAndCardInfo();
		}
	}

	@OnClick(R.id.btn_inspect_search)
	void setSearch() {
		// Checks in this order: a hospital is chosen, the selected report type is open, both dates
		// are set and ordered, and all four ids are present. Each failure shows one toast and
		// stops.
		if (hosExtend == null) {
			ToastUtils.showToastCenter(context, getResources().getString(R.string.please_select_a_hospital));
			return;
		}
		if (isTestOrInspect == 1) {// 检验报告的逻辑
			if (hosExtend.split(",")[2].equals("false")) {
				ToastUtils.showToastCenter(context, "该医院暂未开放检验报告功能");
				return;
			}
		} else if (isTestOrInspect == 2) {// 检查报告的逻辑
			if (hosExtend.split(",")[3].equals("false")) {
				ToastUtils.showToastCenter(context, "该医院暂未开放检查报告功能");
				return;
			}
		} else {
			return;
		}

		if (tvStartDate.getText().toString().isEmpty()) {
			ToastUtils.showToastCenter(context, "请选择开始日期");
		} else if (tvFinishDate.getText().toString().isEmpty()) {
			ToastUtils.showToastCenter(context, "请选择结束日期");
		} else if (DateUtils.DateCompare(tvStartDate.getText().toString(), tvFinishDate.getText().toString())) {
			ToastUtils.showToastCenter(context, "结束日期应大于开始日期");
		} else {
			if (isDepartmentOrHospitalization == 2) {
				// This overwrite persists, so cardNumber keeps the medical record number after
				// switching back until a new card loads.
				cardNumber = liveCard;// 若是根据住院号查询住院记录就赋值
			}
			if (personCode != null && hisId != null && patientNameStr != null && cardNumber != null) {
				Intent intent = new Intent(context, InspectionResultActivity.class);
				intent.putExtra("isDepartmentOrHospitalization", isDepartmentOrHospitalization);
				intent.putExtra("isTestOrInspect", isTestOrInspect);
				intent.putExtra("cardNumberStr", cardNumber);
				intent.putExtra("personCode", personCode);
				// hisId, not patientId, is sent under the "patientId" key.
				intent.putExtra("patientId", hisId);
				intent.putExtra("patientName", patientNameStr);
				intent.putExtra("startDateStr", tvStartDate.getText().toString());
				intent.putExtra("finishDateStr", tvFinishDate.getText().toString());
				startActivity(intent);
			} else {
				ToastUtils.showToastCenter(context, "该医院暂不支持无卡查看报告");
			}
		}
	}

	@OnClick(R.id.tv_inspect_start_date)
	void setStartDate() {
		// Each tap builds a new popup and passes it tvStartDate, whose text setSearch later reads
		// as the start date.
		DatePickerPopup wheel = new DatePickerPopup(this, tvStartDate);
		View view = wheel.createView();
		wheel.showPopup(view);
	}

	@OnClick(R.id.tv_inspect_finish_date)
	void setFinishDate() {
		// Same as setStartDate, but for tvFinishDate, which setSearch reads as the end date.
		DatePickerPopup wheel = new DatePickerPopup(this, tvFinishDate);
		View view = wheel.createView();
		wheel.showPopup(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests still tagged with this activity, so their callbacks do not update a
		// destroyed screen.
		okHttpUtils.cancelTag(this);
	}
}
