/*
 * Shows the detail of one service item, either an accompanied visit or an online inquiry, chosen
 * by the serviceType extra. init reads serviceId, serviceType and the optional state extra,
 * adjusts the layout and icon for the type, then posts to one of two endpoints. Both callbacks
 * hand the response's data to showServiceDetail, which fills the views and, for inquiries, wires
 * the avatar and the bottom button. state, serviceType and doctorCode are fields because those
 * click listeners read them after init has returned.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ServiceItemFinishedlBean;
import com.welsadex.healthyhebei.inquiry.ConversionX5Activity;
import com.welsadex.healthyhebei.inquiry.InquiryDoctorDetailActivity;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllServiceItemDetailActivity extends BaseActivity {
    /**
     * Taken from the intent, with -1 when the extra is missing, and sent as serviceId followed by
     * "_int", so 42 becomes "42_int".
     */
    int serviceId;

    @Bind(R.id.civ_avatar)
    CircleImageView civ_avatar;

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_hp)
    ViewLeftRightText tv_hp;
    @Bind(R.id.tv_timelimit)
    ViewLeftRightText tv_timelimit;
    @Bind(R.id.tv_doctor_name)
    TextView tv_doctor_name;
    @Bind(R.id.tv_department_title)
    TextView tv_department_title;
    @Bind(R.id.tv_serv_describe)
    TextView tv_serv_describe;
    @Bind(R.id.ll_block_contact_doctor)
    LinearLayout ll_block_contact_doctor;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.rl_next_container)
    RelativeLayout rl_next_container;
    @Bind(R.id.scrollView2)
    ScrollView scrollView2;
    @Bind(R.id.fl_nochmal_inquiry)
    LinearLayout fl_nochmal_inquiry;
    @Bind(R.id.iv_service_icon)
    CircleImageView iv_service_icon;
    @Bind(R.id.tv_inquiry_by_state)
    TextView tv_inquiry_by_state;
    /**
     * Replaced by the raw extra in init, so it is null when the intent carries no serviceType.
     * Every equals call is written constant-first, so null simply matches no branch.
     */
    String serviceType = "";
    /**
     * Stays empty unless the intent has a state extra. A non-empty value switches the bottom
     * button from reopening the conversation to opening the doctor's page, and marks conversations
     * opened from the avatar with end=true.
     */
    String state ="";
    /**
     * Filled from the inquiry response and read later by the bottom button's listener.
     */
    String doctorCode = "";
    @Override
    public void init(Bundle savedInstanceState) {
        serviceId = getIntent().getIntExtra("serviceId", -1);
        serviceType =  getIntent().getStringExtra("serviceType");
        // The mere presence of the extra decides the label. The button reads 再次咨询 (consult again)
        // even if the value is empty, and 继续咨询 (continue consulting) when the extra is absent.
        if (getIntent().hasExtra("state")){
            state = getIntent().getStringExtra("state");
            tv_inquiry_by_state.setText("再次咨询");
        }else {
            tv_inquiry_by_state.setText("继续咨询");
        }
        // These layout and icon changes are made before any data arrives. accompany shows the
        // contact block and hides rl_next_container, inquiry_5 and inquiry_4 each get their own
        // service icon, and any other value keeps the layout default.
        if ("accompany".equals(serviceType)) {
            ll_block_contact_doctor.setVisibility(View.VISIBLE);
            rl_next_container.setVisibility(View.GONE);
            // The cast assumes scrollView2 sits in a RelativeLayout; any other parent type would
            // throw ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView2
                    .getLayoutParams();
            // The margin is cleared in the same branch that hides rl_next_container, and
            // setLayoutParams is needed for the change to be applied.
            params.bottomMargin = 0;
            scrollView2.setLayoutParams(params);
            iv_service_icon.setImageResource(R.drawable.company_pic);
        } else if ("inquiry_5".equals(serviceType)) {
            iv_service_icon.setImageResource(R.drawable.video_pic);
        } else if ("inquiry_4".equals(serviceType)) {
            iv_service_icon.setImageResource(R.drawable.picture_pic);
        }
        // Only accompany uses the accompany endpoint; inquiry_4, inquiry_5, null and any other
        // type all query the inquiry endpoint.
        if ("accompany".equals(serviceType)) {
            loadAccompanyDetail();
        } else {
            loadInquiryDetail();
        }
    }

    /**
     * Posts the id to the accompany endpoint behind a loading indicator; on success the indicator
     * is hidden before the data is rendered.
     */
    private void loadAccompanyDetail() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.tAppointment.selectAccompany",
                "id", serviceId + "_int")
                .execute(new JsonResponseCallback<BBean<ServiceItemFinishedlBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<ServiceItemFinishedlBean>> result) {
                        hideLoading();
                        BBean<ServiceItemFinishedlBean> bean = result.body();
                        // Reads data straight from the body, and showServiceDetail dereferences
                        // it, so the server must return a data object.
                        ServiceItemFinishedlBean data = bean.data;
                        showServiceDetail(data);
                    }
                });
    }
    /**
     * Same flow as loadAccompanyDetail, against the inquiry endpoint. Both feed showServiceDetail,
     * which branches on serviceType again rather than on which request answered.
     */
    private void loadInquiryDetail() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.tAppointment.selectInquiry",
                "id", serviceId + "_int")
                .execute(new JsonResponseCallback<BBean<ServiceItemFinishedlBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<ServiceItemFinishedlBean>> result) {
                        hideLoading();
                        BBean<ServiceItemFinishedlBean> bean = result.body();
                        ServiceItemFinishedlBean data = bean.data;
                        showServiceDetail(data);
                    }
                });
    }

    /**
     * data is final so the click listeners can capture it and read its order number at click time.
     * A serviceType matching neither branch leaves the views as init set them.
     */
    private void showServiceDetail(final ServiceItemFinishedlBean data) {
        if ("inquiry_5".equals(serviceType)
                || "inquiry_4".equals(serviceType)) {
            name.setText(data.serviceName);
            tv_hp.setLeftText("服务医生");
            tv_timelimit.setLeftText("服务期限");
            tv_hp.setRightText(data.doctorName);
            tv_pay_type.setText(data.getTypeName());
            // A fee of 免费 (free) is shown as 0; any other value is shown as sent.
            if ("免费".equals(data.inquiryFee)) {
                tv_amount.setText("0");
            } else {
                tv_amount.setText(data.inquiryFee);
            }
            tv_timelimit.setRightText(data.serviceTime);
            // The avatar is loaded only when a URL is present. Picasso shows the doc drawable
            // while loading and on failure, and an empty URL leaves the layout's image in place.
            if (!TextUtils.isEmpty(data.iconUrl)) {
                Picasso.with(context)
                        .load(data.iconUrl)
                        .placeholder(R.drawable.doc)
                        .error(R.drawable.doc)
                        .into(civ_avatar);
            }
            tv_doctor_name.setText(data.doctorName);
            // Department and title are joined with two spaces; a null field would appear as the
            // text null.
            tv_department_title.setText(data.sectionName + "  " + data.doctorTitle);
            doctorCode= data.doctorCode;
            tv_serv_describe.setText("在医生回复后开始计时无限次回答，病人需要提供病情描述，并配合医生了解自己身体状况，使用期限24小时。");
            // Tapping the avatar opens the conversation for this order number; with a non-empty
            // state the conversation is flagged as ended.
            civ_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断房是否已结束
                    Intent intent = new Intent(AllServiceItemDetailActivity.this,ConversionX5Activity.class);
                    intent.putExtra("room", data.getOrderNo());
                    if (!TextUtils.isEmpty(state)){
                        intent.putExtra("end",true);
                    }
                    startActivity(intent);
                }
            });
            fl_nochmal_inquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With state set, the button opens the doctor's detail page using the
                    // doctorCode stored above. Otherwise it opens the same conversation the avatar
                    // opens.
                    if (!TextUtils.isEmpty(state)){
                        Intent intent = new Intent(AllServiceItemDetailActivity.this,InquiryDoctorDetailActivity.class);
                        intent.putExtra("doctorCode", doctorCode);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(AllServiceItemDetailActivity.this,ConversionX5Activity.class);
                        intent.putExtra("room", data.getOrderNo());
                        if (!TextUtils.isEmpty(state)){
                            intent.putExtra("end",true);
                        }
                        startActivity(intent);
                    }
                }
            });
        } else if ("accompany".equals(serviceType)) {
            // The accompany content is HTML, so it is rendered through Html.fromHtml instead of
            // being shown as raw markup.
            tv_serv_describe.setText(
                    Html.fromHtml(data.getMyServiceContent()));
            name.setText(data.serviceName);
            tv_pay_type.setText(data.getTypeName());
            tv_hp.setLeftText("服务医院");
            tv_hp.setRightText(data.getHospitalName());
            tv_timelimit.setLeftText("陪诊时间");
            tv_timelimit.setRightText(
                    data.accompanyTime);
            tv_name.setText(data.getPartName());
            tv_phone.setText(data.getTelPhone());
            // Same free-to-0 rule as the inquiry branch, applied here to accompanyFee.
            if ("免费".equals(data.accompanyFee)) {
                tv_amount.setText("0");
            } else {
                tv_amount.setText(data.accompanyFee);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that must hold every id the binder looks up.
        return R.layout.all_service_itemdetail;
    }
}
