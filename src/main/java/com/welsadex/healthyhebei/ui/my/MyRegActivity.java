/*
 * Shows a list of registrations under a header that names a patient and one of that patient's
 * cards. init sets the title, builds the list adapter, then requests the appointments and the
 * default patient's cards. When the card reply arrives it fills the header and requests the
 * appointments again. Tapping a row opens MyRegDetailsActivity with that row and the header data.
 * The header also lets the user pick another patient or add a card, and onActivityResult applies
 * the chosen result and reloads.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AppointBeanN;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRegActivity extends BaseActivity {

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
    @Bind(R.id.ll_add_card)
    LinearLayout rlAddCard;
    private BaseListAdapter<AppointBeanN> adapter;
    private boolean paused = false;
    private boolean cardAdded = false;
    private String patientId;
    private String cardNumber;
    private String patientName;
    /**
     * Name from the card lookup, kept so onActivityResult can tell whether a newly chosen patient
     * is this one.
     */
    private String originalPatientName;
    /**
     * A copy of the last non-empty appointment list, cleared and refilled together with
     * appointments.
     */
    private List<AppointBeanN> cachedAppointments = new ArrayList<>();
    /**
     * True while the header shows the patient from the card lookup; it is passed on to the detail
     * screen as "idDefaultPerson".
     */
    boolean defaultPerson = true;
    private String hospitalCode;
    private String hospitalName;
    private String phone;
    private String personCode;
    private String hisId;
    /**
     * The list behind the adapter. It is changed in place and not replaced, so
     * notifyDataSetChanged picks up each reload.
     */
    private List<AppointBeanN> appointments;


    @Override
    public void init(Bundle savedInstanceState) {
        // If nothing is saved, the code is "0" and the name is empty, which makes the title fall
        // back to the fixed text.
        hospitalCode = PreferenceUtils.readString(context, "hospitalCode", "0");
        hospitalName = PreferenceUtils.readString(context, "hospitalName", "");
        if (!TextUtils.isEmpty(hospitalName)) {
            setTitleText(hospitalName);
        } else {
            setTitleText("挂号详情");
        }
        // The adapter must exist before either load starts, because both reply handlers use
        // appointments, adapter or the list view.
        initAdapter();
        loadAppointments();
        loadPatientCards();
    }

    private void initAdapter() {
        appointments = new ArrayList<>();
        adapter = new BaseListAdapter<AppointBeanN>(context, appointments, R.layout.item_my_reg2) {
            @Override
            public void convert(ViewHolder holder, AppointBeanN item, int position) {
                // The date is built from DateUtils' year, month and day parts joined with hyphens.
                holder.setText(R.id.month, DateUtils.getYear(item.getAppointmentDate()) + "-" + DateUtils.getMonth(item.getAppointmentDate()) + "-" + DateUtils.getDay(item.getAppointmentDate()));
                holder.setText(R.id.DoctorName, item.getDoctorName());
                holder.setText(R.id.DepartName, item.getSectionName());
                holder.setText(R.id.tag, item.getAppointmentSate());
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppointBeanN appointBeanN = (AppointBeanN) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, MyRegDetailsActivity.class);
                intent.putExtra("patientName", patientName);
                intent.putExtra("myreg2javabean", appointBeanN);
                intent.putExtra("patientId", patientId);
                intent.putExtra("idDefaultPerson", defaultPerson);
                // The header's card labels are sent as shown and trimmed, so a label of "Card: "
                // arrives as "Card:".
                intent.putExtra("cardtype", tvCardType.getText().toString().trim());
                intent.putExtra("cardnumber", tvCardNumber.getText().toString().trim());
                startActivity(intent);
            }
        });
    }

    private void loadPatientCards() {
        showLoading();
        // Asks for the default patient of the saved hospital together with that patient's cards;
        // hospitalCode falls back to "0".
        buildPostRequest(
                "hebHealthyApp.web.basePatientInfo.selPatientCardByUserId",
                "hospitalCode", PreferenceUtils.readString(this, "hospitalCode", "0"),
                "hasHisId", "true",
                "isDefault", "true")
                .execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> response) {
                        hideLoading();
                        // An empty reply returns early and leaves the header, patientId and card
                        // fields as they were.
                        if (response.body().data.isEmpty()) {
                            return;
                        }
                        // Only the first patient returned is used, and below, only that patient's
                        // first card.
                        PatientAndCardBeanN patient = response.body().data.get(0);
                        patientName = patient.getPatientName();
                        originalPatientName = patientName;
                        tvPatientName.setText(patientName);
                        phone = patient.getTelphone();
                        personCode = patient.getIdentityCardNo();
                        patientId = "" + patient.getId();
                        setPatientAvatarByCode(patientName, "" + patient.getIsMale());
                        List<PatientAndCardBeanN.CardsBean> cardslist = patient.getCards();
                        if (!cardslist.isEmpty()) {
                            cardNumber = cardslist.get(0).getCardNum();
                            hisId = cardslist.get(0).getPatientHisId();
                            tvCardType.setText(cardslist.get(0).getCardTypeName() + ": ");
                            tvCardNumber.setText(cardslist.get(0).getCardNum());
                            // Once a card is known, the appointments are requested again, so after
                            // init they are fetched twice.
                            loadAppointments();
                        } else if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()) {
                            rlAddCard.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void loadAppointments() {
        showLoading();
        buildPostRequest(
                "hebHealthyApp.app.appointment.list","regType", "1")
                .execute(new JsonResponseCallback<BBean<List<AppointBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<AppointBeanN>>> response) {
                        hideLoading();
                        List<AppointBeanN> data = response.body().data;
                        // A non-empty reply replaces both lists and shows the list. An empty reply
                        // only swaps the list for the empty view, so earlier items stay in both
                        // lists.
                        if (!data.isEmpty()) {
                            mListView.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);
                            appointments.clear();
                            cachedAppointments.clear();
                            appointments.addAll(data);
                            cachedAppointments.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            mListView.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.record_registers_list_src;
    }

    @OnClick(R.id.ll_add_card)
    void toAddCard() {
        // Request code 0; onActivityResult handles the result in case 0.
        startActivityForResult(AddCardActivity.createIntent(context, patientId, null, patientName), 0);
    }


    @OnClick(R.id.iv_change_patient)
    void toPatients() {
        // Request code 1; the chooser gets 12 as its argument, and case 1 handles what it returns.
        startActivityForResult(ChooseToVisitPeopleActivity.newIntent(context, 12), 1);
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent, for example when the started screen closed without setting a
        // result, skips both cases.
        if (null == data) return;
        switch (requestCode) {
            case 1:// 就诊人页面
                // A chosen patient without a His id is stored as "" rather than null.
                hisId = data.getStringExtra("hisId");
                if (hisId == null) {
                    hisId = "";
                }
                patientId = data.getStringExtra("patientId");
                patientName = data.getStringExtra("patientName");
                tvPatientName.setText(patientName);
                String sex = data.getStringExtra("sex");
                setPatientAvatarByCode(patientName, sex);
                // A null name sets defaultPerson to false. A name equal to originalPatientName
                // sets it to true, and any other name sets it to false. If no patient was ever
                // loaded, the flag keeps its previous value.
                if (patientName == null) {
                    defaultPerson = false;
                } else if (originalPatientName != null) {
                    if (originalPatientName.equals(patientName)) {
                        defaultPerson = true;
                        tvPatientName.setText(patientName);
                    } else {
                        defaultPerson = false;
                    }
                }
                // Without a card type, the fixed visit-card label is shown.
                if (data.getStringExtra("cardType") != null) {
                    tvCardType.setText(data.getStringExtra("cardType") + ": ");
                } else {
                    tvCardType.setText("就诊卡号: ");
                }
                cardNumber = data.getStringExtra("cardNumber");
                // With no card number, the no-card text is shown, and the add-card row appears if
                // the settings allow it. With a card number, the number is shown and the row is
                // hidden.
                if (cardNumber == null) {
                    tvCardNumber.setText(getResources().getString(R.string.no_visiting_card));
                    if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()) {
                        rlAddCard.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCardNumber.setText(cardNumber);
                    rlAddCard.setVisibility(View.GONE);
                }
                personCode = data.getStringExtra("personCode");
                phone = data.getStringExtra("phoneCode");
                loadAppointments();
                break;
            case 0:
                // A card counts as added only when the result code is 11. The row is then hidden
                // and the cards are reloaded, and that reload fetches the appointments again if a
                // card comes back.
                if (11 != resultCode) {
                    return;
                }
                rlAddCard.setVisibility(View.GONE);
                cardAdded = true;
                loadPatientCards();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }


}
