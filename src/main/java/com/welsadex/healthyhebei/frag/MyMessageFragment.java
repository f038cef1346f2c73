/*
 * Shows the stored user's inquiries that are in progress as a list, and opens a chat screen for
 * the row the user taps. initView builds the list on the shared inquiries list and registers a
 * local broadcast receiver. onResume reloads the whole list from the server, while each
 * "msg_receive" broadcast fetches again and swaps in only unread entries that are already listed.
 * A tap stores the row in selectedInquiry, runs the storage permission checks (results come back
 * through onRequestPermissionsResult), then openConversion asks for the camera and starts the chat
 * activity. onDestroy unregisters the receiver.
 */
package com.welsadex.healthyhebei.frag;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.InquiryRecordAdapter;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.inquiry.ConversionX5Activity;
import com.welsadex.healthyhebei.ui.NoMsgActivity;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class MyMessageFragment extends BaseFragment {


    /**
     * The generated view binder fills this field. The panel is both the empty-state view and the
     * click target that opens NoMsgActivity.
     */
    @Bind(R.id.rL_no_msg)
    RelativeLayout rL_no_msg;
    @Bind(R.id.rv_msg_container)
    RecyclerView rv_msg_container;

    InquiryRecordAdapter adapter;
    /**
     * This is the single list behind the adapter, so it is changed in place and never reassigned.
     * loadInquiries replaces its contents, the receiver overwrites single items, and row taps
     * index into it.
     */
    List<InquiryRecordListUsridBean> inquiries = new ArrayList<>();
    /**
     * Read once here for the adapter. loadInquiries and the receiver read the stored user again
     * each time they run.
     */
    NUser user;

    MessageReceiver receiver;
    LocalBroadcastManager broadcastManager;


    @OnClick(R.id.rL_no_msg)
    void msg_more() {
        Intent intent = new Intent(getActivity(), NoMsgActivity.class);
        startActivity(intent);
    }


    @Override
    public void initView() {
        rv_msg_container.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InquiryRecordAdapter(R.layout.msg_inquiring_list_item, inquiries);
        user = PreferenceUtils.getNUser();
        adapter.setUser(user);
        rv_msg_container.setAdapter(adapter);
        // The tapped position is used directly as an index into inquiries, the same list the
        // adapter was built on.
        rv_msg_container.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                InquiryRecordListUsridBean inquiry = inquiries.get(position);
                // Saved because the permission answer arrives later in onRequestPermissionsResult,
                // which has no other way to know which row was tapped.
                selectedInquiry = inquiry;
                //检测存储权限
                checkStoragePermission(inquiry);
            }
        });
        // Only broadcasts sent through this app's LocalBroadcastManager with the action
        // msg_receive reach the receiver. onDestroy undoes this registration.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("msg_receive");
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = this.getActivity();
        // Skips the reload when the fragment has no activity or the activity is closing, so no
        // request starts for a screen that is going away.
        if (activity != null && !activity.isFinishing()){
            loadInquiries();
        }
    }

    private void loadInquiries() {
        NUser user = PreferenceUtils.getNUser();
        // With no stored user, the list is emptied and no request is sent. The visibility of
        // rL_no_msg is left as it was.
        if (user == null){
            inquiries.clear();
            adapter.notifyDataChanged();
            return;
        }
        adapter.setUser(user);
        // The request is tagged with this fragment. It asks for this user's records of type
        // patient with state inquirying, and a successful reply replaces the list as a whole.
        httpClient.post()
                .url("https://api.clinic-portal.example/portal/frontinquirynew/inquiryPAction_selInquiryByPersonId.do")
                .tag(this)
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .addParams("type", "patient")
                .addParams("state", "inquirying")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // onBefore and onAfter wrap the request with the fragment's loading
                        // indicator, so it is hidden after success and error alike.
                        showLoading();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the empty panel but keeps the inquiries that were
                        // loaded before.
                        ToastUtils.showToast(getContext(), "请求超时");
                        rL_no_msg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    private void handleResponse(String response, int id) {
                        String data = ResponseParser.parseDataOrNull(response);
                        // Gson returns null for null input, so a response with no data field, like
                        // an empty list, takes the else branch and empties the list.
                        List<InquiryRecordListUsridBean> datalist = ResponseParser.getGson().fromJson(data, new TypeToken<List<InquiryRecordListUsridBean>>() {
                        }.getType());
                        // Example: a data array of three records hides the panel and leaves
                        // exactly those three in the list. An empty array shows the panel and
                        // leaves the list empty.
                        if (datalist != null && !datalist.isEmpty()) {
                            rL_no_msg.setVisibility(View.GONE);
                            inquiries.clear();
                            inquiries.addAll(datalist);
                        } else {
                            rL_no_msg.setVisibility(View.VISIBLE);
                            inquiries.clear();
                        }
                        // Runs on both branches, because the list was cleared in each.
                        adapter.notifyDataChanged();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment;
    }

    /**
     * A new requester is created on each openConversion call and kept so
     * onRequestPermissionsResult can pass it results for request code 1. It is null until the
     * first chat is opened.
     */
    private PermissionRequester cameraPermission;

    InquiryRecordListUsridBean selectedInquiry;

    /**
     * There are three outcomes. If storage access is already granted, the chat opens at once. If a
     * rationale should be shown, a dialog offers to ask again or cancel, and cancel still opens
     * the chat. Otherwise the system prompt is shown, and its answer comes back with code 1001.
     */
    private void checkStoragePermission(final InquiryRecordListUsridBean inquiry) {
        //检测存储权限
        boolean granted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            boolean explain = ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (explain) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("健康河北正在请求您的存储权限以使用聊天功能")
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This code, 1001, must match the case in
                                // onRequestPermissionsResult that handles the answer.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openConversion(inquiry);

                    }
                }).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            }
        } else {
            openConversion(inquiry);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 results are passed on to the requester built in openConversion, which was
            // created with code 1.
            case 1:
                if (cameraPermission != null)
                    cameraPermission.onActivityPermissionResult(requestCode, permissions, grantResults);
                break;
            case 1001:
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openConversion(selectedInquiry);

                } else {
                    // A denial with a rationale shows the same dialog again, and its confirm
                    // button asks once more through code 1001. Cancelling there, or a denial with
                    // no rationale, still opens the chat for selectedInquiry.
                    boolean explain = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (explain) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("健康河北正在请求您的存储权限以使用聊天功能")
                                .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openConversion(selectedInquiry);
                            }
                        }).show();
                    } else {
                        openConversion(selectedInquiry);
                    }

                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are set only in initView, so these checks cover onDestroy running before
        // anything was registered.
        if (receiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    private void openConversion(final InquiryRecordListUsridBean inquiry) {
        // The chat needs mounted external storage. Without it, a toast is shown and neither the
        // camera request nor the chat happens.
        String sdState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
            ToastUtils.showToastSafe(getActivity(), "请插入sd卡");
            return;
        }
        // Both callbacks start the same chat screen with the inquiry's order_no as room and its
        // doctorId. The camera answer therefore never changes whether the chat opens.
        cameraPermission = new PermissionRequester(getActivity(), Manifest.permission.CAMERA, 1) {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(getActivity(), ConversionX5Activity.class);
                intent.putExtra("room", inquiry.order_no);
                intent.putExtra("doctorId", inquiry.doctorId);
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {
                Intent intent = new Intent(getActivity(), ConversionX5Activity.class);
                intent.putExtra("room", inquiry.order_no);
                intent.putExtra("doctorId", inquiry.doctorId);
                startActivity(intent);
            }
        };
        // The string passed here is the prompt text handed to the requester for the camera
        // request.
        cameraPermission.requestPermissionForActivity("健康河北正在申请相机权限");
    }

    //接收新消息
    class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks a freshly read stored user, because it may have changed since initView.
            if (getActivity().isFinishing()){
                return;
            }
            NUser user = PreferenceUtils.getNUser();
            if (user == null){
                return;
            }

            // Sends the same query as loadInquiries, but with no loading indicator and no error
            // feedback, so a failure leaves the list unchanged.
            httpClient.post()
                    .url("https://api.clinic-portal.example/portal/frontinquirynew/inquiryPAction_selInquiryByPersonId.do")
                    .tag(this)
                    .addParams("userId", user.getSysUserId())
                    .addParams("type", "patient")
                    .addParams("state", "inquirying")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        private void handleResponse(String response, int id) {
                            String data = ResponseParser.parseDataOrNull(response);
                            List<InquiryRecordListUsridBean> datalist = ResponseParser.getGson().fromJson(data, new TypeToken<List<InquiryRecordListUsridBean>>() {
                            }.getType());
                            // This merges instead of replacing. Only records whose isRead is the
                            // string "false" and whose order_no matches an entry already in
                            // inquiries overwrite that entry. New orders are not added, and read
                            // records are ignored. Example: the list holds orders A and B, and the
                            // reply has A and C both unread. A is replaced, C is dropped, and B
                            // stays as it was.
                            if (datalist != null) {
                                for (InquiryRecordListUsridBean inquiryNew : datalist) {
                                    if ("false".equals(inquiryNew.isRead)) {
                                        for (int i = 0; i < inquiries.size(); i++) {
                                            InquiryRecordListUsridBean inquiry = inquiries.get(i);
                                            // Every listed entry with a matching order_no is
                                            // overwritten, not just the first one.
                                            if (inquiryNew.order_no.equals(inquiry.order_no)) {
                                                inquiries.set(i, inquiryNew);
                                            }
                                        }
                                    }
                                }
                                // The adapter is notified even when nothing matched, because the
                                // list is not compared before and after.
                                if (adapter != null) {
                                    adapter.notifyDataChanged();
                                }
                            }
                        }
                    });

        }
    }
}
