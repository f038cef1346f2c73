/*
 * Shows one accompany order's details so the user can rate the nurse with one to five stars, tick
 * reasons that depend on the rating, add free text, and post the evaluation to the server. init
 * fills the header from the order passed in the launching Intent and collects the five check boxes
 * into an array. Each star handler stores a score and a label, then relabels the boxes through
 * showOptionsForLevel. setBtnSubmit joins the ticked reasons and the typed text and posts them
 * with the score; when the response parses, it returns the list position to the caller and closes.
 * The order, score and label fields are the state these steps share.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 陪护评价
 */
public class AccompanyEvaluateActivity extends BaseActivity {


    /**
     * These fields are assigned by the generated binder and stay package-private so that it can
     * set them directly. Every id must exist in activity_accompany_evaluate, or binding fails.
     */
    @Bind(R.id.tv_accompany_evaluate_type)
    TextView tvAccompanyType;
    @Bind(R.id.image_accompany_evaluate_pic)
    ImageView ivPic;
    @Bind(R.id.tv_accompany_evaluate_name)
    TextView tvHuShiName;
    @Bind(R.id.tv_accompany_evaluate_sex)
    TextView tvHuShiSex;
    @Bind(R.id.tv_accompany_evaluate_time)
    TextView tvAccompanyTime;
    @Bind(R.id.tv_accompany_evaluate_manyidu)
    TextView tvManYiDu;
    @Bind(R.id.edit_accompany_evaluate_eva)
    EditText editEva;
    @Bind(R.id.image_accompany_evaluate_x1)
    ImageView ivX1;
    @Bind(R.id.image_accompany_evaluate_x2)
    ImageView ivX2;
    @Bind(R.id.image_accompany_evaluate_x3)
    ImageView ivX3;
    @Bind(R.id.image_accompany_evaluate_x4)
    ImageView ivX4;
    @Bind(R.id.image_accompany_evaluate_x5)
    ImageView ivX5;
    @Bind(R.id.check_box_pingjia_01)
    CheckBox checkBox1;
    @Bind(R.id.check_box_pingjia_02)
    CheckBox checkBox2;
    @Bind(R.id.check_box_pingjia_03)
    CheckBox checkBox3;
    @Bind(R.id.check_box_pingjia_04)
    CheckBox checkBox4;
    @Bind(R.id.check_box_pingjia_05)
    CheckBox checkBox5;
    /**
     * Index i holds checkBox(i+1). The array is filled in populateView only when the order is
     * present. showOptionsForLevel walks it in that order, so index i receives the i-th reason of
     * the chosen level.
     */
    private CheckBox[] checkBoxes = new CheckBox[5];
    /**
     * Holds the order read from the launching Intent; setBtnSubmit sends its ID as appointID.
     */
    private AccompanyOrderBean accompanyOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accompany_evaluate;
    }

    @Override
    public void init(Bundle bundle) {
        // populateView reads the bound view fields, so the views must already be bound when init
        // is called.
        populateView();
    }

    /**
     * 填充数据
     */
    private void populateView() {
        setTitleText("我的评价");
        // The caller must put the order under the key accompanyOrderBean as a Serializable. The
        // cast throws ClassCastException if a different Serializable type is stored there.
        accompanyOrder = (AccompanyOrderBean) getIntent().getSerializableExtra("accompanyOrderBean");
        // When the order is missing, only a toast is shown: position and the checkBoxes array stay
        // unset, and the header keeps the layout's own text.
        if (accompanyOrder == null) {
            ToastUtils.showToast(context, "数据错误");
        } else {
            // Defaults to -1 when the caller gave no position. The value is echoed back unchanged
            // in the result Intent after a successful submit.
            position = getIntent().getIntExtra("position",-1);
            checkBoxes[0] = checkBox1;
            checkBoxes[1] = checkBox2;
            checkBoxes[2] = checkBox3;
            checkBoxes[3] = checkBox4;
            checkBoxes[4] = checkBox5;
            // Sex "0" selects the male icon and text, and any other non-empty value selects the
            // female ones. A null or empty value leaves both views as laid out.
            if (accompanyOrder.Sex != null && !accompanyOrder.Sex.isEmpty()) {
                if (accompanyOrder.Sex.equals("0")) {
                    ivPic.setImageResource(R.drawable.icon_pingjia_man);
                    tvHuShiSex.setText("男");
                } else {
                    ivPic.setImageResource(R.drawable.icon_pingjia_woman);
                    tvHuShiSex.setText("女");
                }
            }
            tvAccompanyType.setText(accompanyOrder.accompanyType + "服务");
            tvHuShiName.setText(accompanyOrder.NurseName);
            tvAccompanyTime.setText(accompanyOrder.accompanyTime);
        }
    }

    /**
     * Reason texts for each star level; index i goes onto checkBoxes[i]. Level 1 has five entries
     * and fills every box. Levels 2 to 5 have fewer, and showOptionsForLevel hides the rest, which
     * limits how many boxes setBtnSubmit reads for each score.
     */
    private String[] optionsLevel1 = {"不够耐心","态度不好","早早就回去了","不熟悉医院业务流程","丢三落四"};
    private String[] optionsLevel2 = {"服务一般","不周到","经验不足"};
    private String[] optionsLevel3 = {"服务较好","有些流程不熟悉"};
    private String[] optionsLevel4 = {"服务不错","业务素质好","有话聊"};
    private String[] optionsLevel5 = {"服务态度非常好","有耐心","热情周到","帮忙跑前跑后很辛苦"};
    /**
     * One shared client. Requests are tagged with this activity so that onDestroy can cancel them.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    /**
     * Set only in populateView from the Intent; read only when building the success result.
     */
    private int position;
    /**
     * 收集的评价信息
     */
    private String judgeContent = "十分满意";
    /**
     * These are per-submit fragments. Each holds one ticked reason, with a leading comma when an
     * earlier box was ticked. setBtnSubmit clears them at the start of every call, so a second
     * submit never reuses text from the first.
     */
    private String selectedOptions = "";
    private String firstOption = "";
    private String secondOption = "";
    private String thirdOption = "";
    private String fourthOption = "";
    private String fifthOption = "";
    private String[] optionSlots = {"","","","",""};

    /**
     * 评分
     */
    private String score = "5";

    /**
     * 提交评价:勾选的理由以逗号拼接,再拼上手写内容
     */
    @OnClick(R.id.btn_accompany_evaluate_submit)
    void setBtnSubmit() {
        selectedOptions = "";
        firstOption = "";
        secondOption = "";
        thirdOption = "";
        fourthOption = "";
        fifthOption = "";
        // score always holds an integer string from "1" to "5" in this class, so parsing and
        // truncating picks the case; for example, "4" gives case 4. Each case reads only as many
        // boxes as that level shows.
        switch ((int)Double.parseDouble(score)) {
            case 1:
                if (checkBox1.isChecked()) {
                    firstOption = checkBox1.getText().toString().trim();
                }
                // A comma is prefixed only when an earlier box was ticked, so the joined string
                // never starts with a comma. For example, ticking boxes 2 and 4 gives
                // "text2,text4".
                if (checkBox2.isChecked()) {
                    if (!firstOption.isEmpty()) {
                        secondOption = "," + checkBox2.getText().toString().trim();
                    } else {
                        secondOption = checkBox2.getText().toString().trim();
                    }
                }
                if (checkBox3.isChecked()) {
                    if (!checkBox1.isChecked() && !checkBox2.isChecked()) {
                        thirdOption = checkBox3.getText().toString().trim();
                    } else {
                        thirdOption = "," + checkBox3.getText().toString().trim();
                    }
                }
                if (checkBox4.isChecked()) {
                    if (!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked()) {
                        fourthOption = checkBox4.getText().toString().trim();
                    } else {
                        fourthOption = "," + checkBox4.getText().toString().trim();
                    }
                }
                if (checkBox5.isChecked()) {
                    if (!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked() && !checkBox4.isChecked()) {
                        fifthOption = checkBox5.getText().toString().trim();
                    } else {
                        fifthOption = "," + checkBox5.getText().toString().trim();
                    }
                }
                selectedOptions = firstOption + secondOption + thirdOption + fourthOption + fifthOption;
                break;
            // Level 2 shows three boxes, so only boxes 1 to 3 are read.
            case 2:
                if (checkBox1.isChecked()) {
                    firstOption = checkBox1.getText().toString().trim();
                }
                if (checkBox2.isChecked()) {
                    if (checkBox1.isChecked()) {
                        secondOption = "," + checkBox2.getText().toString().trim();
                    } else {
                        secondOption = checkBox2.getText().toString().trim();
                    }
                }
                if (checkBox3.isChecked()) {
                    if (!checkBox1.isChecked() && !checkBox2.isChecked()) {
                        thirdOption = checkBox3.getText().toString().trim();
                    } else {
                        thirdOption = "," + checkBox3.getText().toString().trim();
                    }
                }
                selectedOptions = firstOption + secondOption + thirdOption;
                break;
            // Level 3 shows two boxes, so only boxes 1 and 2 are read.
            case 3:
                if (checkBox1.isChecked()) {
                    firstOption = checkBox1.getText().toString().trim();
                }
                if (checkBox2.isChecked()) {
                    if (checkBox1.isChecked()) {
                        secondOption = "," + checkBox2.getText().toString().trim();
                    } else {
                        secondOption = checkBox2.getText().toString().trim();
                    }
                }
                selectedOptions = firstOption + secondOption;
                break;
            // Level 4 shows three boxes, so boxes 4 and 5 are not read.
            case 4:
                if (checkBox1.isChecked()) {
                    firstOption = checkBox1.getText().toString().trim();
                }
                if (checkBox2.isChecked()) {
                    if (checkBox1.isChecked()) {
                        secondOption = "," + checkBox2.getText().toString().trim();
                    } else {
                        secondOption = checkBox2.getText().toString().trim();
                    }
                }
                if (checkBox3.isChecked()) {
                    if (!checkBox1.isChecked() && !checkBox2.isChecked()) {
                        thirdOption = checkBox3.getText().toString().trim();
                    } else {
                        thirdOption = "," + checkBox3.getText().toString().trim();
                    }
                }
                selectedOptions = firstOption + secondOption + thirdOption;
                break;
            // Level 5 has four reasons, so the hidden fifth box is not read.
            case 5:
                if (checkBox1.isChecked()) {
                    firstOption = checkBox1.getText().toString().trim();
                }
                if (checkBox2.isChecked()) {
                    if (checkBox1.isChecked()) {
                        secondOption = "," + checkBox2.getText().toString().trim();
                    } else {
                        secondOption = checkBox2.getText().toString().trim();
                    }
                }
                if (checkBox3.isChecked()) {
                    if (!checkBox1.isChecked() && !checkBox2.isChecked()) {
                        thirdOption = checkBox3.getText().toString().trim();
                    } else {
                        thirdOption = "," + checkBox3.getText().toString().trim();
                    }
                }
                if (checkBox4.isChecked()) {
                    if (!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked()) {
                        fourthOption = checkBox4.getText().toString().trim();
                    } else {
                        fourthOption = "," + checkBox4.getText().toString().trim();
                    }
                }
                selectedOptions = firstOption + secondOption + thirdOption + fourthOption;
                break;

        }


        // The typed text is trimmed, so input made only of whitespace counts as empty.
        String evaText = editEva.getText().toString().trim();
        // Falls back to the star label when neither reasons nor text were given. For example,
        // three stars with nothing ticked or typed sends the label that setEva3 set.
        String contentToSend = judgeContent;
        if (selectedOptions.isEmpty() && evaText.isEmpty()) {
            //判断理由空,手写理由空
        } else {
            // When both are present a comma separates them, giving for example "r1,r2,typed". When
            // only one is present, the concatenation equals that one alone, because the other is
            // empty.
            if (!selectedOptions.isEmpty() && !evaText.isEmpty()) {
                //判断理由非空,手写理由非空
                contentToSend = selectedOptions + "," + evaText;
            } else if(!selectedOptions.isEmpty() && evaText.isEmpty()){
                //判断理由非空,手写理由空
                contentToSend = selectedOptions + evaText;
            } else if (selectedOptions.isEmpty() && !evaText.isEmpty()) {
                //判断空,手写非空
                contentToSend = selectedOptions + evaText;
            }
        }

        // doctorScore and hospitalScore both receive the same star score. accompanyOrder must be
        // non-null here, which depends on populateView having found the order.
        httpClient.post().url("https://api.service.example/AppTotal/frontpersonal/PersonalAction_addJudgeIOS.do")
                .tag(this)
                .addParams("IsVisit", "1")
                .addParams("judgeType", "123")
                .addParams("appointID", accompanyOrder.ID)
                .addParams("judgeContents", contentToSend)
                .addParams("doctorScore", score)
                .addParams("hospitalScore", score)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    // Counts as success only when the response is non-empty and parseData
                    // returns non-null. Otherwise the page stays open and nothing further happens
                    // here.
                    if (ResponseParser.parseData(context, response) != null) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // The caller receives result code 2 and the position it originally passed
                        // in.
                        setResult(2, intent);
                        showToastThenCallback("评价成功", new ToastCallback() {
                            @Override
                            public void run() {
                                // The toast callback may run after the activity has already
                                // started finishing, so finish is called only when it has not.
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or HTTP failure only shows a toast. The page stays open, and the user
                // can submit again.
                ToastUtils.showToast(context, "评价失败");
            }

            @Override
            public void onBefore(Request request, int id) {
                // The loading indicator shown here is hidden again in onAfter, so the two calls
                // bracket each request.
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
     * 1星
     */
    @OnClick(R.id.image_accompany_evaluate_x1)
    void setEva1() {
        // Each star handler resets judgeContent to its own label.
        judgeContent = "一般";
        // setBtnSubmit later parses this string to choose which boxes to read, and sends it
        // unchanged as both scores.
        score = "1";
        // Stars up to and including the chosen one get icon_xing_2x, and the rest get
        // icon_xing_1x.
        ivX1.setImageResource(R.drawable.icon_xing_2x);
        ivX2.setImageResource(R.drawable.icon_xing_1x);
        ivX3.setImageResource(R.drawable.icon_xing_1x);
        ivX4.setImageResource(R.drawable.icon_xing_1x);
        ivX5.setImageResource(R.drawable.icon_xing_1x);
        tvManYiDu.setText("一般");
        // Relabels and unchecks the boxes, so ticks made under an earlier rating are discarded.
        showOptionsForLevel(1);
    }

    /**
     * 2星
     */
    @OnClick(R.id.image_accompany_evaluate_x2)
    void setEva2() {
        judgeContent = "一般";
        score = "2";
        ivX1.setImageResource(R.drawable.icon_xing_2x);
        ivX2.setImageResource(R.drawable.icon_xing_2x);
        ivX3.setImageResource(R.drawable.icon_xing_1x);
        ivX4.setImageResource(R.drawable.icon_xing_1x);
        ivX5.setImageResource(R.drawable.icon_xing_1x);
        tvManYiDu.setText("一般");
        showOptionsForLevel(2);
    }

    /**
     * 3星
     */
    @OnClick(R.id.image_accompany_evaluate_x3)
    void setEva3() {
        judgeContent = "满意";
        score = "3";
        ivX1.setImageResource(R.drawable.icon_xing_2x);
        ivX2.setImageResource(R.drawable.icon_xing_2x);
        ivX3.setImageResource(R.drawable.icon_xing_2x);
        ivX4.setImageResource(R.drawable.icon_xing_1x);
        ivX5.setImageResource(R.drawable.icon_xing_1x);
        tvManYiDu.setText("满意");
        showOptionsForLevel(3);
    }

    /**
     * 4星
     */
    @OnClick(R.id.image_accompany_evaluate_x4)
    void setEva4() {
        judgeContent = "满意";
        score = "4";
        ivX1.setImageResource(R.drawable.icon_xing_2x);
        ivX2.setImageResource(R.drawable.icon_xing_2x);
        ivX3.setImageResource(R.drawable.icon_xing_2x);
        ivX4.setImageResource(R.drawable.icon_xing_2x);
        ivX5.setImageResource(R.drawable.icon_xing_1x);
        tvManYiDu.setText("满意");
        showOptionsForLevel(4);
    }

    /**
     * 5星
     */
    @OnClick(R.id.image_accompany_evaluate_x5)
    void setEva5() {
        judgeContent = "非常满意";
        score = "5";
        ivX1.setImageResource(R.drawable.icon_xing_2x);
        ivX2.setImageResource(R.drawable.icon_xing_2x);
        ivX3.setImageResource(R.drawable.icon_xing_2x);
        ivX4.setImageResource(R.drawable.icon_xing_2x);
        ivX5.setImageResource(R.drawable.icon_xing_2x);
        tvManYiDu.setText("非常满意");
        showOptionsForLevel(5);
    }

    /**
     * 显示分等级的选项
     * @param level 星级
     */
    private void showOptionsForLevel(int level) {
        // Requires checkBoxes to have been filled by populateView. Every case unchecks each box
        // first. Levels 2 to 5 show the first n boxes with that level's texts and hide the rest
        // with GONE, so the hidden boxes take no space. A level outside 1 to 5 changes nothing.
        switch (level) {
            case 1:
                // optionsLevel1 has exactly five entries, matching checkBoxes, so this loop needs
                // no bounds check.
                for(int i = 0;i<checkBoxes.length;i++) {
                    checkBoxes[i].setChecked(false);
                    checkBoxes[i].setText(optionsLevel1[i]);
                    checkBoxes[i].setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                for(int i = 0;i<checkBoxes.length;i++) {
                    checkBoxes[i].setChecked(false);
                    // For example, level 2 has three texts: boxes 1 to 3 show them, and boxes 4
                    // and 5 are hidden.
                    if(i<optionsLevel2.length) {
                        checkBoxes[i].setText(optionsLevel2[i]);
                        checkBoxes[i].setVisibility(View.VISIBLE);
                    } else {
                        checkBoxes[i].setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                for(int i = 0;i<checkBoxes.length;i++) {
                    checkBoxes[i].setChecked(false);
                    if(i<optionsLevel3.length) {
                        checkBoxes[i].setText(optionsLevel3[i]);
                        checkBoxes[i].setVisibility(View.VISIBLE);
                    } else {
                        checkBoxes[i].setVisibility(View.GONE);
                    }
                }
                break;
            case 4:
                for(int i = 0;i<checkBoxes.length;i++) {
                    checkBoxes[i].setChecked(false);
                    if(i<optionsLevel4.length) {
                        checkBoxes[i].setText(optionsLevel4[i]);
                        checkBoxes[i].setVisibility(View.VISIBLE);
                    } else {
                        checkBoxes[i].setVisibility(View.GONE);
                    }
                }
                break;
            case 5:
                for(int i = 0;i<checkBoxes.length;i++) {
                    checkBoxes[i].setChecked(false);
                    if(i<optionsLevel5.length) {
                        checkBoxes[i].setText(optionsLevel5[i]);
                        checkBoxes[i].setVisibility(View.VISIBLE);
                    } else {
                        checkBoxes[i].setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any evaluation request still in flight for this activity, using the same tag
        // that setBtnSubmit sets.
        httpClient.cancelTag(this);
    }

}
