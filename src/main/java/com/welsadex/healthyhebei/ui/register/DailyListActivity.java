/*
 * Shows a hospitalized patient's daily cost list. On start it fetches the default patient record
 * and builds the whole screen inside that callback. The screen has a two-page pager of seven-day
 * date grids, the patient's header, and a RecyclerView of cost items for the selected date. The
 * views, selectedIndex, selectedDate and the patient fields are shared by the grid click handlers,
 * applyPatientIntent, showNoHospitalizedTip and loadCostDetails, so all of those rely on
 * loadPatientCards having succeeded first. Returning from the patient chooser (request 0) swaps
 * the patient and reloads costs; returning from adding a hospitalized number (request 1) rebuilds
 * everything.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.DetailsAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AppointTimeBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DetailsListBeanN;
import com.welsadex.healthyhebei.bean.HosPatientCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DailyListActivity extends BaseActivity {
    /**
     * Patient gender as a string, either getIsMale() joined with an empty string or the chooser's
     * "sex" extra; it is passed with the name to setPatientAvatarByCode.
     */
    String sex;
    /**
     * Set from the first hospitalized record or from the chooser's "hisId" extra.
     */
    private String hisId;

    @Override
    public int getLayoutId() {
        return R.layout.manifest_daily_list_container;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // historyContainer must be assigned before loadPatientCards, because its success callback
        // clears it and adds the inflated summary into it.
        setTitleText(getResources().getString(R.string.daily_list));
        historyContainer = (RelativeLayout) findViewById(R.id.manifest_history_list_container);
        //获取住户信息
        loadPatientCards(false);
    }


    private List<HosPatientCardBeanN> patientCards = new ArrayList<>();

    private void loadPatientCards(boolean showLoading) {
        // Asks for the user's default patient with filterLevel "0", for the hospital code stored
        // in preferences, falling back to "0".
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selHospitalizedRecordByUserId", "isDefault", "true", "filterLevel", "0", "hospitalCode",
                PreferenceUtils.readString(context, "hospitalCode","0"))
                .execute(new JsonResponseCallback<BBean<List<HosPatientCardBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<HosPatientCardBeanN>>> result) {
                        // Only the first patient in the returned list is used; every later step in
                        // this callback reads its fields.
                        HosPatientCardBeanN patientInfo = result.body().data.get(0);
                        // Clearing first means that rerunning this request (request code 1 in
                        // onActivityResult) replaces the old summary, its adapters and its
                        // listeners instead of stacking a second copy.
                        historyContainer.removeAllViews();
                        View summaryView = getLayoutInflater().inflate(R.layout.manifest_daily_list, null);
                        dataContainer = (LinearLayout) summaryView.findViewById(R.id.ll_data_container);
                        recyclerContainer = (LinearLayout) summaryView.findViewById(R.id.ll_rcv_container);
                        summaryLayout = (RelativeLayout) summaryView.findViewById(R.id.rl_summary);
                        noDataLayout = (LinearLayout) summaryView.findViewById(R.id.ll_no_data);

                        leftDot = summaryView.findViewById(R.id.v_left);
                        rightDot = summaryView.findViewById(R.id.v_right);
                        todayAmountView = (TextView) summaryView.findViewById(R.id.tv_today_amount);
                        todayCountView = (TextView) summaryView.findViewById(R.id.tv_today_count);
                        recyclerView = (RecyclerView) summaryView.findViewById(R.id.nrv_container);
                        layoutManager = new LinearLayoutManager(DailyListActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.addItemDecoration(new DividerItemDecoration());//设置分割线
                        // The adapter holds the costItems list instance, so loadCostDetails must
                        // mutate that list in place and then notify; replacing the field would
                        // leave the adapter showing a stale list.
                        costAdapter = new DetailsAdapter(R.layout.activity_inhp_info_itemdetail_costsitem, costItems);//设置adapter
                        recyclerView.setAdapter(costAdapter);
                        pager = (ViewPager) summaryView.findViewById(R.id.vp_container);
                        dateView = (TextView) summaryView.findViewById(R.id.tv_date);
                        noCardTipView = (TextView) summaryView.findViewById(R.id.tv_nocard_tip);
                        // Keeps the two page-indicator dots in step with the pager.
                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Page 0 makes the left dot the strong blue and the right dot
                                // light blue; page 1 swaps them. Only two pages exist, so no other
                                // position occurs.
                                if (position == 0) {
                                    leftDot.setBackgroundResource(R.drawable.shape_circle_blue);
                                    rightDot.setBackgroundResource(R.drawable.shape_circle_lightblue);
                                } else if (1 == position) {
                                    leftDot.setBackgroundResource(R.drawable.shape_circle_lightblue);
                                    rightDot.setBackgroundResource(R.drawable.shape_circle_blue);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        pageViews = new ArrayList<>();
                        inflater = LayoutInflater.from(context);
                        currentWeekGrid = (NoScrollGridView) inflater.inflate(R.layout.daily_list_date_item, null);
                        nextWeekGrid = (NoScrollGridView) inflater.inflate(R.layout.daily_list_date_item, null);
                        //填充数据源
                        currentWeekDates.clear();
                        nextWeekDates.clear();
                        // Selection is reset to index 0, the first entry of the first grid, on
                        // every rebuild.
                        selectedIndex = 0;
                        // Fills the first page with day offsets -1 down to -7 from DateUtils,
                        // keeping offset order, so index 0 is offset -1.
                        for (int i = -1; i >= -7; i--) {
                            AppointTimeBean appointTimeBean = new AppointTimeBean();
                            appointTimeBean.date = DateUtils.getDay(i);
                            appointTimeBean.week = DateUtils.getWeekday(i);
                            // fullDatestr is what the date label shows and what loadCostDetails
                            // sends as "date".
                            appointTimeBean.fullDatestr = dateFormat.format(DateUtils.getDate(i));
                            currentWeekDates.add(appointTimeBean);
                        }
                        // The default selection is the first entry's date, matching selectedIndex
                        // 0.
                        selectedDate = currentWeekDates.get(0).fullDatestr;
                        // The second page continues the sequence with offsets -8 to -14, so the
                        // two grids cover 14 consecutive offsets.
                        for (int i = -8; i >= -14; i--) {
                            AppointTimeBean appointTimeBean = new AppointTimeBean();
                            appointTimeBean.date = DateUtils.getDay(i);
                            appointTimeBean.week = DateUtils.getWeekday(i);
                            appointTimeBean.fullDatestr = dateFormat.format(DateUtils.getDate(i));
                            nextWeekDates.add(appointTimeBean);
                        }

                        currentWeekAdapter = new BaseListAdapter<AppointTimeBean>(DailyListActivity.this, currentWeekDates, R.layout.item_time) {
                            @Override
                            public void convert(ViewHolder helper, AppointTimeBean item, int position) {
                                // selectedIndex spans both grids (0–6 first, 7–13 second); this
                                // grid highlights a cell only when the index falls in its own
                                // range, and otherwise draws every cell plain.
                                if (selectedIndex < 7) {
                                    if (helper.getPosition() == selectedIndex) {
                                        helper.setBackgroundRes(R.id.b, R.drawable.shape_circle_blue_bytime);
                                        helper.setTextColorRes(R.id.b, R.color.white);
                                    } else {
                                        helper.setBackgroundRes(R.id.b, R.drawable.trant);
                                        helper.setTextColorRes(R.id.b, R.color.text_reg);
                                    }
                                } else {
                                    helper.setBackgroundRes(R.id.b, R.drawable.trant);
                                    helper.setTextColorRes(R.id.b, R.color.text_reg);
                                }
                                helper.setText(R.id.a, item.week);
                                helper.setText(R.id.b, item.date);
                            }
                        };
                        nextWeekAdapter = new BaseListAdapter<AppointTimeBean>(DailyListActivity.this, nextWeekDates, R.layout.item_time) {
                            @Override
                            public void convert(ViewHolder helper, AppointTimeBean item, int position) {
                                if (selectedIndex >= 7) {
                                    // The index is shifted back into grid-local positions: a
                                    // selectedIndex of 9 highlights position 2 here, while the
                                    // first grid sees 9 ≥ 7 and shows no highlight.
                                    if (helper.getPosition() == selectedIndex - 7) {
                                        helper.setBackgroundRes(R.id.b, R.drawable.shape_circle_blue_bytime);
                                        helper.setTextColorRes(R.id.b, R.color.white);
                                    } else {
                                        helper.setBackgroundRes(R.id.b, R.drawable.trant);
                                        helper.setTextColorRes(R.id.b, R.color.text_reg);
                                    }
                                } else {
                                    helper.setBackgroundRes(R.id.b, R.drawable.trant);
                                    helper.setTextColorRes(R.id.b, R.color.text_reg);
                                }
                                helper.setText(R.id.a, item.week);
                                helper.setText(R.id.b, item.date);
                            }
                        };
                        currentWeekGrid.setAdapter(currentWeekAdapter);
                        currentWeekGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Both adapters are notified so the old highlight clears, even
                                // when it was in the other grid; the costs for the new date are
                                // then loaded with the loading indicator shown.
                                selectedIndex = position;
                                dateView.setText(currentWeekDates.get(selectedIndex).fullDatestr);
                                selectedDate = currentWeekDates.get(selectedIndex).fullDatestr;
                                currentWeekAdapter.notifyDataSetChanged();
                                nextWeekAdapter.notifyDataSetChanged();
                                loadCostDetails(selectedDate, true);
                            }
                        });
                        // The first grid starts highlighted at index 0 and its date is shown in
                        // the label.
                        currentWeekAdapter.notifyDataSetChanged();
                        dateView.setText(currentWeekDates.get(0).fullDatestr);

                        nextWeekAdapter.notifyDataSetChanged();
                        nextWeekGrid.setAdapter(nextWeekAdapter);
                        nextWeekGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Adds 7 to map this grid's position into the shared index range;
                                // for example, position 0 becomes 7.
                                selectedIndex = position + 7;
                                dateView.setText(nextWeekDates.get(position).fullDatestr);
                                selectedDate = nextWeekDates.get(position).fullDatestr;
                                currentWeekAdapter.notifyDataSetChanged();
                                nextWeekAdapter.notifyDataSetChanged();
                                loadCostDetails(selectedDate, true);
                            }
                        });

                        pageViews.add(currentWeekGrid);
                        pageViews.add(nextWeekGrid);
                        // The pager always gets exactly these two prebuilt grids, in order.
                        pager.setAdapter(new ViewListPagerAdapter(pageViews));

                        // The summary is attached before the lookups below, so views inside it can
                        // be reached through the activity's findViewById.
                        historyContainer.addView(summaryView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
                        hospitalSerialNoView = (TextView) findViewById(R.id.tv_hospital_serial_no);
                        hospitalNoView = (TextView) findViewById(R.id.tv_hospital_no);
                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPatientChooser();
                            }
                        });
                        // The name is used for the header, the avatar, the no-record tip and the
                        // cost request's "patientName".
                        patientName = patientInfo.getPatientName();
                        patientNameView.setText(patientName);
                        displayPatientName = patientName;
                        patientNameView.setText(patientName);
                        // The numeric id becomes a string so it matches the string id from the
                        // chooser's "patientId" extra.
                        patientId = patientInfo.getId() + "";
                        sex = patientInfo.getIsMale() + "";
                        setPatientAvatarByCode(patientName, sex);
                        telephone = patientInfo.getTelphone();
                        identityCardNo = patientInfo.getIdentityCardNo();

                        // Only the first hospitalized record supplies the serial number, the
                        // hospitalized number and hisId.
                        List<HosPatientCardBeanN.HospitalizedInfoVOListBean> hospitalizedInfoVOList = patientInfo.getHospitalizedInfoVOList();

                        if (hospitalizedInfoVOList != null && !hospitalizedInfoVOList.isEmpty()) {
                            medicalRecords = hospitalizedInfoVOList.get(0).getHospitalizedSerialNum();
                            hospitalSerialNoView.setText(medicalRecords);
                            liveNumber = hospitalizedInfoVOList.get(0).getHospitalizedNum();
                            hospitalNoView.setText(liveNumber);
                            hisId = hospitalizedInfoVOList.get(0).getPatientHisId();
                            // On first load the cost request runs without showing the loading
                            // indicator.
                            loadCostDetails(selectedDate, false);
                        } else {
                            // No cost request follows on this branch, so hideLoading is called
                            // here; on the other branch the cost callback calls it.
                            hideLoading();
                            showNoHospitalizedTip();
                        }
                    }
                });
    }

    void openPatientChooser() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        // The chooser gets "mark" 5, and its reply comes back as request code 0, which
        // onActivityResult hands to applyPatientIntent.
        intent.putExtra("mark", 5);
        startActivityForResult(intent, 0);
    }

    void addHospitalizedNumber() {
        // patientId stays null until patient data has been loaded or chosen, so the add screen is
        // not opened before then.
        if (patientId == null) {
            ToastUtils.showToastSafe(context, "参数错误");
        } else {
            // Request code 1 makes onActivityResult call loadPatientCards, so the new number
            // appears after a full rebuild.
            startActivityForResult(AddHosNumberActivity.createIntent(context, 1, patientId, patientName),
                    1);
        }
    }

    /**
     * Copies the chosen patient from the result extras into the shared fields. It writes to views
     * created in loadPatientCards' callback, so it requires that callback to have run.
     */
    private void applyPatientIntent(Intent data) {
        patientName = data.getStringExtra("patientName");
        patientNameView.setText(patientName);
        patientId = data.getStringExtra("patientId");
        sex = data.getStringExtra("sex");
        setPatientAvatarByCode(patientName, sex);
        hisId = data.getStringExtra("hisId");
        medicalRecords = data.getStringExtra("MedicalRecords");
        // A missing serial number shows the placeholder text; a present one brings the data area
        // back in place of the tip.
        if (medicalRecords == null) {
            hospitalSerialNoView.setText("暂无");
        } else {
            noCardTipView.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
            hospitalSerialNoView.setText(medicalRecords);
        }
        liveNumber = data.getStringExtra("liveNumber");
        if (liveNumber == null) {
            hospitalNoView.setText("暂无");
        } else {
            hospitalNoView.setText(liveNumber);
        }
        // Either number missing shows the tip, which also resets both number labels; only when
        // both are present is the add-number row hidden.
        if (medicalRecords == null || liveNumber == null) {
            showNoHospitalizedTip();
        } else {
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
        }
        // Reloads costs for the date already selected, so switching patient keeps the chosen day;
        // if medicalRecords is empty, loadCostDetails shows the tip instead of making a request.
        loadCostDetails(selectedDate, true);
    }

    /**
     * Replaces the cost area with a tip naming the patient, resets both number labels, and shows
     * the add-number row only when the extended settings allow adding a hospitalized number.
     */
    private void showNoHospitalizedTip() {
        dataContainer.setVisibility(View.GONE);
        noCardTipView.setVisibility(View.VISIBLE);
        noCardTipView.setText("未检测到" + patientName + "的住院号，请确认个人信息或到院办理住院后进行查询");
        hospitalNoView.setText("暂无");
        hospitalSerialNoView.setText("暂无");
        // getExtend() is checked for null before its flag is read; a null result hides the add
        // row.
        if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddHospitalizedOnlyNum()) {
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addHospitalizedNumber();
                }
            });
        } else {
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_add_card).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored. resultCode is not checked, so any result that
        // carries an intent is applied.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                applyPatientIntent(data);
                break;
            case 1: {
                loadPatientCards(false);
            }
            break;
        }
    }


    /**
     * Pager adapter over a fixed list of prebuilt views.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        //界面列表
        private List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }

        //填充数据的个数
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == object;
        }

        //销毁position位置的界面
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        //初始化position位置的界面
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // Pages are added and removed as the same view instances and are never re-inflated, so
            // each grid keeps its adapter and click listener across page changes.
            return views.get(position);
        }
    }


    //顶栏时间选项
    private ArrayList<AppointTimeBean> currentWeekDates = new ArrayList<AppointTimeBean>();
    private ArrayList<AppointTimeBean> nextWeekDates = new ArrayList<AppointTimeBean>();
    /**
     * Produces a zero-padded year-month-day string, the form used for the label and the "date"
     * request parameter.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    private List<View> pageViews;
    private BaseListAdapter currentWeekAdapter;
    private BaseListAdapter nextWeekAdapter;
    private LayoutInflater inflater;
    private NoScrollGridView currentWeekGrid;
    private NoScrollGridView nextWeekGrid;

    /**
     * 就诊人
     */
    private String patientName;
    private String patientId;
    private String identityCardNo;
    private String telephone;
    private String medicalRecords;//住院流水号
    private String liveNumber;
    RelativeLayout historyContainer;
    TextView patientNameView;
    TextView hospitalSerialNoView;
    TextView hospitalNoView;
    /**
     * Shared index over both grids: 0–6 for the first page, 7–13 for the second.
     */
    int selectedIndex;
    View leftDot;
    View rightDot;
    TextView dateView;
    LinearLayout dataContainer;
    TextView noCardTipView;
    /**
     * The date string of the selected cell, passed to every loadCostDetails call.
     */
    String selectedDate;
    private String displayPatientName;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private List<DetailsListBeanN> costItems;
    DetailsAdapter costAdapter;
    LinearLayout recyclerContainer;
    RelativeLayout summaryLayout;
    LinearLayout noDataLayout;

    ViewPager pager;
    TextView todayAmountView;
    TextView todayCountView;

    {
        // costItems is created in the instance initializer, before init, so the adapter built
        // later always receives this same list.
        costItems = new ArrayList<>();
    }

    /**
     * Fetches cost items for one date of the current patient's hospital stay and updates the
     * summary, the list and the empty-state layouts.
     */
    private void loadCostDetails(String selectedDate, boolean showLoading) {
        // Without a serial number or a date, no request is made and the no-record tip is shown
        // instead.
        if (TextUtils.isEmpty(medicalRecords) || TextUtils.isEmpty(selectedDate)) {
            noCardTipView.setVisibility(View.VISIBLE);
            noCardTipView.setText("未检测到" + patientName + "的住院号，请确认个人信息或到院办理住院后进行查询");
            dataContainer.setVisibility(View.GONE);
        } else {
            if (showLoading) {
                showLoading();
            }
            // The query is keyed by the hospitalized serial number, the stored hospital code, the
            // patient name and the selected date.
            buildPostRequest("hebHealthyApp.app.costlist.hospitalizedRecordDetail",
                    "hospitalizedSerialNum", medicalRecords,
                    "hospitalCode", PreferenceUtils.readString(context, "hospitalCode","0"),
                    "serviceChannel", "",
                    "patientName", patientName,
                    "date", selectedDate)
                    .execute(new JsonResponseCallback<BBean<List<DetailsListBeanN>>>() {

                        @Override
                        public void onSuccess(Response<BBean<List<DetailsListBeanN>>> result) {
                            // hideLoading runs on every success, including calls made with
                            // showLoading false.
                            hideLoading();
                            noCardTipView.setVisibility(View.GONE);
                            dataContainer.setVisibility(View.VISIBLE);
                            List<DetailsListBeanN> data = result.body().data;
                            // A null list switches to the no-data layout but keeps the data
                            // container visible, so the patient is known and only that day has
                            // nothing.
                            if (data != null) {
                                summaryLayout.setVisibility(View.VISIBLE);
                                recyclerContainer.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // The shared list is cleared and refilled in place so costAdapter,
                                // which holds the same instance, sees the new entries.
                                costItems.clear();
                                costItems.addAll(data);
                                // the last entry carries the day's total
                                DetailsListBeanN totalBean = costItems.remove(costItems.size() - 1);
                                // The total comes from the removed final entry, and the count
                                // excludes it: a response of 5 entries shows 4 items and "费用笔数:
                                // 4".
                                todayAmountView.setText("当日消费:  ￥" + totalBean.getTotalPrice());
                                todayCountView.setText("费用笔数:  " + costItems.size());
                                costAdapter.notifyDataSetChanged();
                                // Scrolls back to the first item so a new date does not open
                                // mid-list.
                                layoutManager.scrollToPositionWithOffset(0, 0);

                            } else {
                                costItems.clear();
                                costAdapter.notifyDataSetChanged();
                                recyclerContainer.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                summaryLayout.setVisibility(View.GONE);
                                noCardTipView.setVisibility(View.GONE);
                                dataContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Response<BBean<List<DetailsListBeanN>>> result) {
                            // On failure the summary and list are hidden and emptied, and the
                            // no-data layout is shown.
                            super.onError(result);
                            summaryLayout.setVisibility(View.GONE);
                            recyclerContainer.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            costItems.clear();
                            costAdapter.notifyDataSetChanged();
                        }
                    });
        }

    }

}
