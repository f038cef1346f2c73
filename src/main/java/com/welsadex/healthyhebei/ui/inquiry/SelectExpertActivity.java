/*
 * Shows a list of consulting doctors, first loaded unfiltered and then narrowed by hospital, by
 * section or by an ordering choice picked from drop-down popups anchored under mView. Each header
 * label tap builds a fresh popup. The hospital and section popups share one hospitals list and the
 * hospitalAdapter field, and loadHospitals or loadSections fill them asynchronously. Picking an
 * entry stores hospitalCode or sectionCode and calls a doctor loader. Every doctor loader posts to
 * the same doctor endpoint with different parameters and refills the shared doctors list behind
 * doctorAdapter. Tapping a doctor opens its detail screen, and onDestroy dismisses the popups and
 * cancels pending requests.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.Doctor2Bean;
import com.welsadex.healthyhebei.bean.HospitalBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 咨询选择专家页面
 */
public class SelectExpertActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Doctor rows; the filtered loaders hide this and show the "no" layout when a response yields
     * no usable data.
     */
    @Bind(R.id.doctor_list)
    ListView listView;
    @Bind(R.id.no)
    RelativeLayout no;
    /**
     * Anchor view; every popup on this screen drops down directly below it through showAsDropDown
     * with zero offsets.
     */
    @Bind(R.id.view_select_expert)
    View mView;
    /**
     * Loaders clear and refill this same list object and then call notifyDataSetChanged on
     * doctorAdapter, which init builds over it.
     */
    private List<Doctor2Bean> doctors;
    private BaseListAdapter doctorAdapter;
    /**
     * Shared client; every request is tagged with this activity so that onDestroy can cancel them
     * together by tag.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    private PopupWindow hospitalPopup;
    private PopupWindow sectionPopup;
    private TextView hospitalNameView;
    private TextView sectionNameView;
    private TextView orderNameView;
    /**
     * Backing list for both the hospital popup and the section popup; each show method clears it
     * and wraps it in a new hospitalAdapter.
     */
    private List<HospitalBean> hospitals;
    private PopupWindow orderPopup;
    /**
     * Replaced on every hospital or section popup open; loadHospitals and loadSections compare it
     * with the adapter they captured to drop stale responses.
     */
    private BaseListAdapter hospitalAdapter;
    /**
     * Null until a hospital is picked; loadDoctorsByOrder sets it to "all" if it is still null,
     * and the section popup stays locked in both cases.
     */
    private String hospitalCode;
    /**
     * Null until a section is picked or ordering runs. Picking a new hospital resets it to null.
     */
    private String sectionCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_expert;
    }

    /**
     * Wires the three header labels to onClick, builds the doctor adapter over the still-empty
     * doctors list, attaches the row tap handler and only then starts the unfiltered load.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("选择专家");

        hospitalNameView = (TextView) findViewById(R.id.name_hos);
        sectionNameView = (TextView) findViewById(R.id.name_sec);
        orderNameView = (TextView) findViewById(R.id.name_order);
        orderNameView.setOnClickListener(this);
        sectionNameView.setOnClickListener(this);
        hospitalNameView.setOnClickListener(this);

        doctors = new ArrayList<>();
        hospitals = new ArrayList<>();
        doctorAdapter = new BaseListAdapter<Doctor2Bean>(context, doctors, R.layout.item_expert_list) {
            @Override
            public void convert(ViewHolder holder, Doctor2Bean doctor, int position) {
                ImageView img = (ImageView) holder.getView(R.id.docimage);
                // An empty GoodAt shows a placeholder instead of a bare prefix, so GoodAt "" gives
                // "擅长：暂无" while GoodAt "内科" gives "擅长：内科".
                String docgood = doctor.GoodAt;
                if (docgood.length() > 0) {
                    holder.setText(R.id.docgood, "擅长：" + doctor.GoodAt);
                } else {
                    holder.setText(R.id.docgood, "擅长：暂无");
                }
                holder.setText(R.id.doclev, doctor.DoctorLevel);
                holder.setText(R.id.docname, doctor.DoctorName);
                holder.setText(R.id.docsection, doctor.SectionName);
                holder.setText(R.id.dochospital, doctor.HospitalName);
                // The photo URL is built from the doctor's HospitalCode and DoctorCode plus a .jpg
                // suffix, and Picasso loads it asynchronously into this row's ImageView.
                Picasso.with(SelectExpertActivity.this.context)
                        .load("http://203.0.113.10/appCommon/img/Doctor/" +
                                doctor.HospitalCode + "/" + doctor.DoctorCode + ".jpg")
                        .into(img);
            }
        };
        listView.setAdapter(doctorAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the tapped row's Doctor2Bean from the adapter, so the
                // detail screen receives that doctor's ID under "doctorId" and its hospital name
                // under "hospitalName".
                Doctor2Bean doctor = (Doctor2Bean) parent.getItemAtPosition(position);
                String doctorId = doctor.ID;
                String hosname = doctor.HospitalName;
                Intent data = new Intent(context, InquiryDoctorDetailsActivity.class);
                data.putExtra("doctorId", doctorId);
                data.putExtra("hospitalName", hosname);
                startActivity(data);
            }
        });

        // Runs once at startup; hospitalCode and sectionCode stay null afterwards because this
        // request sends literal "all" values rather than the fields.
        loadDoctors();
    }

    //获取选择专家界面的所有医生（默认所有）
    private void loadDoctors() {
        // Posts hospitalCode and sectionCode both as "all", which asks the doctor endpoint for the
        // full unfiltered list.
        httpClient.post()
                .url("https://service.example/doctorapi/frontctest/tDoctorAction_getDoctors.do")
                .tag(this)
                .addParams("hospitalCode", "all")
                .addParams("sectionCode", "all")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // A loading indicator is shown before the request and hidden in onAfter;
                        // every loader on this screen uses the same pair of calls.
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }

                    public void parseResponse(String response, int id) {
                        // Unlike the filtered loads, this one uses parseData with a context. On
                        // a null result or list, the current rows stay as they are and the empty
                        // view is not changed.
                        String result = ResponseParser.parseData(context, response);
                        if (result != null) {
                            List<Doctor2Bean> doctorList = ResponseParser.getGson()
                                    .fromJson(result, new TypeToken<List<Doctor2Bean>>() {
                                    }.getType());
                            if (doctorList != null) {
                                doctors.clear();
                                doctors.addAll(doctorList);
                                doctorAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each header tap builds a brand-new popup; the label turns blue while its popup is
        // showing, and the popup's dismiss listener turns it back to text_main.
        switch (v.getId()) {
            case R.id.name_hos:        //点击加载医院列表
                showHospitalPopup();
                // The show method has just called showAsDropDown, so this check normally finds the
                // popup showing and picks the highlight color.
                if (hospitalPopup.isShowing()) {
                    hospitalNameView.setTextColor(getResources().getColor(R.color.title_blue));
                } else {
                    hospitalNameView.setTextColor(getResources().getColor(R.color.text_main));
                }
                break;
            case R.id.name_sec:        //点击加载科室列表
                // Sections are fetched per hospital, so a concrete hospital code is required; null
                // means none picked yet and "all" means ordering ran first, and both only show a
                // toast.
                if (hospitalCode != null && !hospitalCode.equals("all")) {
                    showSectionPopup();
                    if (sectionPopup.isShowing()) {
                        sectionNameView.setTextColor(getResources().getColor(R.color.title_blue));
                    } else {
                        sectionNameView.setTextColor(getResources().getColor(R.color.text_main));
                    }
                } else {
                    ToastUtils.show(context, "请选择医院");
                }
                break;
            case R.id.name_order:       //点击显示排序方式
                showOrderPopup();
                if (orderPopup.isShowing()) {
                    orderNameView.setTextColor(getResources().getColor(R.color.title_blue));
                } else {
                    orderNameView.setTextColor(getResources().getColor(R.color.text_main));
                }
                break;
        }
    }

    //加载排序PopupWindow
    private void showOrderPopup() {
        // Inflates a fresh one-entry menu on each tap; its single TextView tv is the only ordering
        // choice offered.
        View orderView = LayoutInflater.from(context).inflate(R.layout.item_popwindow, null);
        TextView tv = (TextView) orderView.findViewById(R.id.tv);
        // Full-width, content-height popup; the last constructor argument already makes it
        // focusable.
        orderPopup = new PopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        orderPopup.setFocusable(true);
        orderPopup.setOutsideTouchable(true);
        // An empty BitmapDrawable background is paired with setOutsideTouchable so that a tap
        // outside the popup closes it.
        orderPopup.setBackgroundDrawable(new BitmapDrawable());
        orderPopup.showAsDropDown(mView, 0, 0);

        // Restores the label color however the popup closes, whether by the item tap below or by
        // an outside touch.
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                orderNameView.setTextColor(getResources().getColor(R.color.text_main));
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set before the reload starts, so it shows the chosen order even if
                // the request returns nothing.
                orderNameView.setText("按活跃度");
                // Dismissing here fires the dismiss listener above, which resets the label color
                // before loadDoctorsByOrder runs.
                orderPopup.dismiss();
                loadDoctorsByOrder();
            }
        });
    }

    //根据当前医院编码，排序得到医生列表
    private void loadDoctorsByOrder() {
        // Missing codes become "all" and are written back to the fields, not just the request, so
        // ordering with nothing picked leaves hospitalCode "all" and a later section tap still
        // shows the toast.
        if (hospitalCode == null) {
            hospitalCode = "all";
        }
        if (sectionCode == null) {
            sectionCode = "all";
        }

        // Same doctor endpoint as the other loaders, with orderNum "1" added on top of whatever
        // codes are currently stored.
        httpClient.post()
                .url("https://service.example/doctorapi/frontctest/tDoctorAction_getDoctors.do")
                .tag(this)
                .addParams("hospitalCode", hospitalCode)
                .addParams("sectionCode", sectionCode)
                .addParams("orderNum", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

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

                    public void parseResponse(String response, int id) {
                        // Clearing first means a failed parse or an empty result leaves no rows,
                        // and the branches below then swap in the "no" layout.
                        doctors.clear();
                        String result = ResponseParser.parseDataOrNull(response);
                        // A non-null result shows the list; if Gson still yields a null list, the
                        // screen falls back to the empty layout with the doctors list already
                        // cleared.
                        if (result != null) {
                            no.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            List<Doctor2Bean> doctorList = ResponseParser.getGson()
                                    .fromJson(result, new TypeToken<List<Doctor2Bean>>() {
                                    }.getType());
                            if (doctorList != null) {
                                doctors.addAll(doctorList);
                            } else {
                                no.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            no.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        // Notified in every branch so the list view matches the cleared or
                        // refilled data.
                        doctorAdapter.notifyDataSetChanged();
                    }

                });
    }

    //加载科室列表PopupWindow
    private void showSectionPopup() {
        // The hospital and section popups share hospitals, so it is cleared and bound to a new
        // adapter that renders SectionName instead of HospitalName.
        hospitals.clear();
        View hosview = LayoutInflater.from(context).inflate(R.layout.item_popwindow_list, null);
        ListView lv = (ListView) hosview.findViewById(R.id.hosName_list);
        hospitalAdapter = new BaseListAdapter<HospitalBean>(context, hospitals, R.layout.item_hospital_list) {
            @Override
            public void convert(ViewHolder holder, HospitalBean hospital, int position) {
                holder.setText(R.id.hosName, hospital.SectionName);
            }
        };
        lv.setAdapter(hospitalAdapter);

        sectionPopup = new PopupWindow(hosview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sectionPopup.setFocusable(true);
        sectionPopup.setOutsideTouchable(true);
        sectionPopup.setBackgroundDrawable(new BitmapDrawable());
        // Shown before loadSections runs, so the popup opens empty and fills in when the section
        // response arrives.
        sectionPopup.showAsDropDown(mView, 0, 0);

        sectionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sectionNameView.setTextColor(getResources().getColor(R.color.text_main));
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HospitalBean hospital = (HospitalBean) parent.getItemAtPosition(position);
                sectionNameView.setText(hospital.SectionName);
                // Tapping a section keeps the current hospitalCode, stores this row's SectionCode
                // and reloads doctors filtered by both codes.
                sectionCode = hospital.SectionCode;
                sectionPopup.dismiss();
                loadDoctorsBySection();
            }
        });

        loadSections();
    }

    //根据科室获取医生列表，刷新列表
    private void loadDoctorsBySection() {

        // Sends both stored codes unchanged; the onClick guard makes hospitalCode concrete, and
        // sectionCode was just set from the tapped row.
        httpClient.post()
                .url("https://service.example/doctorapi/frontctest/tDoctorAction_getDoctors.do")
                .tag(this)
                .addParams("hospitalCode", hospitalCode)
                .addParams("sectionCode", sectionCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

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

                    public void parseResponse(String response, int id) {
                        // Same clear-then-refill handling as loadDoctorsByOrder, toggling "no" and
                        // listView according to whether data came back.
                        doctors.clear();
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            no.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            List<Doctor2Bean> doctorList = ResponseParser.getGson()
                                    .fromJson(result, new TypeToken<List<Doctor2Bean>>() {
                                    }.getType());
                            if (doctorList != null) {
                                doctors.addAll(doctorList);
                            } else {
                                no.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            no.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        doctorAdapter.notifyDataSetChanged();
                    }

                });
    }

    //获取当前医院对应的科室列表数据集
    private void loadSections() {
        // Captures the adapter current at call time; if another popup opens before the response,
        // hospitalAdapter has been replaced and the check below drops this response instead of
        // adding sections to the new popup's shared list.
        final BaseListAdapter adapter = hospitalAdapter;
        httpClient.post()
                .url("https://service.example/doctorapi/frontctest/tDoctorAction_getSections.do")
                .tag(this)
                .addParams("hospitalCode", hospitalCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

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

                    public void parseResponse(String response, int id) {
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            List<HospitalBean> sectionList = ResponseParser.getGson()
                                    .fromJson(result, new TypeToken<List<HospitalBean>>() {
                                    }.getType());
                            // Rows are appended rather than replacing the list because
                            // showSectionPopup already cleared hospitals before this request.
                            if (sectionList != null && adapter == hospitalAdapter) {
                                hospitals.addAll(sectionList);
                                hospitalAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                });
    }

    //加载医院列表PopupWindow
    private void showHospitalPopup() {
        // The same sharing as showSectionPopup, but this adapter renders HospitalName and the row
        // tap sets the hospital.
        hospitals.clear();
        View hosview = LayoutInflater.from(context).inflate(R.layout.item_popwindow_list, null);
        ListView lv = (ListView) hosview.findViewById(R.id.hosName_list);
        hospitalAdapter = new BaseListAdapter<HospitalBean>(context, hospitals, R.layout.item_hospital_list) {
            @Override
            public void convert(ViewHolder holder, HospitalBean hospital, int position) {
                holder.setText(R.id.hosName, hospital.HospitalName);
            }
        };
        lv.setAdapter(hospitalAdapter);

        hospitalPopup = new PopupWindow(hosview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hospitalPopup.setFocusable(true);
        hospitalPopup.setOutsideTouchable(true);
        hospitalPopup.setBackgroundDrawable(new BitmapDrawable());
        hospitalPopup.showAsDropDown(mView, 0, 0);

        hospitalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hospitalNameView.setTextColor(getResources().getColor(R.color.text_main));
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HospitalBean hospital = (HospitalBean) parent.getItemAtPosition(position);
                hospitalNameView.setText(hospital.HospitalName);
                // Picking a hospital sets hospitalCode and clears the section; the doctor request
                // below always asks for all sections.
                hospitalCode = hospital.HospitalCode;
                sectionCode = null;
                sectionNameView.setText("");
                hospitalPopup.dismiss();
                // Reloads with the newly stored hospitalCode; the order label and its text are
                // left as they were.
                loadDoctorsByHospital();
            }
        });

        loadHospitals();
    }

    //根据选中的医院获取对应的医生列表，并刷新
    private void loadDoctorsByHospital() {

        // Sends the freshly picked hospital code, and the response is handled like
        // loadDoctorsBySection, with the empty layout shown on no data.
        httpClient.post()
                .url("https://service.example/doctorapi/frontctest/tDoctorAction_getDoctors.do")
                .tag(this)
                .addParams("hospitalCode", hospitalCode)
                .addParams("sectionCode", "all")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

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

                    public void parseResponse(String response, int id) {
                        // Cleared before parsing, so a hospital with no doctors leaves an empty
                        // list instead of the previous hospital's rows.
                        doctors.clear();
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            listView.setVisibility(View.VISIBLE);
                            no.setVisibility(View.GONE);
                            List<Doctor2Bean> doctorList = ResponseParser.getGson()
                                    .fromJson(result, new TypeToken<List<Doctor2Bean>>() {
                                    }.getType());
                            if (doctorList != null) {
                                doctors.addAll(doctorList);
                            } else {
                                no.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            no.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        doctorAdapter.notifyDataSetChanged();
                    }

                });
    }

    //获取所有医院的列表数据集
    private void loadHospitals() {
        // Same staleness guard as loadSections: a response that arrives after a section popup has
        // replaced hospitalAdapter is discarded.
        final BaseListAdapter adapter = hospitalAdapter;
        httpClient.post()
                .url("https://service.example/doctorapi/frontctest/tDoctorAction_selHospital.do")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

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

                    public void parseResponse(String response, int id) {
                        // Uses parseData with the context, like the initial doctor load, rather
                        // than the parseDataOrNull used by the section and filtered doctor
                        // requests.
                        String result = ResponseParser.parseData(context, response);
                        if (result != null) {
                            List<HospitalBean> hospitalList = ResponseParser.getGson()
                                    .fromJson(result, new TypeToken<List<HospitalBean>>() {
                                    }.getType());
                            // Appends only when the captured adapter is still current, so the rows
                            // land in the popup that requested them.
                            if (hospitalList != null && adapter == hospitalAdapter) {
                                hospitals.addAll(hospitalList);
                                hospitalAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Each popup is created only on the first tap of its label, so any of the three may still
        // be null here.
        if (hospitalPopup != null) {
            hospitalPopup.dismiss();
        }
        if (sectionPopup != null) {
            sectionPopup.dismiss();
        }
        if (orderPopup != null) {
            orderPopup.dismiss();
        }
        super.onDestroy();
        // Cancels the requests that every loader tagged with this activity, after the popups are
        // dismissed and the base teardown has run.
        httpClient.cancelTag(this);
    }

}
