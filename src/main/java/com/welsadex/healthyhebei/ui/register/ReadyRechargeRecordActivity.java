/*
 * Shows a paged list of prepaid recharge records for an inpatient and lets the user switch
 * patients. On start it chains POST requests: first the user's patient list, then the inpatient
 * record of the patient marked default, then page 1 of that patient's records. The records request
 * needs both liveNumber and hisId gathered earlier. Pulling up from the bottom of the list fetches
 * the next page and appends it to preList. Choosing another patient through the chooser screen
 * clears the list and resets pageNo to 1 before reloading.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.LiveBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.bean.PreBean;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Description:预交金充值记录查询
 */
public class ReadyRechargeRecordActivity extends BaseActivity {
    //就诊人姓名
    @Bind(R.id.tv_patient_visits_name)
    TextView tv_patient_visits_name;
    //住院号或门诊号 文字的变化
    @Bind(R.id.tv_medical_card_number)
    TextView tv_medical_card_number;
    //住院号或者门诊号的内容变化
    @Bind(R.id.tv_medical_card_number_content)
    TextView tv_medical_card_number_content;
    /**
     * A pull-to-refresh list that only refreshes from its bottom end, used to load further pages.
     */
    @Bind(R.id.prepaid_recharge_records_listview)
    PullToRefreshListView mListView;
    @Bind(R.id.no_data)
    TextView no_data;
    // 病案号
    @Bind(R.id.livehos_card)
    TextView tv_livehos_card;

