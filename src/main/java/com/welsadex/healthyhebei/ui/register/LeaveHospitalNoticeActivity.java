/*
 * Shows the hospital's discharge notice as a numbered list. init attaches an adapter over
 * noticeList before loadNotice runs, so the network callback only has to fill that list and notify
 * the adapter. loadNotice posts the hospital code from preferences with the content type
 * hospitalNotice, splits the returned text on "###" and makes one numbered row per piece. A null
 * or empty text shows ll_empty instead of the list.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.LeaveNoticeAdapter;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ContentBean;
import com.welsadex.healthyhebei.bean.LeaveHospitalNoticeBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

//出院通知页面
public class LeaveHospitalNoticeActivity extends BaseActivity {


    @Bind(R.id.rv_notice_container)
    RecyclerView recyclerView;

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    LeaveNoticeAdapter noticeAdapter;
    List<LeaveHospitalNoticeBean> noticeList=new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built over noticeList, which the success callback fills later.
        noticeAdapter=new LeaveNoticeAdapter(R.layout.leave_hospital_notice_item,noticeList);
        recyclerView.setAdapter(noticeAdapter);
        loadNotice();
    }

    private void loadNotice() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getContentByHospitalCode",
                "hospitalCode",PreferenceUtils.readString(context,"hospitalCode","0"),
                "contentType", "hospitalNotice")
                .execute(new JsonResponseCallback<BBean<ContentBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<ContentBean>> result) {
                        hideLoading();
                        String content = result.body().data.getContent();
                        if (!TextUtils.isEmpty(content)) {
                            ll_empty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Java's split drops trailing empty pieces, so "A###B###" gives two
                            // notices.
                            String[] notices = content.split("###");//分隔符
                            for (int i = 0; i < notices.length; i++) {
                                LeaveHospitalNoticeBean noticeBean = new LeaveHospitalNoticeBean();
                                // Numbering starts at 1, so pieces "A" and "B" become rows "1."
                                // with A and "2." with B.
                                noticeBean.position = (i + 1) + ".";
                                noticeBean.content = notices[i];
                                // Inserting at index i appends in order when the list starts
                                // empty; any earlier entries would end up after the new ones.
                                noticeList.add(i, noticeBean);
                            }
                            // The adapter's own refresh call is made once, after all rows are
                            // added.
                            noticeAdapter.notifyDataChanged();
                        }else{
                            ll_empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.leave_hospital_notice;
    }
}
