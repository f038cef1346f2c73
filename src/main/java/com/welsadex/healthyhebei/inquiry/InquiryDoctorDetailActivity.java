/*
 * Shows a doctor's profile: a list header with the doctor's details, follow state and two paid
 * consultation options, text-and-image and video, above a paged list of patient evaluations. init
 * builds the header and starts a chain of requests. The doctor detail response triggers the
 * consultation service query and, once a doctor bean is parsed, the first evaluation page, whose
 * response in turn re-checks the follow state. The fields doctorDetail, supportList and isOnline
 * are filled by those responses and read later by click handlers, which return early or show
 * nothing until that data has arrived. Choosing a consultation checks for an open order, shows a
 * purchase popup, asks for storage permission and then opens the upload screen for that type.
 */
package com.welsadex.healthyhebei.inquiry;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.EvaBean;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;
import com.welsadex.healthyhebei.bean.InquirySupportBean;
import com.welsadex.healthyhebei.frag.EvaluationListAdapter;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.popup.DropDownPopup;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.PriceFormatter;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.TipsDialog;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The screen is a single RecyclerView whose adapter carries the inflated doctor header as its
 * header view, so the header scrolls with the evaluations. The swipe layout's load-more callback
 * fetches further evaluation pages.
 */
public class InquiryDoctorDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeLayout;

    /**
     * Bound to the QR code frame through the generated view binder. It does nothing until
     * loadDoctorDetail has stored a doctor bean, because every extra is read from doctorDetail.
     */
    @OnClick(R.id.fl_qrcode)
    void show_qrcode() {
        if (doctorDetail == null) return;
        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra("tv_doctorname", doctorDetail.doctorName);
        intent.putExtra("qrcode", doctorDetail.ticket);
        intent.putExtra("tv_doctortitle", doctorDetail.doctorTitle);
        intent.putExtra("tv_hospitalname", doctorDetail.HospitalName);
        intent.putExtra("tv_sectionname", doctorDetail.sectionName);
        intent.putExtra("usrAvatar", doctorDetail.iconUrl);
        // This second put under the "qrcode" key replaces the value set a few lines above, because
        // an Intent keeps only the last value for a key. The QR screen therefore receives the
        // ticket with all spaces removed.
        intent.putExtra("qrcode", doctorDetail.ticket.replace(" ", ""));
        startActivity(intent);
    }

    /**
     * Header views, looked up by hand in init because they live in the inflated header layout
     * rather than in the activity layout that Butter Knife binds.
     */
    CircleImageView doctorAvatar;
    TextView doctorNameText;
    TextView doctorTitleText;
    TextView hospitalNameText;
    TextView sectionNameText;
    TextView inquiryTimesText;
    TextView evaNumberText;
    TextView focusText;
    /**
     * Views of the purchase popup. showInquiryPopup reassigns them from a freshly inflated layout
     * on each call, so they refer to the most recent popup only.
     */
    CircleImageView popupAvatarImage;
    TextView nameText;
    TextView feeText;
    TextView timeText;
    TextView oldFeeText;
    TextView descriptionText;
    LinearLayout sureLayout;
    FrameLayout focusLayout;
    ImageView qrcodeImage;
    TextView followNumberText;
    TextView goodAtText;
    ImageView teletextHolderImage;
    ImageView videoHolderImage;
    TextView teletextPriceText;
    TextView videoPriceText;
    TextView teletextHolderText;
    TextView videoHolderText;
    LinearLayout teletextLayout;
    LinearLayout videoLayout;
    LinearLayout evaEmptyLayout;
    LinearLayout oldPriceHolder;
    ImageView expandImage;
    TextView briefText;
    TextView popupTitleText;
    View headerView;
    LinearLayout containerLayout;
    /**
     * The purchase popup currently on screen. The dismiss handlers reset it to null, so a non-null
     * value that is showing means a popup is open.
     */
    DropDownPopup popupDialog;
    /**
     * First doctor bean returned by the detail request. It is null until that response parses, and
     * most actions check for null before using it.
     */
    InquiryDoctorDetailBean doctorDetail;
    /**
     * Consultation services from the service query. An entry with inquiryType "inquiry_4" drives
     * the text-and-image option and one with "inquiry_5" drives the video option.
     */
    ArrayList<InquirySupportBean> supportList;
    private List<EvaBean> evaList;
    /**
     * Backing list handed to the adapter. Pages are appended here, and it is cleared only when
     * page 1 is loaded again.
     */
    private List<EvaBean> evaItems = new ArrayList<>();
    private EvaluationListAdapter adapter;
    private PermissionRequester permissionHelper;

    /**
     * When true, the next tap on "view all" expands the brief to 100 lines. When false, the next
     * tap collapses it to 2 lines.
     */
    boolean expanded = true;
    /**
     * Type codes passed to checkInquiryOrder and showInquiryPopup. Any value other than
     * teletextType takes the video branch in the popup.
     */
    final int teletextType = 1;
    final int videoType = 2;
    /**
     * Copied from the doctor bean as a string and compared with "true". It starts as "false", so
     * before the detail arrives the service options are treated as available.
     */
    String isOnline = "false";
    /**
     * Next evaluation page to request. It starts at 1, goes up only after a page that returns
     * items, and is reset to 1 by onRefresh.
     */
    private int pageNo = 1;
    String doctorCode;

    /**
     * Toggles the brief's line limit together with the arrow icon. The expanded flag is flipped in
     * the same branch, so the icon, the limit and the flag stay in step.
     */
    void toggleDescription() {
        if (expanded) {
            expandImage.setImageResource(R.drawable.zhedie_up);
            expanded = false;
            briefText.setMaxLines(100);
        } else {
            expandImage.setImageResource(R.drawable.zhedie);
            expanded = true;
            briefText.setMaxLines(2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inquiry_doctor_detail_fee_content;
    }

    /**
     * Runs after the base activity has set the layout and bound the views, so recyclerView and
     * swipeLayout are usable here. The header is inflated without a parent because the adapter
     * attaches it as its header view.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // initialize
        headerView = getLayoutInflater().inflate(R.layout.inquiry_doctor_detail_fee_header, null);
        evaEmptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_eva_empty);
        doctorAvatar = (CircleImageView) headerView.findViewById(R.id.iv_dcotor_avatar);
        doctorNameText = (TextView) headerView.findViewById(R.id.tv_doctor_name);
        doctorTitleText = (TextView) headerView.findViewById(R.id.tv_doctor_class);
        hospitalNameText = (TextView) headerView.findViewById(R.id.tv_hospital_name);
        sectionNameText = (TextView) headerView.findViewById(R.id.tv_section_name);
        inquiryTimesText = (TextView) headerView.findViewById(R.id.tv_inquiry_times);
        evaNumberText = (TextView) headerView.findViewById(R.id.tv_eva_number);
        goodAtText = (TextView) headerView.findViewById(R.id.tv_doctor_goodat);
        expandImage = (ImageView) headerView.findViewById(R.id.iv_state_indicator);
        focusText = (TextView) headerView.findViewById(R.id.tv_focus);
        focusLayout = (FrameLayout) headerView.findViewById(R.id.fl_focus);
        qrcodeImage = (ImageView) headerView.findViewById(R.id.iv_qrcode);
        followNumberText = (TextView) headerView.findViewById(R.id.tv_follow_number);
        teletextLayout = (LinearLayout) headerView.findViewById(R.id.ll_teletext);
        videoLayout = (LinearLayout) headerView.findViewById(R.id.ll_ft);
        teletextPriceText = (TextView) headerView.findViewById(R.id.tv_teletext_price);
        videoPriceText = (TextView) headerView.findViewById(R.id.tv_video_price);
        videoHolderImage = (ImageView) headerView.findViewById(R.id.iv_video_holder);
        teletextHolderImage = (ImageView) headerView.findViewById(R.id.iv_teletext_holder);
        videoHolderText = (TextView) headerView.findViewById(R.id.tv_video_holder);
        teletextHolderText = (TextView) headerView.findViewById(R.id.tv_teletext_holder);
        briefText = (TextView) headerView.findViewById(R.id.tv_doctor_brief);
        // The "view all" row only toggles how many lines of the doctor brief are shown. It does
        // not fetch anything.
        headerView.findViewById(R.id.ll_view_all).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleDescription();
                    }
                });
        // The follow button keeps no state of its own. Its current label decides the action: the
        // followed label unfollows and the follow label follows. Any other label, for example the
        // layout default before checkAttentionStatus answers, makes the tap do nothing.
        headerView.findViewById(R.id.fl_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("关注".equals(focusText.getText().toString())) {
                    attentionDoctor();
                } else if ("已关注".equals(focusText.getText().toString())) {
                    cancelAttention();
                }
            }
        });
        // The doctor code comes from the launching intent and is reused by the evaluation and
        // service requests. A missing extra is passed on as null.
        doctorCode = getIntent().getStringExtra("doctorCode");
        // 评价
        adapter = new EvaluationListAdapter(R.layout.doctor_eva_list_item, evaItems);
        // The list is wired before the header is attached and before the first request, so
        // responses always find the adapter and the header views in place.
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Starts the request chain. The evaluation list and the follow state load only after this
        // request succeeds.
        loadDoctorDetail(doctorCode);
        // Pull-to-refresh is switched off, so the layout normally drives only loadMore. onRefresh
        // is still registered and resets paging if it is ever called.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }


    /**
     * 请求数据
     *
     * @param doctorCode
     */
    private void loadDoctorDetail(final String doctorCode) {
        // Uses the static OkHttpUtils client without a tag, unlike the other requests in this
        // class, which go through httpClient and are tagged with this activity.
        OkHttpUtils
                .get()
                .url("https://api.example/portal/frontinquirynew/inquiryPAction_selDoctorByDoctorCode.do")
                .addParams("doctorCode", doctorCode)
                .addParams("version", "new")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The service query is sent before this response is parsed, so the
                        // consultation options load even if the detail body is empty or
                        // unparseable. Its response hides the loading indicator shown in onBefore.
                        loadInquiryInfo(doctorCode);
                        // The response is reduced to its data part. A null result skips all header
                        // updates and the evaluation load.
                        String json = ResponseParser.parseDataOrNull(response);
                        if (json != null) {
                            List<InquiryDoctorDetailBean> beans = ResponseParser.getGson().fromJson(json, new TypeToken<List<InquiryDoctorDetailBean>>() {
                            }.getType());
                            // The server returns a list. Only the first bean is used, and an empty
                            // list leaves the header and doctorDetail unchanged.
                            if (beans != null && !beans.isEmpty()) {
                                InquiryDoctorDetailBean bean = beans.get(0);
                                // An empty icon URL is replaced with a non-empty placeholder
                                // string, because Picasso rejects an empty path. The image then
                                // falls back to the doctor drawable shown as placeholder.
                                if (TextUtils.isEmpty(bean.iconUrl))
                                    bean.iconUrl = "http";
                                // Stored before anything else reads it: the follow, QR and
                                // consultation handlers and checkAttentionStatus all return early
                                // while doctorDetail is null.
                                doctorDetail = bean;
                                Picasso.with(context).load(bean.iconUrl).placeholder(R.drawable.doc).into(doctorAvatar);
                                isOnline = bean.isOnline;
                                doctorNameText.setText(bean.doctorName);
                                doctorTitleText.setText(bean.doctorTitle);
                                hospitalNameText.setText(bean.HospitalName);
                                sectionNameText.setText(bean.sectionName);
                                // Empty or null counts are shown as "0". For example, a null
                                // inquiryNum and a judgeNum of "12" display as "0" and "12".
                                if (TextUtils.isEmpty(bean.inquiryNum))
                                    inquiryTimesText.setText("0");
                                else
                                    inquiryTimesText.setText(bean.inquiryNum);
                                if (TextUtils.isEmpty(bean.judgeNum))
                                    evaNumberText.setText("0");
                                else
                                    evaNumberText.setText(bean.judgeNum);
                                if (TextUtils.isEmpty(bean.attentionNum))
                                    followNumberText.setText("0");
                                else
                                    followNumberText.setText(bean.attentionNum);
                                // The specialty and brief may contain HTML, so they are rendered
                                // with Html.fromHtml. Missing text shows a fixed placeholder
                                // string.
                                if (!TextUtils.isEmpty(bean.goodAt))
                                    goodAtText.setText(Html.fromHtml(bean.goodAt));
                                else
                                    goodAtText.setText("暂无");
                                if (!TextUtils.isEmpty(bean.doctorDesc))
                                    briefText.setText(Html.fromHtml(bean.doctorDesc));
                                else
                                    briefText.setText("暂无");
                                // The first evaluation page is requested only after a bean has
                                // been applied, so its response can rely on doctorDetail when it
                                // calls checkAttentionStatus.
                                loadEvaluations();
                            }
                        }
                    }

                    // On failure only the loading indicator is hidden. No service query or
                    // evaluation load is started in this case.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    // Shows the loading indicator that the service query's response, or this
                    // request's own error handler, later hides.
                    @Override
                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * 检查该医生有没有未结束咨询订单
     *
     * @param type 1标识图文咨询 2标识视频咨询
     */
    private void checkInquiryOrder(final int type) {
        // Both consultation options end up here, but only after loadInquiryInfo has set their
        // listeners. The doctor bean must exist because its userId is the receiver.
        if (doctorDetail == null) return;
        // Without a logged-in user the login screen is opened for result with request code 1,
        // carrying the doctor bean, and no order check is made.
        if (PreferenceUtils.getNUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("data", doctorDetail);
            intent.putExtra("mark", 1222);
            startActivityForResult(intent, 1);
            return;
        }
        // Asks whether the current user, as sender, still has an unfinished consultation with this
        // doctor, as receiver, before offering a new purchase.
        httpClient.post()
                .tag(this)
                .url("https://api.example/portal/frontinquirynew/inquiryPAction_isExitInquiryOrder.do")
                .addParams("sender", PreferenceUtils.getNUser().getSysUserId())
                .addParams("receiver", doctorDetail.userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Only a response code of "0" opens the purchase popup. Any other code,
                        // including a null code from an unparseable response, shows the notice
                        // about an unfinished order.
                        if ("0".equals(ResponseParser.parseCode(response)))
                            showInquiryPopup(type);
                        else {
                            // The notice has a single button whose handler is empty, so it only
                            // closes the dialog.
                            TipsDialog.TipsBuilder builder = new TipsDialog.TipsBuilder(InquiryDoctorDetailActivity.this);
                            builder.setSubtitle("温馨提示");
                            builder.setMessage("与该医生存在未结束咨询订单，请结束后再发起新的咨询。")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            builder.build().show();
                        }
                    }

                    // A failed request shows a timeout toast. The loading indicator is still
                    // hidden in onAfter.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context, "请求超时");
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    // Hides the indicator shown in onBefore on both success and failure.
                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }
                });
    }

    /**
     * 请求评价
     */
    private void loadEvaluations() {
        // Requests the page held in pageNo for the doctor code from the intent. The page counter
        // is advanced only in the success path below, after items arrive.
        httpClient.post()
                .tag(this)
                .url("https://api.example/portal/frontpersonal/PersonalAction_getJudgeByDoctorCode.do")
                .addParams("doctorCode", doctorCode)
                .addParams("pageNo", pageNo + "")
                .addParams("type", "122")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh or load-more spinner is stopped first, whatever the response
                        // turns out to be.
                        stopRefreshing(swipeLayout);
                        // The follow state is re-queried after every evaluation page, not once.
                        // This is how the follow button first gets its label after the doctor
                        // detail has loaded.
                        checkAttentionStatus();
                        if (response != null) {
                            String json = ResponseParser.parseDataOrNull(response);
                            if (json != null) {
                                evaList = ResponseParser.getGson().fromJson(json, new TypeToken<List<EvaBean>>() {
                                }.getType());
                            }
                            // A page counts as loaded only when the data part exists and the
                            // parsed list has items. For example, with 10 items on page 1 and 5 on
                            // page 2, evaItems holds 15 and pageNo becomes 3. A third, empty page
                            // leaves pageNo at 3.
                            if (json != null && !evaList.isEmpty()) {
                                // Page 1 replaces the list contents, so a reload after onRefresh
                                // does not duplicate earlier items.
                                if (pageNo == 1) {
                                    evaItems.clear();
                                }
                                evaItems.addAll(evaList);
                                adapter.notifyDataChanged();
                                pageNo++;
                            } else {
                                // The empty-evaluations notice in the header is shown only when
                                // the first page has nothing. On later pages it is hidden, so
                                // running out of pages does not show it.
                                if (pageNo == 1)
                                    evaEmptyLayout.setVisibility(View.VISIBLE);
                                else
                                    evaEmptyLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (pageNo == 1)
                                evaEmptyLayout.setVisibility(View.VISIBLE);
                            else
                                evaEmptyLayout.setVisibility(View.GONE);
                        }
                    }

                    // Errors get the same treatment as an empty page, and the follow state is
                    // still re-checked.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        stopRefreshing(swipeLayout);
                        checkAttentionStatus();
                        if (pageNo == 1)
                            evaEmptyLayout.setVisibility(View.VISIBLE);
                        else
                            evaEmptyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * 关注该医生
     */
    private void attentionDoctor() {
        // Needs a logged-in user and the loaded doctor bean, because all request parameters come
        // from those two. Otherwise the tap does nothing.
        if (PreferenceUtils.getNUser() == null || doctorDetail == null) return;
        httpClient.post()
                .tag(this)
                .url("https://api.example/portal/fronthospital/DoctorFrontAction_attentionDoctorNew.do")
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("hospitalCode", doctorDetail.hospitalcode)
                .addParams("doctorCode", doctorDetail.doctorCode)
                .addParams("sectionCode", doctorDetail.sectionCode)
                .addParams("hospitalId", "")
                .addParams("sectionName", doctorDetail.sectionName)
                .addParams("doctorName", doctorDetail.doctorName)
                .addParams("docPic", doctorDetail.iconUrl)
                .addParams("type", "inquiry")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The whole body is parsed as a base bean. A success code of "0" switches the
                // button to the followed label and grey background, and the server memo is shown
                // as a toast in both cases.
                if (response != null) {
                    BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.code.equals("0")) {
                            ToastUtils.showToastSafe(InquiryDoctorDetailActivity.this, baseBean.memo);
                            focusText.setText("已关注");
                            focusLayout.setBackground(getResources().getDrawable(R.drawable.select_deepgrey_rounded_corner));
                        } else {
                            ToastUtils.showToastSafe(InquiryDoctorDetailActivity.this, baseBean.memo);
                        }
                    }
                }
            }

            // Network errors are ignored, so the label stays as it was and a later tap repeats the
            // same action.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 取消关注该医生
     */
    private void cancelAttention() {
        // Mirror of attentionDoctor. It sends the same identifying parameters without the name and
        // picture fields.
        if (PreferenceUtils.getNUser() == null || doctorDetail == null) return;
        httpClient.post()
                .tag(this)
                .url("https://api.example/portal/fronthospital/DoctorFrontAction_removeAttentionDoctorNew.do")
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("hospitalCode", doctorDetail.hospitalcode)
                .addParams("doctorCode", doctorDetail.doctorCode)
                .addParams("sectionCode", doctorDetail.sectionCode)
                .addParams("hospitalId", "")
                .addParams("type", "inquiry")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        // On success the button returns to the follow label and blue background,
                        // which routes the next tap back to attentionDoctor.
                        if (baseBean.code.equals("0")) {
                            ToastUtils.showToastSafe(InquiryDoctorDetailActivity.this, baseBean.memo);
                            focusText.setText("关注");
                            focusLayout.setBackground(getResources().getDrawable(R.drawable.select_bluedeep_rounded_corner));
                        } else {
                            ToastUtils.showToastSafe(InquiryDoctorDetailActivity.this, baseBean.memo);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 判断医生是否被关注
     */
    private void checkAttentionStatus() {
        // Called from every evaluation response. It returns silently while the user is logged out
        // or the doctor bean is missing.
        if (PreferenceUtils.getNUser() == null || doctorDetail == null) return;
        httpClient.post()
                .tag(this)
                .url("https://api.example/portal/fronthospital/DoctorFrontAction_isAttentionDoctorNew.do")
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("hospitalCode", doctorDetail.hospitalcode)
                .addParams("doctorCode", doctorDetail.doctorCode)
                .addParams("sectionCode", doctorDetail.sectionCode)
                .addParams("hospitalId", "")
                .addParams("type", "inquiry")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // This is the follow state check: code "0" means the doctor is followed
                        // and code "1" means not followed. Any other code leaves the button
                        // unchanged.
                        BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        if (baseBean != null) {
                            if (baseBean.code.equals("0")) {//已关注
                                focusText.setText("已关注");
                                focusLayout.setBackground(getResources().getDrawable(R.drawable.select_deepgrey_rounded_corner));
                            } else if (baseBean.code.equals("1")) {
                                focusText.setText("关注");
                                focusLayout.setBackground(getResources().getDrawable(R.drawable.select_bluedeep_rounded_corner));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }
                });
    }


    /**
     * Resets paging to the first page, so the next response clears the list before adding items.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        loadEvaluations();
    }

    /**
     * Requests the page in pageNo, which already points past the last page that returned items.
     */
    @Override
    public void onLoadMore() {
        loadEvaluations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param type 1标识图文咨询 2标识视频咨询
     */
    void showInquiryPopup(int type) {
        // Needs the service list from loadInquiryInfo. A null or empty list shows no popup.
        if (supportList == null) return;
        if (supportList.isEmpty()) return;
        // A new popup view is inflated on each call, and the popup view fields are reassigned to
        // it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.inquiry_buy_pop, null);
        oldPriceHolder = (LinearLayout) contentView.findViewById(R.id.ll_oldprice_holder);
        containerLayout = (LinearLayout) contentView.findViewById(R.id.ll_container);
        // The full-screen container closes the popup on any tap that reaches it.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
            }
        });
        // Setting even a null listener makes the inner card clickable, so taps inside the card are
        // consumed there and do not reach the container's dismiss handler.
        contentView.findViewById(R.id.rl_holder).setOnClickListener(null);
        popupAvatarImage = (CircleImageView) contentView.findViewById(R.id.iv_avatar);
        nameText = (TextView) contentView.findViewById(R.id.tv_name);
        timeText = (TextView) contentView.findViewById(R.id.tv_by_time);
        oldFeeText = (TextView) contentView.findViewById(R.id.tv_old_fee);
        descriptionText = (TextView) contentView.findViewById(R.id.tv_description);
        popupTitleText = (TextView) contentView.findViewById(R.id.tv_popup_title);
        sureLayout = (LinearLayout) contentView.findViewById(R.id.ll_sure);
        feeText = (TextView) contentView.findViewById(R.id.tv_fee);
        // Any type other than teletextType is treated as video.
        if (type == teletextType) {
            popupTitleText.setText("图文咨询");
            descriptionText.setText("1.本次咨询为限时付费咨询，文字/图片方式交流，限时（24小时）。医生将在24小时内回复您的问题。\n\n" +
                    "2.为珍惜您的咨询时间，请全部围绕病情进行沟通，避免无关内容。\n\n" +
                    "3.如果付费24小时后，医生没有进行回复，订单将自动取消并全部退款至您的账户。\n\n");
            if (supportList != null) {
                for (InquirySupportBean item : supportList) {
                    // Every entry of the matching type is applied in turn, so with duplicates the
                    // last one wins. With no match, the fee and old price keep their layout
                    // defaults.
                    if ("inquiry_4".equals(item.inquiryType)) {
                        // 空,null,或者0都认为不能收费
                        String price = PriceFormatter.formatFee(item.price);
                        // After formatting, "0", "0.00" or an empty string count as free: the fee
                        // reads as free and the old price row is hidden. For example, a price that
                        // formats to "25.00" shows "25.00" with the struck-through old price next
                        // to it.
                        if ("0".equals(price) || "0.00".equals(price) || TextUtils.isEmpty(price)) {
                            feeText.setText("免费");
                            oldPriceHolder.setVisibility(View.GONE);
                        } else {
                            oldPriceHolder.setVisibility(View.VISIBLE);
                            oldFeeText.setText("￥" + PriceFormatter.formatFee(item.oldPrice));
                            feeText.setText(price);
                            // setFlags replaces every paint flag with the strike-through flag.
                            // That clears anti-aliasing, which the next line turns back on.
                            oldFeeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
                            oldFeeText.getPaint().setAntiAlias(true);
                        }

                    }
                }
            }
            // The per-use label is the same for both consultation types.
            timeText.setText("每次");
        } else {
            popupTitleText.setText("视频咨询");
            descriptionText.setText("1.视频咨询是医生利用工作时间外的空闲时间，通过视频解答患者困惑的一种咨询方式。医生将在24小时内回复您的问题。\n\n" +
                    "2.选择相应咨询的医生和时间段后，填写您要咨询的问题即可。到预约开始的时间前，您将会收到短信通知。请及时打开慧医APP。\n\n" +
                    "3.到约定时间后，请进入慧医APP与医生视频通话距开始通话时间不足1小时内取消订单，将扣除总价的20%作为违约金转给医生。\n\n" +
                    "4.医生均已通过平台实名认证，保证医生本人接听。\n\n");
            if (supportList != null) {
                for (InquirySupportBean item : supportList) {
                    // Same pricing rules as the text-and-image branch, applied to the video
                    // service entry.
                    if ("inquiry_5".equals(item.inquiryType)) {
                        // 空,null,或者0都认为不能收费
                        String price = PriceFormatter.formatFee(item.price);
                        if ("0".equals(price) || "0.00".equals(price) || TextUtils.isEmpty(price)) {
                            feeText.setText("免费");
                            oldPriceHolder.setVisibility(View.GONE);
                        } else {
                            oldPriceHolder.setVisibility(View.VISIBLE);
                            oldFeeText.setText("￥" + PriceFormatter.formatFee(item.oldPrice));
                            feeText.setText(price);
                            oldFeeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
                            oldFeeText.getPaint().setAntiAlias(true);
                        }

                    }
                }
            }
            timeText.setText("每次");
        }
        // doctorDetail is not checked here. The callers reach this method only through listeners
        // set up after the doctor bean has loaded.
        nameText.setText(doctorDetail.doctorName);
        // The avatar is loaded only for a non-empty URL. loadDoctorDetail has already replaced an
        // empty URL with a non-empty string, so this check passes for any bean stored by that
        // path.
        if (!TextUtils.isEmpty(doctorDetail.iconUrl))
            Picasso.with(context).load(doctorDetail.iconUrl).placeholder(R.drawable.doc).into(popupAvatarImage);
        // Confirming closes the popup before the permission request, so the system dialog is not
        // shown over it.
        sureLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                            popupDialog = null;
                        }
                        // Request code 0 matches the check in onRequestPermissionsResult. The
                        // helper is stored in a field so that the result can be forwarded to it.
                        permissionHelper = new PermissionRequester(InquiryDoctorDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0) {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent;
                                // The fee text shown in the popup, either the formatted price or
                                // the free label, is written into the bean as the fee for the
                                // chosen type before the bean is sent on.
                                if (type == teletextType) {
                                    intent = new Intent(InquiryDoctorDetailActivity.this, DesignInquiryDoctorUploadInfoFragmentActivity.class);
                                    doctorDetail.fee_teletext = feeText.getText().toString();
                                } else {
                                    intent = new Intent(InquiryDoctorDetailActivity.this, VideoInquiryDoctorUploadInfoFragmentActivity.class);
                                    doctorDetail.fee_video = feeText.getText().toString();
                                }
                                // The whole doctor bean, with the fee field just set, is the only
                                // data passed to the upload screen.
                                intent.putExtra("data", doctorDetail);
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        };
                        permissionHelper.requestPermissionForActivity("慧医正在申请读写权限");
                    }
                }
        );

        // The popup fills the screen and is anchored to the v_anchor view. It is focusable and
        // touchable outside, so taps outside it also reach the popup.
        popupDialog = new DropDownPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupDialog.setFocusable(true);
        popupDialog.setOutsideTouchable(true);
        popupDialog.setBackgroundDrawable(new BitmapDrawable());
        popupDialog.showAsDropDown(findViewById(R.id.v_anchor));
    }

    /**
     * 查询咨询服务信息
     *
     * @param doctorCode 医生排班code
     */
    private void loadInquiryInfo(String doctorCode) {
        // Called from the doctor detail response. Its callbacks hide the loading indicator that
        // the detail request showed.
        httpClient.post()
                .tag(this)
                .url("https://api.example/portal/frontinquirynew/inquiryPAction_findInquiryInfo.do")
                .addParams("doctorCode", doctorCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        if (response != null) {
                            BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                            if (baseBean != null) {
                                // The service list is parsed from the base bean's data field
                                // rather than from the whole body, unlike the doctor detail
                                // request.
                                supportList = ResponseParser.getGson().fromJson(baseBean.data, new TypeToken<List<InquirySupportBean>>() {
                                }.getType());
                                if (supportList != null) {
                                    for (InquirySupportBean item : supportList) {
                                        // Each entry updates only its own option. A type that is
                                        // missing from the list leaves that option as laid out in
                                        // the header.
                                        if ("inquiry_4".equals(item.inquiryType)) {
                                            if ("true".equals(item.isOpen)) {
                                                teletextHolderImage.setImageResource(R.drawable.icon_tuwenzx);
                                                teletextHolderText.setTextColor(getResources().getColor(R.color.text_dark_gray));
                                                // The header shows the raw price string, while the
                                                // popup shows it after PriceFormatter.
                                                teletextPriceText.setText("￥ " + item.price + "/次");
                                                // This listener is set first and then replaced in
                                                // both branches below, because a view keeps only one
                                                // click listener. A tap therefore either shows the
                                                // not-online toast or runs the open order check.
                                                teletextLayout.setOnClickListener(
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if ("true".equals(isOnline)) {
                                                                    ToastUtils.showToast(InquiryDoctorDetailActivity.this, "当前医生未在线");
                                                                } else {
                                                                    showInquiryPopup(teletextType);
                                                                }
                                                            }
                                                        }
                                                );
                                                // When isOnline is "true" the option is greyed and a
                                                // tap only shows a toast. Otherwise it is shown in
                                                // active colours and a tap goes through
                                                // checkInquiryOrder.
                                                if ("true".equals(isOnline)) {
                                                    teletextPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                                    teletextHolderImage.setImageResource(R.drawable.pic2);
                                                    teletextHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                                    teletextLayout.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            ToastUtils.showToast(InquiryDoctorDetailActivity.this, "当前医生未在线");
                                                        }
                                                    });
                                                } else {
                                                    teletextPriceText.setTextColor(getResources().getColor(R.color.text_orange));
                                                    teletextHolderImage.setImageResource(R.drawable.icon_tuwenzx);
                                                    teletextHolderText.setTextColor(getResources().getColor(R.color.main_dark));
                                                    teletextLayout.setOnClickListener(
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    checkInquiryOrder(teletextType);
                                                                }
                                                            }
                                                    );
                                                }
                                            } else {
                                                // A service that is not open is greyed, gets the
                                                // not-opened label and receives no click listener.
                                                teletextHolderImage.setImageResource(R.drawable.pic2);
                                                teletextHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                                teletextPriceText.setText("暂未开通");
                                                teletextPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                            }
                                        } else if ("inquiry_5".equals(item.inquiryType)) {
                                            if ("true".equals(item.isOpen)) {
                                                videoHolderImage.setImageResource(R.drawable.ico_shipinwz);
                                                videoHolderText.setTextColor(getResources().getColor(R.color.text_dark_gray));
                                                videoPriceText.setText("￥ " + item.price + "/次");
                                                videoLayout.setOnClickListener(
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if ("true".equals(isOnline)) {
                                                                    ToastUtils.showToast(InquiryDoctorDetailActivity.this, "当前医生未在线");
                                                                } else {
                                                                    showInquiryPopup(videoType);
                                                                }
                                                            }
                                                        }
                                                );
                                                // Same isOnline handling as for the text-and-image
                                                // option. The last listener set here decides what a
                                                // tap does.
                                                if ("true".equals(isOnline)) {
                                                    videoPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                                    videoHolderImage.setImageResource(R.drawable.pic3);
                                                    videoHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                                    videoLayout.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            ToastUtils.showToast(InquiryDoctorDetailActivity.this, "当前医生未在线");
                                                        }
                                                    });
                                                } else {
                                                    videoPriceText.setTextColor(getResources().getColor(R.color.text_orange));
                                                    videoHolderImage.setImageResource(R.drawable.ico_shipinwz);
                                                    videoHolderText.setTextColor(getResources().getColor(R.color.main_dark));
                                                    videoLayout.setOnClickListener(
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    checkInquiryOrder(videoType);
                                                                }
                                                            }
                                                    );
                                                }
                                            } else {
                                                videoPriceText.setText("暂未开通");
                                                videoPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                                videoHolderImage.setImageResource(R.drawable.pic3);
                                                videoHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                            }
                                        }
                                    }
                                } else {
                                    // A null service list greys both options and gives them no
                                    // listeners, so neither can start a purchase.
                                    videoPriceText.setText("暂未开通");
                                    videoPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                    videoHolderImage.setImageResource(R.drawable.pic3);
                                    videoHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                    teletextHolderImage.setImageResource(R.drawable.pic2);
                                    teletextHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                    teletextPriceText.setText("暂未开通");
                                    teletextPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                }
                            } else {
                                // A response that does not parse to a base bean is handled like an
                                // empty service list.
                                videoPriceText.setText("暂未开通");
                                videoPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                videoHolderImage.setImageResource(R.drawable.pic3);
                                videoHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                teletextHolderImage.setImageResource(R.drawable.pic2);
                                teletextHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                                teletextPriceText.setText("暂未开通");
                                teletextPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                            }
                        } else {
                            // A null response is handled the same way.
                            videoPriceText.setText("暂未开通");
                            videoPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                            videoHolderImage.setImageResource(R.drawable.pic3);
                            videoHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                            teletextHolderImage.setImageResource(R.drawable.pic2);
                            teletextHolderText.setTextColor(getResources().getColor(R.color.text_light_grey));
                            teletextPriceText.setText("暂未开通");
                            teletextPriceText.setTextColor(getResources().getColor(R.color.text_light_grey));
                        }
                    }

                    // On error both options keep their layout defaults and no listeners are set.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }
                });
    }

    /**
     * Forwards only request code 0, the code used for the storage permission request, to the
     * helper created by the popup's confirm button. If the helper was never created, nothing is
     * forwarded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0 && permissionHelper != null)
            permissionHelper.onActivityPermissionResult(requestCode, permissions, grantResults);
    }
}
