package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.util.MessageHelper;
import cn.com.lanrator.util.PreferenceUtil;
import cn.com.lanrator.util.ToastHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.DocumentServerListDialog;
import com.gallelor.android.entity.ConfigEntity;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.ScrollTextView;
import com.gallelor.android.util.SurfaceItem;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener, View.OnTouchListener, CameraDialog.CameraDialogParent {

    public static VidEncWindow vidEncWnd = null;
    public static SharedPreferences sp;


    public static SurfaceEwb surfaceEwb = null;

    static VidDecWindow1 screenDecWnd = null;
    public static ActiveMeeting7Activity m_ActiveMeeting7Activity;


    public static String mLocalFilePath = Environment.getExternalStorageDirectory()
            + "/ActiveMeeting7/";

    static int SCR_MODE_WEB = 0;
    static int SCR_MODE_SCR = 1;
    static int mCurScreenMode = SCR_MODE_WEB;
    public static UserStatus mUserStatus = null;
    public static UserList mUserList = null;
    public static boolean mbServerUtf8 = false; // 是否是utf-8编码
    public static boolean m_UpLoadFile = false;
    public static boolean m_ShowLay_EwbScr = false;
    public static boolean m_ShowMyVideoCloseBtn = true;
    public static boolean m_ShowVideoInfo = false;
    public static int m_roomtype = 0;
    public static int m_ShowIndex0 = 0;
    public static int m_RcvVideoMaxCount = 9;
    private static boolean m_isStopVideoStream = false;
    public static int m_nCurStreamID = -1;
    private static String sendFileName;
    public static String m_strCNT_LiveUpdateUrl = "";

    private static String docUpoadFilePath = "";

    public static boolean m_isUsbCamera = false;// 是否是USB摄像头
    public static boolean m_isExit = true;
    private static Boolean mbExpand = false;// 是否正在点击弹出聊天
    public static int m_GetLOSTPACK = 0;

    public static boolean m_sticCanSpeak = true;
    public static boolean isLogined = false;
    public static boolean is_speak_open = false;

    static AudioRecPlay audio;

    static MainHandler mMainHandler;
    private static String mStrRcvText;

    private WebView web_chat;

    private TextView m_lost_pack_1;// 丢包率
    private TextView m_lost_pack_2;// 丢包率
    private TextView mTvChat; // 聊天记录
    private ProgressBar mPbVolumeIn; // 声音接收音量
    private ProgressBar mPbVolumeOut; // 声音接入音量
    private static String rcvText = null; // 收到的聊天内容

    public static String mRoomName = null; // 房间名称，标题
    private static int nUpRealLostRate = -1; // 上传丢包率
    private static int nDownRealLostRate = -1; // 下载丢包率

    private static int nUpLostRateSum = 0; // 发送和
    private static int nDownLostRateSum = 0; // 接受和

    public static class StreamIDCls {
        public int m_StreamID = 0;
        public int m_StreamWidth = 0;
        public int m_StreamHeight = 0;
        public int m_StreamnBandwidth = 0;
    }

    public class videoData {
        public int nIndex = 0;
        public int nWidth = 0;
        public int nHeight = 0;
        public int nGetDataLength = 0;
        public int m_frame_rate = 0;
    }

    public class PixelVideoCls {
        byte[] PixelVideo;
        ByteBuffer bmpBufferVideo;
    }

    public class Playaudio {
        String guid;
        String name;
    }

    public class Recordaudio {
        String guid;
        String name;
    }

    public class Video {
        List<ViewSize> arr_size;
        int bandwidth;
        int channel;
        int height;
        String name;
        int width;
    }

    public class ViewSize {
        int height;
        int width;
    }

    public static ArrayList<SurfaceItem> m_MySurfaceList;

    public LinearLayout imm_all_menu_document_layout;

    public ImageView m_imageViewspeak;
    /**
     * 延时线程
     */
    static Runnable _vcR = new Runnable() {
        @Override
        public void run() {
            Message message = MessageHelper.obtainMessage(mMainHandler, 2004);
            mMainHandler.sendMessage(message);
        }
    };

    static int m_Show = -1;
    static int m_AutoClose = -1;
    static int m_ShowTime = 0;
    static String m_strText = "";

    /**
     * 字幕滚动计时器
     */
    Timer timerpaomadeng_id = null;

    public ImageView m_playclose;
    private TextView mTvlost_pack;
    private LinearLayout mBottomLayChat;
    private TextView mTvMeetingName;
    LinearLayout layout_bottom = null;
    private SurfaceView screenView;
    TextView imm_all_menu_voicetospeak_text;
    DocumentServerListDialog m_DocumentServerList_Dlg;
    SettingDialog m_settingDialog;
    public ConfigEntity configEntity;
    Meeting_GridView_Dlg m_Meeting_GridView_Dlg;
    private com.serenegiant.b.a_2 mEncoder;
    int m_RollRate;
    public LayoutParamsFactory mParamSet = null;
    public int mLayoutState;
    int m_displayWidth;
    Thread audioThread;
    public int m_startx;
    private ScrollTextView paomadeng_id;
    int m_textLength;

    public static class MainHandler extends Handler {

        WeakReference<Activity> mActivityReference;

        @Override
        public void handleMessage(Message msg) {
            try {
                Activity activity = null;
                if ((activity = mActivityReference.get()) != null && m_isExit) {
                    super.handleMessage(msg);
                    Bundle data = msg.getData();
                    switch (msg.what) {
                        case 1001:// 设置接收音量
                            int n = msg.arg1;
                            n = (n > 100 ? 100 : n);
                            m_ActiveMeeting7Activity.mPbVolumeIn.setProgress(n);
                            break;

                        case 1002:
                            nativeOpenCloseVideo(msg.arg1, msg.arg2);
                            break;

                        case 1003:// 设置说话音量
                            n = msg.arg1;
                            n = (n > 100 ? 100 : n);
                            m_ActiveMeeting7Activity.mPbVolumeOut.setProgress(n);
                            m_ActiveMeeting7Activity.RecorderTimerVolume(n);
                            break;

                        case 1004:// 设置与会者头像
                            m_ActiveMeeting7Activity.SetattendeesImage();
                            break;

                        case 1005: {
                            try {
                                int raw1;
                                int raw2;
                                ContentResolver resolver = m_ActiveMeeting7Activity.getContentResolver();
                                Intent intent = (Intent) msg.obj;
                                Uri originalUri = intent.getData();
                                SurfaceEwb.needRedraw = true;
                                // 获得图片的宽高
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                Rect padding = new Rect(-1, -1, -1, -1);
                                Bitmap bmp = null;
                                bmp = BitmapFactory.decodeStream(resolver.openInputStream(originalUri), padding,
                                        opts);
                                raw1 = 480;
                                raw2 = 480;
                                // 计算图片缩放比例
                                opts.inSampleSize = calculateInSampleSize(opts, raw1, raw2);
                                opts.inJustDecodeBounds = false;
                                bmp = BitmapFactory.decodeStream(resolver.openInputStream(originalUri), padding,
                                        opts);
                                surfaceEwb.addImage(bmp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 1006: {
                            byte[] rcvData = (byte[]) msg.obj;
                            int nLen = msg.arg1;
                            nativeEWBData(rcvData, nLen);
                            break;
                        }
                        case 1007: {
                            int nWidth = msg.arg1;
                            int nHeight = msg.arg2;
                            byte[] nPixelVideo = (byte[]) msg.obj;
                            nativeShowBitmap(nPixelVideo, nWidth, nHeight);
                            break;
                        }
                        case 1008: {
                            int nIndex = (Integer) msg.obj;
                            int imgWidth = msg.arg1;
                            int imgHeight = msg.arg2;
                            m_ActiveMeeting7Activity.SetcallbackVideoData(nIndex, imgWidth, imgHeight);
                            break;
                        }
                        case 1009: {
                            int nWidth = msg.arg1;
                            int nHeight = msg.arg2;
                            m_ActiveMeeting7Activity.SetcallbackScrData(nWidth, nHeight);
                            break;
                        }
                        case 1010: {
                            int width = msg.arg1;
                            int streamID = msg.arg2;
                            nativeRequestKeyFrame(streamID, width);
                            break;
                        }
                        case 1011: {
                            int channel0 = data.getInt("nChannel");
                            boolean start = data.getBoolean("bStart");
                            int videosrcs = data.getInt("nSrcID");
                            int nVidDecodeIndex = data.getInt("nVidDecodeIndex");
                            m_ActiveMeeting7Activity.SetCNTS_VideoCast2(channel0, start, videosrcs, nVidDecodeIndex);
                            break;
                        }
                        case 1012: {
                            m_ActiveMeeting7Activity.SetVideoModel();
                            if (m_ActiveMeeting7Activity.m_settingDialog != null
                                    && m_ActiveMeeting7Activity.m_settingDialog.isShowing()) {
                                m_ActiveMeeting7Activity.m_settingDialog.SetData1();
                            }
                            break;
                        }
                        case 1013: {
                            sp = PreferenceUtil.getPreferences(m_ActiveMeeting7Activity);
                            final SharedPreferences.Editor et = sp.edit();
                            String strSever = sp.getString("join_et_server", "mcu.server.example");
                            m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.replace("CONST_SERVER", strSever);
                            int index = m_strCNT_LiveUpdateUrl.indexOf("oem=");
                            if (index >= 0) {
                                m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl.substring(0, index + 4);
                                m_strCNT_LiveUpdateUrl = m_strCNT_LiveUpdateUrl + "IA-ANDROID-PHONE";
                            }
                            et.putString("CNT_LiveUpdateUrl", m_strCNT_LiveUpdateUrl);
                            Log.e("ActiveMeeting", "strCNT_LiveUpdateUrl1= " + m_strCNT_LiveUpdateUrl);
                            et.commit();

                            break;
                        }
                        case 1014: {
                            break;
                        }
                        case 1015: {
                            int nCurStreamID = msg.arg1;
                            Log.e("ActiveMeeting", "ActiveMeetingStream  CurStreamID=" + nCurStreamID);
                            m_nCurStreamID = nCurStreamID;
                            if (m_ActiveMeeting7Activity.m_settingDialog != null
                                    && m_ActiveMeeting7Activity.m_settingDialog.isShowing()) {
                                m_ActiveMeeting7Activity.m_settingDialog.SetCurStream(nCurStreamID);
                            }
                            break;
                        }
                        case 1016: {
                            Log.e("ActiveMeeting", "AppMessageLoginSuccess 111111111111111111111");
                            if (!isLogined) {
                                isLogined = true;
                                m_ActiveMeeting7Activity.startWorkView();
                            }
                            m_ActiveMeeting7Activity.SetBitmap();
                            try {
                                boolean temp = vidEncWnd.isCompressing;
                                boolean tempSpeak = false;
                                if (is_speak_open) {
                                    m_ActiveMeeting7Activity.SetVoiceSpeak();
                                    tempSpeak = true;
                                }
                                if (audio != null) {
                                    audio.end();
                                }
                                try {
                                    if (m_ActiveMeeting7Activity.audioThread != null) {
                                        m_ActiveMeeting7Activity.audioThread.stop();
                                        m_ActiveMeeting7Activity.audioThread = null;
                                    }
                                } catch (Exception e) {
                                }
                                m_ActiveMeeting7Activity.audioThread = new Thread(new MyThread1());
                                m_ActiveMeeting7Activity.audioThread.start();
                                if (vidEncWnd.mCamera != null && vidEncWnd.mEncoder != null) {
                                    vidEncWnd.mEncoder.StopVideoCompress();
                                }
                                if (vidEncWnd.mCamera != null) {
                                    mUserStatus.SetHaveCamera(1);
                                }

                                if (m_ShowMyVideoCloseBtn) {
                                    vidEncWnd.StopPreview();
                                    m_ShowMyVideoCloseBtn = true;
                                }
                                vidEncWnd.isCompressing = temp;
                                if (tempSpeak) {
                                    m_ActiveMeeting7Activity.SetVoiceSpeak();
                                }

                            } catch (Exception e) {
                            }
                            nativeSetSmartNetBWCtrl(false, true);
                            if (!mbServerUtf8) {

                                m_ActiveMeeting7Activity.imm_all_menu_document_layout.setVisibility(View.GONE);

                            }
                            mMainHandler.sendEmptyMessageDelayed(2008, 1000);
                            break;
                        }
                        case 1017: {
                            isLogined = false;
                            ToastHelper.showAlertDialog(m_ActiveMeeting7Activity, "网络中断！请检查网络并重新登录",
                                    R.string.imm_comm_dialog_title, R.string.imm_comm_dialog_positive, null);
                            break;
                        }
                        case 1018: {
                            String str1 = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit);
                            String strhint_cameranotauth = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit1);
                            m_ActiveMeeting7Activity.Setm_Please_quitDialog(str1, strhint_cameranotauth, 5);
                            break;
                        }
                        case 1019: {
                            m_ActiveMeeting7Activity.exit();
                            break;
                        }
                        case 1020: {
                            Toast.makeText(m_ActiveMeeting7Activity, "拨号失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 1021: {
                            Toast.makeText(m_ActiveMeeting7Activity, "拨号成功", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 1022: {
                            m_sticCanSpeak = true;
                            is_speak_open = true;
                            m_ActiveMeeting7Activity.speakStateChanged(false);
                            m_ActiveMeeting7Activity.m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
                            m_ActiveMeeting7Activity.imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_close);
                            break;
                        }
                        case 1023: {
                            try {
                                if (m_GetLOSTPACK < 5) {
                                    nUpLostRateSum += nUpRealLostRate;
                                    nDownLostRateSum += nDownRealLostRate;
                                    m_GetLOSTPACK++;
                                    if (m_roomtype == 1) {
                                        for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                                            if (!m_ActiveMeeting7Activity.isDshare(m_MySurfaceList.get(i).getChannel())) {
                                                m_MySurfaceList.get(i).infoText.setText("接收带宽:"
                                                        + ((m_MySurfaceList.get(i).videoInfo.nGetDataLength == 0) ? 0
                                                        : (m_MySurfaceList.get(i).videoInfo.nGetDataLength * 8) / 1024 < 1 ? 1
                                                        : ((m_MySurfaceList.get(i).videoInfo.nGetDataLength * 8) / 1024)) + "kbps"
                                                        + " 帧率" + ":" + m_MySurfaceList.get(i).videoInfo.m_frame_rate + "  " + "fps" + " 分辨率"
                                                        + ":"

                                                        + m_MySurfaceList.get(i).videoInfo.nWidth + "*"
                                                        + m_MySurfaceList.get(i).videoInfo.nHeight + "\n"
                                                        + "发送带宽:"
                                                        + ((m_MySurfaceList.get(0).videoInfo.nGetDataLength == 0) ? 0 : (m_MySurfaceList
                                                        .get(0).videoInfo.nGetDataLength * 8) / 1024 < 1 ? 1
                                                        : ((m_MySurfaceList.get(0).videoInfo.nGetDataLength * 8) / 1024))
                                                        + "kbps"
                                                        + " 帧率"
                                                        + ":"
                                                        + m_MySurfaceList.get(0).videoInfo.m_frame_rate
                                                        + "  "
                                                        + "fps"
                                                        + " 分辨率"
                                                        + ":"
                                                        + m_ActiveMeeting7Activity.configEntity.resolution);
                                            }
                                        }
                                    }
                                } else {
                                    m_GetLOSTPACK = 0;
                                    int lostRate = nUpLostRateSum;
                                    m_ActiveMeeting7Activity.m_lost_pack_1.setText("发送丢包:" + nUpLostRateSum / 5 + "%");
                                    m_ActiveMeeting7Activity.m_lost_pack_2.setText("接收丢包:" + nDownLostRateSum / 5 + "%");

                                    if (nDownLostRateSum > nUpLostRateSum) {
                                        lostRate = nDownLostRateSum;
                                    }

                                    if (lostRate == 0) {
                                        m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:很好");
                                    } else if (lostRate < 5) {
                                        m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:较好");
                                    } else if (lostRate < 15) {
                                        m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:一般");
                                    } else if (lostRate < 25) {
                                        m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:较差");
                                    } else if (lostRate >= 25) {
                                        m_ActiveMeeting7Activity.mTvlost_pack.setText("网络状态:很差");
                                    }
                                    nUpLostRateSum = 0;
                                    nDownLostRateSum = 0;
                                }
                            } catch (Exception e) {
                            }
                            for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                                if (i == 0) {
                                    m_MySurfaceList.get(0).videoInfo.nGetDataLength = 0;
                                } else {
                                    m_MySurfaceList.get(i).videoInfo.nGetDataLength = 0;
                                    m_MySurfaceList.get(i).videoInfo.m_frame_rate = 0;
                                }

                            }
                            break;
                        }
                        case 1024: {
                            m_ActiveMeeting7Activity.speakStateChanged(true);
                            break;
                        }
                        case 1025: {
                            is_speak_open = false;
                            m_ActiveMeeting7Activity.speakStateChanged(false);
                            m_ActiveMeeting7Activity.m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu1);
                            if (UserStatus.bAdminMode && !UserStatus.isAdminControl() && !UserStatus.bSpeaker) {
                                m_sticCanSpeak = false;
                                m_ActiveMeeting7Activity.imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands);
                            } else {
                                m_ActiveMeeting7Activity.imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_open);
                            }
                            break;
                        }
                        case 1027: {
                            break;
                        }
                        case 1028: {
                            if (msg.arg1 == 1) {
                                screenDecWnd.setOpen(true);
                                m_ActiveMeeting7Activity.screenView.setVisibility(View.VISIBLE);
                                surfaceEwb.setVisibility(View.GONE);
                                mCurScreenMode = SCR_MODE_SCR;
                            } else {
                                screenDecWnd.setOpen(false);
                                m_ActiveMeeting7Activity.screenView.setVisibility(View.GONE);
                                surfaceEwb.setVisibility(View.VISIBLE);
                                mCurScreenMode = SCR_MODE_WEB;
                            }
                            break;
                        }
                        case 1029: {
                            if (!mbExpand && rcvText != null) {
                                String name = new String();
                                String content = new String();
                                try {
                                    int index = rcvText.indexOf("</a>");
                                    int lastIndex = rcvText.substring(0, index).lastIndexOf(">");
                                    name = rcvText.substring(lastIndex + 1, index);
                                    name = name.replace(":", "");
                                    int fontEnd = rcvText.indexOf("</Font>");
                                    content = new String();
                                    if (index != -1 && fontEnd != -1) {
                                        content = rcvText.substring(index + 4, fontEnd);
                                        content = content.replaceAll("&nbsp;", "");
                                        content = content.replaceAll("<br>", "");
                                        content = content.replace(":", "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                m_ActiveMeeting7Activity.mTvChat.setText(name + "说:" + content);
                                rcvText = null;
                                m_ActiveMeeting7Activity.mBottomLayChat.setVisibility(View.VISIBLE);
                            }
                            try {
                                m_ActiveMeeting7Activity.web_chat.loadDataWithBaseURL(null,
                                        mStrRcvText.replaceAll("\0", " "), "text/html", "utf-8", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        case 1030:
                            if (!isLogined) {
                                break;
                            }
                            m_ActiveMeeting7Activity.refreshUI();
                            break;

                        case 1031: {
                            if (m_ShowLay_EwbScr) {
                                m_ActiveMeeting7Activity.mLayoutState = 1;
                                m_ShowLay_EwbScr = false;
                            }
                            m_ActiveMeeting7Activity.SetSurfaceIndex();
                            break;
                        }

                        case 1040: {
                            // 硬解码失败时切换到软解码
                            VidDecWindow window = null;
                            for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                                int userId = m_MySurfaceList.get(i).getUserId();
                                int channel = m_MySurfaceList.get(i).getChannel();
                                if (userId == msg.arg1 && channel == msg.arg2) {
                                    window = m_MySurfaceList.get(i).getDecWindow();
                                    break;
                                }
                            }
                            if (window != null && window.m_isDecorderVideo) {
                                window.m_isDecorderVideo = false;
                                window.setSoftDecode();
                                for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                                    m_ActiveMeeting7Activity.updateViewPosition(m_MySurfaceList.get(i).view,
                                            m_ActiveMeeting7Activity.mParamSet.getVideoParams());
                                }
                                SetMessageSurfaceIndex();
                            }
                            break;
                        }
                        case 1041: {
                            if (vidEncWnd != null) {
                                vidEncWnd.encodeSizeSmall();
                            }
                            break;
                        }

                        case 1042: {
                            if (m_isStopVideoStream) {
                                m_isStopVideoStream = false;
                                nativeStopContentStream();
                            }
                            SetMessageSurfaceIndex();
                            m_ActiveMeeting7Activity.updateUserList();
                            break;
                        }
                        case 1043: {
                            if (vidEncWnd != null) {
                                if (m_isUsbCamera) {
                                    m_ActiveMeeting7Activity.startCapture();
                                } else {
                                    if (vidEncWnd.mEncoder == null) {
                                        vidEncWnd.StartPreview();
                                    }
                                    if (vidEncWnd.mEncoder != null) {
                                        vidEncWnd.mEncoder.StartVideoCompress();
                                    }
                                }
                            }
                            break;
                        }

                        case 1044: {
                            if (vidEncWnd != null && vidEncWnd.mEncoder != null) {
                                vidEncWnd.mEncoder.StopVideoCompress();
                            }
                            if (m_isUsbCamera) {
                                m_ActiveMeeting7Activity.stopCapture();
                            }
                            break;
                        }

                        case 1045:
                            surfaceEwb.refreshEditable();
                            if (m_ActiveMeeting7Activity.m_DocumentServerList_Dlg != null) {
                                m_ActiveMeeting7Activity.m_DocumentServerList_Dlg.refreshList();
                            }
                            break;
                        case 1046: {
                            surfaceEwb.refreshEditable();
                            if (m_isStopVideoStream) {
                                m_isStopVideoStream = false;
                                nativeStopContentStream();
                            }
                            SetMessageSurfaceIndex();
                            if (m_ActiveMeeting7Activity.m_DocumentServerList_Dlg != null) {
                                m_ActiveMeeting7Activity.m_DocumentServerList_Dlg.refreshList();
                            }
                            break;
                        }
                        case 1047: {
                            m_ActiveMeeting7Activity.OpenbAdminMode(false);
                            break;
                        }
                        case 1048: {
                            m_ActiveMeeting7Activity.CloseAdminMode();
                            break;
                        }
                        case 1049: {
                            Log.d("ActiveMeeting7", "EnableSpeakFreeMode");
                            m_sticCanSpeak = true;
                            m_ActiveMeeting7Activity.m_imageViewspeak.setEnabled(true);
                            m_ActiveMeeting7Activity.updateUserList();
                            break;
                        }
                        case 1050: {
                            if (!UserStatus.isAdminControl() && !UserStatus.bSpeaker) {
                                // 不可说话
                                m_sticCanSpeak = false;
                                m_ActiveMeeting7Activity.SpeakClose();
                            }
                            m_ActiveMeeting7Activity.updateUserList();
                            break;
                        }

                        case 1051: {
                            Message registerMessage = MessageHelper.obtainMessage(Login1Activity.myHandler, 1069);
                            Login1Activity.myHandler.sendMessage(registerMessage);
                            break;
                        }
                        case 1052: {
                            m_ActiveMeeting7Activity.mTvMeetingName.setText(mRoomName);
                            break;
                        }
                        case 1053:
                            m_ActiveMeeting7Activity.notifyVideoCast(msg.arg1);
                            m_ActiveMeeting7Activity.updateUserList();
                            break;
                        case 1054:
                            m_ShowIndex0 = Integer.valueOf(msg.arg1);
                            m_ActiveMeeting7Activity.notifyVideoCast(m_ShowIndex0);
                            m_ActiveMeeting7Activity.updateUserList();
                            break;
                        case 1055:
                            m_ActiveMeeting7Activity.notifyVideoCast(Integer.valueOf(msg.arg1));
                            m_ActiveMeeting7Activity.updateUserList();
                            m_ActiveMeeting7Activity.layoutNormal(true);
                            break;
                        case 1056: {
                            Bundle bundle = msg.getData();
                            int userId = (Integer) msg.obj;
                            int infoType = Integer.valueOf(msg.arg1);
                            int option = Integer.valueOf(msg.arg2);
                            mUserList.onSetStatus(userId, infoType, option);
                            m_ActiveMeeting7Activity.updateUserList();
                            break;
                        }
                        case 1057: {
                            UserList.UserOtherStatus userOtherStatus = (UserList.UserOtherStatus) msg.obj;
                            mUserList.setUserOtherStatus(userOtherStatus);
                            m_ActiveMeeting7Activity.SetVideoIsShowing();
                        }
                        break;

                        case 1058:

                            break;
                        case 1059:

                            break;
                        case 1060: {

                            UserList.UserInfo user = (UserList.UserInfo) msg.obj;
                            mUserList.addUser(user);
                            m_ActiveMeeting7Activity.updateUserList();
                        }
                        break;
                        case 1061: {
                            int guidUserId = Integer.valueOf(msg.arg1);
                            mUserList.removeUserById(guidUserId);
                            m_ActiveMeeting7Activity.updateUserList();
                        }
                        break;
                        case 1062:
                            m_ActiveMeeting7Activity.showRcvFileDialog();
                            break;
                        case 1063:
                            Toast.makeText(
                                    m_ActiveMeeting7Activity.getApplicationContext(),
                                    m_ActiveMeeting7Activity.getString(R.string.imm_filesavepath) + mLocalFilePath
                                            + sendFileName,

                                    Toast.LENGTH_LONG).show();
                            break;

                        case 1064:
                            vidEncWnd.startOrStopCamera();
                            SetMessageSurfaceIndex();
                            break;
                        case 1065:
                            if (audio != null)
                                audio.setParams();
                            break;
                        case 1066: {
                            ConfigEntity ConfigEntity = (ConfigEntity) msg.obj;
                            audio.setParams();
                            vidEncWnd.setVideoParams();
                            nativeChangeProtocol(ConfigEntity.protocolType, ConfigEntity.protocolFlag);
                            // 显示视频数据
                            m_ShowVideoInfo = ConfigEntity.showVideoInfo;
                            if (m_ShowVideoInfo) {
                                for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                                    m_MySurfaceList.get(i).infoText.setVisibility(View.VISIBLE);
                                }
                                m_ActiveMeeting7Activity.m_lost_pack_1.setVisibility(View.VISIBLE);
                                m_ActiveMeeting7Activity.m_lost_pack_2.setVisibility(View.VISIBLE);
                            } else {
                                for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                                    m_MySurfaceList.get(i).infoText.setVisibility(View.GONE);
                                }
                                m_ActiveMeeting7Activity.m_lost_pack_1.setVisibility(View.GONE);
                                m_ActiveMeeting7Activity.m_lost_pack_2.setVisibility(View.GONE);
                            }
                            SetMessageSurfaceIndex();
                            break;
                        }
                        case 1067:
                            m_ActiveMeeting7Activity.SetVideoShow();
                            break;

                        case 1073: {
                            String filename = (String) msg.obj;
                            surfaceEwb.skipNextSnap = false;
                            surfaceEwb.loadPageFile(filename, true);
                            Log.i("ActiveMeeting", "AppMessageViewJpgFile ewb1 filename：+" + filename);
                        }
                        break;
                        case 1074: {
                            byte[] imageData = (byte[]) msg.obj;
                            int dataLength = msg.arg1;
                            if (surfaceEwb != null) {
                                try {
                                    surfaceEwb.loadRawData(imageData, dataLength);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                        case 1075:
                            break;
                        case 1076:
                            if (m_ActiveMeeting7Activity.layout_bottom.getVisibility() == View.VISIBLE) {
                                m_ActiveMeeting7Activity.layout_bottom.setVisibility(View.GONE);
                                m_ActiveMeeting7Activity.SetInfoShow();
                                SetMessageSurfaceIndex();
                            }
                            break;
                        // 更新文档上传状态
                        case 1078: {
                            if (m_UpLoadFile) {
                                mMainHandler.sendEmptyMessageDelayed(1078, 1000);
                                nativeCGlobal_UploadFile_GetStatus(0xFF);
                            } else {
                                mMainHandler.removeMessages(1078);
                            }
                        }
                        break;

                        case 1079: {
                            Bundle args = msg.getData();
                            int status = args.getInt("status");
                            int percentage = args.getInt("percentage");
                            int ncurpage = args.getInt("ncurpage");
                            m_ActiveMeeting7Activity.updateStatus(status, ncurpage, percentage, docUpoadFilePath);

                        }
                        break;

                        case 1080: {
                            int cmgCl = msg.arg1;
                            int cmdId = msg.arg2;
                            byte[] mail = (byte[]) msg.obj;
                            nativeEWBDataToUser(mail, cmgCl, cmdId, 0);
                            break;
                        }

                        case 2000:
                            m_ActiveMeeting7Activity.SetEWb_layout_change();
                            break;
                        case 2001: {
                            String str = (String) msg.obj;
                            if (str != null && !str.equals("")) {
                                m_ActiveMeeting7Activity.JsonParser(str);
                            }
                            break;
                        }
                        case 2002: {
                            // 字幕显示设置
                            m_Show = data.getInt("Show");
                            if (m_Show == 0) {
                                m_ActiveMeeting7Activity.m_startx = 0;
                                m_ActiveMeeting7Activity.paomadeng_id.setText("");
                                m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.GONE);
                                mMainHandler.removeCallbacks(_vcR);
                                m_ActiveMeeting7Activity.SetSurfaceIndex();
                                break;
                            }
                            m_ActiveMeeting7Activity.m_startx = m_ActiveMeeting7Activity.m_displayWidth;
                            m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.VISIBLE);
                            int fontColor = data.getInt("FontColor");
                            int fontSize = data.getInt("FontSize");
                            m_AutoClose = data.getInt("AutoClose");
                            m_ShowTime = data.getInt("ShowTime");
                            int roll = data.getInt("Roll");
                            m_ActiveMeeting7Activity.m_RollRate = data.getInt("RollRate");
                            m_strText = data.getString("strTextData");
                            m_ActiveMeeting7Activity.paomadeng_id.setText(m_strText);
                            m_ActiveMeeting7Activity.m_textLength = m_ActiveMeeting7Activity.paomadeng_id.getTextLength();
                            m_ActiveMeeting7Activity.paomadeng_id.setTextColor(Color.rgb((fontColor & 0xff0000) >> 16,
                                    (fontColor & 0xff00) >> 8, fontColor & 0xff));
                            m_ActiveMeeting7Activity.paomadeng_id.setTextSize(fontSize);
                            m_ActiveMeeting7Activity.SetSurfaceIndex();
                            m_ActiveMeeting7Activity.paomadeng_id.setRndDuration(0);
                            if (roll == 0) {
                                m_ActiveMeeting7Activity.m_startx = 0;
                                m_ActiveMeeting7Activity.updateViewPosition(m_ActiveMeeting7Activity.paomadeng_id,
                                        m_ActiveMeeting7Activity.mParamSet.getScrollTextParams(m_ActiveMeeting7Activity.m_startx));
                                mMainHandler.removeCallbacks(_vcR);
                            } else {
                                mMainHandler.removeCallbacks(_vcR);
                                mMainHandler.postDelayed(_vcR, 0);
                            }
                            m_ActiveMeeting7Activity.showpaomadeng();
                            break;
                        }
                        case 2003: {
                            m_ActiveMeeting7Activity.paomadeng_id.setText("");
                            m_ActiveMeeting7Activity.paomadeng_id.setVisibility(View.GONE);
                            mMainHandler.removeCallbacks(_vcR);
                            m_ActiveMeeting7Activity.m_startx = 0;
                            if (m_ActiveMeeting7Activity.timerpaomadeng_id != null) {
                                m_ActiveMeeting7Activity.timerpaomadeng_id.cancel();
                                m_ActiveMeeting7Activity.timerpaomadeng_id = null;
                            }
                            m_ActiveMeeting7Activity.SetSurfaceIndex();
                            break;
                        }
                        case 2004: // 计算字幕
                            m_ActiveMeeting7Activity.SetcomputeScroll();
                            mMainHandler.postDelayed(_vcR, 300);
                            break;
                        case 2005: {
                            if (UserStatus.bCanplayerVoice) {
                                m_ActiveMeeting7Activity.m_playclose.setVisibility(View.GONE);
                            } else {
                                m_ActiveMeeting7Activity.m_playclose.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case 2006: {
                            m_ActiveMeeting7Activity.QuitMeeting();
                            break;
                        }
                        case 2007: {
                            if (m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg != null
                                    && m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.isShowing()) {
                                m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.updateUserList();
                            }
                            break;
                        }
                        case 2008: {
                            m_ActiveMeeting7Activity.SetVoiceSpeak();
                            break;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static class MyThread1 implements Runnable {
        @Override
        public void run() {
            audio = new AudioRecPlay(m_ActiveMeeting7Activity);
        }
    }

}
