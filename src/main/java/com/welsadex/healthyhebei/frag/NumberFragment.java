/*
 * Shows one doctor's appointment slots for a single day and lets the user book one. initView reads
 * the hospital, section, doctor and day offset from the fragment arguments, works out the date and
 * attaches a list adapter over regDetailList. The all-day, morning and afternoon toggles call
 * loadSchedule, which posts a query and refills regDetailList in place on reply. It then
 * highlights the chosen toggle through selectedView and switches between the list and the empty
 * view. Tapping a slot that still has places opens login when no user is stored, and otherwise
 * opens the booking details screen with that slot's data.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorDetailBean;
import com.welsadex.healthyhebei.bean.RegDetailsBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.register.AppointDetailsActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 号源fragment
 */
public class NumberFragment extends BaseFragment {
    /**
     * Filled in by NumberFragment$$ViewBinder; the morn and after ids are held in up and down.
     */
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.day)
    TextView day;
    @Bind(R.id.morn)
    TextView up;
    @Bind(R.id.after)
    TextView down;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Holds whichever toggle is currently selected. It starts as day, and each reply clears its
     * selected state before pointing it at the newly chosen toggle.
     */
    TextView selectedView;
    /**
     * All of these come from the fragment arguments in initView. Only hospitalId is replaced with
     * an empty string when absent; the rest may stay null.
     */
    private String position, hospitalId, hospitalName, hospitalCode, doctorName, sectionName, sectionId, doctorId;
    private String doctorType;
    private String beginDate, endDate;
    /**
     * Only read from the arguments and passed on to AppointDetailsActivity as the attReg extra.
     */
    boolean attRegFlag;

    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * The adapter is built over this exact list object, so loadSchedule must clear and refill it
     * rather than replace it, or the list view would keep showing the old rows.
     */
    private List<RegDetailsBeanN> regDetailList = new ArrayList<>();
    private List<RegDetailsBeanN> pendingRegList = new ArrayList<>();
    private List<RegDetailsBeanN> cachedRegList = new ArrayList<>();
    private List<RegDetailsBeanN> backupRegList = new ArrayList<>();
    private BaseListAdapter adapter;
    /**
     * These two only travel into the DoctorDetailBean handed to the login screen.
     */
    private String pictureUrl = "", introduction = "";

    @Override
    public void initView() {
        // Day starts selected with white text, which matches the state loadSchedule sets for the
        // all type.
        day.setSelected(true);
        day.setTextColor(getResources().getColor(R.color.white));
        selectedView = day;
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced without a check.
        attRegFlag = getArguments().getBoolean("attReg", false);
        doctorType = getArguments().getString("doctorType");
        pictureUrl = getArguments().getString("pictureUrl");
        introduction = getArguments().getString("introduction");

        if (doctorType == null) {
            doctorType = "";
        }

        hospitalName = getArguments().getString("hospitalNameStr");
        hospitalCode = getArguments().getString("hospitalCode");
        hospitalId = getArguments().getString("hospitalId");
        if (hospitalId == null) {
            hospitalId = "";
        }
        sectionName = getArguments().getString("sectionName");
        position = getArguments().getString("position");
        doctorName = getArguments().getString("doctorNameStr");
        doctorId = getArguments().getString("doctorId");

        sectionId = getArguments().getString("sectionId");
        // If any of these five values is missing, initView stops here, before the date is computed
        // and before an adapter is attached.
        if (hospitalName == null || hospitalCode == null || sectionName == null || position == null || doctorName == null) {

            return;
        }
        // position is parsed as an integer day offset and handed to DateUtils. A non-numeric
        // position makes Integer.parseInt throw NumberFormatException. Both bounds use the same
        // offset, so the query always covers a single day.
        beginDate = DateUtils.getDateAfterDays(Integer.parseInt(position));
        endDate = DateUtils.getDateAfterDays(Integer.parseInt(position));

        // Without a section or doctor id, the date label stays unset and no adapter is attached,
        // so adapter remains null.
        if (sectionId == null || doctorId == null) {
            return;
        }
        date.setText(beginDate);
        bindAdapter();
    }

    /**
     * Each toggle shows the loading indicator first; the success callback in loadSchedule hides it
     * again.
     */
    @OnClick(R.id.day)
    void setDay() {
        showLoading();
        loadSchedule("all");
    }

    @OnClick(R.id.morn)
    void setMorn() {
        showLoading();
        loadSchedule("am");
    }

    @OnClick(R.id.after)
    void setAfter() {
        showLoading();
        loadSchedule("pm");
    }

    private void bindAdapter() {
        // Each row of item_number shows one slot. Its two click targets read the row's item when
        // clicked, so they see the values it had when the row was bound.
        adapter = new BaseListAdapter<RegDetailsBeanN>(getActivity(), regDetailList, R.layout.item_number) {
            @Override
            public void convert(ViewHolder holder, final RegDetailsBeanN item, int i) {
                // The start time comes through getBeginTime while the end time is read straight
                // from the field.
                holder.setText(R.id.time_slot, item.getBeginTime() + " - " + item.endTime);
                holder.setText(R.id.surplus, "剩余" + item.remainNum);
                // A slot with no places left gets the grey button background and any other count
                // gets the blue one. The click handlers below check the same count again.
                if (item.remainNum == 0) {
                    holder.setBackgroundRes(R.id.appoint, R.drawable.shape_grey_rounded_corner);
                } else {
                    holder.setBackgroundRes(R.id.appoint, R.drawable.shape_bluebtn_corner);
                }
                holder.setOnClickListener(R.id.appoint, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (item.remainNum == 0) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ToastUtils.showToast(getActivity(), "没有剩余号源。");
                            }
                            return;
                        }

                        // A null stored user means nobody is signed in. The login screen then
                        // receives the doctor and hospital details as a DoctorDetailBean together
                        // with mark 107.
                        if (PreferenceUtils.getNUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);

                            DoctorDetailBean bean = new DoctorDetailBean();
                            bean.doctorId = doctorId;
                            bean.doctorNameStr = doctorName;
                            bean.doctorTypeStr = doctorType;
                            bean.hospitalCode = hospitalCode;
                            bean.hospitalId = hospitalId;
                            bean.hospitalNameStr = hospitalName;
                            bean.introduction = introduction;
                            bean.pictureUrl = pictureUrl;
                            bean.position = position;
                            bean.sectionId = sectionId;
                            bean.sectionNameStr = sectionName;

                            intent.putExtra("doctordetail", bean);
                            intent.putExtra("mark", 107);
                            startActivity(intent);
                        } else {
                            // Several values travel under different keys: sectionId as
                            // departmentId, doctorId as doctorHisId, doctorType as isSpecialist
                            // and totalFee as zongfeiyong. The week extra is derived from the
                            // slot's sourceDate.
                            Intent intent = new Intent(getActivity(), AppointDetailsActivity.class);
                            intent.putExtra("hospitalNameStr", hospitalName);
                            intent.putExtra("sectionName", sectionName);
                            intent.putExtra("departmentId", sectionId);
                            intent.putExtra("doctorName", doctorName);
                            intent.putExtra("date", item.sourceDate);
                            intent.putExtra("time", item.beginTime + " - " + item.endTime);
                            intent.putExtra("isSpecialist", doctorType);
                            intent.putExtra("zongfeiyong", item.totalFee);
                            intent.putExtra("fee", item.ghFee);
                            intent.putExtra("hospitalCode", hospitalCode);
                            intent.putExtra("sequenceNum", item.sourceIdNum);
                            intent.putExtra("hospitalId", hospitalId);
                            intent.putExtra("attReg", attRegFlag);
                            intent.putExtra("week", DateUtils.getWeekOfDate(item.sourceDate));
                            intent.putExtra("doctorHisId", doctorId);
                            startActivity(intent);
                        }
                    }
                });
                // The whole row container repeats the button's logic, so tapping anywhere on the
                // row behaves like tapping the button; a change to one handler has to be mirrored
                // in the other.
                holder.setOnClickListener(R.id.ll_appoint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.remainNum == 0) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ToastUtils.showToast(getActivity(), "没有剩余号源。");
                            }
                            return;
                        }
                        if (PreferenceUtils.getNUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);

                            DoctorDetailBean bean = new DoctorDetailBean();
                            bean.doctorId = doctorId;
                            bean.doctorNameStr = doctorName;
                            bean.doctorTypeStr = doctorType;
                            bean.hospitalCode = hospitalCode;
                            bean.hospitalId = hospitalId;
                            bean.hospitalNameStr = hospitalName;
                            bean.introduction = introduction;
                            bean.pictureUrl = pictureUrl;
                            bean.position = position;
                            bean.sectionId = sectionId;
                            bean.sectionNameStr = sectionName;
                            intent.putExtra("doctordetail", bean);
                            intent.putExtra("mark", 107);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), AppointDetailsActivity.class);
                            intent.putExtra("hospitalNameStr", hospitalName);
                            intent.putExtra("sectionName", sectionName);
                            intent.putExtra("departmentId", sectionId);
                            intent.putExtra("doctorName", doctorName);
                            intent.putExtra("date", item.sourceDate);
                            intent.putExtra("time", item.beginTime + " - " + item.endTime);
                            intent.putExtra("isSpecialist", doctorType);
                            intent.putExtra("zongfeiyong", item.totalFee);
                            intent.putExtra("fee", item.ghFee);
                            intent.putExtra("hospitalCode", hospitalCode);
                            intent.putExtra("sequenceNum", item.sourceIdNum);
                            intent.putExtra("attReg", attRegFlag);
                            intent.putExtra("week", DateUtils.getWeekOfDate(item.sourceDate));
                            intent.putExtra("doctorHisId", doctorId);
                            intent.putExtra("hospitalId", hospitalId);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * type is sent as amOrPm and also picks which toggle gets highlighted. Only "all" and "am"
     * have their own branches; "pm" and any other string take the afternoon branch.
     */
    public void loadSchedule(final String type) {
        // Hospital, branch, section and doctor codes go out together with the single-day range set
        // in initView.
        buildPostRequest("hebHealthyApp.app.appointment.selSheduleListByDoctorCodeTime", "hospitalCode", hospitalCode, "hospitalBranchCode", hospitalId,
                "sectionCode", sectionId, "doctorCode", doctorId, "beginDate", beginDate, "endDate", endDate
                , "amOrPm", type).execute(new JsonResponseCallback<BBean<List<RegDetailsBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<RegDetailsBeanN>>> response) {
                hideLoading();
                // The reply's data list must be non-null here, since addAll throws
                // NullPointerException on null.
                regDetailList.clear();
                regDetailList.addAll(response.body().data);
                // adapter is still null when initView returned early, so the data is stored but
                // nothing is redrawn.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // In every branch the chosen toggle turns white and selected, the other two turn
                // blue, and the list scrolls back to the first row.
                if ("all".equals(type)) {
                    day.setTextColor(getResources().getColor(R.color.white));
                    up.setTextColor(getResources().getColor(R.color.text_blue));
                    down.setTextColor(getResources().getColor(R.color.text_blue));
                    listView.setSelection(0);
                    selectedView.setSelected(false);
                    day.setSelected(true);
                    selectedView = day;
                    // With zero slots, the empty layout replaces the list, and each branch repeats
                    // this same check.
                    if (regDetailList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else if ("am".equals(type)) {
                    day.setTextColor(getResources().getColor(R.color.text_blue));
                    up.setTextColor(getResources().getColor(R.color.white));
                    down.setTextColor(getResources().getColor(R.color.text_blue));
                    listView.setSelection(0);
                    selectedView.setSelected(false);
                    up.setSelected(true);
                    selectedView = up;
                    if (regDetailList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    day.setTextColor(getResources().getColor(R.color.text_blue));
                    up.setTextColor(getResources().getColor(R.color.text_blue));
                    down.setTextColor(getResources().getColor(R.color.white));
                    listView.setSelection(0);
                    selectedView.setSelected(false);
                    down.setSelected(true);
                    selectedView = down;
                    if (regDetailList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response<BBean<List<RegDetailsBeanN>>> response) {
                super.onError(response);
                ll_empty.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if ("all".equals(type)) {
                    day.setTextColor(getResources().getColor(R.color.white));
                    up.setTextColor(getResources().getColor(R.color.text_blue));
                    down.setTextColor(getResources().getColor(R.color.text_blue));
                    selectedView.setSelected(false);
                    day.setSelected(true);
                    selectedView = day;
                } else if ("am".equals(type)) {
                    day.setTextColor(getResources().getColor(R.color.text_blue));
                    up.setTextColor(getResources().getColor(R.color.white));
                    down.setTextColor(getResources().getColor(R.color.text_blue));
                    selectedView.setSelected(false);
                    up.setSelected(true);
                    selectedView = up;
                } else {
                    day.setTextColor(getResources().getColor(R.color.text_blue));
                    up.setTextColor(getResources().getColor(R.color.text_blue));
                    down.setTextColor(getResources().getColor(R.color.white));
                    selectedView.setSelected(false);
                    down.setSelected(true);
                    selectedView = down;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_number;
    }

}
