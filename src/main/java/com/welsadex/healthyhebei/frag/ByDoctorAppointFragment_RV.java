/*
 * Shows the doctors of one hospital section as a list of rows that expand, and fills an opened row
 * with that doctor's bookable days as a sideways strip. initViews first reapplies any saved hidden
 * state. loadArguments then reads the bundle, sizes the day columns and builds the row adapter,
 * and fetchDoctors fills the shared doctors list from the server. Tapping a row header expands it
 * and calls fetchSchedule, which marks each day slot of that doctor as available, full or without
 * numbers and then refreshes the list. Tapping an available slot opens the doctor detail screen,
 * passing the hospital, section, doctor and date as extras.
 */
package com.welsadex.healthyhebei.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.doctor.DoctorScheduleAdapter;
import com.welsadex.healthyhebei.bean.ABean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorBeanV2N;
import com.welsadex.healthyhebei.bean.RegBeanN;
import com.welsadex.healthyhebei.base.BaseInflateFragment;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.register.AppointActivity;
import com.welsadex.healthyhebei.ui.register.DoctorDetailsActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ScreenUtils;
import com.welsadex.healthyhebei.widget.RegCancelDialog;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class ByDoctorAppointFragment_RV extends BaseInflateFragment {

    @Bind(R.id.appoint_doctor_listview)
    ListView mListView;
    @Bind(R.id.ll_no_data)
    LinearLayout noData;
    private LayoutInflater inflater;
    private BaseListAdapter<DoctorBeanV2N> adapter;
    String hospitalName;
    String sectionName;
    String hospitalId;
    String hospitalCode;
    String sectionId;
    String selectedDoctorCode;
    /**
     * The adapter is built over this same list instance, so updates must change it in place rather
     * than replace it. Each element carries its own week, date and slot lists, and these drive
     * that row's schedule strip.
     */
    List<DoctorBeanV2N> doctors = new ArrayList<>();

    private List<RegBeanN> regList = new ArrayList<>();
    /**
     * Holds one date string for each of the next dayCount days. fetchSchedule matches server dates
     * against these by index, so index k here lines up with slot k of a doctor's resouceList.
     */
    private List<String> dates = new ArrayList<>();

    /**
     * The same key is written in onSaveInstanceState and read back in initViews.
     */
    private final String hiddenStateKey = "key_hidden_state";
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    /**
     * itemWidth is the cell width handed to every DoctorScheduleAdapter. It equals columnWidth,
     * which is the screen width divided by 6.5.
     */
    int itemWidth, columnWidth, contentWidth;
    /**
     * The number of day columns. It is never below 7, even when fewer days can be booked.
     */
    int dayCount;
    float density;
    /**
     * The index of the expanded row, or -1 when no row is expanded.
     */
    int selectedPosition = -1;
    /**
     * Sets the end of the date range sent to the server and the number shown in each row's label.
     */
    int daysCanOrder;

    /**
     * True whenever the bundle's temp value is not -1. It is forwarded to the detail screen.
     */
    boolean attReg;
    boolean restoringState;
    private OnDoctorsLoadedListener listener;

    /**
     * The base class inflates this layout, so it must contain the two ids that the generated
     * binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_by_doctor_appoint_single;
    }

    /**
     * The listener only hears loads that finish after it is set, because onSuccess reads it at
     * that moment.
     */
    public void setListener(OnDoctorsLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            //恢复保存的显示/隐藏状态
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            restoringState = true;
            // The saved hidden or shown state is replayed through the activity's fragment manager.
            // commit schedules the transaction rather than running it at once.
            if (savedInstanceState.getBoolean(hiddenStateKey)) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
        loadArguments();
        fetchDoctors();//初始化医生列表
        restoringState = false;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when temp is absent, so a bundle without that key takes this
            // branch with daysCanOrder 0 and dayCount 7.
            if (-1 != getArguments().getInt("temp")) {
                attReg = true;
                daysCanOrder = getArguments().getInt("temp");
                // dayCount is the larger of daysCanOrder and 7. For example, daysCanOrder 3 gives
                // 7 columns, and daysCanOrder 14 gives 14.
                dayCount = daysCanOrder < 7 ? 7 : daysCanOrder;
            } else {
                attReg = false;
                daysCanOrder = PreferenceUtils.getExtend().getDaysCanOrder();
                dayCount = daysCanOrder < 7 ? 7 : daysCanOrder;
            }

            // These strings are compared with DateUtils.formatDate output in fetchSchedule, so
            // both must use the same format.
            dates = DateUtils.getDates(dayCount);

            ScreenUtils.getScreenHeight();
            ScreenUtils.getScreenDensity();
            columnWidth = (int) (ScreenUtils.getScreenWidth(getActivity()) / 6.5);

            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            density = metric.density;
            // Worked example: with dayCount 7, columnWidth 100 and density 2.0, this gives (int)(7
            // * 106 * 2) = 1484, plus (int)(12.0) = 12, for 1496.
            this.contentWidth = (int) (dayCount * (columnWidth + 6) * density) + (int) (density * 6.0F);
            this.itemWidth = columnWidth;

            hospitalName = getArguments().getString("hospitalNameStr");
            hospitalId = getArguments().getString("hospitalId");
            // Only hospitalId is given an empty default. If any of the four values checked next is
            // null, the method returns before the inflater and adapter are created.
            hospitalId = hospitalId == null ? "" : hospitalId;
            sectionName = getArguments().getString("sectionNameStr");
            sectionId = getArguments().getString("sectionId");
            hospitalCode = getArguments().getString("hospitalCode");
            if (hospitalName == null || sectionName == null || sectionId == null || hospitalCode == null) return;

            inflater = LayoutInflater.from(getActivity());

            mListView.setHeaderDividersEnabled(false);//设置头部标题是否分隔

            // convert rebinds a whole row on every call, including a new layout manager, schedule
            // adapter and click listeners. Because the list reuses row views, all row state must
            // live in doctors and selectedPosition rather than in the views.
            adapter = new BaseListAdapter<DoctorBeanV2N>(getActivity(), doctors, R.layout.item_doctor_02_copy_rv_22) {
                @Override
                public void convert(ViewHolder helper, final DoctorBeanV2N doctor, final int position) {
                    // 用http，当图片为空的时候加载默认的图片
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(doctor.getPictureUrl()) ? "http" : doctor.getPictureUrl()).centerCrop().resize(300, 300).placeholder(R.drawable.doc).error(R.drawable.doc).into((ImageView) helper.getView(R.id.iv_patient_avatar));
                    helper.setText(R.id.doctor_name, doctor.getDoctorName());
                    // With no introduction, the name is centred vertically and a placeholder skill
                    // line is shown. Otherwise the name sits at the top and the skill line is made
                    // visible.
                    if (TextUtils.isEmpty(doctor.getIntroduction())) {
                        helper.setGravity(R.id.doctor_name, Gravity.CENTER_VERTICAL);
                        helper.setText(R.id.future, "擅长: 暂无");
                    } else {
                        helper.setGravity(R.id.doctor_name, Gravity.TOP);
                        helper.setVisibility(R.id.future, View.VISIBLE);
                        helper.setText(R.id.future, "擅长: " + doctor.getIntroduction());
                    }
                    // The specialist flag is compared as the string "true". Any other value, null
                    // included, shows the ordinary label.
                    if ("true".equals(doctor.getIsSpecialist())) {
                        helper.setText(R.id.doctor_type, "专家");
                    } else {
                        helper.setText(R.id.doctor_type, "普通");
                    }
                    // Only the row equal to the adapter's selectedPosition shows its schedule strip and the days
                    // label. Every other row is collapsed.
                    if (selectedPosition == position) {
                        helper.getView(R.id.rv_order_source).setVisibility(View.VISIBLE);//可预约天数控件
                        helper.getView(R.id.tv_available_days).setVisibility(View.VISIBLE);
                        ((ImageView) helper.getView(R.id.iv_indicator_arrow)).setImageResource(R.drawable.list_ico_more_blue_open);
                    } else {
                        helper.getView(R.id.rv_order_source).setVisibility(View.GONE);//可预约天数控件
                        helper.getView(R.id.tv_available_days).setVisibility(View.GONE);
                        ((ImageView) helper.getView(R.id.iv_indicator_arrow)).setImageResource(R.drawable.list_ico_more_blue_close);
                    }
                    //R.id.rv_order_source  装 预约排班信息的容器
                    RecyclerView schedule_rv = (RecyclerView) helper.getView(R.id.rv_order_source);
                    // A horizontal layout manager is set on every bind, so the strip scrolls
                    // sideways whichever row last used this view.
                    LinearLayoutManager scheduleRvGlm = new LinearLayoutManager(getActivity());
                    scheduleRvGlm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    schedule_rv.setLayoutManager(scheduleRvGlm);
                    // The schedule adapter is given the doctor at this row, so its cells show that
                    // doctor's resouceList as fetchSchedule fills it in.
                    final DoctorScheduleAdapter doctorScheduleAdapter = new DoctorScheduleAdapter(doctors.get(position), getActivity(), itemWidth);
                    final DoctorBeanV2N doctorBeanV2N = doctors.get(position);
                    final List<ABean> finalResouceList = doctorBeanV2N.resouceList;
                    doctorScheduleAdapter.setListener(new DoctorScheduleAdapter.OnScheduleClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Here position is the tapped day cell, which hides the row position.
                            // It indexes resouceList for the date and is sent one-based as the
                            // position extra. Only cells marked 有号 open the detail screen; taps on
                            // other cells do nothing.
                            ABean aBean = finalResouceList.get(position);
                            if (aBean.getIsNumber().equals("有号")) {
                                Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
                                intent.putExtra("doctorId", aBean.getDoctorId());
                                // The doctor's own section code is used when it is present.
                                // Otherwise the section id from the arguments is used.
                                if (TextUtils.isEmpty(doctor.getSectionCode())) {
                                    intent.putExtra("sectionId", sectionId);
                                } else {
                                    intent.putExtra("sectionId", doctor.getSectionCode());
                                }
                                intent.putExtra("hospitalId", hospitalId);
                                intent.putExtra("doctorName", doctor.getDoctorName());
                                intent.putExtra("hospitalNameStr", hospitalName);
                                intent.putExtra("doctor_type", "" + doctor.getIsSpecialist());
                                intent.putExtra("hospitalCode", hospitalCode);
                                intent.putExtra("sectionNameStr", sectionName);
                                intent.putExtra("position", "" + (position + 1));//用序号+1计算
                                intent.putExtra("pictureUrl", doctor.getPictureUrl());
                                intent.putExtra("sourcedate", doctorBeanV2N.resouceList.get(position).getSourceDate());//预约时间
                                intent.putExtra("introduction", doctor.getIntroduction());
                                intent.putExtra("attReg", attReg);
                                startActivity(intent);

                            }
                        }
                    });
                    schedule_rv.setAdapter(doctorScheduleAdapter);
                    ((TextView) helper.getView(R.id.tv_available_days)).setText("可预约未来" + daysCanOrder + "天号源");
                    // Tapping the same row twice collapses it. The first tap stores the row in
                    // the adapter's focusedPosition. The second tap finds it equal to selectedPosition
                    // and resets both values.
                    helper.setOnClickListener(R.id.top, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedPosition = position;
                            notifyDataSetChanged();
                            if (focusedPosition == selectedPosition) {
                                // Collapsing skips the fetch. focusedPosition is set to -2, which
                                // can never equal a row index or -1, so the next tap on any row
                                // counts as a new expand.
                                selectedPosition = -1;
                                focusedPosition = -2;
                            } else {
                                // The doctor code is recorded before fetchSchedule runs, because
                                // fetchSchedule reads selectedDoctorCode and selectedPosition when
                                // it builds its request.
                                selectedDoctorCode = doctor.getDoctorCode();
                                ByDoctorAppointFragment_RV.this.selectedPosition = position;
                                fetchSchedule(); //加载号源信息
                                focusedPosition = selectedPosition;
                            }
                        }
                    });
                }
            };
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Requests every doctor of the section with registType 0 and no date range. The loading
     * indicator stays up until the callback runs.
     */
    private void fetchDoctors() {
        showLoading();
        buildPostRequest("hebHealthyApp.web.appointInfo.selDoctorListBySectionCodeNoDate", "hospitalBranchCode", hospitalId, "hospitalCode", hospitalCode, "sectionCode", sectionId, "registType", "0").execute(
                new JsonResponseCallback<BBean<List<DoctorBeanV2N>>>() {

                    @Override
                    public void onSuccess(Response<BBean<List<DoctorBeanV2N>>> response) {
                        hideLoading();
                        List<DoctorBeanV2N> tempDoctorList = response.body().data;
                        // clear and addAll keep the list reference the adapter holds. The listener
                        // below receives that same live list, not a copy.
                        doctors.clear();
                        doctors.addAll(tempDoctorList);
                        //交给Activity处理
                        if (listener != null) listener.onDoctorsLoaded(doctors);
                        if (!doctors.isEmpty()) {
                            mListView.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            for (DoctorBeanV2N mDoctor : doctors) {
                                // The host activity is cast to AppointActivity, so this fragment
                                // must sit inside that activity. Each doctor's picture URL and
                                // specialist flag are stored there, keyed by doctor code.
                                if (getActivity() != null) {
                                    ((AppointActivity) getActivity()).putParam(mDoctor.getDoctorCode(), mDoctor.getPictureUrl());
                                    ((AppointActivity) getActivity()).putExtra(mDoctor.getDoctorCode(), "" + mDoctor.getIsSpecialist());
                                }
                                // When temp is not -1, each doctor's week, date and slot lists are
                                // rebuilt with dayCount entries. Every slot's isNumber is set to
                                // an empty string, which fetchSchedule treats as still unknown.
                                if (-1 != getArguments().getInt("temp")) {
                                    mDoctor.weekList.clear();
                                    mDoctor.dateList.clear();
                                    mDoctor.resouceList.clear();
                                    mDoctor.weekList.addAll(DateUtils.getWeekList(dayCount));
                                    mDoctor.dateList.addAll(DateUtils.getDateList(dayCount));
                                    for (int i = 0; i < dayCount; i++) {
                                        ABean aBean = new ABean();
                                        aBean.setIsNumber("");
                                        mDoctor.resouceList.add(aBean);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty response hides the list and shows the no-data layout
                            // instead.
                            mListView.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<DoctorBeanV2N>>> response) {
                        // On failure the list is hidden and the no-data layout is shown, the same
                        // as for an empty result.
                        super.onError(response);
                        mListView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                });
    }

    //加载号源信息
    public void fetchSchedule() {
        showLoading();
        final int requestPosition = selectedPosition;

        // The requested range runs from one day ahead to daysCanOrder days ahead; for example,
        // daysCanOrder 7 asks for days 1 to 7. There may still be more columns than that, because
        // dayCount is at least 7.
        buildPostRequest("hebHealthyApp.app.appointment.selDoctorListBySectionCodeTime", "hospitalCode",
                hospitalCode, "hospitalBranchCode", hospitalId, "sectionCode",
                sectionId, "doctorCode", selectedDoctorCode,
                "beginDate", DateUtils.getDateAfter(1),
                "endDate", DateUtils.getDateAfter(daysCanOrder))
                .execute(new JsonResponseCallback<BBean<List<RegBeanN>>>() {

                    @Override
                    public void onSuccess(Response<BBean<List<RegBeanN>>> response) {
                        hideLoading();
                        List<RegBeanN> tempRegList = response.body().data;
                        // These callbacks use the row that was selected when the request was
                        // made, even if another row was tapped since.
                        boolean secIsEmpty = tempRegList.isEmpty(); //预约的医生的号源是否为空；
                        if (!secIsEmpty) {   //预约的医生的有号源信息的
                            regList.clear();
                            regList.addAll(tempRegList);
                            //先循环 所有返回的 有号无号日期信息类
                            for (int j = 0; j < regList.size(); j++) {
                                // Each server entry goes into the first column whose date equals
                                // its formatted sourceDate; entries outside dates are dropped.
                                // Example: entries matching columns 0 and 3, with isFull "false"
                                // and "true", mark slot 0 as 有号 and slot 3 as 约满. The loop below
                                // then marks the other five slots as 无号.
                                String tempDate = DateUtils.formatDate(regList.get(j).sourceDate);
                                for (int k = 0; k < doctors.get(requestPosition).dateList.size(); k++) {
                                    String dateFromServer = dates.get(k);
                                    if (tempDate.equals(dateFromServer)) {
                                        // isFull "true" marks the day as full. "false" and any
                                        // other value both mark it as available.
                                        if ("false".equals(regList.get(j).getIsFull())) {
                                            doctors.get(requestPosition).resouceList.get(k).setIsNumber("有号");
                                        } else if ("true".equals(regList.get(j).getIsFull())) {
                                            doctors.get(requestPosition).resouceList.get(k).setIsNumber("约满");
                                        } else {
                                            doctors.get(requestPosition).resouceList.get(k).setIsNumber("有号");
                                        }
                                        doctors.get(requestPosition).resouceList.get(k).setSourceDate(regList.get(j).getSourceDate()); //添加日期
                                        doctors.get(requestPosition).resouceList.get(k).setDoctorId(regList.get(j).getDoctorCode());
                                        break;
                                    }
                                }
                            }
                            //未匹配到号源的日期标记为无号
                            for (int i = 0; i < doctors.get(requestPosition).resouceList.size(); i++) {
                                if (doctors.get(requestPosition).resouceList.get(i).getIsNumber().isEmpty()) {
                                    doctors.get(requestPosition).resouceList.get(i).setIsNumber("无号");
                                }
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            //此处固定填充无号
                            for (int i = 0; i < doctors.get(requestPosition).resouceList.size(); i++) {
                                if (doctors.get(requestPosition).resouceList.get(i).getIsNumber().isEmpty()) {
                                    doctors.get(requestPosition).resouceList.get(i).setIsNumber("无号");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<RegBeanN>>> response) {
                        hideLoading();
                        // Empty slots still become 无号 when the request fails, so the opened strip
                        // never shows blank cells.
                        for (int i = 0; i < doctors.get(requestPosition).resouceList.size(); i++) {
                            if (doctors.get(requestPosition).resouceList.get(i).getIsNumber().isEmpty()) {
                                doctors.get(requestPosition).resouceList.get(i).setIsNumber("无号");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // A timeout is recognised by the exception's type, whatever its message.
                        // Only a timeout offers a retry.
                        if (response.getException() instanceof SocketTimeoutException) {
                            showRetryDialog();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The retry calls fetchSchedule again, which reads selectedPosition and selectedDoctorCode as
     * they are when the button is pressed, not as they were for the failed request.
     */
    private void showRetryDialog() {
        RegCancelDialog.RegCancelDialogBuilder builder = new RegCancelDialog.RegCancelDialogBuilder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("信息加载失败，请重新加载获取信息");
        builder.setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fetchSchedule();
            }
        });

        builder.setNegativeButton("取消加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity exists and is not finishing and the fragment
        // is attached. Otherwise no retry is offered.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            builder.create().show();
        }
    }

    /**
     * Called once for each successful doctor load, before the list's visibility is updated. It
     * receives the fragment's own doctors list.
     */
    public interface OnDoctorsLoadedListener {
        void onDoctorsLoaded(List<DoctorBeanV2N> doctors);
    }

    //保存隐藏状态，initViews中恢复
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after the superclass call into the same bundle that initViews receives when the
        // fragment is recreated.
        outState.putBoolean(hiddenStateKey, isHidden());
        Log.e("bydoc", "state" + isHidden());
    }
}