    /**
     * Holds the records of every page loaded so far. It is handed to the adapter, and each loader
     * adds to it and then calls notifyDataSetChanged.
     */
    private List<PreBean> preList = new ArrayList<>();
    private BaseListAdapter<PreBean> adapter;
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    /**
     * Stays false until the first onPause; after that, every records load shows its own loading
     * dialog, even for page 1.
     */
    private boolean isDisplayDialog = false;
    /**
     * Starts true and becomes false once a default patient is found. Nothing sets it back to true.
     */
    private boolean isDefault = true;
    private String patientNames;
    /**
     * Admission number; getInfo2 needs both it and hisId, and shows the empty state if either is
     * null.
     */
    private String liveNumber;
    /**
     * 1-based page index sent to the records service. It is raised before each pull-up load and
     * set back to 1 whenever the patient changes.
     */
    private int pageNo = 1;
    private String liveCard;
    private String hisId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ready_recharge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Views must be set up and the adapter attached before the network chain starts, because
        // its callbacks write to these views.
        init();
        getPatientBaseInfo();
    }

    private void init() {
        setTitle(getResources().getString(R.string.prepaid_recharge_records));
        tv_medical_card_number.setText(getResources().getString(R.string.admission_registration_number)); //住院号
        tv_medical_card_number_content.setText(getResources().getString(R.string.no_hospitalization_records)); // 暂无住院记录
        tv_livehos_card.setText("暂无");
        // PULL_FROM_END means only a pull past the bottom starts onRefresh, and
        // getLoadingLayoutProxy(false, true) fetches the labels for that end only.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is raised before the request is sent, so a pull from page 1 asks for page
                // 2. If that request fails, onError in getInfo2 lowers it again.
                pageNo++;
                getInfo2();
            }
        });

        // Each PreBean row shows the order number, the amount with a yuan sign and the order time.
        adapter = new BaseListAdapter<PreBean>(context, preList, R.layout.item_recharge_record2) {
            @Override
            public void convert(final ViewHolder helper, final PreBean item, final int position) {
                // 订单编号
                helper.setText(R.id.recharge_Code, "交易号:  " + item.order_no);
                // 金额
                helper.setText(R.id.bablance, "￥" + item.order_fee);

                // 日期
                helper.setText(R.id.date, item.order_time);
            }
        };

        mListView.setAdapter(adapter);
    }

    /**
     * Opens the patient chooser with mark 8; the choice comes back in onActivityResult under
     * request code 100.
     */
    @OnClick(R.id.layout_select_medical_information)
    void setLayoutSelectMedicalInformation() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 8);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser closed without result data brings back a null Intent, and the current patient
        // is kept. resultCode itself is not checked.
        if (data == null) {
            return;
        }
        if (requestCode == 100) {
            patientNames = data.getStringExtra("patientName");
            liveNumber = data.getStringExtra("liveNumber");
            tv_patient_visits_name.setText(patientNames);
            // A missing admission number or medical record number falls back to the "no records"
            // texts, so a stale value from the previous patient is not left on screen.
            if (liveNumber == null) {
                tv_medical_card_number_content.setText(getResources().getString(R.string.no_hospitalization_records));
            } else {
                tv_medical_card_number_content.setText(liveNumber);
            }
            liveCard = data.getStringExtra("MedicalRecords");
            if (liveCard == null) {
                tv_livehos_card.setText("暂无");
            } else {
                tv_livehos_card.setText(liveCard);
            }
            hisId = data.getStringExtra("patientId");
            // The old patient's rows are cleared and pageNo reset before loading, so page 1 for
            // the new patient replaces the list rather than being appended to it. If liveNumber or
            // hisId is null, getInfo2 shows the empty state instead.
            preList.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            getInfo2();
        }
    }

    /**
     * 获取当前用户的就诊人列表
     */
    private void getPatientBaseInfo() {
        okHttpUtils.post()
                .url("https://service.example/HeBeiHealthyTotal/frontpersonal/PatientAction_getPatientByUserId.do")
                .tag(this)
                .addParams("userId", User.myUser.id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // This dialog is hidden right away on failure or on an empty result.
                        // Otherwise it stays up through setPatientInfo and getSingleLiveInfo and
                        // is closed in that request's onAfter.
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            List<PatientBean> personsList = ResponseParser.getGson().fromJson(result, new TypeToken<List<PatientBean>>
                                    () {
                            }.getType());
                            if (personsList != null && !personsList.isEmpty()) {
                                setPatientInfo(personsList);
                            } else {
                                hideLoading();
                            }
                        } else {
                            hideLoading();
                        }
                    }
                });
    }


    /**
     * 设置默认就诊人的信息
     */
    private void setPatientInfo(final List<PatientBean> personsList) {
        // Picks the first patient whose isDefault string equals "true"; any later default entries
        // are ignored. If none matches, the dialog opened by getPatientBaseInfo is closed here,
        // and the records list is never requested.
        if (!personsList.isEmpty()) {
            for (int i = 0; i < personsList.size(); i++) {
                if ("true".equals(personsList.get(i).isDefault)) {
                    isDefault = false;
                    tv_patient_visits_name.setText(personsList.get(i).patientName);
                    // 就诊人姓名
                    patientNames = personsList.get(i).patientName;
                    // 获取单个就诊人的信息
                    getSingleLiveInfo(i, personsList);
                    break;
                }
            }
            if (isDefault) {
                hideLoading();
            }
        }
    }

    /**
     * 查询住院患者信息
     */
    private void getSingleLiveInfo(int i, List<PatientBean> personsList) {
        // Looks up the inpatient record by hospital code plus the patient's name, phone and ID
        // card number. Whatever the outcome, it then moves on to the records list.
        okHttpUtils.post()
                .url("https://service.example/HeBeiHealthyTotal/frontappoint/appointAction_getHospitalizedInfoByPatient.do")
                .tag(this)
                .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                .addParams("PatientName", patientNames)         // 就诊人的姓名
                .addParams("PhoneNum", personsList.get(i).telphone)    // 就诊人的电话
                .addParams("identityCardNum", personsList.get(i).identityCardNo)  // 就诊人的身份证号
                .addParams("isFlag", "true")
                .build()
                .execute(new StringCallback() {
                    // onAfter closes the loading dialog left open since getPatientBaseInfo,
                    // whether the call succeeded or failed.
                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, getInfo2 still runs. With liveNumber or hisId still null,
                        // that call only shows the empty state.
                        getInfo2();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            List<LiveBean> liveList = ResponseParser.getGson().fromJson(result, new TypeToken<List<LiveBean>>() {
                            }.getType());
                            // Only the first inpatient record is used; its admission number,
                            // medical record number and HisId feed the records query.
                            if (liveList != null && !liveList.isEmpty()) {
                                tv_medical_card_number_content.setText(liveList.get(0).HospitalizedNumber);
                                liveNumber = liveList.get(0).HospitalizedNumber;
                                tv_livehos_card.setText(liveList.get(0).MedicalRecords);
                                hisId = liveList.get(0).HisId;
                            }
                        }
                        getInfo2();
                    }
                });
    }

    private void getInfo2() {
        // Both identifiers are required. For example, a patient with an admission number but a
        // null hisId gets the no-data view, and no request is sent.
        if (liveNumber == null || hisId == null) {
            no_data.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            okHttpUtils.post()
                    .url("https://service.example/HeBeiHealthyTotal/frontpay/PaymentAction_getZYRechargeRecord.do")
                    .tag(this)
                    .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                    .addParams("patientId", hisId)
                    .addParams("his_zydjh", liveNumber)
                    .addParams("pageNo", pageNo + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            // On the first page of the initial load no dialog is shown here. Later
                            // pages, or any load after the screen has been paused, get their own
                            // dialog. For example, pageNo 2 with isDisplayDialog false still shows
                            // it.
                            if (isDisplayDialog || pageNo != 1) {
                                showLoading();
                            }
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            if (isDisplayDialog || pageNo != 1) {
                                hideLoading();
                            }
                            // Ends the pull-up spinner after every outcome, so the list can be
                            // pulled again.
                            mListView.onRefreshComplete();
                            super.onAfter(id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Rolling back pageNo on a failed later page makes the next pull retry
                            // the same page; for example, failing on page 3 sets pageNo back to 2,
                            // and the next pull asks for 3 again. A failure on page 1 leaves
                            // pageNo at 1.
                            if (pageNo > 1) {
                                hideLoading();
                                pageNo--;
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = ResponseParser.parseDataOrNull(response);
                            if (result != null) {
                                no_data.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                List<PreBean> records = ResponseParser.getGson().fromJson(result, new TypeToken<List<PreBean>>() {
                                }.getType());
                                if (records != null) {
                                    // New records are appended, so with page 1 holding 10 rows and
                                    // page 2 returning 10 more, the list shows 20.
                                    preList.addAll(records);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty result on page 1 switches to the no-data view. On later
                                // pages it leaves the rows already shown in place.
                                if (pageNo == 1) {
                                    no_data.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loads prepaid amounts by admission number alone, without paging: it empties the list first,
     * then fills it from one response.
     */
    private void getInfo() {
        if (liveNumber == null) {
            no_data.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            preList.clear();
            adapter.notifyDataSetChanged();
            okHttpUtils.post()
                    .url("https://service.example/HeBeiHealthyTotal/frontpaylist/PayListAction_getInHospitalPrepaidGold.do")
                    .tag(this)
                    .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                    .addParams("HospitalizedNo", liveNumber)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            if (isDisplayDialog) {
                                showLoading();
                            }
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            if (isDisplayDialog) {
                                hideLoading();
                            }
                            super.onAfter(id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Only a non-null response is parsed. A null result here switches to
                            // the no-data view whatever is already in the list.
                            if (response != null) {
                                String result = ResponseParser.parseDataOrNull(response);
                                if (result != null) {
                                    no_data.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                    List<PreBean> records = ResponseParser.getGson().fromJson(result, new TypeToken<List<PreBean>>() {
                                    }.getType());
                                    if (records != null) {
                                        preList.addAll(records);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    no_data.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the screen has been paused, for example while the patient chooser is open, later
        // records loads show a loading dialog.
        isDisplayDialog = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (okHttpUtils != null) {
            // Cancels every request tagged with this activity, so no callback updates views after
            // the activity is destroyed.
            okHttpUtils.cancelTag(this);
        }
    }
}
