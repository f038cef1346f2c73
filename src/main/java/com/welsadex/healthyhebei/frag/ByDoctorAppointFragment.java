/*
 * Shows the doctors of one hospital section as a list whose rows can open into a horizontally
 * scrolling schedule of dayCount days, made of a weekday grid, a date grid and a status grid.
 * initView first reads the arguments, sizes the grids and builds the header and adapter, then
 * posts the doctor-list request, whose response refills the shared doctors list and hands each
 * doctor's picture and specialist flag to the host AppointActivity. Tapping a row's top area
 * stores that doctor in doctorID and currentPosition and calls getReginfo, whose response writes
 * into that row's status cells before the adapter is refreshed. Tapping a status cell that passes
 * its check opens DoctorDetailsActivity with the hospital, section and doctor data. Every request
 * is tagged with the fragment and cancelled in onDestroy.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.ABean;
import com.welsadex.healthyhebei.bean.DoctorBeanV2;
import com.welsadex.healthyhebei.bean.RegBean;
import com.welsadex.healthyhebei.ui.register.AppointActivity;
import com.welsadex.healthyhebei.ui.register.DoctorDetailsActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ScreenUtils;
import com.welsadex.healthyhebei.widget.RoundImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ByDoctorAppointFragment extends BaseFragment {

    /**
     * Filled by ByDoctorAppointFragment$$ViewBinder; noData is the empty-state view shown when the
     * doctor-list response carries no data.
     */
    @Bind(R.id.appoint_doctor_listview)
    ListView mListView;
    @Bind(R.id.appoint_doctor_no_data)
    LinearLayout noData;
    private LayoutInflater inflater;
    /**
     * Created only in setupViews, and stays null when setupViews returns before reaching it.
     */
    private BaseListAdapter<DoctorBeanV2> doctorAdapter;
    int dayCount;//展示的天数
    /**
     * Width of one day cell in dp, set to 55 in setupViews and scaled by density into columnWidth
     * and gridWidth.
     */
    int baseItemSize;
    /**
     * Pixel width of all three grids in every row, e.g. dayCount 7 at density 2 gives (int)(7 × 61
     * × 2) + (int)(12) = 854 + 12 = 866.
     */
    int gridWidth;
    /**
     * Pixel width of one grid column, e.g. 55 × 2 = 110 at density 2.
     */
    int columnWidth;
    float density;
    /**
     * True when the "temp" argument is not -1; it is passed to DoctorDetailsActivity as a boolean
     * extra.
     */
    boolean hasTemp;
    /**
     * Furthest bookable day: shown as the header number and sent as the end offset of the schedule
     * query. It can be smaller than dayCount, which is at least 7 whenever one of the setupViews
     * branches sets it.
     */
    int maxDays;
    /**
     * Overwritten by both getDoctorList and getReginfo at the start of each request.
     */
    long requestStartTime;
    /**
     * Backing list of doctorAdapter. It is cleared and refilled in place, so the list object given
     * to the adapter and to doctorListener stays the same.
     */
    private List<DoctorBeanV2> doctors = new ArrayList();
    /**
     * Schedule entries of the last getReginfo response, replaced as a whole on each response.
     */
    private List<RegBean> regINFOS = new ArrayList<>();
    /**
     * DoctorId of the row last tapped open, sent by getReginfo.
     */
    private String doctorID ;
    private String hospitalId;
    private String hospitalNameStr;
    private String sectionNameStr;
    private String sectionId;
    private String hospitalCode;
    /**
     * One date key per shown day; key j is compared with each formatted sourceDate to pick cell j
     * of a doctor's resouceList.
     */
    private List<String> datekeys = new ArrayList<>();

    private OkHttpUtils httpClient = OkHttpUtils.getInstance();


    /**
     * Row in doctors that getReginfo writes into. It is -1 until a row is tapped, so getReginfo
     * needs a tapped row before its response arrives.
     */
    private int currentPosition = -1;
    // The doctor row whose schedule is open, and the row opened by the last tap.
    private int expandedRow = -1;
    /**
     * Starts at -2 so it cannot equal the reset value -1 of expandedRow.
     */
    private int lastExpandedRow = -2;

    /**
     * Optional and may be null; on each successful load it receives the fragment's own doctors
     * list, not a separate list.
     */
    public DoctorListListener doctorListener;

    public interface DoctorListListener {
        void onDoctorsLoaded(List<DoctorBeanV2> doctors);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_by_doctor_appoint;
    }

    @Override
    public void initView() {
        setupViews();
        getDoctorList();
    }

    /**
     * Reads the arguments into day counts and ids, places the empty view, computes grid sizes,
     * adds the header and creates doctorAdapter. With no arguments bundle it does nothing. If
     * hospital name, section name, section id or hospital code is missing, it returns before the
     * header and the adapter exist.
     */
    private void setupViews() {
        Bundle bundle=getArguments();
        if(bundle!=null) {
            // A "temp" other than -1 sets the limits directly: temp 10 gives maxDays 10 and
            // dayCount 10, while temp 3 gives maxDays 3 but still 7 columns. A missing key reads
            // as 0, so it also takes this branch.
            if (-1 != bundle.getInt("temp")) {
                hasTemp=true;
                if (bundle.getInt("temp") >= 7) {
                    maxDays = bundle.getInt("temp");
                    dayCount = bundle.getInt("temp");
                } else {
                    maxDays = bundle.getInt("temp");
                    dayCount = 7;
                }
            } else {
                hasTemp=false;
                // Without temp the limit comes from the hospital extension array. When that array
                // is null or has fewer than 28 entries, maxDays and dayCount keep their current
                // values (0 on a new fragment), and parseInt throws on a non-numeric entry.
                String[] dateOptimized = getHosExtend();
                //第28项为最大预约天数
                if (dateOptimized != null && dateOptimized.length >= 28) {

                    maxDays = Integer.parseInt(dateOptimized[27]);
                    if (maxDays >= 7) {
                        dayCount = maxDays;
                    } else {
                        dayCount = 7;
                    }
                }
            }
            // This runs after dayCount is final because the keys are matched to grid columns by
            // index.
            datekeys = DateUtils.getDateKeys(dayCount);  //展示天数内的日期集合

            float screenHeight = ScreenUtils.getScreenHeight();
            float screenDensity = ScreenUtils.getDensity();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noData.getLayoutParams();
            // Puts the empty view about mid-screen less 158 dp, e.g. a 1920 px screen at density 3
            // gives 960 − 264 − 210 = 486 px.
            params.topMargin = (int) (screenHeight / 2 - screenDensity * 88 - screenDensity * 70);
            noData.setLayoutParams(params);

            //处理头部
            baseItemSize = 55;
            DisplayMetrics dm = new DisplayMetrics();
            // This density, read from the activity's display metrics, sizes every grid below; the
            // ScreenUtils density above is used only for the empty view.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            density = dm.density;
            gridWidth = (int) (dayCount * (baseItemSize + 6) * density) + (int) (6 * density);                //计算grid宽度 单元格+间距
            columnWidth = (int) (baseItemSize * density);

            hospitalNameStr = getArguments().getString("hospitalNameStr");
            hospitalId = getArguments().getString("hospitalId");
            // An absent hospitalId becomes an empty string, while the other values stay null and
            // are checked next.
            if (hospitalId == null) {
                hospitalId = "";
            }
            sectionNameStr = getArguments().getString("sectionNameStr");
            sectionId = getArguments().getString("sectionId");
            hospitalCode = getArguments().getString("hospitalCode");
            if (hospitalNameStr == null || sectionNameStr == null || sectionId == null || hospitalCode == null) {
                return;
            }
            inflater = LayoutInflater.from(getActivity());

            View header = inflater.inflate(R.layout.item_appoint_doctor_02, null);
            // The header row is fixed at 40 dp.
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * 40)));

            mListView.addHeaderView(header);
            mListView.setHeaderDividersEnabled(false);

            TextView nowDate = (TextView) header.findViewById(R.id.now_date);
            TextView hospital_name = (TextView) header.findViewById(R.id.hospital_name);

            //当前日期
            nowDate.setText("" + DateUtils.getCurrentDate());
            // start and end bound the maxDays digits inside text, e.g. maxDays 14 gives start 0
            // and end 2, and the span colours exactly that range.
            String text = "" + maxDays + "";
            int start = text.indexOf(maxDays + "");
            int end = (maxDays + "").length() + start;
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hospital_name.setText(style);

            //创建
            doctorAdapter = new BaseListAdapter<DoctorBeanV2>(getActivity(), doctors, R.layout.item_doctor_02_copy
            ) {
                // Binds one doctor row: avatar, name, introduction, the three day grids and the
                // open or closed state. It also installs the click handlers that capture this
                // row's bean and position.
                @Override
                public void convert(ViewHolder holder, final DoctorBeanV2 bean, final int position) {
                    // The picture is loaded only when a URL is present; on a load error, or with
                    // no URL, setNameAvatar builds the avatar from the doctor's name instead.
                    if (!TextUtils.isEmpty(bean.PictureUrl)) {
                        Picasso.with(getActivity()).load(bean.PictureUrl).centerCrop().placeholder(R.drawable.doc).error(R.drawable.doc).into((ImageView) holder.getView(R.id.iv_patient_avatar), new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                setNameAvatar((RoundImageView) holder.getView(R.id.iv_patient_avatar), holder.getView(R.id.tv_patient_firstname), bean.DoctorName);
                            }
                        });

                    } else {
                        setNameAvatar((RoundImageView) holder.getView(R.id.iv_patient_avatar), holder.getView(R.id.tv_patient_firstname), bean.DoctorName);
                    }
                    holder.setText(R.id.doctor_name, bean.DoctorName);
                    // Without an introduction the text line is hidden, a placeholder fills its
                    // space and the name is centred vertically; otherwise the name sits at the top
                    // above the text.
                    if (TextUtils.isEmpty(bean.Introduction)) {
                        holder.setVisibility(R.id.future, View.GONE);
                        holder.setVisibility(R.id.v_placeholder, View.VISIBLE);
                        holder.setGravity(R.id.doctor_name, Gravity.CENTER_VERTICAL);
                    } else {
                        holder.setGravity(R.id.doctor_name, Gravity.TOP);
                        holder.setVisibility(R.id.future, View.VISIBLE);
                        holder.setVisibility(R.id.v_placeholder, View.GONE);
                        holder.setText(R.id.future, "" + bean.Introduction);
                    }
                    if (bean.IsSpecialist == true) {

                        holder.setText(R.id.doctor_type, "");

                    } else {

                        holder.setText(R.id.doctor_type, "");
                    }
                    // Captured by the top-area click handler, which scrolls this row's schedule
                    // back to its first day.
                    final HorizontalScrollView scrollView = (HorizontalScrollView) holder.getView(R.id.hs_containner);

                    //星期
                    GridView grid_week = (GridView) holder.getView(R.id.weeks);
                    grid_week.setNumColumns(dayCount);

                    // Each row's grids show that doctor's own weekList, dateList and resouceList,
                    // so changes to those lists appear when the adapter next redraws.
                    grid_week.setAdapter(new BaseListAdapter<String>(getActivity(), doctors.get(position).weekList, R.layout.item_appoint_doctor
                    ) {
                        @Override
                        public void convert(ViewHolder holder, String week, int position) {
                            holder.setText(R.id.radio, week);
                        }
                    });
                    // One LayoutParams object is shared by the three grids, giving them the same
                    // gridWidth. With NO_STRETCH each column stays columnWidth wide with 6 dp
                    // gaps, so weekday, date and status cells line up by column.
                    LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    grid_week.setLayoutParams(gridParams);
                    grid_week.setColumnWidth(columnWidth);
                    grid_week.setHorizontalSpacing((int) (6 * density));
                    grid_week.setStretchMode(GridView.NO_STRETCH);
                    grid_week.setNumColumns(dayCount);

                    //日期
                    GridView grid_day = (GridView) holder.getView(R.id.week);
                    grid_day.setNumColumns(dayCount);

                    grid_day.setAdapter(new BaseListAdapter<String>(getActivity(), doctors.get(position).dateList, R.layout.item_appoint_doctor_days
                    ) {
                        @Override
                        public void convert(ViewHolder holder, String date, int position) {
                            holder.setText(R.id.radio, date);
                        }
                    });
                    grid_day.setLayoutParams(gridParams);
                    grid_day.setColumnWidth(columnWidth);
                    grid_day.setHorizontalSpacing((int) (6 * density));
                    grid_day.setStretchMode(GridView.NO_STRETCH);
                    grid_day.setNumColumns(dayCount);


                    //预约信息
                    GridView grid_reg = (GridView) holder.getView(R.id.reg);
                    grid_reg.setNumColumns(dayCount);

                    // The status grid's items are the ABean cells that getReginfo updates in
                    // place.
                    grid_reg.setAdapter(new BaseListAdapter<ABean>(getActivity(), doctors.get(position).resouceList, R.layout.item_appoint_doctor_reginfo

                    ) {

                        @Override
                        public void convert(ViewHolder holder, final ABean aBean, final int position) {
                            holder.setText(R.id.radio, aBean.getIsNumber());

                            TextView statusView = (TextView) holder.getView(R.id.radio);
                            if (aBean.getIsNumber().equals("")) {

                                // setBackground exists only from API 16 (JELLY_BEAN); older
                                // devices use setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                                    statusView.setBackground(getResources().getDrawable(R.drawable.selector_blue_corner));
                                } else {

                                    statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_corner));

                                }
                                statusView.setTextColor(getResources().getColor(R.color.white));
                            } else if (aBean.getIsNumber().equals("")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    statusView.setBackground(getResources().getDrawable(R.drawable.selector_gray_corner));
                                } else {
                                    statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_gray_corner));
                                }
                                statusView.setTextColor(getResources().getColor(R.color.regiffulltext));
                            } else {
                                // Any other status gets a white background, so a reused cell view
                                // does not keep a selector set for an earlier status.
                                statusView.setBackgroundColor(getResources().getColor(R.color.white));
                                statusView.setTextColor(getResources().getColor(R.color.regiffulltext));
                            }
                        }
                    }

                    );

                    grid_reg.setLayoutParams(gridParams);
                    grid_reg.setColumnWidth(columnWidth);
                    grid_reg.setHorizontalSpacing((int) (6 * density));
                    grid_reg.setStretchMode(GridView.NO_STRETCH);
                    grid_reg.setNumColumns(dayCount);
                    grid_reg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int dayIndex, long l) {
                            ABean info = (ABean) adapterView.getItemAtPosition(dayIndex);
                            Intent intent;
                            // Only a cell passing this status check opens the details screen; a
                            // tap on any other cell does nothing.
                            if (info.getIsNumber().equals("")) {
                                intent = new Intent(getActivity(), DoctorDetailsActivity.class);

                                intent.putExtra("doctorId", info.getDoctorId());
                                // The doctor's own SectionId is used when present; otherwise the
                                // fragment's sectionId is sent.
                                if (TextUtils.isEmpty(bean.SectionId)) {
                                    intent.putExtra("sectionId", sectionId);
                                } else {
                                    intent.putExtra("sectionId", bean.SectionId);
                                }
                                intent.putExtra("hospitalId", hospitalId);
                                intent.putExtra("doctorName", bean.DoctorName);
                                intent.putExtra("hospitalNameStr", hospitalNameStr);
                                // The specialist flag travels as the string "true" or "false".
                                intent.putExtra("doctor_type", bean.IsSpecialist + "");
                                intent.putExtra("hospitalCode", hospitalCode);
                                intent.putExtra("sectionNameStr", sectionNameStr);
                                intent.putExtra("position", (dayIndex + 1) + "");
                                intent.putExtra("pictureUrl", bean.PictureUrl);
                                intent.putExtra("introduction", bean.Introduction);
                                intent.putExtra("",hasTemp);
                                startActivity(intent);
                                // After the details screen starts, an analytics event records this
                                // booking path with ways set to doc.
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("ways", "doc");
                                MobclickAgent.onEvent(getActivity(), "appis_regways", map);
                            }

                        }
                    });
                    // Only the row at expandedRow shows its schedule panel and the open arrow
                    // icon, and every other row is drawn closed.
                    if (expandedRow == position) {
                        holder.getView(R.id.layout_down).setVisibility(View.VISIBLE);
                        ((ImageView) holder.getView(R.id.iv_indicator_arrow)).setImageResource(R.drawable.icon_yuan2x);
                    } else {
                        holder.getView(R.id.layout_down).setVisibility(View.GONE);
                        ((ImageView) holder.getView(R.id.iv_indicator_arrow)).setImageResource(R.drawable.icon_yuan22x);
                    }

                    // The handler first sets expandedRow to this row and notifies the adapter. A
                    // repeat tap on the row last opened (lastExpandedRow equal) then resets
                    // expandedRow to -1 and lastExpandedRow to -2. A tap on any other row stores
                    // its doctor and position, requests its schedule and becomes lastExpandedRow.
                    holder.setOnClickListener(R.id.top, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            scrollView.scrollTo(0, 0);
                            expandedRow = position;
                            notifyDataSetChanged();
                            if (lastExpandedRow == expandedRow) {
                                expandedRow = -1;
                                lastExpandedRow = -2;
                            } else {
                                doctorID = bean.DoctorId;
                                currentPosition = position;
                                getReginfo();
                                lastExpandedRow = expandedRow;
                            }

                        }
                    });
                }


            };
            mListView.setAdapter(doctorAdapter);

        }
    }

    /**
     * Posts hospital code, hospital id and section id, then replaces doctors with the parsed list.
     * onError is empty, so a failed request leaves the list as it was.
     */
    private void getDoctorList() {
        requestStartTime =System.nanoTime();
        httpClient.post().url("https://service.clinic.example/ServiceTotal/frontappoint/appointAction_getDoctorBySectionId.do")
                .tag(this)
                .addParams("hospitalCode", hospitalCode)
                .addParams("HospitalId", hospitalId)
                .addParams("SectionId", sectionId)
                .build()
                .execute(new StringCallback() {

                    long startTime;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        startTime = System.nanoTime();

                        // A null result shows the empty-state view but leaves the list view and
                        // its rows as they were.
                        String json = ResponseParser.parseDataOrNull(response);
                        if (json != null) {
                            noData.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            // The TypeToken carries the generic List<DoctorBeanV2> type, which
                            // Gson cannot get from a plain class literal.
                            List<DoctorBeanV2> doctorBeans = ResponseParser.getGson().fromJson(json,
                                    new TypeToken<List<DoctorBeanV2>>() {
                                    }.getType());
                            // A null parse result leaves the previous doctors in place.
                            if (doctorBeans !=null){
                                doctors.clear();
                                doctors.addAll(doctorBeans);
                                if (doctorListener != null) {
                                    doctorListener.onDoctorsLoaded(doctors);
                                }
                                for (DoctorBeanV2 doctor : doctors) {
                                    // Each doctor's picture URL and specialist flag are registered
                                    // with the host, keyed by DoctorId. The cast requires the host
                                    // to be AppointActivity, and a detached fragment skips this
                                    // step.
                                    if (getActivity() != null) {
                                        ((AppointActivity) ByDoctorAppointFragment.this.getActivity()).putParam(doctor.DoctorId,doctor.PictureUrl);
                                        ((AppointActivity) ByDoctorAppointFragment.this.getActivity()).putExtra(doctor.DoctorId,doctor.IsSpecialist+"");
                                    }
                                    // With a temp argument every doctor's three lists are rebuilt
                                    // with dayCount entries each, e.g. 7 weekdays, 7 dates and 7
                                    // status cells, so a row's grids match in length.
                                    if (-1 != getArguments().getInt("temp")) {
                                        doctor.weekList.clear();
                                        doctor.dateList.clear();
                                        doctor.resouceList.clear();
                                        doctor.weekList.addAll(DateUtils.getWeekList(dayCount));
                                        doctor.dateList.addAll(DateUtils.getDayList(dayCount));
                                        for (int i = 0; i < dayCount; i++) {
                                            // Each placeholder gets a status string, so the
                                            // renderers and getReginfo can call equals and isEmpty
                                            // on getIsNumber.
                                            ABean emptyBean = new ABean();
                                            emptyBean.setIsNumber("");
                                            doctor.resouceList.add(emptyBean);
                                        }
                                    }
                                }
                                // Redraws every row from the refilled doctors list.
                                doctorAdapter.notifyDataSetChanged();
                            }
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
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


                });


    }

    /**
     * Queries doctorID's schedule between the dates DateUtils.getDateAfter gives for 1 and for
     * maxDays, e.g. offsets 1 to 14 when maxDays is 14. The response is written into the cells of
     * doctors[currentPosition], which must still be a valid index when it arrives.
     */
    public void getReginfo() {
        requestStartTime =System.nanoTime();
        //获取预约信息
        httpClient.post()
                .url("https://service.clinic.example/ServiceTotal/frontappoint/appointAction_getRegDateInfo.do")
                .tag(this)
                .addParams("hospitalCode", hospitalCode)
                .addParams("BeginDate", DateUtils.getDateAfter(1))
                .addParams("EndDate", DateUtils.getDateAfter(maxDays))
                .addParams("HospitalId", hospitalId)
                .addParams("DoctorId", doctorID)
                .addParams("SectionId", sectionId)
                .build()
                .execute(new StringCallback() {

                    long startTime ;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        startTime = System.nanoTime();

                        // When no data can be parsed, the else branch below sets a status on every
                        // cell of the row.
                        String regINFOStr = ResponseParser.parseData(getActivity(), response);
                        if (regINFOStr != null) {

                            List<RegBean> regList = ResponseParser.getGson().fromJson(regINFOStr, new TypeToken<List<RegBean>>() {
                            }.getType());
                            if (regList!=null) {
                                regINFOS.clear();
                                regINFOS.addAll(regList);
                                // Each entry's formatted sourceDate is compared with datekeys for
                                // j from 0 up to dateList.size() − 1. The first match j gets a
                                // status and the entry's DoctorId, and the inner loop stops. An
                                // entry with no matching key is dropped, e.g. a date equal to
                                // datekeys[2] updates only cell 2. datekeys and resouceList must
                                // be at least as long as dateList.
                                for (int i = 0; i < regINFOS.size(); i++) {
                                    String date = DateUtils.formatDate(regINFOS.get(i).sourceDate);
                                    for (int j = 0; j < doctors.get(currentPosition).dateList.size(); j++) {

                                        if (date.equals(datekeys.get(j))) {
                                            if ("0".equals(regINFOS.get(i).IsFull)) {
                                                doctors.get(currentPosition).resouceList.get(j).setIsNumber("");

                                            } else if ("1".equals(regINFOS.get(i).IsFull)) {
                                                doctors.get(currentPosition).resouceList.get(j).setIsNumber("");
                                            } else {

                                                doctors.get(currentPosition).resouceList.get(j).setIsNumber("");

                                            }
                                            // The DoctorId copied here is what a click on this
                                            // cell sends to DoctorDetailsActivity.
                                            doctors.get(currentPosition).resouceList.get(j).setDoctorId(regINFOS.get(i).DoctorId);
                                            break;
                                        }
                                    }
                                }
                                for (int k = 0; k < doctors.get(currentPosition).resouceList.size(); k++) {
                                    if (doctors.get(currentPosition).resouceList.get(k).getIsNumber().isEmpty()) {
                                        doctors.get(currentPosition).resouceList.get(k).setIsNumber("");
                                    }
                                }
                                // Redraws the list so the open row shows its updated cells.
                                doctorAdapter.notifyDataSetChanged();

                            }
                        } else {
                            for (int k = 0; k < doctors.get(currentPosition).resouceList.size(); k++) {
                                doctors.get(currentPosition).resouceList.get(k).setIsNumber("");
                            }
                            doctorAdapter.notifyDataSetChanged();

                        }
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
                });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        httpClient.cancelTag(this);
    }
}
