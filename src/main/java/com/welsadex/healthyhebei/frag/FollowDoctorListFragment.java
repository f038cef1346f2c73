/*
 * Lists the doctors the user follows. A tap opens a doctor's detail screen, and an action
 * unfollows a doctor after confirmation. loadDoctors reloads the list on every onResume and
 * refills the doctors list the adapter was built on. Opening a doctor chains two requests: a
 * hospital lookup by code, then a fetch of that hospital's extended settings, which are saved to
 * preferences before the detail screen starts. Unfollowing posts to the server and, on code "0",
 * drops the matching row from the shared list.
 */
package com.welsadex.healthyhebei.frag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AttentionDoctorBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.inquiry.InquiryDoctorDetailActivity;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.welsadex.healthyhebei.xlistview.DoctorAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FollowDoctorListFragment extends BaseFragment implements
        DoctorAdapter.OnDoctorActionListener {

    private ListView listView;
    private DoctorAdapter adapter;
    /**
     * This list is created once in setupListView and handed to the adapter, so it is cleared and
     * refilled in place and never replaced.
     */
    private List<AttentionDoctorBean> doctors;
    /**
     * The empty-state view, shown when no followed doctors come back. The null checks on it cover
     * the time after the view binder clears it.
     */
    @Bind(R.id.doc_no)
    LinearLayout doc_no;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_doctor_list;
    }

    @Override
    public void initView() {
        setupListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the list reloads on every resume, follow changes made while another screen was
        // in front show up when the user returns.
        loadDoctors();
    }

    private void setupListView() {
        // listView is looked up directly from rootView, while doc_no is set by the view binder.
        listView = (ListView) rootView.findViewById(R.id.list_doctor);
        doctors = new ArrayList<>();
        adapter = new DoctorAdapter(getActivity(), this, doctors);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object item) {
        final AttentionDoctorBean bean = (AttentionDoctorBean) item;
        // A null item does nothing. Otherwise the bean's hospital, section and doctor fields are
        // passed into the request chain.
        if (bean != null) {
            String hospitalName = bean.hospitalName;
            final String sectionName = bean.sectionName;
            final String hospitalId = bean.hospitalId;
            final String sectionCode = bean.sectionCode;
            final String hospitalCode = bean.hospitalCode;
            final String doctorCode = bean.doctorCode;
            loadHospitalInfo(hospitalName, sectionName, hospitalId, sectionCode, hospitalCode, doctorCode);
        }

    }

    /**
     * First step: a hospital lookup by code. Any code other than "0" shows the server message and
     * stops there. The loading indicator shown here is hidden on a failed lookup, or by the
     * success handler in openDoctorDetail.
     */
    private void loadHospitalInfo(final String hospitalName, final String sectionName, final String hospitalId, final String sectionCode, final String hospitalCode, final String doctorCode) {
        this.showLoading();
        OkHttpUtils.get().url("https://service.example/app/fronthospital/HospitalFrontAction_getHospitalInfoByCode.do")
                .addParams("hospitalCode", hospitalCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean base = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        if (!base.code.equals("0")) {
                            hideLoading();
                            // The toast is skipped when the fragment is detached or its activity
                            // is finishing.
                            Activity activity = getActivity();
                            if (null == activity || activity.isFinishing()) {
                                return;
                            }
                            ToastUtils.showToast(activity, base.memo);
                        } else {
                            openDoctorDetail(hospitalName, sectionName, hospitalId, sectionCode, hospitalCode, doctorCode);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        ToastUtils.showToastSafe(getActivity(), "网络请求失败");
                    }
                });
    }

    /**
     * This is the second step. It fetches the hospital's extended settings with the same hospital
     * code. On success it hides the loading indicator left on by loadHospitalInfo, then writes the
     * settings and the hospital name and code to preferences. Only after that does it start the
     * detail screen with the doctor code.
     */
    private void openDoctorDetail(final String hospitalName, final String sectionName, final String hospitalId, final String sectionCode, final String hospitalCode, final String doctorCode) {
        this.buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalExtendByHospitalCode", "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<ExtendBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<ExtendBean>> result) {
                        hideLoading();
                        ExtendBean data = result.body().data;
                        PreferenceUtils.saveExtendAttr(data);
                        PreferenceUtils.putString(BaseApp.appContext, "hospitalNameatt", hospitalName);
                        PreferenceUtils.putString(BaseApp.appContext, "hospitalCodeatt", hospitalCode);
                        Intent intent = new Intent(getActivity(), InquiryDoctorDetailActivity.class);
                        intent.putExtra("doctorCode", doctorCode);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Asks before unfollowing. When the server answers, the row matching the doctor is removed.
     */
    @Override
    public void onItemAction(int action, Object item, final int position) {
        final AttentionDoctorBean bean = (AttentionDoctorBean) item;
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("是否取消关注 " + bean.doctorName + " 医生");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removal starts only from the confirm button; the negative button just closes the
                // dialog.
                removeAttention(bean, position);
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

    OkHttpUtils httpClient = OkHttpUtils.getInstance();

    private void removeAttention(final AttentionDoctorBean bean, final int position) {
        PreferenceUtils.getNUser();

        // Posts the unfollow with the user id, the bean's hospital, doctor and section codes, and
        // an empty hospitalId. The request is tagged with this fragment, so onDestroy cancels it
        // if it is still running.
        httpClient.post().
                url("https://service.example/app/fronthospital/DoctorFrontAction_removeAttentionDoctorNew.do")
                .tag(this)
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("hospitalCode", bean.hospitalCode)
                .addParams("doctorCode", bean.doctorCode)
                .addParams("sectionCode", bean.sectionCode)
                .addParams("hospitalId", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToastSafe(getActivity(), "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null reply, or one that parses to null, changes nothing. Code "0"
                        // removes the row and refreshes the list. Any other code only shows the
                        // server memo.
                        if (response != null) {
                            BaseBean base = ResponseParser.getGson().fromJson(response, BaseBean.class);
                            if (base != null) {
                                if (base.code.equals("0")) {
                                    ToastUtils.showToastSafe(getActivity(), base.memo);
                                    // Removes the row matching the unfollowed doctor.
                                    removeDoctor(bean);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showToastSafe(getActivity(), base.memo);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Matches by identity first, then by doctor, hospital and section code together.
     * TextUtils.equals treats two null codes as equal. For example, a row with codes D1/H1/S1
     * matches a bean with D1/H1/S1 even when a reload has made it a different object. Only the
     * first match is removed, and the method returns at once, so removing inside the loop skips no
     * index checks.
     */
    private void removeDoctor(AttentionDoctorBean bean) {
        for (int i = 0; i < doctors.size(); i++) {
            AttentionDoctorBean d = doctors.get(i);
            if (d == bean || (TextUtils.equals(d.doctorCode, bean.doctorCode)
                    && TextUtils.equals(d.hospitalCode, bean.hospitalCode)
                    && TextUtils.equals(d.sectionCode, bean.sectionCode))) {
                doctors.remove(i);
                return;
            }
        }
    }

    private void loadDoctors() {
        PreferenceUtils.getNUser();
        // The loading indicator is hidden in the success handler.
        this.showLoading();
        this.buildPostRequest("hebHealthyApp.app.tAppointment.selUserDoctorMap")
                .execute(new JsonResponseCallback<BBean<List<AttentionDoctorBean>>>() {

                    @Override
                    public void onSuccess(Response<BBean<List<AttentionDoctorBean>>> result) {
                        hideLoading();
                        // The list is cleared before filling, so repeated resumes never stack
                        // duplicate rows.
                        doctors.clear();
                        // A null or empty data list shows doc_no. A non-empty one hides doc_no and
                        // fills the list.
                        if (result.body().data != null && result.body().data.size() != 0) {
                            if (doc_no != null) {
                                doc_no.setVisibility(View.GONE);
                            }
                            List<AttentionDoctorBean> list = result.body().data;
                            if (list != null) {
                                doctors.addAll(list);
                            } else {
                                if (doc_no != null) {
                                    doc_no.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            if (doc_no != null) {
                                doc_no.setVisibility(View.VISIBLE);
                            }
                        }
                        // This runs on every success path, so the ListView reflects the cleared or
                        // refilled list.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BBean<List<AttentionDoctorBean>>> result) {
                        super.onError(result);
                        // On failure the list is emptied rather than left stale. doc_no keeps
                        // whatever visibility it had.
                        doctors.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests on the shared client tagged with this fragment, such as the unfollow
        // post from removeAttention.
        httpClient.cancelTag(this);
    }
}
