/*
 * Loads and shows a hospital's consultation agreement. init takes the hospital code from the
 * launching intent and posts it to a fixed endpoint. The string callback shows a loading indicator
 * before the call and hides it afterwards. On error it shows a toast; on success it parses the
 * response into InquiryRuleBean and uses it to set the screen title and the rule text.
 */
package com.welsadex.healthyhebei.inquiry;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryRuleBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class InquiryRuleActivity extends BaseActivity {

    @Bind(R.id.tv_rule)
    TextView tv_rule;
    String hospitalCode;
    @Override
    public void init(Bundle savedInstanceState) {
        // This is null when the launcher did not put the extra, and it is passed on to addParams
        // unchanged.
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        loadInquiryRule();
    }
    private void loadInquiryRule(){
        OkHttpUtils httpClient = this.httpClient;
        // tag(this) labels the request with this activity, so OkHttpUtils can cancel it by that
        // tag.
        OkHttpUtils.post()
                .url("https://service.clinic-portal.example/PortalTotal/frontinquirynew/inquiryPAction_selInquiryNotice.do")
                .tag(this)
                .addParams("hospitalCode",hospitalCode)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context,"请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // ResponseParser first extracts the data portion of the raw response, and
                        // Gson then maps that portion onto the bean's fields.
                        String data = ResponseParser.parseData(context,response);
                        InquiryRuleBean inquiryRuleBean = ResponseParser.getGson().fromJson(data,InquiryRuleBean.class);
                        // TextUtils.isEmpty treats null and "" alike, so a missing or blank title
                        // falls back to the fixed default title.
                        if (!TextUtils.isEmpty(inquiryRuleBean.inquiryAgreeTitle)){
                            setTitleText(inquiryRuleBean.inquiryAgreeTitle);
                        }else{
                            setTitleText("咨询用户协议");
                        }
                        tv_rule.setText(inquiryRuleBean.inquiryAgreeContent);
                    }
                    @Override
                    public void onBefore(Request request, int id) {
                        // showLoading here and hideLoading in onAfter bracket the request.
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
    public int getLayoutId() {
        return R.layout.inquiry_rule;
    }
}
