/*
 * Shows one saved appointment evaluation and lets the user delete it. init reads the hospital,
 * section and doctor names and the regId, judgeId and position values from the intent extras, then
 * loadEvaluateInfo posts both ids and fills in the text, time and a five-star score row. Deletion
 * goes from delete through requestDelete and showDeleteDialog to deleteEvaluate, which posts
 * judgeId only after the user confirms. On success it hands result code 22 and the list position
 * back to the caller and finishes. The id fields are written once in init and read by both
 * requests.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.EvaluateBean;
import com.welsadex.healthyhebei.bean.EvaluateBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.widget.NormalDialog;

import java.util.ArrayList;

public class EvaluateInfoActivity extends BaseActivity {

    @Bind(R.id.info_hosname)
    TextView info_hosname;

    @Bind(R.id.info_secname)
    TextView info_section;

    @Bind(R.id.info_docname)
    TextView info_docname;

    @Bind(R.id.judgeContents)
    TextView judgeContents;

    @Bind(R.id.createTime)
    TextView createTime;

    @Bind(R.id.star1)
    ImageView star1;
    @Bind(R.id.star2)
    ImageView star2;
    @Bind(R.id.star3)
    ImageView star3;
    @Bind(R.id.star4)
    ImageView star4;
    @Bind(R.id.star5)
    ImageView star5;

    /**
     * This is the registration id from the extras. It is sent as the "id" parameter of the detail
     * request.
     */
    private String regId;

    /**
     * This holds the score as text, for example 3 becomes "3". The star row is chosen by comparing
     * this text.
     */
    private String judgeStore;

    private String createTimeText;
    /**
     * This is the row index in the calling list. It defaults to -1 when the extra is missing and
     * is returned unchanged on delete.
     */
    private int position;
    /**
     * This is the evaluation id, -1 when the extra is missing. It is sent by both the detail and
     * the delete requests.
     */
    private int judgeId;

    private ArrayList<EvaluateBean> evaluates = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_info;
    }

    /**
     * When the intent carries no extras, the method returns early. The id fields stay unset and no
     * request is sent, so the screen shows only its title.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("评价详情");

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        regId = bundle.getString("regId");
        String hosName = bundle.getString("hos");
        String secname = bundle.getString("secname");
        createTimeText = bundle.getString("createTime");
        String doname = bundle.getString("doname");
        position = bundle.getInt("position", -1);
        judgeId = bundle.getInt("judgeId", -1);

        info_docname.setText(doname);
        info_hosname.setText(hosName);
        info_section.setText(secname);


        loadEvaluateInfo();
    }

    private void loadEvaluateInfo() {
        showLoading();
        // Parameters are name/value pairs. Both ids get the text "_int" appended, so judgeId 7 is
        // sent as "7_int", and a missing regId would be sent as "null_int".
        buildPostRequest("hebHealthyApp.app.tAppointment.getEvaluateInfo", "id", regId + "_int", "judgeId", judgeId + "_int").execute(new JsonResponseCallback<BBean<EvaluateBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<EvaluateBeanN>> response) {
                // The loading indicator is hidden only here, on success. Nothing in this class
                // hides it when the request fails.
                hideLoading();
                EvaluateBeanN data = response.body().data;
                String judgeContent = data.getJudgeContent();
                // Null or empty content hides the text view entirely rather than leaving a blank
                // line.
                if (TextUtils.isEmpty(judgeContent)) {
                    judgeContents.setVisibility(View.GONE);
                } else {
                    judgeContents.setText(judgeContent);
                }

                createTime.setText(data.getCreateTime());

                // Concatenation turns the numeric score into text. For example, 4 gives "4", which
                // highlights stars one to four and leaves star five normal. Any value outside "1"
                // to "5" leaves all five stars as the layout drew them.
                judgeStore = data.getJudgeStore() + "";
                if (judgeStore.equals("1")) {
                    star1.setImageResource(R.drawable.pj_select);
                    star2.setImageResource(R.drawable.pj_normal);
                    star3.setImageResource(R.drawable.pj_normal);
                    star4.setImageResource(R.drawable.pj_normal);
                    star5.setImageResource(R.drawable.pj_normal);
                } else if (judgeStore.equals("2")) {
                    star1.setImageResource(R.drawable.pj_select);
                    star2.setImageResource(R.drawable.pj_select);
                    star3.setImageResource(R.drawable.pj_normal);
                    star4.setImageResource(R.drawable.pj_normal);
                    star5.setImageResource(R.drawable.pj_normal);
                } else if (judgeStore.equals("3")) {
                    star1.setImageResource(R.drawable.pj_select);
                    star2.setImageResource(R.drawable.pj_select);
                    star3.setImageResource(R.drawable.pj_select);
                    star4.setImageResource(R.drawable.pj_normal);
                    star5.setImageResource(R.drawable.pj_normal);
                } else if (judgeStore.equals("4")) {
                    star1.setImageResource(R.drawable.pj_select);
                    star2.setImageResource(R.drawable.pj_select);
                    star3.setImageResource(R.drawable.pj_select);
                    star4.setImageResource(R.drawable.pj_select);
                    star5.setImageResource(R.drawable.pj_normal);
                } else if (judgeStore.equals("5")) {
                    star1.setImageResource(R.drawable.pj_select);
                    star2.setImageResource(R.drawable.pj_select);
                    star3.setImageResource(R.drawable.pj_select);
                    star4.setImageResource(R.drawable.pj_select);
                    star5.setImageResource(R.drawable.pj_select);
                }
            }
        });
    }

    /**
     * The generated binder calls this through a debounced click listener on delete_evaluate.
     */
    @OnClick(R.id.delete_evaluate)
    public void delete() {
        requestDelete();
    }

    /**
     * The delete request is sent only from the positive button. Cancel just closes the dialog.
     */
    private void showDeleteDialog() {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(EvaluateInfoActivity.this);
        builder.setTitle("删除评论");
        builder.setMessage("确定删除该评论吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteEvaluate();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        NormalDialog build = builder.create();
        build.show();
    }

    private void deleteEvaluate() {
        showLoading();
        // Unlike the detail request, judgeId is sent here as plain text with no "_int" suffix. For
        // example, 7 is sent as "7".
        buildPostRequest("hebHealthyApp.app.tAppointment.delEvaluate", "id",  judgeId + "").execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> response) {
                hideLoading();
                // Result code 22 is set on the activity's own launching intent with "position"
                // added, so the caller gets back the index of the row that was deleted.
                setResult(22, getIntent().putExtra("position", position));
                showToastThenCallback("删除成功", new ToastCallback() {
                    @Override
                    public void run() {
                        // The finish call waits for the toast callback. The isFinishing check
                        // avoids finishing twice if the user has already left the screen.
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * This is the only path from the delete button to the confirmation dialog.
     */
    private void requestDelete() {
        showDeleteDialog();
    }

}
