/*
 * An activity that lists the user's ongoing inquiries and opens a chat screen for the tapped one.
 * onResume reloads the whole list, and a local "msg_receive" broadcast fetches it again to replace
 * unread entries in place by order number. A tap stores the row in selectedInquiry and checks
 * storage permission (request 1001), then checks that external storage is mounted, then asks for
 * camera permission (request 1) through PermissionRequester. The chat screen opens with the order
 * number as "room" and the doctorId whether or not the camera is granted. The receiver is
 * registered in init and unregistered in onDestroy.
 */
package com.welsadex.healthyhebei.frag;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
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

import com.baidu.mapapi.BMapManager;
import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.InquiryRecordAdapter;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.inquiry.ConversionX5Activity;
import com.welsadex.healthyhebei.ui.NoMsgActivity;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class MsgFragment extends BaseActivity {

    /**
     * Set once in init; the broadcast receiver uses it only to skip work when it is null.
     */
    NUser currentUser;
    InquiryRecordAdapter adapter;
    /**
     * Backing list shared with the adapter; every path changes it in place and then notifies the
     * adapter.
     */
    List<InquiryRecordListUsridBean> inquiryList = new ArrayList<>();
    /**
     * Holds the tapped row across the permission request, because onRequestPermissionsResult does
     * not carry it.
     */
    InquiryRecordListUsridBean selectedInquiry;

    @Bind(R.id.rL_no_msg)
    RelativeLayout rL_no_msg;

    @Bind(R.id.rv_msg_container)
    RecyclerView rv_msg_container;

    @OnClick(R.id.rL_no_msg)
    void msg_more() {
        // Bound as the click handler for the empty-message layout by the view binder.
        startActivity(new Intent(MsgFragment.this, NoMsgActivity.class));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        rv_msg_container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InquiryRecordAdapter(R.layout.msg_inquiring_list_item, inquiryList);
        currentUser = PreferenceUtils.getNUser();
        adapter.setUser(currentUser);
        rv_msg_container.setAdapter(adapter);
        //点击事件
        rv_msg_container.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder adapterView, View view, int i) {
                InquiryRecordListUsridBean inquiry = inquiryList.get(i);
                selectedInquiry = inquiry;
                enterConsultation(inquiry);
            }
        });
        // Registered only after the adapter exists, since the receiver's response handler notifies
        // it.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_receive");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }


    LocalBroadcastManager broadcastManager;

    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the activity is finishing or when no user was present
            // at init.
            if (MsgFragment.this.isFinishing()) {
                return;
            }
            if (currentUser == null) {
                return;
            }
            // The user is read again here, because the stored user may differ from currentUser.
            NUser user = PreferenceUtils.getNUser();
            if (user == null) {
                return;
            }
            // Uses the same endpoint and parameters as loadInquiries. The request tag is the
            // receiver object, not the activity.
            httpClient.post()
                    .url("https://service.medapp.example/ServiceTotal/frontinquirynew/inquiryPAction_selInquiryByPersonId.do")
                    .tag(this)
                    .addParams("userId", user.getSysUserId())
                    .addParams("type", "patient")
                    .addParams("state", "inquirying")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                        }

                        // Errors from this background refresh are dropped without any message.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        public void handleResponse(String response, int id) {
                            String data = ResponseParser.parseDataOrNull(response);
                            List<InquiryRecordListUsridBean> list = ResponseParser.getGson().fromJson(data, new TypeToken<List<InquiryRecordListUsridBean>>() {
                            }.getType());
                            if (list != null) {
                                // Only entries whose isRead is "false" are considered.
                                for (InquiryRecordListUsridBean bean : list) {
                                    //未读的问诊在列表中原位替换
                                    if ("false".equals(bean.isRead)) {
                                        // Each unread bean replaces every row with the same
                                        // order_no. Beans with no matching row are not added. For
                                        // example, with rows A and B, unread B replaces B and
                                        // unread C is ignored.
                                        for (int i = 0; i < inquiryList.size(); i++) {
                                            if (bean.order_no.equals(inquiryList.get(i).order_no)) {
                                                inquiryList.set(i, bean);
                                            }
                                        }
                                    }
                                }
                                // The adapter is notified whenever the list parsed, even if
                                // nothing was replaced.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume so it reflects changes made in other screens.
        if (!isFinishing()) {
            loadInquiries();
        }
    }


    private void loadInquiries() {
        NUser user = PreferenceUtils.getNUser();
        // Without a stored user the list is emptied and no request is sent.
        if (user == null) {
            inquiryList.clear();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setUser(user);
            httpClient.post()
                    .url("https://service.medapp.example/ServiceTotal/frontinquirynew/inquiryPAction_selInquiryByPersonId.do")
                    .tag(this)
                    .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                    .addParams("type", "patient")
                    .addParams("state", "inquirying")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On error a timeout toast appears and the empty view shows, but the
                            // existing rows are left in the list.
                            ToastUtils.showToast(BMapManager.getContext(), "请求超时");
                            rL_no_msg.setVisibility(View.VISIBLE);
                        }

                        public void handleResponse(String response, int id) {
                            String data = ResponseParser.parseDataOrNull(response);
                            List<InquiryRecordListUsridBean> list = ResponseParser.getGson().fromJson(data, new TypeToken<List<InquiryRecordListUsridBean>>() {
                            }.getType());
                            // A null or empty list, whether there was no data or it failed to
                            // parse, shows the no-message view. Any other list hides it and
                            // replaces the rows.
                            if (list != null && !list.isEmpty()) {
                                rL_no_msg.setVisibility(View.GONE);
                                inquiryList.clear();
                                inquiryList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {  //返回空 显示无数据
                                rL_no_msg.setVisibility(View.VISIBLE);
                                inquiryList.clear();
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // Paired with hideLoading in onAfter, so the loading indicator covers
                            // the whole request.
                            showLoading();
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            hideLoading();
                        }
                    });
        }
    }

    private PermissionRequester permissionRequester;

    private void enterConsultation(final InquiryRecordListUsridBean inquiry) {
        // Storage permission is checked first; the chat starts immediately only if it is already
        // granted.
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, a dialog offers to ask again. Cancelling still
            // starts the chat without the permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this).setMessage("掌上医院正在请求您的存储权限以使用聊天功能")
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MsgFragment.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startConsultation(inquiry);
                            }
                        }).show();
            } else {
                // Without a rationale the request is made directly; the answer comes back as
                // request code 1001.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 1001);
            }
        } else {
            startConsultation(inquiry);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera request made by PermissionRequester and is forwarded to it. Code
        // 1001 is the storage request made in this class.
        if (requestCode == 1) {
            if (permissionRequester != null)
                permissionRequester.onActivityPermissionResult(requestCode, permissions, grantResults);
        } else if (requestCode == 1001) {
            // An empty grantResults array, as for a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startConsultation(selectedInquiry);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(this).setMessage("掌上医院正在请求您的存储权限以使用聊天功能")
                            .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(MsgFragment.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startConsultation(selectedInquiry);
                                }
                            }).show();
                } else {
                    // When no rationale is shown after a denial, the chat starts anyway.
                    startConsultation(selectedInquiry);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because init may not have run far enough to create the receiver and the manager.
        if (receiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    MessageReceiver receiver;

    private void startConsultation(final InquiryRecordListUsridBean inquiry) {
        // The chat is only entered when external storage is mounted; otherwise a toast asks for an
        // SD card.
        String sdCardStatus = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
            // Request code 1 matches the branch in onRequestPermissionsResult that forwards
            // results to this requester.
            permissionRequester = new PermissionRequester(this, Manifest.permission.CAMERA, 1) {
                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent(MsgFragment.this, ConversionX5Activity.class);
                    intent.putExtra("room", inquiry.order_no);
                    intent.putExtra("doctorId", inquiry.doctorId);
                    startActivity(intent);
                }

                @Override
                public void onPermissionDenied() {
                    // Denial opens the same screen with the same extras as a grant, so the camera
                    // permission does not gate the chat.
                    Intent intent = new Intent(MsgFragment.this, ConversionX5Activity.class);
                    intent.putExtra("room", inquiry.order_no);
                    intent.putExtra("doctorId", inquiry.doctorId);
                    startActivity(intent);
                }
            };
            // The string is the rationale message shown while asking for the camera permission.
            permissionRequester.requestPermissionForActivity("掌上医院正在申请相机权限");
        } else {
            ToastUtils.showToastSafe(this, "请插入sd卡");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment;
    }


}
