/*
 * Shows the signed-in user's name and avatar at the top of the "mine" screen and sends each menu
 * tap to another screen. Most taps first check the network and the cached login, and open the
 * login screen instead when no user is stored. The avatar change takes several steps: a storage
 * permission, then a camera or gallery choice, then a system crop. Each result comes back through
 * `onActivityResult` by request code, and the file is uploaded, then the new path is saved to the
 * profile. `avatarPath` is shared along this chain. When the profile has been saved, a local
 * broadcast makes the receiver redraw the header from the cached user.
 */
package com.welsadex.healthyhebei.frag;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AvatarBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.inquiry.InquiryRecordActivity;
import com.welsadex.healthyhebei.inquiry.OrderRecordActivity;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.AllInserviceActivity;
import com.welsadex.healthyhebei.ui.my.CardManagerActivty;
import com.welsadex.healthyhebei.ui.my.FamilyActivity;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.my.MyAppointActivity;
import com.welsadex.healthyhebei.ui.my.MyAttentionActivity;
import com.welsadex.healthyhebei.ui.my.MyEvaluateActivity;
import com.welsadex.healthyhebei.ui.my.MyHealthyFileActivity;
import com.welsadex.healthyhebei.ui.my.MyInformationActivity;
import com.welsadex.healthyhebei.ui.my.SettingActivity;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.ui.register.Register_SelectHospitalActivity;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.ImageUtils;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class MyFragment extends BaseFragment {
    @Bind(R.id.my_login)
    TextView myLogin;
    @Bind(R.id.my_pic)
    CircleImageView my_pic;
    private PermissionRequester otherPermission;
    /**
     * Set by the camera capture, then overwritten by `cropImage` with the crop output file.
     * `uploadAvatar` reads whatever value it holds last.
     */
    private String avatarPath;//拍照生成图片的路径 和拍照后按片截取路径
    /**
     * Built anew on each camera request so that `onRequestPermissionsResult` can forward request
     * code 1 to it.
     */
    private PermissionRequester cameraPermission;//照相权限申请对象
    private PermissionRequester writePermission;//读写权限申请对象
    private int screenWidth;
    @Bind(R.id.iv_header_bg)
    ImageView iv_header_bg;
    /**
     * Registered in `initView` and unregistered in `onDestroy`. Both fields must stay non-null
     * between those calls.
     */
    LocalBroadcastManager broadcastManager;
    UserInfoReceiver receiver;
    /**
     * The action string is the fragment's fully qualified class name. Senders such as
     * `updateHeadImg` use this constant to ask for a header refresh.
     */
    public static final String ACTION_REFRESH = MyFragment.class.getName();
    // 消息提醒右上角的红点
    @Bind(R.id.v_msg_tip)
    View v_msg_tip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_fix;
    }

    /**
     * The receiver listens for two actions, the refresh action and "msg_receive", and both lead to
     * `refreshUserInfo`. The header image is then sized to the full screen width at a 2.75:1
     * ratio. For example, 1080 px wide gives a height of (int)(1080 / 2.75) = 392 and a max height
     * of 393.
     */
    @Override
    public void initView() {

        // 注册刷新用户信息的广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new UserInfoReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH);
        new IntentFilter();
        //广播action
        filter.addAction("msg_receive");
        broadcastManager.registerReceiver(receiver, filter);
        refreshUserInfo();
        WindowManager wm = this.getActivity().getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        ViewGroup.LayoutParams params = iv_header_bg.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) ((double)screenWidth/ 2.75);
        iv_header_bg.setLayoutParams(params);
        iv_header_bg.setMaxWidth(screenWidth);
        iv_header_bg.setMaxHeight( (int)((double)screenWidth / 2.75)+1);
    }

    @OnClick(R.id.my_pingjia)
    void setPingJia() {
        if (isNetworkConnected()) {
            if (isLoggedIn()) { // 已登录
                startActivity(new Intent(getActivity(), MyEvaluateActivity.class));
            } else { // 未登录 转到登录页
                startActivity(LoginActivity.intentForMark(getActivity(), 404));
            }
        } else {
            showNoNetworkToast();
        }

    }

    /**
     * The name is first filled from the login record. `refreshUserInfo` then overwrites it from
     * the stored profile. If no profile is stored, the header shows "请登录" even when a login record
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        NUser nUser = PreferenceUtils.getNUser();
        if (nUser != null) {
            myLogin.setText(nUser.getName());
        } else {
            myLogin.setText("请登录");
            Picasso.with(getActivity())
                    .load(R.drawable.my_photo)
                    .into(my_pic);
        }
        refreshUserInfo();

    }

    /**
     * Reads the cached profile only, with no network call. A sex of "1" selects the female
     * placeholder icon, and any other value, including null, selects the male one. The remote
     * image is scaled to 60×60 and center-cropped into the round view.
     */
    private void refreshUserInfo() {
        InfoUserBean user = PreferenceUtils.getUser();
        if (user != null) {
            myLogin.setText(user.getName());
            if ("1".equals(user.getSex())) {
                // Picasso rejects an empty path, so a blank `headImg` is replaced with a non-empty
                // string. The load then fails and the error drawable, the same icon, is shown
                // instead.
                String icon_woman = TextUtils.isEmpty(user.getHeadImg()) ? "http" : user.getHeadImg();
                Picasso.with(getActivity())
                    .load(icon_woman)
                    .placeholder(R.drawable.icon_women)
                    .error(R.drawable.icon_women)
                    .resize(60,60)
                    .centerCrop()
                    .into(my_pic);
            } else {
                String icon_man = TextUtils.isEmpty(user.getHeadImg()) ? "http" : user.getHeadImg();
                Picasso.with(getActivity())
                        .load(icon_man)
                        .placeholder(R.drawable.icon_men)
                        .error(R.drawable.icon_men)
                        .resize(60,60)
                        .centerCrop()
                        .into(my_pic);
            }
        } else {
            myLogin.setText("请登录");
            Picasso.with(getActivity())
                    .load(R.drawable.my_photo)
                    .into(my_pic);
        }

    }

    @OnClick(R.id.my_pic)
    void setMyPic() {
        if (PreferenceUtils.getNUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            //申请读写权限
            writePermission = new PermissionRequester(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0) {
                @Override
                public void onPermissionGranted() {
                    //授权成功，显示选择对话框
                    showAvatarChoice();
                }

                @Override
                public void onPermissionDenied() {
                }
            };
            writePermission.requestPermissionForFragment("健康河北正在申请读写权限");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result back to the requester created with the same code, unless the screen
        // was recreated since the request.
        if (requestCode == 0 && writePermission != null) {
            writePermission.onFragmentPermissionResult(requestCode, permissions, grantResults);
        } else if (requestCode == 1 && cameraPermission != null) {
            cameraPermission.onFragmentPermissionResult(requestCode, permissions, grantResults);
        } else if (requestCode == 3) {
            otherPermission.onFragmentPermissionResult(requestCode, permissions, grantResults);
        }
    }
    // 显示选择对话框
    private void showAvatarChoice() {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(getActivity());
        builder.setTitle("上传头像");
        builder.setMessage("请选择上传头像方式:");
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openCamera();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openGallery();
                dialog.dismiss();
            }
        });
        builder.build().show();
    }
    //开启将相机
    private void openCamera() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //申请相机权限
            cameraPermission = new PermissionRequester(this, Manifest.permission.CAMERA, 1) {
                @Override
                public void onPermissionGranted() {
                    //授权成功，跳转相机
                    avatarPath = ImageUtils.captureImage(MyFragment.this, "health/avatar", 161);
                }
                @Override
                public void onPermissionDenied() {
                }
            };

            cameraPermission.requestPermissionForFragment("健康河北正在申请相机权限");
        } else {
            ToastUtils.showToastSafe(getActivity(), "请插入sd卡");
        }
    }

    //打开相册
    private void openGallery() {
        // The picked image returns to `onActivityResult` with request code 160.
        ImageUtils.pickImage(this, 160);
    }
    /**
     * Only `RESULT_OK` results are handled, so a cancelled pick, capture or crop ends the flow
     * silently. Code 160 comes from the gallery, 161 from the camera, and both lead to a crop.
     * Code 162 means the crop is done and the file at `avatarPath` is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 160:
                    //选择相册图片后的数据
                    if (data != null) {
                        // The content Uri is turned into a file path and back into a file Uri for
                        // the crop intent.
                        String path = ImageUtils.getPathFromUri(getActivity(), data.getData());
                        Uri uri = Uri.fromFile(new File(path));
                        this.cropImage(uri);
                    }
                    break;
                case 161:
                    //拍照后图片
                    if (avatarPath != null && !avatarPath.equals("")) {
                        //裁剪
                        Uri uri = Uri.fromFile(new File(avatarPath));
                        this.cropImage(uri);
                    } else {
                        ToastUtils.showToastSafe(getActivity(), "出现错误，请重试");
                    }
                    break;
                case 162:
                    uploadAvatar();
                    break;
            }
        }
    }
    /**
     * The loading indicator shown here is hidden in `updateHeadImg`'s success callback. The
     * cropped file is sent as the multipart field "file", and the server's reply holds the stored
     * path, which is passed on.
     */
    private void uploadAvatar() {
        showLoading();
        PostRequest postRequest = (PostRequest) OkGo.post("https://mid.health-portal.example/zt/file/upload").params("file", new File(avatarPath));
        postRequest.execute(new JsonResponseCallback<BBean<AvatarBean>>() {
            @Override
            public void onSuccess(Response<BBean<AvatarBean>> result) {
                String path = result.body().data.getPath();
                updateHeadImg(path);
            }
        });
    }
    /**
     * The server path is saved to the profile via `buildPostRequest`. On success the cached
     * profile is updated as well, so the redraw triggered by the broadcast reads the new image
     * without another fetch.
     */
    private void updateHeadImg(final String headImg) {
        buildPostRequest("hebHealthyApp.app.sysuser.updateInfo", "headImg", headImg).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> result) {
                hideLoading();
                ToastUtils.showToastSafe(getActivity(), "头像上传成功");
                InfoUserBean user = PreferenceUtils.getUser();
                if (user != null) {
                    user.setHeadImg(headImg);
                    PreferenceUtils.saveUser(user);
                }
                // 刷新页面
                Intent intent = new Intent();
                intent.setAction(MyFragment.ACTION_REFRESH);
                broadcastManager.sendBroadcast(intent);
            }
        });
    }

    //封装截图方法
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//设置可裁剪
        intent.putExtra("outputX", 300);//输出图片的宽高
        intent.putExtra("outputY", 300);
        avatarPath = Environment.getExternalStorageDirectory().getPath() + "/health/avatar/avatar_" + System.currentTimeMillis() + ".jpg";
        intent.putExtra("output", Uri.fromFile(new File(avatarPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 162);
    }
    @OnClick(R.id.my_login)
    void setMyLogin() {
        if (isNetworkConnected()) {
            if (PreferenceUtils.getNUser() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), MyInformationActivity.class));
            }
        } else {
            showNoNetworkToast();
        }

    }

    @OnClick(R.id.my_appoint)
    void setMyAppoint() {
        if (isNetworkConnected()) {
            if (hasHospitalName()) {
                if (PreferenceUtils.getNUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("mark", 410);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), MyAppointActivity.class));
                }
            } else {
                openHospitalSelect();
            }
        } else {
            showNoNetworkToast();
        }
    }
    @OnClick(R.id.my_reg)
    void setMyReg() {
        if (isNetworkConnected()) {
            if (isLoggedIn()) {
                startActivity(new Intent(getActivity(), OrderRecordActivity.class));
            } else {
                //登陆页面 挂号：412
                startActivity(LoginActivity.intentForMark(getActivity(), 412));
            }
        } else {
            showNoNetworkToast();
        }
    }
    @OnClick(R.id.mine_myinfo)
    void myinfo() {
        if (isNetworkConnected()) {
            if (PreferenceUtils.getNUser() == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("mark", 401);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), MyInformationActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.my_family)
    void setFamily() {
        if (isNetworkConnected()) {
            //登陆
            if (PreferenceUtils.getNUser() == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("mark", 402);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), FamilyActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.ll_setting)
    void settings() {
        if (isNetworkConnected()) {
            if (PreferenceUtils.getNUser() == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("mark", 405);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.my_guanzhu) //我的关注
    void setAttention() {
        if (isNetworkConnected()) {
            //登陆
            if (PreferenceUtils.getNUser() == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("mark", 403);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), MyAttentionActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }

    /**
     * 我的健康档案
     */
    @OnClick(R.id.rl_my_healthy_file)
    public void scanHealthyFile(){
        if (isNetworkConnected()) {
            if (PreferenceUtils.getNUser() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(),MyHealthyFileActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }


    /**
     * 我的咨询
     */
    @OnClick(R.id.my_inquiry)
    void setMyConsult() {
        if (isNetworkConnected()) {
            if (PreferenceUtils.getNUser() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), InquiryRecordActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }




    /**
     * Undoes the registration made in `initView`. Messages still queued on the handler are dropped
     * so that none runs after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }


    /**
     * 自定义广播接收者
     */
    class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserInfo();
        }
    }

    /**
     * 卡管理
     */
    @OnClick(R.id.rl_mancard)
    void manageCard() {
        if (isNetworkConnected()) {
            if (hasHospitalName()) {
                if (PreferenceUtils.getNUser() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CardManagerActivty.class));
                }
            } else {
                openHospitalSelect();
            }
        } else {
            showNoNetworkToast();
        }
    }




    /**
     * Created with no looper argument, so it runs on the thread that builds the fragment. It shows
     * `msg.obj`, cast to a String, as a short toast.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick(R.id.my_consult)
    void my_consult() {
        if (isNetworkConnected()) {
            if (PreferenceUtils.getNUser() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AllInserviceActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }

    /**
     * 我的医生模块
     */
    @OnClick(R.id.my_doctor)
    void my_doctor() {
        ToastUtils.showToast(getActivity(), "我的医生模块正在建设中");
    }

    /**
     * 我的体检模块
     */
    @OnClick(R.id.rl_my_physical)
    void my_physical() {
        loadPhysicalExam();
    }

    /**
     * 我的体检模块
     */
    private void loadPhysicalExam() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.healthExamination.regListUrl", "hospitalCode", PreferenceUtils.readString(getActivity(), "hospitalCode", "0")).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> result) {
                hideLoading();
                Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                intent.putExtra("id","01");
                intent.putExtra("webviewCode", 306);
                intent.putExtra("linkUrl", result.body().data);
                startActivity(intent);
            }
        });
    }

    /**
     * 我的监测模块
     */
    @OnClick(R.id.rl_my_healthy_monitor)
    void my_monitor() {
        ToastUtils.showToast(getActivity(), "我的监测模块正在建设中");
    }

    /**
     * 查看消息
     */
    @OnClick(R.id.ll_message)
    void viewMsg() {
        startActivity(new Intent(getActivity(),MsgFragment.class));
    }

    /**
     * Hides the red dot with GONE, so it takes no layout space. If the view is null, for instance
     * after `unbind`, the call has no effect.
     */
    public void setMsgTipVisible(boolean visiable) {
        try {
            if (visiable) {
                v_msg_tip.setVisibility(View.VISIBLE);
            } else {
                v_msg_tip.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // ignore
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // 打开医院选择
    private void openHospitalSelect() {
        Intent intent = new Intent(getActivity(), Register_SelectHospitalActivity.class);
        intent.putExtra("cityName", PreferenceUtils.readString(getActivity(), "cityName", "石家庄市"));
        getActivity().startActivityForResult(intent, 100);
    }
}
