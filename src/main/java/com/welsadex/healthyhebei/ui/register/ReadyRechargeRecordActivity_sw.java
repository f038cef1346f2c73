/*
 * Lists hospitalization recharge records for a patient, one page at a time. init builds the
 * adapter and loads the default patient card. On success, that handler inflates the list layout
 * into container, looks up every view, wires the listeners, and fills the header from the first
 * card and its first hospitalization entry. It then calls loadRechargeRecords. Request code 0
 * (choose a patient) and request code 1 (add a hospitalization number) come back through
 * onActivityResult. Code 0 swaps the patient in place, and code 1 reloads the whole card. Refresh,
 * load-more and patient switches all go through loadRechargeRecords, with pageNo as the next page
 * to fetch.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBeanN;
import com.welsadex.healthyhebei.bean.PreBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//住院充值记录
public class ReadyRechargeRecordActivity_sw extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * These view fields are assigned only inside loadPatientCard's success handler and stay null
     * until the first card load succeeds.
     */
    SwipeToLoadLayout swipeLayout;
    RecyclerView recyclerView;
    TextView patientNameView, hospitalSerialNoView, hospitalNoView;
    LinearLayout emptyLayout;
    RelativeLayout container;
    LinearLayout addCardLayout;

    private String patientName, patientId, hospitalizedSerialNum;
    private String liveNumber;//住院号
    private String hisId;

    private List<PreBeanN> recordList;//充值记录数据
    private PrePayRecordAdapter adapter;
    /**
     * The next page to request: 1 means the list is replaced, higher values append.
     */
    private int pageNo;

    private List<HosPatientCardBean> cardList;//患者信息记录
    private String currentPatientName;//当前就诊人

    /**
     * Set on the first onPause and never cleared here. From then on, record loads show and hide
     * the loading indicator themselves.
     */
    private boolean paused = false;

    @Override
    public int getLayoutId() {
        return R.layout.manifest_ready_recharge_record_container;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        pageNo = 1;
        recordList = new ArrayList<>();
        cardList = new ArrayList<>();
        setupView();

        // container is the host whose children the card handler replaces with the inflated list
        // layout.
        container = (RelativeLayout) findViewById(R.id.ready_recharge_record_container);
        loadPatientCard();
    }

    private void setupView() {
        setTitleText("充值记录");
        // The adapter exists before the list views, so later result handlers and resetLoadMore can
        // use it.
        adapter = new PrePayRecordAdapter(R.layout.item_recharge_record2_sw, recordList);

    }

    private void loadPatientCard() {
        showLoading();
        // A missing hospital code in preferences is sent as "0".
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selHospitalizedRecordByUserId",
                "isDefault", "true", "filterLevel", "0",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0")
        ).execute(new JsonResponseCallback<BBean<List<HosPatientCardBeanN>>>() {

            @Override
            public void onSuccess(Response<BBean<List<HosPatientCardBeanN>>> result) {
                hideLoading();
                // On the first load swipeLayout is still null; stopRefreshing returns early in
                // that case.
                stopRefreshing(swipeLayout);
                // Only the first card in the response is used.
                HosPatientCardBeanN card = result.body().data.get(0);

                //加载列表布局
                container.removeAllViews();
                View view = getLayoutInflater().inflate(R.layout.manifest_ready_recharge_record, null);
                container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                // findViewById searches the whole activity window, which now includes the layout
                // just added.
                emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
                addCardLayout = (LinearLayout) findViewById(R.id.ll_add_card);

                recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
                swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

                recyclerView.addItemDecoration(new DividerItemDecoration());
                recyclerView.setLayoutManager(new LinearLayoutManager(ReadyRechargeRecordActivity_sw.this));
                recyclerView.setAdapter(adapter);
                swipeLayout.setOnRefreshListener(ReadyRechargeRecordActivity_sw.this);
                swipeLayout.setOnLoadMoreListener(ReadyRechargeRecordActivity_sw.this);

                patientNameView = (TextView) findViewById(R.id.tv_patient_name);
                hospitalSerialNoView = (TextView) findViewById(R.id.tv_hospital_serial_no);
                hospitalNoView = (TextView) findViewById(R.id.tv_hospital_no);
                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPatientChooser();
                    }
                });
                addCardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddHosNumber();
                    }
                });

                patientName = card.getPatientName();
                currentPatientName = patientName;
                patientNameView.setText(patientName);
                patientId = card.getId() + "";
                patientNameView.setText(patientName);
                setPatientAvatarByCode(patientName, "" + card.getIsMale());


                //默认显示第一条
                List<HosPatientCardBeanN.HospitalizedInfoVOListBean> hosNumberList = card.getHospitalizedInfoVOList();
                // Without hospitalization entries the header shows placeholders.
                // loadRechargeRecords then shows the empty layout or requests records, depending
                // on whether hospitalizedSerialNum holds a value.
                if (hosNumberList == null || hosNumberList.isEmpty()) {
                    showEmptyCard();
                    loadRechargeRecords();
                } else {
                    // The first hospitalization entry supplies the serial number, hospital number
                    // and HIS id used by the record request.
                    HosPatientCardBeanN.HospitalizedInfoVOListBean hosNumber = hosNumberList.get(0);
                    hospitalizedSerialNum = hosNumber.getHospitalizedSerialNum();
                    hospitalSerialNoView.setText(hospitalizedSerialNum);
                    liveNumber = hosNumber.getHospitalizedNum();
                    hospitalNoView.setText(liveNumber);
                    hisId = hosNumber.getPatientHisId();
                    loadRechargeRecords();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopRefreshing(swipeLayout);
            }
        });
    }

    void openPatientChooser() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        // Request code 0 routes the chosen patient to applyPatientResult.
        intent.putExtra("mark", 8);
        startActivityForResult(intent, 0);
        adapter.resetLoadMore();
    }

    void openAddHosNumber() {
        // patientId is set only by a successful card load or a patient choice; before that, a
        // toast is shown instead of opening the screen.
        if (patientId == null) {
            ToastUtils.showToastSafe(context, "参数错误");
            return;
        }
        startActivityForResult(AddHosNumberActivity.createIntent(context, 1, patientId, patientName), 1);
        adapter.resetLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored whatever resultCode is, so a cancelled chooser leaves
        // the current patient as it was.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                applyPatientResult(data);
                break;
            case 1:
                // After a number is added, the whole card is reloaded, which re-inflates the list
                // and resets the header from the server.
                addCardLayout.setVisibility(View.GONE);
                loadPatientCard();
                break;
        }
    }

    /**
     * Copies the chosen patient's extras into the fields the record request uses. A missing serial
     * number or hospital number shows "暂无" and hands the add-card row to showEmptyCard.
     */
    private void applyPatientResult(Intent data) {
        patientName = data.getStringExtra("patientName");
        patientNameView.setText(patientName);
        patientId = data.getStringExtra("patientId");
        String sex = data.getStringExtra("sex");//性别
        setPatientAvatarByCode(patientName, sex);

        hisId = data.getStringExtra("hisId");
        hospitalizedSerialNum = data.getStringExtra("MedicalRecords");
        if (hospitalizedSerialNum == null) {
            hospitalSerialNoView.setText("暂无");
        } else {
            hospitalSerialNoView.setText(hospitalizedSerialNum);
        }

        liveNumber = data.getStringExtra("liveNumber");
        if (liveNumber == null) {
            hospitalNoView.setText("暂无");
        } else {
            hospitalNoView.setText(liveNumber);
        }

        if (hospitalizedSerialNum == null || liveNumber == null) {
            showEmptyCard();
        } else {
            // The add-card row is hidden through both a lookup and the field, which was found by
            // the same id.
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
            addCardLayout.setVisibility(View.GONE);
        }


        // Clearing the rows and resetting pageNo before the request stops the previous patient's
        // records from mixing into the new list.
        recordList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadRechargeRecords();
    }

    private void loadRechargeRecords() {
        // Without a serial number no request is made; the empty layout replaces the swipe list.
        if (hospitalizedSerialNum == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
        } else {
            if (hisId == null) {
                hisId = "";
            }
            if (paused) {
                showLoading();
            }
            buildPostRequest("hebHealthyApp.app.costlist.hospitalizedRechargeRecord",
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                    "patientHisId", hisId,
                    "patientId", patientId,
                    "serviceChannel", "",
                    "page", pageNo + "",
                    "hospitalizedSerialNum", hospitalizedSerialNum//住院流水号
            ).execute(new JsonResponseCallback<BBean<List<PreBeanN>>>() {
                @Override
                public void onSuccess(Response<BBean<List<PreBeanN>>> result) {
                    stopRefreshing(swipeLayout);
                    if (paused) {
                        hideLoading();
                    }
                    List<PreBeanN> recharges = result.body().data;
                    // Example: with pageNo 1, a non-empty page replaces the list and pageNo
                    // becomes 2, so the next onLoadMore asks for page 2. An empty page at pageNo 1
                    // means no records at all. An empty page at pageNo 3 only ends paging.
                    if (!recharges.isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                        swipeLayout.setVisibility(View.VISIBLE);
                        if (pageNo == 1) {
                            recordList.clear();
                        }
                        recordList.addAll(recharges);
                        pageNo++;
                    } else {
                        // pageNo is not advanced on an empty page, so another load-more asks for
                        // the same page again.
                        if (pageNo == 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            swipeLayout.setVisibility(View.GONE);
                        } else {
                            adapter.showNoMoreData();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<BBean<List<PreBeanN>>> result) {
                    super.onError(result);
                    stopRefreshing(swipeLayout);
                    if (paused) {
                        hideLoading();
                    }
                    // Errors split the same way: a failed first page shows the empty layout, and a
                    // failed later page ends paging.
                    if (pageNo == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        swipeLayout.setVisibility(View.GONE);
                    } else {
                        adapter.showNoMoreData();
                    }
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses the current pageNo, which the last successful page already advanced.
        loadRechargeRecords();
    }

    @Override
    public void onRefresh() {
        // The old rows stay visible until page 1 arrives and clears them in onSuccess.
        pageNo = 1;
        adapter.resetLoadMore();
        loadRechargeRecords();
    }

    private void showEmptyCard() {
        hospitalNoView.setText("暂无");
        hospitalSerialNoView.setText("暂无");
        // The add-card row is shown only when the preferences extension exists and its flag allows
        // adding a hospitalization number.
        if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddHospitalizedOnlyNum()) {
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card).setVisibility(View.VISIBLE);
            // This listener opens the same screen as the one set in loadPatientCard, on the view
            // with the same id.
            findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddHosNumber();
                }
            });
            addCardLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
            addCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout layout) {
        // Tolerates a null layout, since the first card response arrives before swipeLayout is
        // assigned. Either indicator is stopped only if it is running.
        if (layout == null) {
            return;
        }
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
    }
}
