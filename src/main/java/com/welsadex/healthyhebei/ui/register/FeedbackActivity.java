/*
 * Collects a feedback message and a contact detail and posts them to the advice endpoint. init
 * prefills the contact field with the phone number of the user stored under "my_user" in
 * preferences. commit_suggestion checks both fields, sends the request, and closes the screen when
 * the response parses to non-null data.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.suggestion_content)
    EditText suggestion_content;
    @Bind(R.id.suggestion_call)
    EditText suggestion_call;
    @Override
    public int getLayoutId() {
        return  R.layout.activity_draw__suggestion;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("意见反馈");
        // When nothing is stored under "my_user", Gson returns null and the contact field stays
        // empty.
        User user=ResponseParser.getGson().fromJson(PreferenceUtils.getString(context,"my_user"),User.class);
        if(user!=null){
            suggestion_call.setText(user.phone);
        }
    }

    @OnClick(R.id.commit_suggestion)
    public void commit_suggestion(){
       String content = suggestion_content.getText().toString();
       String  call = suggestion_call.getText().toString();
       // Content is checked first, so with both fields empty only the content prompt shows.
       // Whitespace-only text passes, since isEmpty does not trim.
       if(content.isEmpty()){
           ToastUtils.showShort(this,"请输入宝贵意见");
           return;
        }else if(call.isEmpty()){
           ToastUtils.showShort(this,"请输入联系方式");
           return;
        }


        String url = "https://api.example/service/fronthealthy/AdviceAction_addAdviceIOS.do";
        // client is always sent as "2"; advices and emailOrPhone carry the raw field text.
        OkHttpUtils.post().url(url)
                .addParams("client", "2")
                .addParams("advices", content)
                .addParams("emailOrPhone",call)
                .build().execute(new StringCallback() {
            public void parseResult(String result, int id) {
                // Success depends only on ResponseParser.parseData returning non-null; otherwise
                // the screen stays open with the input intact.
                if (ResponseParser.parseData(context, result) != null) {
                    ToastUtils.showShort(context, "反馈成功");
                    FeedbackActivity.this.finish();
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

            @Override
            public void onError(Call call, Exception e, int id) {
                // A request failure shows a retry toast and leaves both fields as typed.
                ToastUtils.showShort(context, "反馈失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
             parseResult(response, id);
            }

        });

    }
}
