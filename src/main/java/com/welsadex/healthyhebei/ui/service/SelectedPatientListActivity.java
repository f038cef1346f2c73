/*
 * Lets the user pick one of their saved patients and hands that choice back to the calling screen.
 * On start it builds an adapter that masks each patient's ID and phone and shows an age, then
 * fetches the current user's patients over HTTP. The response replaces the list contents and
 * decides whether the add button is shown. The add button opens AddPatientActivity, and coming
 * back from it fetches again. Tapping a row returns the patient and an age string with result code
 * 1 and closes the screen, and onDestroy cancels any request still pending.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.ui.my.AddPatientActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SelectedPatientListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_select_patient)
    ListView listView;
    @Bind(R.id.btn_select_patient_submit)
    Button btnSubmit;

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private List<PatientBean> pList;
    private BaseListAdapter<PatientBean> adapter;
    /**
     * Holds the age of the most recently bound row.
     */
    private int age;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_patient_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The adapter must be attached before getData runs, because the HTTP callback writes into
        // pList and notifies the adapter.
        init();
        getData();
    }

    private void init() {
        setTitle("选择就诊人");

        pList = new ArrayList<>();
        // The adapter is backed by pList itself, so every change to pList has to be followed by
        // notifyDataSetChanged before the rows update.
        adapter = new BaseListAdapter<PatientBean>(context, pList, R.layout.item_accompany_patient) {
            @Override
            public void convert(ViewHolder helper, PatientBean item, int position) {
                helper.setText(R.id.item_name, item.patientName);
                if (item.identityCardNo != null && !item.identityCardNo.isEmpty()) {
                    // id 脱敏
                    String ID = item.identityCardNo;
                    // Keeps only the first and last character between '***'. A one-character ID
                    // therefore shows that character twice.
                    String displayStr = ID.substring(0, 1) + "***" + ID.substring(ID.length() - 1);
                    helper.setText(R.id.item_identityno, displayStr);
                    //设置年龄
                    int Now = Integer.parseInt(DateUtils.getNowYear());
                    if (ID.length() == 18) {
                        // An 18-character ID gives a four-digit birth year at index 6 to 9.
                        // parseInt throws if those characters are not digits.
                        age = Now - Integer.parseInt(ID.substring(6, 10));
                        helper.setText(R.id.item_age, age + "岁");
                    } else if (ID.length() == 15) {
                        // A 15-character ID holds only two year digits at index 6 to 7, so '19' is
                        // put in front: digits 85 become 1985.
                        int year = Integer.parseInt("19" + ID.substring(6, 8));
                        age = Now - year;
                        helper.setText(R.id.item_age, age + "岁");
                    }
                }

                // 電話号码脱敏
                if (item.telphone != null && !item.telphone.isEmpty()) {
                    String phone = item.telphone;
                    // Numbers of 11 or more characters keep the first three and the last four, so
                    // 12345678901 shows as 123****8901. Shorter numbers are shown whole.
                    if (phone.length() >= 11)
                        helper.setText(R.id.item_phone, phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
                    else {
                        helper.setText(R.id.item_phone, phone);
                    }
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void getData() {
        // With no logged-in user no request is sent, the list stays empty and the button keeps
        // whatever visibility it already had.
        if (User.myUser != null) {
            // tag(this) marks the call so that cancelTag in onDestroy can find it.
            okHttpUtils.get()
                    .url("https://service.patient-portal.example/HeBeiHealthyTotal/frontpersonal/PatientAction_getPatientByUserId.do")
                    .tag(this)
                    .addParams("userId", User.myUser.id + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a failed request the button is still shown, so the user can add a
                            // patient even though none were loaded.
                            btnSubmit.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Clears the list before parsing and refreshes the view at once. The add
                            // button shows unless 5 or more patients arrive.
                            pList.clear();
                            adapter.notifyDataSetChanged();
                            btnSubmit.setVisibility(View.VISIBLE);
                            if (response != null && !response.isEmpty()) {
                                // When parseDataOrNull yields null, the list stays as it was
                                // cleared above.
                                String result = ResponseParser.parseDataOrNull(response);
                                if (result != null) {
                                    List<PatientBean> list = ResponseParser.getGson().fromJson(result, new TypeToken<List<PatientBean>>() {
                                    }.getType());
                                    if (list != null && !list.isEmpty()) {
                                        if (list.size() >= 5) {
                                            btnSubmit.setVisibility(View.GONE);
                                        }

                                        pList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            // hideLoading in onAfter closes the indicator that showLoading opens
                            // here.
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
    }


    @OnClick(R.id.btn_select_patient_submit)
    void setSubmit() {
        Intent intent = new Intent(context, AddPatientActivity.class);
        // The string "1" is passed to AddPatientActivity under "isNotShow". Request code 0 is the
        // value onActivityResult matches to trigger a reload.
        intent.putExtra("isNotShow", "1");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any return from the add screen, a cancel included,
        // reloads the list. The button stays hidden until the new response decides its visibility.
        if (requestCode == 0) {
            btnSubmit.setVisibility(View.GONE);
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request that getData tagged with this activity.
        okHttpUtils.cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes through the list view's adapter, so the position indexes pList.
        PatientBean bean = (PatientBean) parent.getItemAtPosition(position);
        // 按所选就诊人的身份证号计算年龄
        int patientAge = 0;
        String idNo = bean.identityCardNo;
        if (idNo != null && idNo.length() == 18) {
            patientAge = Integer.parseInt(DateUtils.getNowYear()) - Integer.parseInt(idNo.substring(6, 10));
        } else if (idNo != null && idNo.length() == 15) {
            patientAge = Integer.parseInt(DateUtils.getNowYear()) - Integer.parseInt("19" + idNo.substring(6, 8));
        }
        Intent intent = new Intent();
        intent.putExtra("patientBean", bean);
        // Age is sent as a string, for example "0" when it could not be derived.
        intent.putExtra("age", patientAge + "");
        // Result code 1 carries the patient bean and the age, so the caller must check for this
        // code.
        setResult(1, intent);
        finish();
    }
}
