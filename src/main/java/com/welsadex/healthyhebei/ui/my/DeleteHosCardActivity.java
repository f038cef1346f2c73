/*
 * Shows one hospital card passed in through the launching intent and lets the user delete it on
 * the server. createIntent stores the card under the key that init reads back. init closes the
 * screen if no card arrived and otherwise fills the three text views. The delete button posts the
 * card's ID and shows a loading indicator while the request runs. On a success code the screen
 * returns RESULT_OK to its caller and then closes.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.HosCard2Bean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class DeleteHosCardActivity extends BaseActivity {
    @Bind(R.id.tv_hos_Name)
    TextView tvHosName;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_hos_card_Number)
    TextView tvHosNumber;
    /**
     * Set only in init. init finishes the activity when the card is missing, so toDeleteCard is
     * only meant to run with a card present.
     */
    private HosCard2Bean hosCard;

    public static Intent createIntent(Context context, HosCard2Bean hosCard2Bean) {
        Intent intent = new Intent(context, DeleteHosCardActivity.class);
        // The key must match the one init reads, and the card travels as a Serializable extra.
        intent.putExtra("hosCard2Bean", hosCard2Bean);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_hos_card;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hosCard = (HosCard2Bean) getIntent().getSerializableExtra("hosCard2Bean");
        // A missing or wrongly typed extra ends the screen before any view is filled.
        if (hosCard == null) {
            finish();
            return;
        }
        tvHosName.setText(hosCard.getHospitalName());
        tvCreateTime.setText(hosCard.getCreatTime());
        tvHosNumber.setText(hosCard.getHospitalizedNum());
    }

    @OnClick(R.id.delete_card)
    void toDeleteCard() {
        // Tagging the request with this activity lets it be cancelled by tag, for example when the
        // screen goes away.
        OkHttpUtils.post().url("https://api.example/HealthTotal/fronthospital/HosRecordAction_delHosRecordById.do")
                .tag(this)
                .addParams("hosRecordId", hosCard.getID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoading();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter runs after both the error and the response paths, so the loading
                        // indicator is hidden in either case.
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String response, int id) {
                        // A null or empty body is ignored: no toast appears and the screen stays
                        // open.
                        if (response != null && !response.isEmpty()) {
                            BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                            if (baseBean != null) {
                                // Only code "0" counts as success; any other code shows the
                                // failure toast. A body that parses to null shows nothing.
                                if (baseBean.code.equals("0")) {
                                    showToastThenCallback("删除成功", new ToastCallback() {
                                        @Override
                                        public void run() {
                                            // The caller gets RESULT_OK only after the success
                                            // toast has shown, with the original intent, so it
                                            // can still read which card was removed.
                                            setResult(RESULT_OK, getIntent());
                                            finish();
                                        }
                                    });
                                } else {
                                    // The screen stays open after a failure, so the user can tap
                                    // delete again.
                                    ToastUtils.showToast(context, "删除失败");
                                }
                            }
                        }
                    }
                });
    }
}
