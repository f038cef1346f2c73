/*
 * Lists the hospitals the user follows. A tap opens a hospital's guide screen, and an action
 * unfollows a hospital after confirmation. onResume reloads the list with a GET carrying the user
 * id, and the reply refills the hospitals list the adapter was built on. Unfollowing posts the
 * hospital code and user id, then removes the matching row from that same list. Both requests go
 * through the shared client with this fragment as tag, so onDestroy cancels any still in flight.
 */
package com.welsadex.healthyhebei.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.HospitalBean;
import com.welsadex.healthyhebei.ui.register.HospitalGuideActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.welsadex.healthyhebei.xlistview.HospitalAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FollowHospitalListFragment extends BaseFragment
        implements HospitalAdapter.OnHospitalActionListener {

    private ListView listView;
    private HospitalAdapter adapter;
    /**
     * The adapter's backing list, created once and refilled in place on each load.
     */
    List<HospitalBean> hospitals;
    /**
     * The empty-state text, shown when no followed hospitals come back. It is null-checked because
     * unbinding clears it.
     */
    @Bind(R.id.hos_no)
    TextView hos_no;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_hospital_list;
    }

    @Override
    public void initView() {
        setupListView();
    }

    private void setupListView() {
        hospitals = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.list_hospital);
        adapter = new HospitalAdapter(getActivity(), this, hospitals);
        listView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadHospitals();
    }

    OkHttpUtils httpClient = OkHttpUtils.getInstance();

    /**
     * The loading indicator follows the request's lifecycle: onBefore shows it and onAfter hides
     * it.
     */
    private void loadHospitals() {
        PreferenceUtils.getNUser();

        httpClient.get().
                url("https://service.example/app/fronthospital/HospitalFrontAction_attentionHospitalListFront.do").
                tag(this).
                addParams("userId", PreferenceUtils.getNUser().getSysUserId()).
                build().
                execute(new StringCallback() {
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

                    // Errors are ignored here. The list keeps its previous rows and no message is
                    // shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // A null result from parseDataOrNull shows hos_no. Otherwise the
                            // string is parsed as a list of HospitalBean, and a null or empty list
                            // also shows hos_no.
                            String dataStr = ResponseParser.parseDataOrNull(response);
                            // The list is cleared before parsing, so each reload replaces the rows
                            // rather than appending to them.
                            hospitals.clear();
                            if (dataStr != null) {
                                if (hos_no != null) {
                                    hos_no.setVisibility(View.GONE);
                                }
                                // The TypeToken gives Gson the full generic type
                                // List<HospitalBean>, which a plain class literal cannot carry
                                // because of erasure.
                                List<HospitalBean> list = ResponseParser.getGson().fromJson(dataStr, new TypeToken<List<HospitalBean>>() {
                                }.getType());
                                if (list != null && !list.isEmpty()) {
                                    hospitals.addAll(list);
                                } else {
                                    if (hos_no != null) {
                                        hos_no.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (hos_no != null) {
                                    hos_no.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void onItemClick(Object item) {
        HospitalBean bean = (HospitalBean) item;
        String hospitalCode = bean.hospitalCode;

        Intent intent = new Intent(getActivity(), HospitalGuideActivity.class);
        // The guide screen receives the bean's HospitalCode field under the key "hospitalCode2".
        intent.putExtra("hospitalCode2", bean.HospitalCode);
        startActivity(intent);
    }

    /**
     * Asks before unfollowing. The row is found again by hospital code when the server answers.
     */
    @Override
    public void onItemAction(int action, Object item, final int position) {
        final HospitalBean hospital = (HospitalBean) item;
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("是否取消关注 " + hospital.hospitalname);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeAttention(hospital, position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    private void removeAttention(final HospitalBean bean, final int position) {
        PreferenceUtils.getNUser();

        // Sends the hospital code and user id. The fragment tag lets onDestroy cancel the request.
        httpClient.post().
                url("https://service.example/app/fronthospital/HospitalFrontAction_removeAttentionHospitalFront.do").
                tag(this).
                addParams("hospitalCode", bean.HospitalCode).
                addParams("userId", PreferenceUtils.getNUser().getSysUserId()).
                build().
                execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToastSafe(getActivity(), "取消关注失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any non-null answer removes the row of this hospital and shows
                        // the server message with a prefix.
                        if (response != null) {
                            BaseBean base = ResponseParser.getGson().fromJson(response, BaseBean.class);
                            ToastUtils.showToastSafe(getActivity(), "取消" + base.memo);
                            // Matches by identity, or else by an equal non-null HospitalCode. Only
                            // the first match is removed, and the loop stops there. For example, a
                            // bean with code H7 matches a reloaded row with H7, while a bean with
                            // a null code matches only itself.
                            for (int i = 0; i < hospitals.size(); i++) {
                                HospitalBean h = hospitals.get(i);
                                if (h == bean || (bean.HospitalCode != null && bean.HospitalCode.equals(h.HospitalCode))) {
                                    hospitals.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both the list load and any pending unfollow, since each is tagged with this
        // fragment.
        httpClient.cancelTag(this);
    }

}
