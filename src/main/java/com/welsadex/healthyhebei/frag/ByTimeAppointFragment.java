/*
 * Shows a horizontal strip of upcoming days and, for the selected day, a list of doctors in one
 * hospital section with their booking status. initViews reads the hospital, section and day-count
 * arguments, builds the day strip, wires a day tap to loadDoctors and loads the restored or first
 * day. loadDoctors posts a request for that single day and refills doctorList, merging in picture,
 * specialist and introduction data held by the hosting AppointActivity. Tapping a doctor row or
 * its button opens DoctorDetailsActivity with the booking context, but only when that doctor's
 * slots are not full. The hidden flag and the selected day are saved in onSaveInstanceState and
 * reapplied in initViews.
 */
package com.welsadex.healthyhebei.frag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseInflateFragment;
import com.welsadex.healthyhebei.bean.AppointTimeBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorBeanV2N;
import com.welsadex.healthyhebei.bean.RegBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.register.AppointActivity;
import com.welsadex.healthyhebei.ui.register.DoctorDetailsActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ScreenUtils;
import com.welsadex.healthyhebei.widget.RegCancelDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约挂号
 */
public class ByTimeAppointFragment extends BaseInflateFragment {
    /**
     * hospitalName, mRecyclerview, mListView and noData are set by the view binder and set to null
     * on unbind, so they are usable only while the view exists.
     */
    @Bind(R.id.hospital_name)
    TextView hospitalName;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.appoint_time_listview)
    ListView mListView;

    /**
     * The hospital and section values are copied from the arguments; they are sent with every
     * doctor request and forwarded in each details intent.
     */
    private String hospitalNameStr;
    private String hospitalId;
    private String hospitalCode;
    private String sectionNameStr;
    private String sectionId;//科室代码
    @Bind(R.id.ll_no_data)
    LinearLayout noData;
    /**
     * onSaveInstanceState writes these bundle keys and initViews reads them, so both must use the
     * same strings.
     */
    private final String hiddenStateKey = "key_hidden_state";
    private final String selectPositionKey = "key_select_position";
    /**
     * Holds one entry per day tile; index i was built from day offset i+1, the same offset later
     * sent to the server.
     */
    private List<AppointTimeBean> timeList = new ArrayList<>();
    /**
     * doctorAdapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<RegBeanN> doctorList = new ArrayList<>();

    private BaseListAdapter doctorAdapter;
    /**
     * Holds the index of the tile last tapped or restored; it is saved across recreation and sent
     * on as the one-based "position" extra.
     */
    private int selectedPosition = 0;
    /**
     * Holds the restored day index, 0 when nothing was saved; it is used only for the first load
     * in initViews.
     */
    int selectPosition;
    int daysCanOrder;
    /**
     * True when the caller passed its own day count through "temp"; it is forwarded as the
     * "attReg" extra.
     */
    boolean attReg;
    /**
     * While true, loadDoctors skips showLoading; it is set during restoration and cleared once the
     * first request is issued or when a request fails.
     */
    boolean pendingRestore;
    /**
     * Taken from the host AppointActivity; each doctor's introduction is looked up here by
     * doctorCode.
     */
    public List<DoctorBeanV2N> doctorBeans;//保存专家信息


    @Override
    public void initViews(Bundle savedInstanceState) {
        //恢复显示切换时的fragment
        if (savedInstanceState != null) {
            // Reapplies the hidden flag saved by onSaveInstanceState; this runs before the
            // argument check, so it happens even when arguments are missing.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            pendingRestore = true;
            boolean wasHidden = savedInstanceState.getBoolean(hiddenStateKey);
            selectPosition = savedInstanceState.getInt(selectPositionKey, 0);
            selectedPosition = selectPosition;
            if (wasHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
        if (getActivity() != null) {
            // The cast requires the host to be AppointActivity; any other host throws
            // ClassCastException here.
            doctorBeans = ((AppointActivity) getActivity()).doctors;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A "temp" of -1 selects the day count stored in preferences. Bundle.getInt returns 0
            // for a missing key, so an absent "temp" gives attReg true with 0 days.
            if (-1 != bundle.getInt("temp")) {
                attReg = true;
                daysCanOrder = bundle.getInt("temp");//获取预约时间
                // The strip never has fewer than 7 tiles: daysCanOrder 3 gives 7 tiles and 10
                // gives 10.
                displayDays = daysCanOrder >= 7 ? daysCanOrder : 7;
            } else {
                attReg = false;
                daysCanOrder = PreferenceUtils.getExtend().getDaysCanOrder();//获取预约时间
                displayDays = daysCanOrder >= 7 ? daysCanOrder : 7;
            }
        } else {
            // Without arguments nothing else is set up: no adapters are attached and no request is
            // sent.
            return;
        }

        float standardScreenHeight;
        float density;

        standardScreenHeight = ScreenUtils.getScreenHeight();
        density = ScreenUtils.getDensity();
        LinearLayout.LayoutParams imageLayoutParam = (LinearLayout.LayoutParams) noData.getLayoutParams();
        // Positions the empty-state view by subtracting fixed dp amounts from half the screen
        // height; for example, 1920 px at density 3 gives 960 − 345 − 354 = 261 px.
        imageLayoutParam.topMargin = (int) (standardScreenHeight / 2 - 115 * density - 118 * density);
        noData.setLayoutParams(imageLayoutParam);
        hospitalNameStr = getArguments().getString("hospitalNameStr");
        hospitalId = getArguments().getString("hospitalId");
        // An absent hospitalId becomes an empty string, so it is sent and forwarded as "" rather
        // than null.
        if (hospitalId == null) {
            hospitalId = "";
        }
        sectionNameStr = getArguments().getString("sectionNameStr");
        sectionId = getArguments().getString("sectionId");
        hospitalCode = getArguments().getString("hospitalCode");

        // The strip and the lists are built only when the hospital name, section name, section id
        // and hospital code are all present; otherwise the screen stays empty.
        if ((hospitalNameStr != null) & (sectionNameStr != null) & (sectionId != null) & (hospitalCode != null)) {
            TextView navTitle = (TextView) rootView.findViewById(R.id.hospital_name);
            // For daysCanOrder 7 the text is "可预约未来7天号源"; indexOf finds "7天" at index 5, end is 7,
            // and only those two characters are coloured.
            String text = "可预约未来" + daysCanOrder + "天号源";
            int start = text.indexOf(daysCanOrder + "天");
            int end = start + (daysCanOrder + "天").length();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#0198df")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            navTitle.setText(style);

            // Offsets run from 1 to displayDays, so the first tile uses offset 1 and tile i uses
            // offset i+1.
            for (int i = 1; i < displayDays + 1; i++) {
                AppointTimeBean bean = new AppointTimeBean();
                bean.date = DateUtils.getDay(i);
                bean.week = DateUtils.getWeek(i);
                timeList.add(bean);
            }
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerview.setLayoutManager(manager);
            mRecyclerview.setHasFixedSize(true);
            final TimeAdapter adapter = new TimeAdapter(timeList);
            mRecyclerview.setAdapter(adapter);
            // A tap loads that day's doctors, highlights the tile and records selectedPosition,
            // which later detail intents and saved state read.
            adapter.setOnItemClickListener(new OnTimeItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    loadDoctors(position);
                    adapter.setSelectedPosition(position);
                    selectedPosition = position;
                }
            });
            doctorAdapter = new BaseListAdapter<RegBeanN>(getActivity(), doctorList, R.layout.item_time_reg_copy) {
                @Override
                public void convert(ViewHolder holder, final RegBeanN bean, int position) {
                    // Only the exact string "true" counts as full and shows "约满" on a grey
                    // background; any other value shows "预约" on blue.
                    if ("true".equals(bean.getIsFull())) {
                        holder.setText(R.id.Next, "约满");
                    } else {
                        holder.setText(R.id.Next, "预约");
                    }

                    holder.setBackgroundRes(R.id.Next, "true".equals(bean.getIsFull()) ? R.drawable.shape_greybtn_corner : R.drawable.shape_bluebtn_corner);
                    // Picasso rejects an empty path, so an empty picture URL is replaced by a
                    // non-empty string; both the placeholder and the error image are the doc
                    // drawable.
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(bean.getPictureUrl()) ? "http" : bean.getPictureUrl())
                            .placeholder(R.drawable.doc)
                            .error(R.drawable.doc)
                            .into((ImageView) holder.getView(R.id.image_doctor_image));
                    holder.setText(R.id.DoctorName, bean.getDoctorName());

                    if (TextUtils.isEmpty(bean.getIntroduction())) {
                        holder.setText(R.id.future, "擅长: 暂无");
                        holder.setTextSize(R.id.DoctorName, 16);
                    } else {
                        holder.setTextSize(R.id.DoctorName, 16);
                        holder.setText(R.id.future, "擅长: " + bean.getIntroduction());
                    }
                    // The specialist flag comes from the AppointActivity map merged in onSuccess;
                    // any value other than "true", including null, shows "普通".
                    if ("true".equals(bean.getIsSpecialist())) {
                        holder.setText(R.id.doctor_type, "专家");
                    } else {
                        holder.setText(R.id.doctor_type, "普通");
                    }
                    // Tapping the row opens doctor details only when isFull is exactly "false".
                    // The intent carries the hospital and section context plus the one-based day
                    // index, for example "1" for the first tile, and an analytics event records
                    // the "time" booking path.
                    holder.setOnClickListener(R.id.top, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("false".equals(bean.getIsFull())) {
                                Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
                                intent.putExtra("doctorId", bean.getDoctorCode());
                                intent.putExtra("sourcedate", bean.getSourceDate());
                                intent.putExtra("sectionId", sectionId);
                                intent.putExtra("hospitalId", hospitalId);
                                intent.putExtra("doctorName", bean.getDoctorName());
                                intent.putExtra("hospitalNameStr", hospitalNameStr);
                                intent.putExtra("hospitalCode", hospitalCode);
                                intent.putExtra("sectionNameStr", sectionNameStr);
                                intent.putExtra("position", "" + (selectedPosition + 1));
                                intent.putExtra("pictureUrl", bean.getPictureUrl());
                                intent.putExtra("doctor_type", "" + bean.getIsSpecialist());
                                intent.putExtra("introduction", "" + bean.getIntroduction());
                                intent.putExtra("attReg", attReg);
                                startActivity(intent);

                                Map<String, String> map = new HashMap<>();
                                map.put("ways", "time");
                                MobclickAgent.onEvent(getActivity(), "appis_regways", map);
                            }
                        }
                    });
                    // The booking button does the same as the row tap, with the same extras and
                    // the same event.
                    holder.setOnClickListener(R.id.Next, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("false".equals(bean.getIsFull())) {//可以预约
                                Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
                                intent.putExtra("doctorId", bean.getDoctorCode());
                                intent.putExtra("sourcedate", bean.getSourceDate());
                                intent.putExtra("sectionId", sectionId);
                                intent.putExtra("hospitalId", hospitalId);
                                intent.putExtra("doctorName", bean.getDoctorName());
                                intent.putExtra("hospitalNameStr", hospitalNameStr);
                                intent.putExtra("hospitalCode", hospitalCode);
                                intent.putExtra("sectionNameStr", sectionNameStr);
                                intent.putExtra("position", "" + (selectedPosition + 1));
                                intent.putExtra("pictureUrl", bean.getPictureUrl());
                                intent.putExtra("doctor_type", "" + bean.getIsSpecialist());
                                intent.putExtra("introduction", "" + bean.getIntroduction());
                                intent.putExtra("attReg", attReg);

                                startActivity(intent);
                                Map<String, String> map = new HashMap<>();
                                map.put("ways", "time");
                                MobclickAgent.onEvent(getActivity(), "appis_regways", map);
                            }
                        }
                    });

                }
            };
            mListView.setAdapter(doctorAdapter);
            // The first load uses the restored index, 0 when starting fresh, and the highlight is
            // set to match. pendingRestore is cleared as soon as the request is issued, so only
            // this first call skips the loading indicator.
            loadDoctors(selectPosition);
            adapter.setSelectedPosition(selectPosition);
            pendingRestore = false;
        }
    }

    /**
     * 加载可预约医生数据
     */
    private void loadDoctors(int selectedPos) {
        // The loading indicator is skipped only during restoration.
        if (!pendingRestore)
            showLoading();
        // Tile index selectedPos maps to offset selectedPos + 1, the same offset the strip was
        // built from. beginDate and endDate are equal, so each request covers exactly one day.
        buildPostRequest("hebHealthyApp.app.appointment.selDoctorListBySectionCodeTime", "hospitalCode", hospitalCode, "hospitalBranchCode", hospitalId, "sectionCode", sectionId, "beginDate",
                DateUtils.formatDate(selectedPos + 1), "endDate", DateUtils.formatDate(selectedPos + 1)).execute(new JsonResponseCallback<BBean<List<RegBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<RegBeanN>>> result) {
                hideLoading();
                Activity activity = getActivity();
                // The callback can arrive after the activity is gone; returning here means no
                // views are touched and the AppointActivity casts below never run.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                List<RegBeanN> beans = result.body().data;
                // Null or empty data hides the list and shows the empty state instead.
                if (beans != null && !beans.isEmpty()) {
                    if (mListView != null)
                        mListView.setVisibility(View.VISIBLE);
                    if (noData != null)
                        noData.setVisibility(View.GONE);
                    if (doctorList != null) {
                        // The list is refilled in place so doctorAdapter, which holds the same
                        // list, picks up the change on notifyDataSetChanged.
                        doctorList.clear();
                        doctorList.addAll(beans);
                        for (RegBeanN bean : doctorList) {
                            // The picture URL and specialist flag are looked up by doctor code in
                            // maps held by AppointActivity; a code missing from a map gives null.
                            bean.setPictureUrl((String) ((AppointActivity) getActivity()).getPictureUrlMap().get(bean.getDoctorCode()));
                            bean.setIsSpecialist((String) ((AppointActivity) getActivity()).getSpecialistMap().get(bean.getDoctorCode()));

                            if (doctorBeans != null) {
                                // The introduction comes from the first doctorBeans entry with an
                                // equal doctorCode; with no match, the bean keeps whatever
                                // introduction it already had.
                                for (DoctorBeanV2N doctorBeanN : doctorBeans) {
                                    if (bean.getDoctorCode().equals(doctorBeanN.doctorCode)) {
                                        bean.setIntroduction(doctorBeanN.introduction);
                                        break;
                                    }
                                }
                            }
                        }
                        doctorAdapter.notifyDataSetChanged();
                    } else if (noData != null) {
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mListView != null)
                        mListView.setVisibility(View.GONE);
                    if (noData != null)
                        noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<BBean<List<RegBeanN>>> result) {
                hideLoading();
                Activity activity = getActivity();
                // On failure the list is emptied and the empty state shown, but only while the
                // activity is still alive.
                if (activity != null && !activity.isFinishing()) {
                    doctorList.clear();
                    doctorAdapter.notifyDataSetChanged();
                    if (noData != null)
                        noData.setVisibility(View.VISIBLE);
                }
                // Cleared here as well, so a retry shows the loading indicator.
                pendingRestore = false;
                // Only a timeout, matched by the exception's type, offers a retry. Other errors
                // just leave the empty state.
                if (result.getException() instanceof java.net.SocketTimeoutException) {
                    showRetryDialog();
                }


            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // initViews reads these values back on recreation: the flag drives hide or show, and the
        // index selects and reloads the same day.
        super.onSaveInstanceState(outState);

        outState.putBoolean(hiddenStateKey, isHidden());
        outState.putInt(selectPositionKey, selectedPosition);
        Log.e("bytime", "state" + isHidden());
    }

    /**
     * TimeAdapter calls this with the tapped tile's adapter position.
     */
    public interface OnTimeItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Drives the horizontal day strip from the same timeList the fragment filled; it keeps its own
     * selection, which changes only through setSelectedPosition.
     */
    class TimeAdapter extends RecyclerView.Adapter {
        private OnTimeItemClickListener listener;
        /**
         * -1 means no selection has been made yet, and bindTimeViewHolder then highlights position
         * 0.
         */
        private int selectedPosition = -1;
        private List<AppointTimeBean> timeList;

        public TimeAdapter(List<AppointTimeBean> timeList) {
            this.timeList = timeList;
        }

        public void setOnItemClickListener(OnTimeItemClickListener listener) {
            this.listener = listener;
        }

        public TimeViewHolder createTimeViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false);
            float widthPixels = ScreenUtils.getScreenWidth(BaseApp.instance);
            // Each tile is one seventh of the screen width, rounded: 1080 px gives 154 px, so
            // seven tiles fill the screen and any further tiles scroll.
            view.setLayoutParams(new RecyclerView.LayoutParams((int) (widthPixels / 7 + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
            return new TimeViewHolder(view);
        }

        public void bindTimeViewHolder(final TimeViewHolder holder, int position) {
            holder.weekView.setText(timeList.get(position).week);
            holder.dateView.setText(timeList.get(position).date);
            // Every branch sets both the background and the text colour, so a recycled holder
            // never keeps an old highlight; the chosen tile gets the blue circle and white text.
            if (selectedPosition == -1) {
                if (position == 0) {
                    holder.dateView.setBackgroundResource(R.drawable.shape_circle_blue_bytime);
                    holder.dateView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.dateView.setBackgroundResource(R.drawable.trant);
                    holder.dateView.setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                if (selectedPosition == position) {
                    holder.dateView.setBackgroundResource(R.drawable.shape_circle_blue_bytime);
                    holder.dateView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.dateView.setBackgroundResource(R.drawable.trant);
                    holder.dateView.setTextColor(getResources().getColor(R.color.black));
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time from getAdapterPosition rather than
                        // taken from bind time, so it matches the tile's current place.
                        int ps = holder.getAdapterPosition();
                        listener.onItemClick(holder.itemView, ps);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTimeViewHolder((TimeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTimeViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return timeList.size();
        }

        class TimeViewHolder extends RecyclerView.ViewHolder {
            private TextView weekView;
            private TextView dateView;

            public TimeViewHolder(View itemView) {
                super(itemView);
                weekView = (TextView) itemView.findViewById(R.id.a);
                dateView = (TextView) itemView.findViewById(R.id.b);
            }
        }

        /**
         * Rebinds every tile so the previous highlight is cleared.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Shown only after a socket timeout. "重新加载" reloads the currently selected day, and the dialog
     * appears only while the activity is alive and the fragment is attached.
     */
    private void showRetryDialog() {
        RegCancelDialog.RegCancelDialogBuilder mBuilder = new RegCancelDialog.RegCancelDialogBuilder(getActivity());
        mBuilder.setTitle("温馨提示");
        mBuilder.setMessage("信息加载失败，请重新加载获取信息");
        mBuilder.setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                loadDoctors(selectedPosition);
            }
        });
        mBuilder.setNegativeButton("取消加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached())
            mBuilder.create().show();
    }

    /**
     * Holds the number of tiles in the strip; initViews sets it to daysCanOrder but never below 7.
     */
    int displayDays;

    @Override
    public int getLayoutId() {
        // The layout must contain the four ids the view binder looks up.
        return R.layout.fragment_by__time_appoint_light;
    }

}
