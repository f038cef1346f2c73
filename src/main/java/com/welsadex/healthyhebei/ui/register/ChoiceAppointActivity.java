/*
 * Lets the user pick a patient and one of that patient's cards for an appointment, and returns the
 * choice as an activity result. init reads the patient-and-card list and the hospital code from
 * the intent, then loadBasicInfo asks the server for that hospital's basic info. Only a non-empty
 * parsed reply leads to initExpandableList, sometimes after card-less patients are given an
 * ID-card entry. The expand and child-click listeners write the selection into the fields, and
 * setSubmit sends them back. Patient details come from the comma-separated patientStr, so every
 * step depends on its field order.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.PatientCardExpandAdapter;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.Base2Bean;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.ui.my.AddPatientActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ChoiceAppointActivity extends BaseActivity {
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.text1)
    TextView tv_add_patient;
    @Bind(R.id.right)
    ImageView imge_add_patient;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Built only after the basic-info reply arrives; the child-click listener reads its selected
     * flag.
     */
    private PatientCardExpandAdapter adapter;
    /**
     * Selection state filled by the list listeners and read by setSubmit; any field that was never
     * set goes back as null.
     */
    private String patientId;
    private String hisId;
    private String patientName;
    private List<PatientAndCardBean> patientCardList;
    private String cardNumber;
    private String personCode;
    private String phoneNumber;
    private String cardType;
    /**
     * Hospital code from the intent, sent as the only query parameter of the basic-info request.
     */
    private String hospitalCode;

    @OnClick(R.id.submit)
    void setSubmit() {
        Intent intent = new Intent();
        intent.putExtra("patientName",patientName);
        intent.putExtra("cardNumber",cardNumber);
        intent.putExtra("PhoneNum",phoneNumber);
        intent.putExtra("cardType",cardType);
        intent.putExtra("personCode",personCode);
        intent.putExtra("patientId",patientId);
        intent.putExtra("hisId",hisId);
        // Result code 100 and the key spellings here, including PhoneNum, must match what the
        // caller reads.
        setResult(100,intent);
        finish();
    }

    @OnClick(R.id.right)
    void setRight() {
        startActivity(new Intent(context, AddPatientActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_appoint;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("选择就诊人");
        patientName = getIntent().getStringExtra("patientName");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        patientCardList = (List<PatientAndCardBean>) getIntent().getSerializableExtra("pacList");
        // With no list, the method returns before loadBasicInfo, so no request is made and the
        // list stays empty.
        if (patientCardList == null){
            return;
        }
        name.setText(patientName);
        // At five or more patients both add-patient controls are hidden; with four patients, for
        // example, they stay visible.
        if (patientCardList.size() >= 5){
            tv_add_patient.setVisibility(View.GONE);
            imge_add_patient.setVisibility(View.GONE);
        }
        loadBasicInfo();
    }

    private void initExpandableList() {
        adapter = new PatientCardExpandAdapter(context,patientCardList);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                        // Accordion behaviour: every other group collapses, and only the opened
                        // one sets the selection.
                        for (int i = 0; i < patientCardList.size(); i++) {
                                if (groupPosition != i) {
                                        expandableListView.collapseGroup(i);
                                } else {
                                    if (patientCardList.get(i).patientStr != null) {
                                        // patientStr 以逗号分隔：姓名,就诊人ID,电话,身份证号,是否默认,...
                                        String[] strings = patientCardList.get(i).patientStr.split(",");
                                        if (strings != null) {
                                            patientName = strings[0];
                                            name.setText(strings[0]);
                                            personCode = strings[3];
                                            phoneNumber = strings[2];
                                            patientId = strings[1];
                                        }
                                    }
                                    // The first card becomes the default choice. A patient with no
                                    // cards clears the card fields to null, so the previous
                                    // patient's card is not sent.
                                    if (!patientCardList.get(i).cardList.isEmpty()) {
                                        cardNumber = patientCardList.get(i).cardList.get(0).CardNo;
                                        cardType = patientCardList.get(i).cardList.get(0).CardType;
                                        hisId = patientCardList.get(i).cardList.get(0).HisId;
                                    }else{
                                        cardNumber = null;
                                        cardType = null;
                                        hisId = null;
                                    }
                                }
                            }
                        }
                });
            // Opens the first patient whose fifth field is "true". The expand listener registered
            // above then fills the selection, so it has to be set before this loop runs.
            for (int i = 0; i < patientCardList.size(); i++) {
                if (patientCardList.get(i).patientStr != null){
                    String[] strings = patientCardList.get(i).patientStr.split(",");
                    if (strings != null && strings[4].equals("true")) {
                        expandableListView.expandGroup(i);
                        break;
                    }
                }
            }
        expandableListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView
                        parent,
                        final View
                        v,
                        int
                        groupPosition, int childPosition,
                        long id) {
                            // Child clicks change the card only while the adapter reports a
                            // selection. A card with a null or empty number falls back to the ID
                            // card number in field 3; for example, patientStr "A,7,555,1301,true"
                            // gives 1301.
                            if (adapter.selected) {
                                String cardNo = patientCardList.get(groupPosition).cardList.get(childPosition).CardNo;
                                    if (cardNo == null || cardNo.isEmpty()) {
                                        String[] strings = patientCardList.get(groupPosition).patientStr.split(",");
                                        if (strings != null) {
                                            cardNo = strings[3];
                                        }
                                    }
                                    String type = patientCardList.get(groupPosition).cardList.get(childPosition).CardType;
                                    cardNumber = cardNo;
                                    cardType = type;
                                    hisId = patientCardList.get(groupPosition).cardList.get(childPosition).HisId;
                                    v.setSelected(true);
                            }
                        return true;
                    }
                });
    }

    /**
     * Returns true when the seventh comma field is exactly "error". For example,
     * "a,1,p,c,true,x,error" gives true. String.split drops trailing empty fields, so
     * "a,1,p,c,true,x," has six fields and gives false.
     */
    private static boolean isMarkedError(String patientStr) {
        String[] fields = patientStr.split(",");
        return fields.length > 6 && fields[6].equals("error");
    }

    private void loadBasicInfo() {
        // Fetches the hospital's basic info, with showLoading and hideLoading run around the
        // request by onBefore and onAfter. onError does nothing, so a failed request leaves the
        // list unbuilt.
        OkHttpUtils
                .get()
                .url("https://service.appoint.example/ServiceTotal/frontappoint/appointAction_getBasicInfo.do")
                .addParams("hospitalCode", hospitalCode).build().execute(new StringCallback() {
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

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);
            }

            public void parseResponse(String response, int id) {
                String json = response;
                if (json != null) {
                    // When parseDataOrNull yields null, the method stops without building the
                    // list.
                    json = ResponseParser.parseDataOrNull(json);
                    if (json == null) {
                        return;
                    }
                    List<Base2Bean> base2Beens = ResponseParser.getGson().fromJson(json, new
                            TypeToken<List<Base2Bean>>() {
                            }.getType());
                    if (base2Beens != null && !base2Beens.isEmpty()) {
                        // When the hospital allows booking without a card, each patient that has
                        // no cards, has a patientStr and has no error marker gets a card made from
                        // the ID card number in field 3, with a blank HisId. That patient can then
                        // be chosen as a child.
                        if (base2Beens.get(0).CanOrderNoRegister.equals
                                ("true")) {
                            for (int i = 0; i < patientCardList.size(); i++) {
                                if (patientCardList.get(i).cardList.isEmpty() && patientCardList.get(i).patientStr != null
                                        && !isMarkedError(patientCardList.get(i).patientStr)) {
                                    CardBean cardBean = new CardBean();
                                    if (patientCardList.get(i).patientStr != null) {
                                        String[] strings = patientCardList.get(i).patientStr.split(",");
                                        if (strings != null) {
                                            cardBean.CardNo = strings[3];
                                        }
                                    }
                                    cardBean.CardType = "身份证预约";
                                    cardBean.HisId = "";
                                    patientCardList.get(i).cardList.add(cardBean);
                                }
                            }
                        }
                        // The list is built only here, after any cards are added, so the adapter
                        // sees them; an empty reply list leaves the screen empty.
                        initExpandableList();
                    }
                }
            }
        });
    }
}
