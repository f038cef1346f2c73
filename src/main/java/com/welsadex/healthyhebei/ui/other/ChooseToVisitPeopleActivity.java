/*
 * Shows the user's registered patients and lets them pick the one to visit for, then returns that
 * person's name, id, identity card number, phone, sex and card or inpatient number to the caller
 * with result code 20. The "mark" extra picks one of four setups: a plain patient list, a
 * hospitalized list with inpatient records, an appointment list, or a family list. Each setup
 * wires the views first, and then a load request fills the list and preselects either the default
 * patient or the one named by a filter field. Row taps and nested card taps write the same
 * selection fields that the submit button copies into the result intent. Adding a patient, card or
 * inpatient number opens another screen, and onActivityResult sets a filter from its result and
 * reloads, so the new entry ends up selected.
 */
package com.welsadex.healthyhebei.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBeanN;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.my.Family_AddPatientActivity;
import com.welsadex.healthyhebei.ui.register.AddHosNumberActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NoScrollListView;
import com.welsadex.healthyhebei.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods such as init, getLayoutId, buildPostRequest, showLoading, hideLoading, setTitleText and
 * setAvatarImage, and the context field, are not declared here and come from BaseActivity or its
 * ancestors.
 */
public class ChooseToVisitPeopleActivity extends BaseActivity {

    /**
     * Created only by the three patient-mode setup methods, so it stays null in hospitalized mode
     * (marks 5–9), where hospitalCardList backs the list instead.
     */
    private List<PatientAndCardBeanN> patientList;
    private NoScrollListView listView;
    /**
     * Holds patientList by reference, so a reload only has to clear and refill that list and then
     * notify the adapter for the new rows to show.
     */
    private ChooseToVisitPeopleActivity.PatientAdapter patientAdapter;
    private TextView submitView;
    /**
     * Shown only while fewer than five people are listed: 4 entries show it, 5 or more hide it.
     */
    private FrameLayout addPeopleLayout;

    /**
     * Index picked by the load-time preselection and returned as the "j" extra. Row taps do not
     * change it, and it stays -1 when no default patient or filter match is found.
     */
    private int selectedIndex = -1;
    /**
     * This field and the ones down to medicalRecordNo form the current selection. Preselection,
     * row taps and nested card taps overwrite them, and each submit handler copies them into the
     * result intent.
     */
    private String patientName;
    /**
     * Set only from the card screen's result (request 1). When it is non-empty,
     * selectPatientByName picks the patient whose id string equals it instead of the default
     * patient.
     */
    String patientIdFilter;
    /**
     * Set from request 10 results and, in appointment modes, from request 1. selectPatientByIdCard
     * compares it with each patient's identity card number.
     */
    String identityCardNoFilter;
    private String patientId;
    private String personCode;//身份证号
    /**
     * Holds a card number in patient modes and the inpatient number in hospitalized mode, where
     * submit sends it under the key "liveNumber".
     */
    private String cardNumber;
    private String cardType;
    private String phoneCode;
    private String hisId;
    /**
     * Filled only in hospitalized mode, from a record's inpatient serial number, and returned as
     * "MedicalRecords".
     */
    private String medicalRecordNo;
    /**
     * Besides choosing the setup in init, mark decides the filterLevel sent by
     * loadHospitalizedRecords and which reload follows a bound card in onActivityResult.
     */
    private int mark;//fromClass的标识
    /**
     * Feature switches read from preferences. isIsAddCard controls the bind-card link and
     * isIsAddHospitalizedOnlyNum controls the bind-inpatient-number link. When it is null, init
     * stops before any view is wired.
     */
    ExtendBean extendBean;
    /**
     * Built as "" + isMale. The initial "0" is the value that makes rows show the boy icon.
     */
    String sex = "0";
    /**
     * Backing list for hospitalized mode. hospitalCardAdapter holds the same reference, so
     * clearing and refilling it updates the list.
     */
    private List<HosPatientCardBeanN> hospitalCardList = new ArrayList<>();
    private BaseListAdapter<HosPatientCardBeanN> hospitalCardAdapter;
    /**
     * Read in init from the preference key that matches attReg, defaulting to "0". Only
     * loadHospitalizedRecords sends this field; the other loads read the plain "hospitalCode" key
     * directly.
     */
    String hospitalCode = "";
    /**
     * Set from request 2 results and never cleared, so every later hospitalized reload keeps
     * preselecting that id.
     */
    String hospitalizedPatientIdFilter;
    /**
     * Chooses the att-prefixed preference set in init and is passed on to AddCardActivity and
     * AddHosNumberActivity.
     */
    boolean attReg = false;

    /**
     * Builds a launch intent without the attReg extra, so init leaves attReg false and reads the
     * normal preference keys.
     */
    public static Intent newIntent(Context context, int mark) {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", mark);
        return intent;
    }

