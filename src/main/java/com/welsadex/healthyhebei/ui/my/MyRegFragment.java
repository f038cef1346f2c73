/*
 * Shows the signed-in user's registration list, with a header naming the current patient and
 * visiting card. `initView` reads the hospital from preferences, attaches the adapter and requests
 * the list. Each answer replaces the list's contents and switches between the list and the no-data
 * view. Returning from the patient chooser (request 1), or adding a card (request 0, result 11),
 * rewrites the header fields and reloads. Tapping a row passes those fields to
 * MyRegDetailsActivity.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.MyReg2BeanN;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号
 */
public class MyRegFragment extends BaseFragment {
	
	/**
	 * These fields are set by the ViewBinder on bind and nulled on unbind, so late callbacks test
	 * them against null first.
	 */
	@Bind(R.id.tv_patient_name)
	TextView tvPatientName;
	@Bind(R.id.tv_patient_cardtype)
	TextView tvCardType;
	@Bind(R.id.tv_patient_cardno)
	TextView tvCardNumber;
	@Bind(R.id.my_reg2_listview)
	ListView mListView;
	@Bind(R.id.my_reg2_no_data)
	LinearLayout tv_no_data;
	@Bind(R.id.v_add_card)
	View v_add_card;
	@Bind(R.id.ll_add_card)
	LinearLayout rlAddCard;

	/**
	 * The adapter holds `regList` itself, so changing that list and calling `notifyDataSetChanged`
	 * is enough to redraw the rows.
	 */
	private BaseListAdapter<MyReg2BeanN> adapter;
	/**
	 * Filled either by `loadPatientCards` or by the chooser result, then forwarded to the detail
	 * and add-card screens.
	 */
	private String hospitalCode, patientName, telphone, identityCardNo, patientId;
	private List<MyReg2BeanN> regList;
	private String hospitalName, hisId, defaultPatientName, cardNum;

	/**
	 * `reloadRegistrations` shows and hides its loading indicator only when `paused` is true and
	 * `cardAdded` is false.
	 */
	private boolean paused = false, cardAdded = false;

