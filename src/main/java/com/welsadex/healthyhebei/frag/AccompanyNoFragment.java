/*
 * Lists the signed-in user's accompany orders of type "1" in a pull-to-refresh list, and lets the
 * user resume payment or cancel an order from each row. initView builds the adapter over mList and
 * loads the first page. Pulling down resets pageNo to 1 and replaces mList; pulling up increments
 * pageNo and appends; refreshType tells the shared response handler which happened. Each row's
 * button, chosen by order_state, opens OrderPaymentActivity or a reason dialog that posts a cancel
 * request. Both requests carry the fragment as tag, so onDestroy cancels whichever is pending.
 */
package com.welsadex.healthyhebei.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AccompanyOrderBean;
import com.welsadex.healthyhebei.bean.SavaAccompanyOrderBean;
import com.welsadex.healthyhebei.ui.service.OrderPaymentActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Registered in init as the list's two-way refresh listener, so both pull directions call back
 * into this class.
 */
public class AccompanyNoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Every request in this class is built on this instance and tagged with the fragment, which is
     * what lets onDestroy cancel them as a group.
     */
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    @Bind(R.id.lv_accompany_no)
    PullToRefreshListView listView;

    private BaseListAdapter<AccompanyOrderBean> adapter;

    private List<AccompanyOrderBean> mList;

    /**
     * One-based page number that getData sends with each list request. Pull-down sets it to 1 and
     * pull-up adds 1 before sending; a failed or empty pull-up takes the 1 back, so the next
     * pull-up asks for the same page again. Example: while showing pages 1 to 3, a pull-up sends
     * 4; if page 4 comes back empty, pageNo returns to 3.
     */
    private int pageNo = 1;
    private final static String PULL_DOWN = "pull_down";
    private final static String PULL_UP = "pull_up";
    /**
     * Stays null until the first pull, so the initial load in initView is handled like a pull-down
     * and replaces the list. After a pull it keeps the last direction, since nothing resets it.
     */
    private String refreshType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_no;
    }

    @Override
    public void initView() {
        // init must come first: the response handler started by getData writes into mList and
        // calls the adapter, and both are created in init. init also reads listView, so the view
        // must already be bound when initView runs.
        init();
        getData();
    }

    private void init() {
        mList = new ArrayList<>();
        // Each row uses layout item_accompany_refund and is filled from the order at that position
        // in mList, which the response handlers fill, clear and shrink.
        adapter = new BaseListAdapter<AccompanyOrderBean>(getActivity(), mList, R.layout.item_accompany_refund) {
            @Override
            public void convert(ViewHolder helper, final AccompanyOrderBean item, final int position) {
                helper.setText(R.id.tv_item_accompany_refund_time, item.creatTime);

                // 0：未支付 1：系统取消 2：陪诊申请中 3：陪诊准备中 4：陪诊进行中 5：已完成 6：已取消并退款
                String orderStateStr = null;
                // order_state arrives as a string that may be written as a decimal. It is parsed
                // as a double and truncated, so "3" and "3.0" both select case 3, and "2.9"
                // selects case 2. When order_state is null or empty, or its integer is outside 0
                // to 6, no case runs and the status text is set to null below.
                if (item.order_state != null && !item.order_state.isEmpty()) {
                    switch ((int) Double.parseDouble(item.order_state)) {
                        case 0:
                            orderStateStr = "未支付";
                            // 显示“继续支付”按钮
                            helper.setVisibility(R.id.rl_accompany_again_, View.VISIBLE);// 显示 按钮
                            // In states 0, 2 and 3 the button is shown, and its label must agree
                            // with the action that the click handler below picks for the same
                            // state.
                            helper.setText(R.id.btn_accompany_refund_again, "继续支付");// 编辑按钮中的文字
                            helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);// 护士信息跟评分
                            break;
                        case 1:
                            orderStateStr = "系统取消";
                            // 影藏按钮
                            helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                            helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);// 护士信息跟评分
                            break;
                        case 2:
                            orderStateStr = "陪诊申请中";
                            // 显示“取消订单”按钮
                            helper.setVisibility(R.id.rl_accompany_again_, View.VISIBLE);// 显示 按钮
                            helper.setText(R.id.btn_accompany_refund_again, "取消订单");// 编辑按钮中的文字
                            helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);// 护士信息跟评分
                            break;
                        case 3:
                            orderStateStr = "陪诊准备中";
                            // 显示“取消订单”按钮
                            helper.setVisibility(R.id.rl_accompany_again_, View.VISIBLE);// 显示 按钮
                            helper.setText(R.id.btn_accompany_refund_again, "取消订单");// 编辑按钮中的文字
                            // States 3 and 4 are the only ones that show the nurse block. The two
                            // cases fill it the same way and differ only in whether the action
                            // button is visible.
                            helper.setVisibility(R.id.rl_hu_shi_information, View.VISIBLE);// 护士信息跟评分
                            // Sex:false=男；true=女
                            if (item.Sex != null && !item.Sex.isEmpty()) {
                                // Only the exact string "true" selects the woman icon and label.
                                // Any other value, and a null or empty Sex, shows the man icon and
                                // label.
                                if (item.Sex.equals("true")) {
                                    helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_woman);
                                    helper.setText(R.id.tv_hu_shi_sex, "女");
                                } else {
                                    helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_man);
                                    helper.setText(R.id.tv_hu_shi_sex, "男");
                                }
                            } else {
                                helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_man);
                                helper.setText(R.id.tv_hu_shi_sex, "男");
                            }
                            helper.setText(R.id.tv_hu_shi_name, item.NurseName);
                            if (item.avgScore != null && !item.avgScore.isEmpty()) {
                                // avgScore is truncated like order_state, and the score decides
                                // how many of the five star slots get icon_xing_2x, with the rest
                                // getting icon_xing_3x. Example: "3.7" truncates to 3, so stars 1
                                // to 3 use icon_xing_2x and stars 4 and 5 use icon_xing_3x. "-0.5"
                                // truncates to 0, while any integer above 5 or below 0 falls to
                                // default and fills all five. A null or empty score takes the else
                                // branch and fills none.
                                switch ((int) Double.parseDouble(item.avgScore)) {
                                    case 0:// 分数范围为 0 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 1:// 分数范围为 1 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 2:// 分数范围为 2 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 3:// 分数范围为 3 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 4:// 分数范围为 4 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 5:// 分数范围为 5 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_2x);
                                        break;
                                    default:// 其他分数按 5 分显示
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_2x);
                                        break;
                                }
                            } else {
                                helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                            }
                            // accompanyNo is shown with a suffix after it; a null accompanyNo
                            // would be shown as the text "null" followed by that suffix.
                            helper.setText(R.id.tv_hu_shi_order_number, item.accompanyNo + "单");
                            break;
                        case 4:
                            orderStateStr = "陪诊进行中";
                            // 影藏按钮
                            helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                            // State 4 shows the nurse block but hides the button, because the
                            // click handler has no action for state 4.
                            helper.setVisibility(R.id.rl_hu_shi_information, View.VISIBLE);
                            if (item.Sex != null && !item.Sex.isEmpty()) {
                                if (item.Sex.equals("true")) {
                                    helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_woman);
                                    helper.setText(R.id.tv_hu_shi_sex, "女");
                                } else {
                                    helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_man);
                                    helper.setText(R.id.tv_hu_shi_sex, "男");
                                }
                            } else {
                                helper.setImageResource(R.id.iv_hu_shi_sex, R.drawable.icon_pingjia_man);
                                helper.setText(R.id.tv_hu_shi_sex, "男");
                            }
                            helper.setText(R.id.tv_hu_shi_name, item.NurseName);
                            if (item.avgScore != null && !item.avgScore.isEmpty()) {
                                // Same star mapping as in case 3: the truncated score picks how
                                // many slots use icon_xing_2x, default fills all five, and a
                                // missing score fills none.
                                switch ((int) Double.parseDouble(item.avgScore)) {
                                    case 0:// 分数范围为 0 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 1:// 分数范围为 1 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 2:// 分数范围为 2 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 3:// 分数范围为 3 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 4:// 分数范围为 4 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                                        break;
                                    case 5:// 分数范围为 5 分
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_2x);
                                        break;
                                    default:// 其他分数按 5 分显示
                                        helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_2x);
                                        helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_2x);
                                        break;
                                }
                            } else {
                                helper.setImageResource(R.id.iv_hu_shi_xing1, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing2, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing3, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing4, R.drawable.icon_xing_3x);
                                helper.setImageResource(R.id.iv_hu_shi_xing5, R.drawable.icon_xing_3x);
                            }
                            helper.setText(R.id.tv_hu_shi_order_number, item.accompanyNo + "单");
                            break;
                        case 5:
                            orderStateStr = "已完成";
                            // 影藏按钮
                            helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                            helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);// 护士信息跟评分
                            break;
                        case 6:
                            orderStateStr = "已取消并退款";
                            // 影藏按钮
                            helper.setVisibility(R.id.rl_accompany_again_, View.GONE);
                            helper.setVisibility(R.id.rl_hu_shi_information, View.GONE);// 护士信息跟评分
                            break;
                    }
                }
                // The status text is set after the switch, so it is null when order_state is
                // missing or outside 0 to 6.
                helper.setText(R.id.tv_accompany_refund_qu_xiao_type, orderStateStr);
                helper.setText(R.id.tv_accompany_refund_type, item.accompanyType);
                helper.setText(R.id.tv_accompany_refund_connect_person, item.patientname);
                helper.setText(R.id.tv_accompany_refund_connect_fang_shi, item.phone);
                helper.setText(R.id.tv_accompany_refund_ac_time, item.accompanyTime);
                helper.setText(R.id.tv_accompany_refund_hospital, item.HospitalName);
                // The fee is shown after a currency sign exactly as the server sent it, without
                // any numeric formatting.
                helper.setText(R.id.tv_accompany_refund_order_money, "￥" + item.accompanyFee);

                // 继续支付   取消订单
                helper.setViewOnClickListener(R.id.btn_accompany_refund_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler parses item.order_state again at click time, in the same way
                        // as convert, so the action always matches the label shown for the same
                        // order. item and position are those captured when the row was bound.
                        if (item.order_state != null && !item.order_state.isEmpty()) {
                            switch ((int) Double.parseDouble(item.order_state)) {
                                case 0:// 继续支付
                                    // For an unpaid order, type, fee and phone are copied into a
                                    // new SavaAccompanyOrderBean. The bean and order_no go to
                                    // OrderPaymentActivity under the keys "orderNo" and
                                    // "savaAccompanyOrderBean", which the receiving activity has
                                    // to read with the same keys.
                                    SavaAccompanyOrderBean bean = new SavaAccompanyOrderBean();
                                    bean.setAccompanyType(item.accompanyType);
                                    bean.setOrder_fee(item.accompanyFee);
                                    bean.setPhone(item.phone);
                                    Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
                                    intent.putExtra("orderNo", item.order_no);
                                    intent.putExtra("savaAccompanyOrderBean", bean);
                                    startActivity(intent);
                                    break;
                                case 2:// 取消订单---陪诊申请中
                                    // States 2 and 3 both cancel. The dialog receives the order's
                                    // ID, which is not order_no, together with the row position
                                    // that a successful cancel uses to remove the row.
                                    displayCancelAccompanyDialog(item.ID, position);
                                    break;
                                case 3:// 取消订单---陪诊准备中
                                    displayCancelAccompanyDialog(item.ID, position);
                                    break;
                            }
                        }

                    }
                });

            }
        };

        listView.setAdapter(adapter);
        // Mode.BOTH enables pulling at both ends: pulling down calls onPullDownToRefresh and
        // pulling up calls onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
    }

    private void getData() {
        // With no logged-in user, only a toast is shown: no request is sent, and mList and pageNo
        // stay unchanged.
        if (User.myUser == null) {
            ToastUtils.showToast(getActivity(), "请重新登录");
            return;
        }
        // Sends the user id, the current pageNo and the fixed accompanyType "1". pageNo must
        // already be set for the pull direction before this call, because its value is read here.
        okHttpUtils.post()
                .url("https://service.example/app/frontservices/accompanyAction_selAccompanyByUserId.do")
                .tag(this)
                .addParams("userId", "" + User.myUser.id)
                .addParams("pageNo", "" + pageNo)
                .addParams("accompanyType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // showLoading runs when the request starts and hideLoading runs in
                        // onAfter, so the loading indicator wraps the whole request.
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
                        // The null check covers a response that arrives after unbind, since the
                        // view binder sets listView to null. Without onRefreshComplete, the pull
                        // indicator would stay in its refreshing state.
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        // Only a pull-up has moved pageNo forward, so only a pull-up takes the 1
                        // back. A failed pull-down or first load leaves pageNo at 1 and keeps the
                        // current list.
                        if (PULL_UP.equals(refreshType)) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        // An empty response or a missing base string leaves mList and the adapter
                        // unchanged.
                        if (response != null && !response.isEmpty()) {
                            String data = ResponseParser.parseDataOrNull(response);
                            if (data != null && !data.isEmpty()) {
                                // The TypeToken keeps the element type AccompanyOrderBean, so Gson
                                // builds a list of order beans rather than plain maps.
                                List<AccompanyOrderBean> list = ResponseParser.getGson().fromJson(data, new TypeToken<List<AccompanyOrderBean>>() {
                                }.getType());
                                if (list != null && !list.isEmpty()) {
                                    // A pull-down and the first load, where refreshType is still
                                    // null, both replace mList with this page. A pull-up appends
                                    // the page after the rows already shown.
                                    if (refreshType != null) {
                                        if (refreshType.equals(PULL_DOWN)) {
                                            mList.clear();
                                            mList.addAll(list);
                                        } else if (refreshType.equals(PULL_UP)) {
                                            mList.addAll(list);
                                        }
                                    } else {
                                        mList.clear();
                                        mList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (PULL_UP.equals(refreshType)) {
                                    // An empty page on pull-up means there are no more rows, so
                                    // pageNo steps back and the next pull-up asks for the same
                                    // page again.
                                    pageNo--;
                                } else {
                                    // An empty result on the first load or a pull-down means the
                                    // user has no orders, so the list is cleared to empty.
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }


                    }
                });
    }

    @Override
    public void onDestroy() {
        // Both the list request and the cancel request were tagged with this fragment, so this one
        // call stops any of them still in flight.
        okHttpUtils.cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The labels are set again on every pull, so each direction shows its own text in the pull
        // indicator.
        refreshType = PULL_DOWN;
        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
        refreshView.getLoadingLayoutProxy().setPullLabel("下拉开始刷新");// 下拉，但没到刷新的状态
        refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下拉，到了刷新的状态
        // The pattern gives month, day, hour, minute and second, with no year. A new formatter is
        // made on each pull.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + sdf.format(new Date()));
        // pageNo is set to 1 before getData because the request reads pageNo when it is built.
        pageNo = 1;
        getData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshType = PULL_UP;
        refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
        refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 上拉，但没到刷新的状态
        refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");// 上拉，到了刷新的状态
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + sdf.format(new Date()));
        // pageNo is raised before the request. The error handler or an empty page takes it back
        // down.
        pageNo++;
        getData();
    }

    // 显示取消陪诊对话框
    private void displayCancelAccompanyDialog(final String orderId, final int position) {
        // The dialog shows a custom layout with five reason checkboxes. The confirm button joins
        // the texts of the checked boxes and passes them on as the cancel reason.
        CustomDialog.Builder dialog = new CustomDialog.Builder(getActivity());
        // 设置标题
        dialog.setTitle("取消原因");
        // 获取自定义布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_accompany_dialog, null);
        // The checkboxes are looked up from this inflated view and not from the fragment's layout,
        // since they exist only inside the dialog.
        dialog.setContentView(view);
        // 获取自定义布局中的 checkbox 对象
        final CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_01);
        final CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_02);
        final CheckBox checkBox3 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_03);
        final CheckBox checkBox4 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_04);
        final CheckBox checkBox5 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_05);
        // 设置确定取消按钮的监听器
        dialog.setPositiveButton("确认取消",
                new DialogInterface.OnClickListener() {
                    // The dialog is dismissed first, and the checkbox states are read afterwards
                    // from the views captured when the dialog was built.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 关闭Dialog
                        String cancelReason1 = "";
                        String cancelReason2 = "";
                        String cancelReason3 = "";
                        String cancelReason4 = "";
                        String cancelReason5 = "";
                        // 判断 checkbox 是否选中
                        if (checkBox1.isChecked()) {
                            cancelReason1 = checkBox1.getText().toString();
                        }
                        // Each reason gets a comma in front of it only if some earlier box is
                        // checked, so the result never starts with a comma. Example: with boxes 2
                        // and 4 checked, the result is text2 followed by ",text4".
                        if (checkBox2.isChecked()) {
                            if (checkBox1.isChecked()) {
                                cancelReason2 = "," + checkBox2.getText().toString();
                            } else {
                                cancelReason2 = checkBox2.getText().toString();
                            }
                        }
                        if (checkBox3.isChecked()) {
                            if (checkBox1.isChecked() || checkBox2.isChecked()) {
                                cancelReason3 = "," + checkBox3.getText().toString();
                            } else {
                                cancelReason3 = checkBox3.getText().toString();
                            }
                        }
                        if (checkBox4.isChecked()) {
                            if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked()) {
                                cancelReason4 = "," + checkBox4.getText().toString();
                            } else {
                                cancelReason4 = checkBox4.getText().toString();
                            }
                        }
                        if (checkBox5.isChecked()) {
                            if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked() || checkBox4.isChecked()) {
                                cancelReason5 = "," + checkBox5.getText().toString();
                            } else {
                                cancelReason5 = checkBox5.getText().toString();
                            }
                        }
                        // The reasons are joined in box order, 1 to 5. If no box is checked, the
                        // result is an empty string, and the cancel request is still sent with it.
                        String cancelReason = cancelReason1 + cancelReason2 + cancelReason3 + cancelReason4 + cancelReason5;
                        // position is the row index captured when the row's button was pressed,
                        // and it is passed through to the success handler.
                        setCancelAccompanyData(orderId, cancelReason, position);
                    }
                });
        // 设置关闭按钮的监听器
        dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 创建并显示自定义 Dialog
        dialog.create().show();
    }

    // 取消订单请求
    private void setCancelAccompanyData(String orderId, String cancelReason, final int position) {
        // Posts the order ID, a fixed isSystem of "false" and the joined reasons. The request is
        // tagged with the fragment so that onDestroy cancels it.
        okHttpUtils.post()
                .url("https://service.example/app/frontservices/accompanyAction_cancelAccompanyById.do")
                .tag(this)
                .addParams("orderId", orderId) // string -订单ID
                .addParams("isSystem", "false")// boolean -是否被系统取消
                .addParams("cancelReason", cancelReason)// string -选中的取消原因，以逗号分隔
                .build()
                .execute(new StringCallback() {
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
                        // A failed request shows a toast and writes a log line; mList is left
                        // unchanged.
                        ToastUtils.showToast(getActivity(), "取消订单失败");
                        Log.e("取消订单", e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null && !response.isEmpty()) {
                            // A non-null data string counts as success; null shows the failure
                            // toast, since parseData also receives the activity.
                            String data = ResponseParser.parseData(getActivity(), response);
                            // Only a non-null data string counts as success, and only then is the
                            // row removed from the list.
                            if (data != null) {
                                // The row is removed at the captured index, and the list is not
                                // reloaded from the server. This is correct only while mList still
                                // holds the same order at that index as when the button was
                                // pressed.
                                mList.remove(position);
                                adapter.notifyDataSetChanged();
                                ToastUtils.showToast(getActivity(), "取消订单成功");
                            } else {
                                ToastUtils.showToast(getActivity(), "取消订单失败");
                            }

                        }
                    }
                });
    }
}