    /**
     * Same as newIntent, plus the attReg flag that init reads to pick the preference set.
     */
    public static Intent newIntentWithAttReg(Context context, int mark, boolean attReg) {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", mark);
        intent.putExtra("attReg", attReg);
        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Both branches below overwrite this value, so which extend data ends up used depends only
        // on attReg.
        extendBean = PreferenceUtils.getExtend();

        if (getIntent().hasExtra("attReg")) {
            attReg = getIntent().getBooleanExtra("attReg", false);
        }
        // With attReg the extend data and hospital code come from the att variants of the
        // preferences. In both branches a missing hospital code reads as "0".
        if (attReg) {
            extendBean = PreferenceUtils.getExtendAttr();
            hospitalCode = PreferenceUtils.readString(context, "hospitalCodeatt", "0");
        } else {
            extendBean = PreferenceUtils.getExtend();
            hospitalCode = PreferenceUtils.readString(context, "hospitalCode", "0");
        }

        // The title is set before the null check, so it appears even when the screen is left
        // empty.
        setTitleText(getResources().getString(R.string.choose_to_visit_people));
        // Without extend data no setup runs and nothing loads, so the list stays empty and the
        // submit button has no handler.
        if (extendBean == null) {
            return;
        }
        // A missing extra gives -1, which falls to the final else and behaves like marks 0–4.
        mark = getIntent().getIntExtra("mark", -1);

        // Each branch wires its views before loading, because the load callbacks refill the list
        // and move the highlight on the adapter that the setup creates. For example, mark 7 takes
        // the hospitalized branch and mark 12 the family branch.
        int m = mark;
        if (m == 0 || m == 1 || m == 2 || m == 3 || m == 4) {
            setupPatientViews();
            loadPatientsAndSelectDefault();
        } else if (m == 5 || m == 6 || m == 7 || m == 8 || m == 9) {
            setupHospitalizedViews();
            loadHospitalizedRecords();
        } else if (m == 10 || m == 11) {
            setupAppointmentViews();
            loadAppointmentPatients();
        } else if (m == 12) {
            setupPatientViewsWithResult();
            loadFamilyPatients();
        } else {
            setupPatientViews();
            loadPatientsAndSelectDefault();
        }
    }