	/**
	 * Cleared and refilled in step with `regList`.
	 */
	private List<MyReg2BeanN> regListCopy = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.record_registers_list;
	}

	/**
	 * Starts true. `onActivityResult` updates it by comparing the chosen patient's name with
	 * `defaultPatientName`.
	 */
	boolean idDefaultPerson = true;

	@Override
	public void initView() {
		// While the icon stays hidden, its `toPatients` click handler cannot be triggered.
		rootView.findViewById(R.id.iv_change_patient).setVisibility(View.GONE);
		// Falls back to "0" when no hospital code is stored.
		hospitalCode = PreferenceUtils.readString(getActivity(), "hospitalCode", "0");
		hospitalName = PreferenceUtils.readString(getActivity(), "hospitalName", "");
		initAdapter();

		showLoading();
		// Same request as `reloadRegistrations`; `hideLoading` in `onSuccess` pairs with the
		// `showLoading` above.
		buildPostRequest("hebHealthyApp.app.appointment.list", "regType", "1").execute(new
				JsonResponseCallback<BBean<List<MyReg2BeanN>>>() {
					@Override
					public void onSuccess(Response<BBean<List<MyReg2BeanN>>> result) {
						hideLoading();
						// An answer that comes after the view is gone finds the views unbound.
						if (mListView == null) return;
						List<MyReg2BeanN> data = result.body().data;
						// A null list and an empty list both lead to the no-data view.
						if (data == null || data.isEmpty()) {
							mListView.setVisibility(View.GONE);
							tv_no_data.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
							tv_no_data.setVisibility(View.GONE);
							// Clearing before `addAll` keeps repeated loads from duplicating rows.
							regList.clear();
							regListCopy.clear();

							regList.addAll(data);
							regListCopy.addAll(data);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void initAdapter() {
		regList = new ArrayList<>();
		adapter = new BaseListAdapter<MyReg2BeanN>(getActivity(), regList,
				R.layout.item_my_reg2) {
			@Override
			public void convert(ViewHolder holder, final MyReg2BeanN item, final int position) {

				// The date is shown as year, month and day joined by hyphens, each part taken from
				// the appointment date by DateUtils.
				holder.setText(R.id.month, DateUtils.getYear(item
						.getAppointmentDate()) + "-" + DateUtils.getMonth(item.getAppointmentDate()) + "-" + DateUtils.getDay(item.getAppointmentDate()));
				holder.setText(R.id.DoctorName, item.getDoctorName());
				holder.setText(R.id.DepartName, item.getSectionName());
				holder.setText(R.id.tag, item.getAppointmentSate());

			}
		};
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The parent's item comes from the adapter, so it is a MyReg2BeanN.
				MyReg2BeanN item = (MyReg2BeanN) parent.getItemAtPosition(position);

				Intent intent = new Intent(getActivity(), MyRegDetailsActivity.class);
				intent.putExtra("patientName", patientName);
				intent.putExtra("myreg2javabean", item);
				intent.putExtra("patientId", patientId);
				intent.putExtra("idDefaultPerson", idDefaultPerson);

				// The header text ends in ": ", and trimming drops only the final space; for
				// example, "X: " is sent as "X:".
				intent.putExtra("cardtype", tvCardType.getText().toString().trim());
				intent.putExtra("cardnumber", tvCardNumber.getText().toString().trim());
				startActivity(intent);
			}
		});

	}

	private void loadPatientCards() {
		showLoading();

		// Asks for the default patient and its cards. Only the first entry returned is used.
		buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId", "hospitalCode",
				PreferenceUtils.readString(getActivity(), "hospitalCode", "0"),
				"hasHisId", "true", "isDefault", "true").execute(new
				JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
					@Override
					public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> response) {
						hideLoading();
						// Stops if the views are already unbound or the response holds no
						// patients.
						if (tvPatientName == null || response.body().data.isEmpty())
							return;
						PatientAndCardBeanN data = response.body().data.get(0);
						patientName = data.getPatientName();
						defaultPatientName = patientName;
						tvPatientName.setText(patientName);
						telphone = data.getTelphone();
						identityCardNo = data.getIdentityCardNo();
						patientId = "" + data.getId();
						showPatientHeader(patientName, patientId);

						List<PatientAndCardBeanN.CardsBean> cards = data.getCards();
						// When cards exist, the first card fills the header and the list is
						// reloaded. With no cards, the no-card text is shown and, when allowed,
						// the add-card row.
						if (!cards.isEmpty()) {
							cardNum = cards.get(0).getCardNum();
							hisId = cards.get(0).getPatientHisId();
							tvCardType.setText(cards.get(0).getCardTypeName() + ": ");
							tvCardNumber.setText(cards.get(0).getCardNum());
							reloadRegistrations();
						} else {
							tvCardNumber.setText(getResources().getString(R.string.no_visiting_card));

							// The add-card row appears only when `getExtend()` is non-null and its
							// add-card flag is true.
							if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()){
								rlAddCard.setVisibility(View.VISIBLE);
								v_add_card.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	private void reloadRegistrations() {
		// The list is emptied up front, so the previous patient's rows vanish even before the new
		// answer arrives.
		regList.clear();
		regListCopy.clear();
		adapter.notifyDataSetChanged();
		// Without a name, phone and identity number, no request is sent and the no-data view is
		// shown.
		if (patientName == null || telphone == null || identityCardNo == null) {
			mListView.setVisibility(View.GONE);
			tv_no_data.setVisibility(View.VISIBLE);
			return;
		}
		if (hisId == null)
			hisId = "";
		if (paused && !cardAdded)
			showLoading();
		buildPostRequest("hebHealthyApp.app.appointment.list", "regType", "1")
				.execute(new JsonResponseCallback<BBean<List<MyReg2BeanN>>>() {
					@Override
					public void onSuccess(Response<BBean<List<MyReg2BeanN>>> result) {
						if (paused && !cardAdded)
							hideLoading();
						if (mListView == null) return;
						List<MyReg2BeanN> data = result.body().data;
						if (data == null || data.isEmpty()) {
							mListView.setVisibility(View.GONE);
							tv_no_data.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
							tv_no_data.setVisibility(View.GONE);
							regList.clear();
							regListCopy.clear();

							regList.addAll(data);
							regListCopy.addAll(data);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@OnClick(R.id.iv_change_patient)
	void toPatients() {
		// Opens the chooser under request code 1, which `onActivityResult` reads back.
		startActivityForResult(ChooseToVisitPeopleActivity.newIntent(getActivity(), 12), 1);
	}

	@OnClick(R.id.ll_add_card)
	void toAddCard() {
		// Request code 0; only result code 11 from this screen is acted on.
		startActivityForResult(AddCardActivity.createIntent(getActivity(), patientId, null,patientName), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data, such as a cancelled screen, changes nothing.
		if (data == null)
			return;
		if (requestCode == 1) {
			hisId = data.getStringExtra("hisId");
			if (hisId == null)
				hisId = "";
			patientId = data.getStringExtra("patientId");
			patientName = data.getStringExtra("patientName");
			tvPatientName.setText(patientName);
			showPatientHeader(patientName, patientId);
			// Chosen name equal to the default gives true; a different name or a null name gives
			// false. A non-null name while `defaultPatientName` is still null leaves the flag
			// unchanged.
			if (patientName != null) {
				if (defaultPatientName != null) {
					if (defaultPatientName.equals(patientName)) {
						idDefaultPerson = true;
						tvPatientName.setText(patientName);
					} else {
						idDefaultPerson = false;
					}
				}
			}else {
				idDefaultPerson = false;
			}

			// Falls back to the generic card label when no card type is returned.
			if (data.getStringExtra("cardType") != null)
				tvCardType.setText(data.getStringExtra("cardType") + ": ");
			else 			tvCardType.setText("就诊卡号: ");
			cardNum = data.getStringExtra("cardNumber");
			// No card number shows the no-card text and may offer add-card. A number hides the
			// add-card row.
			if (cardNum == null) {
				tvCardNumber.setText(getResources().getString(R.string.no_visiting_card));
				if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()){
					rlAddCard.setVisibility(View.VISIBLE);
					v_add_card.setVisibility(View.VISIBLE);
				}
			}
			else {
				tvCardNumber.setText(cardNum);
				rlAddCard.setVisibility(View.GONE);
				v_add_card.setVisibility(View.GONE);
			}
			identityCardNo = data.getStringExtra("personCode");
			telphone = data.getStringExtra("phoneCode");
			// Runs last, because the reload needs the name, phone and identity number set just
			// above.
			reloadRegistrations();
		} else if (requestCode == 0){
			switch (resultCode){
				// result code returned after a card was added
				case 11:
					rlAddCard.setVisibility(View.GONE);
					v_add_card.setVisibility(View.GONE);
					cardAdded = true;
					// Re-reading the default patient refreshes the header and, once a card exists,
					// the list.
					loadPatientCards();
					break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	public void showPatientHeader(String uname, String accountId) {
		// Sex 0 picks a boy avatar; any other value picks a girl avatar.
		int sex = getPatientSex(accountId);
		if (sex == 0)
			((ImageView) rootView.findViewById(R.id.iv_patient_avatar))
					.setImageResource(randomBoyAvatar());
		else ((ImageView) rootView.findViewById(R.id.iv_patient_avatar))
				.setImageResource(randomGirlAvatar());
		// The initial shows the name's first character; an empty or null name leaves it unchanged.
		if (!TextUtils.isEmpty(uname)) {
			((TextView) rootView.findViewById(R.id.tv_patient_firstname))
					.setText(uname.substring(0, 1));
		}
	}
}
