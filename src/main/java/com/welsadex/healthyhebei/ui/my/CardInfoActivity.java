/*
 * Shows a medical card's type, hospital name and number as passed in the launching intent, and
 * lets the user delete that card. Deleting posts the card record ID to the server. On a reply with
 * code "0" the activity returns result code 102 with the list position it was given, shows the
 * server's memo and finishes. Pending requests are cancelled when the activity is destroyed.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class CardInfoActivity extends BaseActivity {

    @Bind(R.id.info_cardtype)
    TextView info_cardtype;
    @Bind(R.id.info_hosname)
    TextView info_hosname;
    @Bind(R.id.info_cardno)
    TextView info_cardno;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    private String cardId;
    /**
     * Stays -1 when the caller passes no position; it is returned unchanged in the result intent.
     */
    private int position = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.medical_card_details));
        cardId = getIntent().getStringExtra("Id");
        position = getIntent().getIntExtra("position", -1);
        info_cardtype.setText(getIntent().getStringExtra("cardtype"));
        info_hosname.setText(getIntent().getStringExtra("hosname"));
        info_cardno.setText(getIntent().getStringExtra("cardno"));
        // The ID sent on delete comes from the "cardId" extra and is kept in cardRecordId.
        cardRecordId = getIntent().getStringExtra("cardId");
    }

    @OnClick(R.id.delete_card)
    void setDeleteCard() {
        deleteCard();
    }

    private String cardRecordId;

    private void deleteCard() {
        // Without a "cardId" extra no request is made, and a toast reports an invalid card ID.
        if (cardRecordId == null) {
            ToastUtils.showShort(context, "删除失败，无效卡ID");
            return;
        }
        httpClient.post()
                .url("https://service.example/api/fronthospital/CardFrontAction_delCardById.do")
                .tag(this)
                .addParams("id", cardRecordId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(context, "删除失败");
                    }

                    public void handleResponse(String response, int id) {
                        if (response != null && !response.isEmpty()) {
                            BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                            // Only a reply that parses with code "0" counts as success. A null,
                            // empty or other reply shows nothing, while a transport failure is
                            // reported in onError.
                            if (baseBean != null && baseBean.code != null && baseBean.code.equals("0")) {
                                Intent intent = new Intent();
                                intent.putExtra("position", position);
                                setResult(102, intent);
                                showToastThenCallback(baseBean.memo, new ToastCallback() {
                                    @Override
                                    public void run() {
                                        // Checking isFinishing means finish is not called again if
                                        // the activity is already closing when the toast callback
                                        // runs.
                                        if (!isFinishing()) {
                                            finish();
                                        }
                                    }
                                });
                            }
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any delete request still pending under this activity's tag.
        httpClient.cancelTag(this);
    }
}
