/*
 * Searches departments and hospitals by name on one screen. At start it fetches the full
 * department list and the hospital list into memory; after that, each edit of the search box
 * filters both lists locally and refreshes two recycler views. The adapters are built over the
 * filtered lists, so filterResults changes those lists in place, and the click handlers index into
 * the same lists by position. The department request shows the loading indicator and triggers a
 * further hospital request from both of its callbacks. The hospital callbacks hide the indicator
 * when the department list is non-empty or its request failed.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.AllSectionAdapter;
import com.welsadex.healthyhebei.adapter.InquiryHpAdapter;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AllSectionBean;
import com.welsadex.healthyhebei.bean.InquiryHpBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryHpSearchActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.rc_rela_department)
    NoScrollRecyclerView rc_department;
    @Bind(R.id.rc_rela_hp)
    NoScrollRecyclerView rc_hp;
    @Bind(R.id.tv_hospital_holder)
    TextView tv_hospital_holder;
    @Bind(R.id.tv_section_holder)
    TextView tv_section_holder;

    /**
     * Created in setupAdapters, which must run before filterResults because filterResults calls
     * notifyDataChanged on both adapters.
     */
    AllSectionAdapter departmentAdapter;
    InquiryHpAdapter hospitalAdapter;

    //所有科室数据源
    ArrayList<AllSectionBean> allSections = new ArrayList<AllSectionBean>();
    //搜索出来的
    ArrayList<AllSectionBean> filteredSections = new ArrayList<AllSectionBean>();
    //所有医院数据源
    ArrayList<InquiryHpBean> allHospitals = new ArrayList<InquiryHpBean>();
    //搜索出来的
    ArrayList<InquiryHpBean> filteredHospitals = new ArrayList<InquiryHpBean>();

    /**
     * Set by the department callbacks and read by the hospital callbacks to decide whether the
     * loading indicator can be hidden.
     */
    boolean sectionsFailed = false;
    boolean hospitalsFailed = false;

    @OnClick(R.id.tv_cancel)
    void c_search() {
        finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // setupAdapters comes first because filterResults, which the text watcher runs, calls into
        // both adapters.
        setupAdapters();
        loadSections();
        // This hospital request runs alongside the department one; another hospital request is
        // issued when the department request completes.
        loadHospitals();

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is triggered only by edits to the search box, never by the load
                // callbacks.
                filterResults();
            }
        });
    }

    private void setupAdapters() {
        setupRecyclerView(rc_department);
        setupRecyclerView(rc_hp);
        departmentAdapter = new AllSectionAdapter(R.layout.activity_inquiry_search_dp_item, filteredSections);
        hospitalAdapter = new InquiryHpAdapter(R.layout.activity_inquiry_search_hp_item, filteredHospitals);
        rc_department.setAdapter(departmentAdapter);
        rc_department.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder adapter, View view, int position) {
                Intent intent = new Intent(InquiryHpSearchActivity.this, InquiryDoctorListActivity.class);
                // The position indexes filteredSections, the list the adapter displays. Section
                // clicks send only the section name and code, and hospital clicks send only the
                // hospital pair.
                intent.putExtra("sectionName", filteredSections.get(position).sectionName);
                intent.putExtra("sectionCode", filteredSections.get(position).sectionCode);
                startActivity(intent);
            }
        });
        rc_hp.setAdapter(hospitalAdapter);
        rc_hp.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder adapter, View view, int position) {
                Intent intent = new Intent(InquiryHpSearchActivity.this, InquiryDoctorListActivity.class);
                intent.putExtra("hospitalCode", filteredHospitals.get(position).HospitalCode);
                intent.putExtra("hospitalName", filteredHospitals.get(position).HospitalName);
                startActivity(intent);
            }
        });
    }

    private void filterResults() {
        // Both result lists are cleared and refilled in place rather than replaced, so the
        // adapters keep working on the list objects they were created with.
        filteredSections.clear();
        filteredHospitals.clear();
        // The input is trimmed, so " 内科 " and "内科" match alike; a box holding only spaces counts
        // as empty and shows no results.
        String filterString = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(filterString)) {
            filteredSections.clear();
            filteredHospitals.clear();
            tv_hospital_holder.setVisibility(View.GONE);
            tv_section_holder.setVisibility(View.GONE);
        } else {
            for (AllSectionBean data : allSections) {
                // String.contains gives a case-sensitive substring match: with the filter "科", a
                // section named "内科" is kept and a name without that character is dropped.
                if (data.sectionName.contains(filterString)) {
                    filteredSections.add(data);
                }
            }

            for (InquiryHpBean data : allHospitals) {
                if (data.HospitalName.contains(filterString)) {
                    filteredHospitals.add(data);
                }
            }
        }

        // Each header is shown only when its list has at least one match, which also covers the
        // empty-filter branch above.
        tv_section_holder.setVisibility(filteredSections.isEmpty() ? View.GONE : View.VISIBLE);
        tv_hospital_holder.setVisibility(filteredHospitals.isEmpty() ? View.GONE : View.VISIBLE);

        departmentAdapter.notifyDataChanged();
        hospitalAdapter.notifyDataChanged();
    }


    private void loadSections() {
        // The indicator is started here and hidden only in the hospital callbacks below.
        showLoading();
        httpClient.get()
                .url("https://service.clinic.example/PlatformTotal/frontinquirynew/inquiryPAction_findAllSec.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Every department response, successful or not, issues another hospital
                        // request whose callbacks check again whether to hide the indicator.
                        loadHospitals();
                        String data = ResponseParser.parseDataOrNull(response);
                        allSections.clear();
                        // A null from parseDataOrNull counts as a failure, so the hospital
                        // callbacks can still hide the indicator although no sections arrived.
                        sectionsFailed = data == null;
                        if (data != null) {
                            // The payload is parsed as a JSON array of AllSectionBean, which
                            // replaces the previous contents of allSections.
                            List<AllSectionBean> result = ResponseParser.getGson().fromJson(data, new TypeToken<List<AllSectionBean>>() {
                            }.getType());
                            allSections.addAll(result);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        sectionsFailed = true;
                        loadHospitals();
                    }
                });
    }

    private void loadHospitals() {
        httpClient.get()
                .url("https://service.clinic.example/PlatformTotal/frontinquirynew/inquiryPAction_findInquiryHosp.do")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // This hides the indicator only when the department list is non-empty or
                        // its request failed. Otherwise the indicator stays, and the hospital
                        // request fired from the department callbacks checks this rule again once
                        // the department state is set.
                        if (!allSections.isEmpty() || sectionsFailed) {
                            hideLoading();
                        }
                        String data = ResponseParser.parseDataOrNull(response);
                        allHospitals.clear();
                        if (data != null) {
                            try {
                                // The payload is a JSON object in which each value is a list of
                                // hospitals. The lists are merged into allHospitals in key order
                                // and the keys themselves are ignored; for example, keys holding 2
                                // and 3 hospitals yield 5 entries.
                                JSONObject listJson = new JSONObject(data);
                                Iterator keys = listJson.keys();
                                while (keys.hasNext()) {
                                    Object key = keys.next();
                                    List<InquiryHpBean> result = ResponseParser.getGson().fromJson(listJson.get(key.toString()).toString(), new TypeToken<List<InquiryHpBean>>() {
                                    }.getType());
                                    allHospitals.addAll(result);
                                }
                            } catch (JSONException e1) {
                                // On malformed JSON the stack trace is printed, and allHospitals
                                // keeps whatever lists were merged before the failure.
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error is recorded in hospitalsFailed, and the same indicator rule
                        // applies as for a response.
                        hospitalsFailed = true;
                        if (!allSections.isEmpty() || sectionsFailed) {
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inquiry_search;
    }


}