    /**
     * Requests the user's patients with cards for the saved hospital code, tagged as an
     * appointment request. It replaces patientList, shows the add entry when fewer than five come
     * back, and preselects through selectPatientByIdCard. It runs at start for marks 10–11 and
     * again after requests 10 and 1 return.
     */
    private void loadAppointmentPatients() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"), "hasHisId", "true",
                "functionType", "appointment",
                "isDefault", "false")
                .execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> result) {
                        hideLoading();

                        List<PatientAndCardBeanN> data = result.body().data;
                        // The list is cleared first so a reload does not duplicate rows. With null
                        // data the list ends empty and the add entry keeps its previous
                        // visibility.
                        patientList.clear();
                        if (data != null) patientList.addAll(data);
                        if (data != null){
                            if (data.size() < 5) addPeopleLayout.setVisibility(View.VISIBLE);
                            else addPeopleLayout.setVisibility(View.GONE);
                        }
                        // Selection must follow the refill, because it indexes into patientList
                        // and moves the adapter's highlight.
                        selectPatientByIdCard();
                    }

                    @Override
                    public void onError(Response<BBean<List<PatientAndCardBeanN>>> result) {
                        super.onError(result);
                        // A failed load hides the add entry as well as reporting the error through
                        // the base callback.
                        addPeopleLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the same request as loadAppointmentPatients but without functionType, and preselects
     * by identity card. Only init calls it, for mark 12; when an add returns on request 10,
     * loadAppointmentPatients performs the reload instead.
     */
    private void loadFamilyPatients() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                "hasHisId", "true",
                "isDefault", "false")
                .execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> result) {
                        hideLoading();

                        List<PatientAndCardBeanN> data = result.body().data;
                        patientList.clear();
                        if (data != null) patientList.addAll(data);
                        if (data != null) {
                            if (data.size() < 5)
                                addPeopleLayout.setVisibility(View.VISIBLE);
                            else
                                addPeopleLayout.setVisibility(View.GONE);
                        }
                        selectPatientByIdCard();
                    }
                });
    }

    /**
     * Wires the list for marks 10–11. The add entry opens Family_AddPatientActivity on request 10,
     * and its result sets identityCardNoFilter and reloads through loadAppointmentPatients.
     */
    private void setupAppointmentViews() {
        patientList = new ArrayList<>();
        addPeopleLayout = findViewById(R.id.add_visit_people);
        addPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, Family_AddPatientActivity.class);
                startActivityForResult(it, 10);//从 This 进入到 Family_AddPatientActivity
            }
        });
        // Hidden until the load callback has counted the patients; after a failed load it stays
        // hidden.
        addPeopleLayout.setVisibility(View.GONE);
        listView = findViewById(R.id.listView_visit_people);
        patientAdapter = new ChooseToVisitPeopleActivity.PatientAdapter(this, patientList);
        listView.setAdapter(patientAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //ListView控制选中状态
                patientAdapter.setSelectedPosition(position);//设置选中状态的位置
                // A row tap takes the patient's first card as the chosen card; a tap in the nested
                // card list can replace it. With no cards, the card fields are cleared so a
                // previously tapped patient's card is not returned.
                PatientAndCardBeanN item = (PatientAndCardBeanN) adapterView.getItemAtPosition(position);
                patientName = item.getPatientName();
                // The numeric id is turned into a string, for example id 37 becomes "37", which is
                // the form that setDefaultPatient and the result extras use.
                patientId = "" + item.getId();
                phoneCode = item.getTelphone();
                personCode = item.getIdentityCardNo();
                sex = "" + item.getIsMale();
                if (!item.getCards().isEmpty()) {
                    PatientAndCardBeanN.CardsBean cardsBean = item.getCards().get(0);
                    cardType = cardsBean.getCardTypeName();
                    cardNumber = cardsBean.getCardNum();
                    hisId = cardsBean.getPatientHisId();
                } else {
                    cardType = null;
                    cardNumber = null;
                    hisId = null;
                }
            }
        });
        submitView = findViewById(R.id.submit_visit_people);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike setupPatientViews, this submit does not require a chosen patient. With
                // none, the extras are null and no default is set. The default-setting request is
                // sent without waiting, and finish follows at once.
                if (!TextUtils.isEmpty(patientId)) setDefaultPatient();  //接口 设置默认就诊人

                Intent intent = new Intent();
                intent.putExtra("patientName", patientName);
                intent.putExtra("personCode", personCode);
                intent.putExtra("phoneCode", phoneCode);
                intent.putExtra("cardNumber", cardNumber);
                intent.putExtra("patientId", patientId);
                intent.putExtra("hisId", hisId);
                intent.putExtra("cardType", cardType);
                // "j" carries the index from the load-time preselection, not from later row taps.
                intent.putExtra("j", selectedIndex);
                intent.putExtra("sex", sex);
                // Every mode returns result code 20, so callers tell the modes apart by the extras
                // they read.
                setResult(20, intent);
                finish();
            }
        });
    }

    /**
     * Wires the list for mark 12 exactly as setupAppointmentViews does. Its add entry also uses
     * request 10, so adding a person here reloads through loadAppointmentPatients.
     */
    private void setupPatientViewsWithResult() {
        patientList = new ArrayList<>();
        addPeopleLayout = findViewById(R.id.add_visit_people);
        addPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, Family_AddPatientActivity.class);
                startActivityForResult(it, 10);//从 This 进入到 Family_AddPatientActivity
            }
        });
        addPeopleLayout.setVisibility(View.GONE);
        listView = findViewById(R.id.listView_visit_people);
        patientAdapter = new ChooseToVisitPeopleActivity.PatientAdapter(this, patientList);
        listView.setAdapter(patientAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //ListView控制选中状态
                patientAdapter.setSelectedPosition(position);//设置选中状态的位置
                PatientAndCardBeanN item = (PatientAndCardBeanN) adapterView.getItemAtPosition(position);
                patientName = item.getPatientName();
                patientId = "" + item.getId();
                phoneCode = item.getTelphone();
                personCode = item.getIdentityCardNo();
                sex = "" + item.getIsMale();
                if (!item.getCards().isEmpty()) {
                    PatientAndCardBeanN.CardsBean cardsBean = item.getCards().get(0);
                    cardType = cardsBean.getCardTypeName();
                    cardNumber = cardsBean.getCardNum();
                    hisId = cardsBean.getPatientHisId();
                } else {
                    cardType = null;
                    cardNumber = null;
                    hisId = null;
                }
            }
        });
        submitView = findViewById(R.id.submit_visit_people);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(patientId)) setDefaultPatient();  //接口 设置默认就诊人

                Intent intent = new Intent();
                intent.putExtra("patientName", patientName);
                intent.putExtra("personCode", personCode);
                intent.putExtra("phoneCode", phoneCode);
                intent.putExtra("cardNumber", cardNumber);
                intent.putExtra("patientId", patientId);
                intent.putExtra("hisId", hisId);
                intent.putExtra("cardType", cardType);
                intent.putExtra("j", selectedIndex);
                intent.putExtra("sex", sex);
                setResult(20, intent);
                finish();
            }
        });
    }

    /**
     * Wires the list for marks 0–4 and for unknown marks. The add entry opens
     * Family_AddPatientActivity on request 0, whose result reloads through
     * loadPatientsAndSelectDefault. The add entry is not hidden first; the load decides its
     * visibility.
     */
    private void setupPatientViews() {
        patientList = new ArrayList<>();
        addPeopleLayout = findViewById(R.id.add_visit_people);
        addPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, Family_AddPatientActivity.class);
                startActivityForResult(it, 0);//从 This 进入到 Family_AddPatientActivity
            }
        });
        listView = findViewById(R.id.listView_visit_people);
        patientAdapter = new ChooseToVisitPeopleActivity.PatientAdapter(this, patientList);
        listView.setAdapter(patientAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //ListView控制选中状态
                patientAdapter.setSelectedPosition(position);//设置选中状态的位置
                PatientAndCardBeanN item = (PatientAndCardBeanN) adapterView.getItemAtPosition(position);

                patientName = item.getPatientName();
                personCode = item.getIdentityCardNo();
                patientId = "" + item.getId();
                phoneCode = item.getTelphone();
                sex = "" + item.getIsMale();
                if (!item.getCards().isEmpty()) {
                    PatientAndCardBeanN.CardsBean cardsBean = item.getCards().get(0);
                    cardType = cardsBean.getCardTypeName();
                    cardNumber = cardsBean.getCardNum();
                    hisId = cardsBean.getPatientHisId();
                } else {
                    cardType = null;
                    cardNumber = null;
                    hisId = null;
                }
            }
        });
        submitView = findViewById(R.id.submit_visit_people);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this mode refuses to submit without a chosen patient, checked by name, and
                // shows a toast instead.
                if (TextUtils.isEmpty(patientName)) {
                    ToastUtils.showToast(ChooseToVisitPeopleActivity.this, "没有选择就诊人!");
                    return;
                }
                if (!TextUtils.isEmpty(patientId)) setDefaultPatient();  //接口 设置默认就诊人
                Intent intent = new Intent();
                intent.putExtra("patientName", patientName);
                intent.putExtra("personCode", personCode);
                intent.putExtra("phoneCode", phoneCode);
                intent.putExtra("cardNumber", cardNumber);
                intent.putExtra("patientId", patientId);
                intent.putExtra("hisId", hisId);
                intent.putExtra("cardType", cardType);
                intent.putExtra("j", selectedIndex);
                intent.putExtra("sex", sex);
                setResult(20, intent);
                finish();
            }
        });
    }

    /**
     * Wires the two-level list for marks 5–9: patients, with the selected one expanded to show its
     * inpatient records. The add entry and the bind-number link both use request 2, so either
     * result reloads and selects the returned patient id.
     */
    private void setupHospitalizedViews() {
        addPeopleLayout = findViewById(R.id.add_visit_people);
        addPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, Family_AddPatientActivity.class);
                startActivityForResult(it, 2);//从 This 进入到 Family_AddPatientActivity
            }
        });
        listView = findViewById(R.id.listView_visit_people);

        // convert renders one patient row. Which row is highlighted and expanded depends on this
        // adapter's own selectedPosition, which the row tap and selectHospitalizedPatient set.
        hospitalCardAdapter = new BaseListAdapter<HosPatientCardBeanN>(context, hospitalCardList, R.layout.item_choose_to_visit_people) {
            @Override
            public void convert(ViewHolder helper, HosPatientCardBeanN item, int position) {

                helper.setText(R.id.people_name, item.getPatientName());
                setAvatarImage((ImageView) helper.getView(R.id.iv_patient_avatar), helper.getView(R.id.tv_patient_firstname), item.getPatientName(), "" + item.getIsMale(), position);
                // An isMale value of "0" shows the boy icon and anything else the girl icon, the
                // same rule PatientAdapter uses.
                if ("0".equals("" + item.getIsMale())) {
                    helper.setImageResource(R.id.iv_sex, R.drawable.bg_ico_boy);
                } else {
                    helper.setImageResource(R.id.iv_sex, R.drawable.bg_ico_girl);
                }

                // Only isDefault == 1 labels the row as the default patient; other values leave
                // the label empty.
                if (1 == item.getIsDefault()) {
                    helper.setText(R.id.tv_default, "(默认)");
                } else {
                    helper.setText(R.id.tv_default, "");
                }

                // A nested adapter is built on every bind of a row that has records, listing each
                // record's serial number and inpatient number.
                if (item.getHospitalizedInfoVOList() != null && !item.getHospitalizedInfoVOList().isEmpty()) {
                    BaseListAdapter<HosPatientCardBeanN.HospitalizedInfoVOListBean> cardAdapter = new BaseListAdapter<HosPatientCardBeanN.HospitalizedInfoVOListBean>(ChooseToVisitPeopleActivity.this.context, item.getHospitalizedInfoVOList(), R.layout.item_choose_to_visit_people_02) {
                        @Override
                        public void convert(ViewHolder helper, HosPatientCardBeanN.HospitalizedInfoVOListBean item, int position) {
                            helper.setText(R.id.tv_01, "住院序列号");
                            helper.setText(R.id.tv_02, item.getHospitalizedSerialNum());
                            helper.setText(R.id.inhos_card, "住院号");
                            helper.setText(R.id.inhos_cardnum, item.getHospitalizedNum());
                            // Records without an inpatient number hide that line.
                            if (item.getHospitalizedNum() == null) {
                                helper.setVisibility(R.id.live, View.GONE);
                            } else {
                                helper.setVisibility(R.id.live, View.VISIBLE);
                            }

                            // Here selectedPosition is the nested adapter's own inherited field.
                            // Starting at -1 it becomes 0, so the first record is highlighted,
                            // matching the first record that a row tap copies into the selection
                            // fields. A new adapter is made per bind, so the highlight goes back
                            // to the first record whenever the row is rebound.
                            if (selectedPosition == -1) selectedPosition = 0;

                            if (selectedPosition != -1 && selectedPosition == position) {
                                helper.setImageResource(R.id.image_01, R.drawable.ico_inquiry_accept);
                            } else {
                                helper.setImageResource(R.id.image_01, R.drawable.jzr_ico_chose_nor);
                            }
                        }
                    };
                    NoScrollListView cardListView = (NoScrollListView) helper.getView(R.id.card_listview);
                    cardListView.setAdapter(cardAdapter);
                    cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // A record tap changes only the number fields. The patient fields stay
                            // those of the row tap, which matches because records are visible only
                            // inside the selected row.
                            cardAdapter.selectedPosition = position;
                            cardAdapter.notifyDataSetChanged();
                            HosPatientCardBeanN.HospitalizedInfoVOListBean cardsBean = (HosPatientCardBeanN.HospitalizedInfoVOListBean) parent.getItemAtPosition(position);
                            cardNumber = cardsBean.getHospitalizedNum();
                            hisId = cardsBean.getPatientHisId();
                            medicalRecordNo = cardsBean.getHospitalizedSerialNum();
                        }
                    });
                }

                // Only the selected row expands its record area; every other row collapses and
                // shows the unselected icon.
                if (selectedPosition != -1 && selectedPosition == position) {
                    helper.setVisibility(R.id.card, View.VISIBLE);
                    helper.setImageResource(R.id.people_imageView, R.drawable.ico_inquiry_accept);
                    helper.setImageResource(R.id.people_indicator, R.drawable.ico_open);

                    // With no records the row shows the empty message and, when extendBean allows
                    // it, a link to bind an inpatient number.
                    if (item.getHospitalizedInfoVOList() == null || item.getHospitalizedInfoVOList().isEmpty()) {
                        helper.setText(R.id.tv_no_card, "暂无住院号");
                        helper.setText(R.id.tv_no_card_handle, "绑定住院号");
                        helper.setVisibility(R.id.card_no, View.VISIBLE);
                        helper.setVisibility(R.id.card_listview, View.GONE);

                        if (extendBean == null) {
                            finish();
                        } else if (extendBean.isIsAddHospitalizedOnlyNum()) {
                            helper.setVisibility(R.id.tv_no_card_handle, View.VISIBLE);
                            helper.setOnClickListener(R.id.tv_no_card_handle, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens AddHosNumberActivity on request 2 with flag 1 and this
                                    // row's id. On return, onActivityResult stores the returned id
                                    // as hospitalizedPatientIdFilter and reloads, which selects
                                    // that patient.
                                    Intent it = new Intent(ChooseToVisitPeopleActivity.this, AddHosNumberActivity.class);
                                    it.putExtra("flag", 1);
                                    it.putExtra("patientId", "" + item.getId());
                                    it.putExtra("attReg", attReg);
                                    // This passes the activity's current selection, which the row
                                    // tap that expanded this row has set to this patient.
                                    it.putExtra("patientName", patientName);
                                    startActivityForResult(it, 2);
                                }
                            });
                        } else {
                            helper.setVisibility(R.id.tv_no_card_handle, View.GONE);
                        }
                    } else {
                        helper.setText(R.id.tv_no_card, "暂无住院号");
                        helper.setVisibility(R.id.card_no, View.GONE);
                        helper.setVisibility(R.id.card_listview, View.VISIBLE);
                    }
                } else {
                    helper.setVisibility(R.id.card, View.GONE);
                    helper.setImageResource(R.id.people_imageView, R.drawable.jzr_ico_chose_nor);
                    helper.setImageResource(R.id.people_indicator, R.drawable.ico_open);
                }
            }
        };
        // The row tap sets the adapter's selectedPosition field directly and then notifies, so
        // only the tapped row expands.
        listView.setAdapter(hospitalCardAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //ListView控制选中状态
                hospitalCardAdapter.selectedPosition = position;//设置选中状态的位置
                hospitalCardAdapter.notifyDataSetChanged();
                // The tapped patient's fields are copied, together with the first record. With no
                // records, the number fields are cleared so an earlier patient's numbers are not
                // returned.
                HosPatientCardBeanN item = (HosPatientCardBeanN) adapterView.getItemAtPosition(position);
                patientName = item.getPatientName();
                personCode = item.getIdentityCardNo();
                patientId = "" + item.getId();
                phoneCode = item.getTelphone();
                sex = "" + item.getIsMale();
                if (item.getHospitalizedInfoVOList() != null && !item.getHospitalizedInfoVOList().isEmpty()) {
                    HosPatientCardBeanN.HospitalizedInfoVOListBean cardsBean = item.getHospitalizedInfoVOList().get(0);
                    cardNumber = cardsBean.getHospitalizedNum();
                    hisId = cardsBean.getPatientHisId();
                    medicalRecordNo = cardsBean.getHospitalizedSerialNum();
                } else {
                    cardNumber = null;
                    hisId = null;
                    medicalRecordNo = null;
                }
            }
        });
        submitView = findViewById(R.id.submit_visit_people);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hospitalized submit returns "liveNumber" and "MedicalRecords" in place of
                // the card extras and "j", and does not require a chosen patient.
                if (!TextUtils.isEmpty(patientId)) setDefaultPatient();  //接口 设置默认就诊人
                Intent intent = new Intent();
                intent.putExtra("patientName", patientName);
                intent.putExtra("patientId", patientId);
                intent.putExtra("phoneCode", phoneCode);
                intent.putExtra("personCode", personCode);
                intent.putExtra("liveNumber", cardNumber);
                intent.putExtra("hisId", hisId);
                intent.putExtra("MedicalRecords", medicalRecordNo);
                intent.putExtra("sex", sex);
                setResult(20, intent);
                finish();
            }
        });
    }

    /**
     * Loads the plain list and then selects by patientIdFilter, or the default patient when the
     * filter is empty.
     */
    private void loadPatientsAndSelectDefault() {
        // Runs at start for marks 0–4 and after requests 0 and 1 outside appointment modes. A
        // reload keeps any patientIdFilter from before, so a previously returned id keeps deciding
        // the selection.
        showLoading();
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"), "hasHisId", "true",
                "isDefault", "false")
                .execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> result) {
                        hideLoading();
                        if (null != patientList) {
                            patientList.clear();
                        }
                        patientList.addAll(result.body().data);
                        // Selection runs after the refill because it reads positions in
                        // patientList.
                        selectPatientByName();
                    }
                });
    }

    /**
     * First sets the add-entry visibility from the list size. Then, with no patientIdFilter, it
     * picks the first patient marked default; otherwise it picks the patient whose id string
     * equals the filter. For example, filter "37" over ids 12 and 37 selects index 1. Without a
     * match, the previous selection fields and index stay as they were.
     */
    private void selectPatientByName() {
            if (patientList.size() < 5)
                addPeopleLayout.setVisibility(View.VISIBLE);
            else
                addPeopleLayout.setVisibility(View.GONE);

            if (TextUtils.isEmpty(patientIdFilter)) {
                //找到默认就诊人
                for (int i = 0; i < patientList.size(); i++) {
                    // Entries without a name are skipped, so they can never be preselected in
                    // either pass.
                    if (patientList.get(i).getPatientName() == null) continue;
                    if (patientList.get(i).getIsDefault() == 1) {
                        PatientAndCardBeanN item = patientList.get(i);
                        sex = "" + item.getIsMale();
                        selectedIndex = i;
                        patientName = item.getPatientName();
                        patientId = "" + item.getId();
                        personCode = item.getIdentityCardNo();
                        sex = "" + item.getIsMale();
                        phoneCode = item.getTelphone();

                        if (!item.getCards().isEmpty()) {
                            PatientAndCardBeanN.CardsBean cardsBean = item.getCards().get(0);
                            cardType = cardsBean.getCardTypeName();
                            cardNumber = cardsBean.getCardNum();
                            hisId = cardsBean.getPatientHisId();
                        } else {
                            cardType = null;
                            cardNumber = null;
                            hisId = null;
                        }
                        // setSelectedPosition both stores the index and notifies. break keeps the
                        // first match when several patients qualify.
                        patientAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            } else {
                //找到改变后的就诊人
                for (int i = 0; i < patientList.size(); i++) {
                    if (patientList.get(i).getPatientName() == null) continue;
                    // The filter holds the patient id the card screen returned.
                    if (("" + patientList.get(i).getId()).equals(patientIdFilter)) {
                        selectedIndex = i;
                        PatientAndCardBeanN item = patientList.get(i);
                        patientName = item.getPatientName();
                        patientId = "" + item.getId();
                        personCode = item.getIdentityCardNo();
                        phoneCode = item.getTelphone();
                        sex = "" + item.getIsMale();

                        if (!item.getCards().isEmpty()) {
                            PatientAndCardBeanN.CardsBean cardsBean = item.getCards().get(0);
                            cardType = cardsBean.getCardTypeName();
                            cardNumber = cardsBean.getCardNum();
                            hisId = cardsBean.getPatientHisId();
                        } else {
                            cardType = null;
                            cardNumber = null;
                            hisId = null;
                        }
                        patientAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
            // Notifies again so the list refreshes even when nothing matched.
            patientAdapter.notifyDataSetChanged();
    }

    /**
     * Works like selectPatientByName, but the filter is compared with identity card numbers. It
     * leaves the add-entry visibility to its callers.
     */
    private void selectPatientByIdCard() {
        if (TextUtils.isEmpty(identityCardNoFilter)) {
            //找到默认就诊人
            for (int i = 0; i < patientList.size(); i++) {
                if (patientList.get(i).getPatientName() == null) continue;
                if (patientList.get(i).getIsDefault() == 1) {
                    PatientAndCardBeanN item = patientList.get(i);
                    sex = "" + item.getIsMale();
                    selectedIndex = i;
                    patientName = item.getPatientName();
                    patientId = "" + item.getId();
                    personCode = item.getIdentityCardNo();
                    phoneCode = item.getTelphone();
                    sex = "" + item.getIsMale();
                    if (!item.getCards().isEmpty()) {
                        PatientAndCardBeanN.CardsBean cardsBean = item.getCards().get(0);
                        cardType = cardsBean.getCardTypeName();
                        cardNumber = cardsBean.getCardNum();
                        hisId = cardsBean.getPatientHisId();
                    } else {
                        cardType = null;
                        cardNumber = null;
                        hisId = null;
                    }
                    patientAdapter.setSelectedPosition(i);
                    break;
                }
            }
        } else {
            //找到改变后的就诊人
            for (int i = 0; i < patientList.size(); i++) {
                if (patientList.get(i).getPatientName() == null) continue;
                // After an add returns on request 10, the new person's identity card number is the
                // filter, so the reload selects that person and their first card.
                if (patientList.get(i).getIdentityCardNo().equals(identityCardNoFilter)) {
                    selectedIndex = i;
                    PatientAndCardBeanN item = patientList.get(i);
                    patientName = item.getPatientName();
                    patientId = "" + item.getId();
                    personCode = item.getIdentityCardNo();
                    phoneCode = item.getTelphone();
                    sex = "" + item.getIsMale();
                    if (!item.getCards().isEmpty()) {
                        PatientAndCardBeanN.CardsBean cardsBean = item.getCards().get(0);
                        cardType = cardsBean.getCardTypeName();
                        cardNumber = cardsBean.getCardNum();
                        hisId = cardsBean.getPatientHisId();
                    } else {
                        cardType = null;
                        cardNumber = null;
                        hisId = null;
                    }
                    patientAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }
        patientAdapter.notifyDataSetChanged();
    }

    /**
     * Loads inpatient records for the hospital code chosen in init. filterLevel is "2" for mark 9
     * and "0" for marks 5–8. It replaces hospitalCardList and then preselects.
     */
    private void loadHospitalizedRecords() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selHospitalizedRecordByUserId",
                "isDefault", "false",
                "filterLevel", mark == 9 ? "2" : "0",
                "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<List<HosPatientCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<HosPatientCardBeanN>>> result) {
                        hideLoading();
                        hospitalCardList.clear();
                        hospitalCardList.addAll(result.body().data);
                        // Preselection follows the refill so the index it stores points into the
                        // new list.
                        selectHospitalizedPatient();
                    }
                });
    }

    /**
     * Uses the same five-entry threshold for the add entry and returns early on an empty list,
     * leaving the selection fields unchanged. A set hospitalizedPatientIdFilter selects by id
     * regardless of isDefault; otherwise the first default patient is selected. Unlike the
     * patient-mode passes, entries without a name are not skipped here.
     */
    private void selectHospitalizedPatient() {
            if (hospitalCardList.size() < 5)
                addPeopleLayout.setVisibility(View.VISIBLE);
            else
                addPeopleLayout.setVisibility(View.GONE);

            if (hospitalCardList.isEmpty()) return;

            for (int i = 0; i < hospitalCardList.size(); i++) {
                HosPatientCardBeanN item = hospitalCardList.get(i);
                if (!TextUtils.isEmpty(hospitalizedPatientIdFilter)) {
                    //选中指定的id
                    if (("" + item.getId()).equals(hospitalizedPatientIdFilter)) {
                        patientName = item.getPatientName();
                        patientId = "" + item.getId();
                        phoneCode = item.getTelphone();
                        personCode = item.getIdentityCardNo();
                        sex = "" + item.getIsMale();

                        if (item.getHospitalizedInfoVOList() != null && !item.getHospitalizedInfoVOList().isEmpty()) {
                            HosPatientCardBeanN.HospitalizedInfoVOListBean cardsBean = item.getHospitalizedInfoVOList().get(0);
                            cardNumber = cardsBean.getHospitalizedNum();
                            hisId = cardsBean.getPatientHisId();
                            medicalRecordNo = cardsBean.getHospitalizedSerialNum();
                        } else {
                            cardNumber = null;
                            hisId = null;
                            medicalRecordNo = null;
                        }
                        // The adapter's field is set directly and notified, since it is the same
                        // selectedPosition that the row tap uses.
                        hospitalCardAdapter.selectedPosition = i;
                        hospitalCardAdapter.notifyDataSetChanged();
                        break;
                    }
                } else {
                    //选中默认的
                    if (1 == item.getIsDefault()) {
                        patientName = item.getPatientName();
                        patientId = "" + item.getId();
                        phoneCode = item.getTelphone();
                        personCode = item.getIdentityCardNo();
                        sex = "" + item.getIsMale();
                        if (item.getHospitalizedInfoVOList() != null && !item.getHospitalizedInfoVOList().isEmpty()) {
                            HosPatientCardBeanN.HospitalizedInfoVOListBean cardsBean = item.getHospitalizedInfoVOList().get(0);
                            cardNumber = cardsBean.getHospitalizedNum();
                            hisId = cardsBean.getPatientHisId();
                            medicalRecordNo = cardsBean.getHospitalizedSerialNum();
                        } else {
                            cardNumber = null;
                            hisId = null;
                            medicalRecordNo = null;
                        }
                        hospitalCardAdapter.selectedPosition = i;
                        hospitalCardAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
    }
    /**
     * A result without data is ignored whatever its codes are. Request 10 comes from the
     * appointment and family add entries: the returned identity card number becomes the filter and
     * the appointment list reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) return;
        if (requestCode == 10) {
            identityCardNoFilter = data.getStringExtra("identityCardNo");
            loadAppointmentPatients();
            return;
        }
        switch (requestCode) {
            // Request 0 comes from the plain add entry. It reloads without touching the filters,
            // so the selection follows patientIdFilter if it is set and otherwise the default
            // patient.
            case 0:
                loadPatientsAndSelectDefault();
                break;
            case 1:
                // The card screen must answer with result code 11; any other code ends here
                // without a reload.
                if (11 != resultCode) return;
                if (data != null) {
                    // The card screen returns the patient's id; the reload selects that patient.
                    patientIdFilter = data.getStringExtra("patientId");
                }
                if (mark == 10 || mark == 11) {
                    // The card screen was opened for the current selection, so its identity card
                    // number selects the same patient in the appointment reload.
                    identityCardNoFilter = personCode;
                    loadAppointmentPatients();
                } else {
                    loadPatientsAndSelectDefault();
                }
                break;
            // Request 2 covers both the hospitalized add entry and AddHosNumberActivity; either
            // one's returned patientId becomes the filter for the reload.
            case 2:
                if (data != null) {
                    hospitalizedPatientIdFilter = data.getStringExtra("patientId");
                }
                loadHospitalizedRecords();
                break;
        }
    }

    /**
     * Posts the current patientId to mark it as the default patient. The response is ignored, and
     * the submit handlers finish right after calling this, so nothing waits for it.
     */
    void setDefaultPatient() {
        buildPostRequest("hebHealthyApp.app.patient.setDefault", "id", patientId)
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> result) {
                    }
                });
    }

    /**
     * Renders patientList rows. selectedPosition marks the one expanded row, which shows that
     * patient's cards in a nested list or, with no cards, a bind-card link.
     */
    class PatientAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<PatientAndCardBeanN> patients;
        /**
         * -1 means no row is expanded; all rows stay collapsed until a preselection or a tap sets
         * it.
         */
        private int selectedPosition = -1;


        public PatientAdapter(Context context, List<PatientAndCardBeanN> patients) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.patients = patients;
        }

        @Override
        public int getCount() {
            return patients.size();
        }

        @Override
        public Object getItem(int position) {
            return patients.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so the id passed to onItemClick equals the tapped index.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The first inflation stores the view lookups in the row's tag, and recycled rows
            // reuse them without searching again.
            ChooseToVisitPeopleActivity.PatientAdapter.ItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choose_chooseadp_list_item, parent, false);
                holder = new ChooseToVisitPeopleActivity.PatientAdapter.ItemHolder();
                holder.peopleLayout = (LinearLayout) convertView.findViewById(R.id.people);
                holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.card);
                holder.cardNoLayout = (LinearLayout) convertView.findViewById(R.id.card_no);
                holder.peopleImageView = (ImageView) convertView.findViewById(R.id.people_imageView);
                holder.peopleIndicator = (ImageView) convertView.findViewById(R.id.people_indicator);
                holder.avatarView = convertView.findViewById(R.id.iv_patient_avatar);
                holder.firstNameView = convertView.findViewById(R.id.tv_patient_firstname);
                holder.nameView = (TextView) convertView.findViewById(R.id.people_name);
                holder.noCardHandleView = (TextView) convertView.findViewById(R.id.tv_no_card_handle);
                holder.cardListView = (NoScrollListView) convertView.findViewById(R.id.card_listview);
                holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
                holder.defaultView = (TextView) convertView.findViewById(R.id.tv_default);
                convertView.setTag(holder);
            } else {
                holder = (ChooseToVisitPeopleActivity.PatientAdapter.ItemHolder) convertView.getTag();
            }

            PatientAndCardBeanN item = patients.get(position);

            String name = item.getPatientName();
            // These locals shadow the activity fields of the same names, so rendering never
            // changes the activity's selection.
            String patientId = "" + item.getId();
            String sex = "" + item.getIsMale();

            holder.nameView.setText(name);
            setAvatarImage(holder.avatarView, holder.firstNameView, name, sex, position);
            if ("0".equals("" + item.getIsMale())) {
                holder.sexIcon.setImageResource(R.drawable.bg_ico_boy);
            } else {
                holder.sexIcon.setImageResource(R.drawable.bg_ico_girl);
            }
            if (1 == item.getIsDefault()) {
                holder.defaultView.setText("(默认)");
            } else {
                holder.defaultView.setText("");
            }
            // Rows with cards get a new nested adapter on each bind. A recycled row without cards
            // keeps the previous adapter, but its list is hidden either way, through cardLayout
            // for collapsed rows or cardListView for the selected one.
            if (!item.getCards().isEmpty()) {
                BaseListAdapter<PatientAndCardBeanN.CardsBean> cardAdapter = new BaseListAdapter<PatientAndCardBeanN.CardsBean>(context, item.getCards(), R.layout.item_choose_to_visit_people_02) {
                    @Override
                    public void convert(ViewHolder helper, PatientAndCardBeanN.CardsBean item, int position) {
                        helper.setText(R.id.tv_01, item.getCardTypeName());
                        helper.setText(R.id.tv_02, item.getCardNum());

                        // The nested adapter's own field: starting at -1 it becomes 0, so the
                        // first card is highlighted, matching the first card that the row tap and
                        // preselection copy into the selection fields.
                        if (selectedPosition == -1) selectedPosition = 0;

                        if (selectedPosition != -1 && selectedPosition == position) {
                            helper.setImageResource(R.id.image_01, R.drawable.ico_inquiry_accept);
                        } else {
                            helper.setImageResource(R.id.image_01, R.drawable.jzr_ico_chose_nor);
                        }
                    }
                };
                holder.cardListView.setAdapter(cardAdapter);
                holder.cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // A card tap overwrites only the card fields and keeps the patient fields
                        // from the row tap. Cards can only be tapped in the selected row, because
                        // cardLayout is hidden in every other row.
                        cardAdapter.selectedPosition = position;
                        cardAdapter.notifyDataSetChanged();
                        PatientAndCardBeanN.CardsBean cardsBean = (PatientAndCardBeanN.CardsBean) parent.getItemAtPosition(position);
                        cardType = cardsBean.getCardTypeName();
                        cardNumber = cardsBean.getCardNum();
                        hisId = cardsBean.getPatientHisId();
                    }
                });
            }
            if (selectedPosition != -1 && selectedPosition == position) {
                holder.cardLayout.setVisibility(View.VISIBLE);
                holder.peopleImageView.setImageResource(R.drawable.ico_inquiry_accept);
                holder.peopleIndicator.setImageResource(R.drawable.ico_open);
                // With no cards, the bind link follows extendBean.isIsAddCard. If extendBean is
                // null, the link keeps whatever visibility the recycled view had.
                if (item.getCards().isEmpty()) {
                    holder.cardNoLayout.setVisibility(View.VISIBLE);
                    holder.cardListView.setVisibility(View.GONE);
                    if (extendBean != null) {
                        if (extendBean.isIsAddCard()) holder.noCardHandleView.setVisibility(View.VISIBLE);
                        else holder.noCardHandleView.setVisibility(View.GONE);
                    }

                    // Opens AddCardActivity on request 1 with the activity's current selection,
                    // which is this row's patient because only the selected row shows the link. A
                    // result code of 11 brings the patientId back as the filter for the reload.
                    holder.noCardHandleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到 绑定就诊卡页面AddCardActivity
                            if (ChooseToVisitPeopleActivity.this.patientId == null) return;
                            Intent it = new Intent(context, AddCardActivity.class);
                            it.putExtra("patientName", ChooseToVisitPeopleActivity.this.patientName);
                            it.putExtra("patientId", ChooseToVisitPeopleActivity.this.patientId);
                            it.putExtra("personCode", ChooseToVisitPeopleActivity.this.personCode);
                            it.putExtra("attReg",  ChooseToVisitPeopleActivity.this.attReg);
                            startActivityForResult(it, 1);
                        }
                    });
                } else {
                    holder.cardNoLayout.setVisibility(View.GONE);
                    holder.cardListView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.cardLayout.setVisibility(View.GONE);
                holder.peopleImageView.setImageResource(R.drawable.jzr_ico_chose_nor);
                holder.peopleIndicator.setImageResource(R.drawable.ico_open);
            }
            return convertView;
        }

        /**
         * Stores the expanded row and redraws the list, so the old row collapses and the new one
         * opens.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Holds the view lookups for one inflated row so that recycled rows skip findViewById.
         */
        private class ItemHolder {
            private RoundImageView avatarView;
            private ImageView sexIcon;
            private TextView defaultView;
            private TextView firstNameView;
            private LinearLayout peopleLayout;
            private LinearLayout cardLayout;
            private LinearLayout cardNoLayout;
            private ImageView peopleImageView;
            private ImageView peopleIndicator;
            private TextView nameView;
            private TextView noCardHandleView;
            private NoScrollListView cardListView;
        }
    }

    /**
     * Inflated by BaseActivity for this screen; it must contain the list, add entry and submit
     * views that the setup methods look up by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.choose_choose_patient;
    }
}
