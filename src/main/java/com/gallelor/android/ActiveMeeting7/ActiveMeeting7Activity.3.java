package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanrator.util.MessageHelper;
import cn.com.lanrator.util.ToastHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.entity.ConfigEntity;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Meeting screen. Most session state is held in static fields so other classes can reach it;
 * InitData resets it to defaults when a meeting ends.
 */
public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener,
        View.OnTouchListener, CameraDialog.CameraDialogParent
{
    private   HeadsetPlugReceiver headsetPlugReceiver;

    private AudioManager am;


    /**
     * Built once at class load from the external storage root. exit1 deletes this directory
     * recursively.
     */
    public static String mLocalFilePath = Environment.getExternalStorageDirectory() + "/ActiveMeeting7/";
    public  static SharedPreferences sp;
    public  static MainHandler mHandler;
    public  static ActiveMeeting7Activity m_ActiveMeeting7Activity=null;
    static  MainHandler mMainHandler=null;
    public  static String m_roomid="";

    public static boolean isLogined=false ;
    public static  boolean isAnonymous=false;

    static  AudioRecPlay audio=null;
    public  static  UserStatus  mUserStatus=null;
    public  static  UserList mUserList=null;
    static  ByteBuffer bmpBufferScreen;
    static  byte[] mPixelScreen;
    public  static  ArrayList<PixelVideoCls> mPixelVideoList = null;
    public  static  ArrayList<StreamIDCls> m_StreamIDclsList;
    public  static  ArrayList<SurfaceItem> m_MySurfaceList;
    private static boolean ClearGCFinish = true;

    //配置文件
    public  ConfigEntity configEntity;

    //窗口布局
    public  LayoutParamsFactory mParamSet=null;

    public static LocalHelper localHelper=null;

    public static Boolean mFlagAboveGingerbread=false;
    public static Boolean mFlagAboveGingerbread2=false;
    public static Boolean mFlagAboveGingerbread3=false;

    //视频发送窗口
    public static VidEncWindow vidEncWnd=null;
    //共享窗口
    public  static SurfaceEwb surfaceEwb=null;

    public static Bitmap m_encodeViewBitmap;

    //接收视频的数据参数界面显示类
    static  VidDecWindow1 screenDecWnd=null;

    //服务器端是否发送utf8编码的字符串标记
    public static boolean mbServerUtf8=false;
    //演讲者是否上传了文件
    public static boolean  m_UpLoadFile=false;
    public static boolean  m_NeedShare=true;

    //是否第一个进入的是主持人
    public static boolean  m_firstIsAdmin=false;

    //用户设置的数据类

    //私聊、全体聊天字体大小
    public static int m_fontsize=0;
    //是否显示文档共享窗口
    public static boolean m_ShowLay_EwbScr=false;
    //是否显示关闭本人视频按钮。
    public  static boolean m_ShowMyVideoCloseBtn=true;
    //是否显示视频画面状态数据
    public  static boolean m_ShowVideoInfo=false;
    //设置的最大带宽
    public static int m_MaxBandWidth=64;
    //界面样式类型，0是默认样式。
    public static int m_roomtype=0;
    public static int m_ShowIndex0=0;
    //默认显示 我的视频显示窗口 为N0 ， N0是0， N1是1， N4是4， N6是6 ……
    public static  int m_nShowMyVideoImg = -1;
    //最多接收几个视频窗口，包括本人的。
    public static int m_RcvVideoMaxCount=9;
    //是否显示云端ip
    public static String m_StrIP="";
    //是否显示云端版本
    public static String strVersion="";

    Timer timerpaomadeng_id = null;
    LayoutInflater inflater=null;
    FrameLayout mFrameMain=null;
    FrameLayout mLayoutMain=null;
    FrameLayout mLayoutTop=null;
    LinearLayout layout_bottom=null;
    public FrameLayout mFrameTop=null;
    private Button mBtnNormal=null;

    public int mLayoutState;
    private int mScreenState;
    public  String imageFilePath;
    protected String mUserName;
    int userType;
    Thread audioThread=null;
    //是否绘制视频窗口边框
    public int m_sticImageBorder;
    private LinearLayout mLayToolbar;
    // 设置窗口的变量
    SettingDialog m_settingDialog=null;
    LinearLayout m_settingLayout=null;
    // 截屏的变量
    RelativeLayout laySnapshot;
    ImageView imageSnapshot;

    private View.OnClickListener snapshotListener;

    private CompoundButton.OnCheckedChangeListener stateChangedListener;


    public  View  viewPress=null;
    boolean m_isShowSpeak=false;
    // 发送消息
    private View.OnClickListener sendTextListener;

    private EditText editFile;
    private View.OnClickListener saveNoteListener;
    private View.OnClickListener  closeNoteListener;

    private TextView admin_textview;

    //文档共享视频窗口
    private SurfaceView screenView;
    //文档共享 主窗口 布局
      private LinearLayout lay_EwbScr ;
    //显示聊天数据窗口
    private LinearLayout lay_chatText;
    private WebView web_chat;

    //界面显示丢包率
    private TextView m_lost_pack_1;
    private TextView m_lost_pack_2;

    private static  String mStrRcvText;

    //扩展
    private static  Boolean     mbExpand = false;
    private EditText mChatInput;
    private Button mBtnSendText;

    private LinearLayout lay_Notepad;


    private Button mBtnLoad;
    private Button mBtnSave;
    private Button mBtnClose;
    private EditText mEditNote;
    private Boolean mbNoting;

    public LinearLayout lay_Menu_Btn;
    public CheckBox check_video_bottom;
    private TextView mTvMeetingName;
    private TextView mTvlost_pack;

    public static  boolean m_speak_btn_down=false;
    public static  int m_GetLOSTPACK=0;         //丢包率
    public static  boolean m_sticCanSpeak=true;  //语音
    public static ImageView m_imageViewattendees=null;

    //1分屏多分屏显示
    public static int m_ShowVideoIndex=0;
    public static  int g_fenping=0;

    private static  String docUpoadFilePath="";

    private static String rcvText=null;
    public static String mRoomName=null;
    private static  String versionName;

    //系统的状态数据
    private  static int  nUpLostRate=-1;
    private  static int  nUpRealLostRate=-1;
    private  static int  nUpRestoreLostRate=-1;
    private  static int  nDownLostRate=-1;
    private  static int  nDownRealLostRate=-1;
    private  static int  nDownRestoreLostRate=-1;
    private  static int   nUpLostRateSum=0;
    public static JSONObject docUploadJson=null;
    public int mRawX;
    public int mRawY;
    private int mLastMotionX;
    private int mLastMotionY;
    public ImageView m_imageView1;
    public ImageView m_imageView2;
    public ImageView m_imageView3;


    /**
     * Leaves the meeting. Each teardown step has its own try so one failure does not skip the
     * later steps. The login flag is cleared and the meeting list is called back before finish().
     */
    public  void  exit1()
    {
        try {
            if(audio!=null)
            {
                audio.end();
                audio.ClearAudioData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try{
            // Stop whiteboard redraws before the notification and receiver are torn down.
            SurfaceEwb.needRedraw = false;
            try
            {
                dismissNotification();
                Log.i("ActiveMeeting", "Am_nativeLogoutServer dismissNotification();");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                if(null != headsetPlugReceiver){
                    // The field is set to null only after a successful unregister, so a receiver
                    // that is still registered keeps its reference.
                    unregisterReceiver(headsetPlugReceiver);
                    headsetPlugReceiver=null;
                }
                deleteFile(new File(mLocalFilePath));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        //change login state
        isLogined=false;
        Log.i("ActiveMeeting", "Am_nativeLogoutServer finish start();");
        if (Login1Activity.m_MeetingListBack!=null) Login1Activity.m_MeetingListBack.onBack();
        finish();
        Log.i("ActiveMeeting", "Am_nativeLogoutServer finish end();");
    }
    /**
     * One-shot teardown. On entry m_StreamIDclsList, m_ActiveMeeting7Activity and mPixelVideoList
     * must be non-null, because they are used before the null checks and set to null further down.
     */
    public  void InitData()
    {


        m_StreamIDclsList.clear();
        m_StreamIDclsList = null;

        m_UpLoadFile=false;
        docUpoadFilePath=null;
        m_NeedShare=true;

        // This must run before m_ActiveMeeting7Activity is set to null further down.
        if( null != m_ActiveMeeting7Activity.timerpaomadeng_id){
            m_ActiveMeeting7Activity.timerpaomadeng_id.cancel();
            m_ActiveMeeting7Activity.timerpaomadeng_id = null;
        }

        Log.i("ActiveMeeting", "Am_nativeLogoutServer InitData();");

        int i;

        try{

            // Inside a try because m_MySurfaceList may already be null; any exception is
            // swallowed.
            for (i = 0; i < m_MySurfaceList.size(); i++) {
                m_MySurfaceList.get(i).previewView=null;
            }
        }catch (Exception e)
        {

        }
       try{

           // This reads the version flags before they are reset further down, so the two steps
           // must keep this order. Entry 0 is skipped; only entries from index 1 are cleared. When
           // only mFlagAboveGingerbread is set, neither branch clears anything.
           if(mFlagAboveGingerbread2){
               if (null != m_MySurfaceList) {
                   for (i = 1; i < m_MySurfaceList.size(); i++) {
                       m_MySurfaceList.get(i).glRenderer.SetClearGLRendererData();
                   }
               }
           }else if(!mFlagAboveGingerbread){
                   if (null != m_MySurfaceList) {
                       for (i = 1; i < m_MySurfaceList.size(); i++) {
                           m_MySurfaceList.get(i).decWindow.SetClearDecWindowData();
                       }
                   }
           }
       }
        catch (Exception e)
        {

        }

        try{
            if(vidEncWnd!=null){
                vidEncWnd.ClearEncData();
            }
        }
        catch (Exception e)
        {

        }
       try {
           if(audio!=null) {
               audio.ClearAudioData();
           }
       }
       catch (Exception e)
       {

       }

        if (surfaceEwb != null)
        {
            surfaceEwb.release();
        }


        // Static role flags on UserStatus would otherwise carry into the next meeting.
        UserStatus.bHandup=false;
        UserStatus.bIsAssistant=false;
        UserStatus.bRun_course=false;
        UserStatus.bSpeaker=false;
        UserStatus.bIsAdmin=false;
        mLayoutState=0;
        mScreenState=0;

        isLogined=false;
        //是否显示文档共享窗口
        m_ShowLay_EwbScr=false;
        //是否显示关闭本人视频按钮。
        m_ShowMyVideoCloseBtn=true;
        //是否显示视频画面状态数据
        m_ShowVideoInfo=false;
        //界面样式类型，0是默认样式。
        m_roomtype=0;
        m_ShowIndex0=0;
        //默认显示 我的视频显示窗口 为N0 ， N0是0， N1是1， N4是4， N6是6 ……
        m_nShowMyVideoImg = -1;
        //是否显示云端ip
        m_StrIP="";
        //是否显示云端版本
        strVersion="";
        //是否绘制视频窗口边框
        m_sticImageBorder=0;

        mbExpand=false;


        mStrRcvText="";
        versionName="";


        m_speak_btn_down=false;
        m_GetLOSTPACK=0;         //丢包率
        m_sticCanSpeak=true;  //语音
        m_imageViewattendees=null;
        m_ShowVideoIndex=0;
        g_fenping=0;


        //系统的状态数据
        nUpLostRate=-1;
        nUpRealLostRate=-1;
        nUpRestoreLostRate=-1;
        nDownLostRate=-1;
        nDownRealLostRate=-1;
        nDownRestoreLostRate=-1;
        nUpLostRateSum=0;

        mRawX=-1;
        mRawY=-1;
        mLastMotionX=-1;
        mLastMotionY=-1;

        try {
            if (audioThread != null) {
                // Inside a try so any exception from stopping the thread does not abort the rest
                // of the teardown.
                audioThread.stop();
                audioThread = null;
            }

        }
        catch (Exception e)
        {

        }
        try {
            if(Login1Activity.myHandler!=null)
            {
                // Sends code 1068 to the login screen's handler, but only while that handler
                // exists.
                Message m2 = MessageHelper.obtainMessage(Login1Activity.myHandler, 1068);
                Login1Activity.myHandler.sendMessage(m2);
            }
        }
        catch (Exception e)
        {

        }

        m_isDecoder=true;

        // From here on the static references to this activity and its handler are dropped.
        m_ActiveMeeting7Activity=null;
        mMainHandler=null;
        m_roomid="";

        isAnonymous=false;
        //影像与私有数据

        for (i = 0; i < mPixelVideoList.size(); i++) {
            mPixelVideoList.get(i).PixelVideo = null;
            mPixelVideoList.get(i).bmpBufferVideo = null;
        }
        mPixelVideoList = null;

        mPixelScreen = null;
        mHandler = null;
        bmpBufferScreen = null;

        isLogined=false;

        configEntity=null;
        mParamSet=null;
        localHelper=null;

        mFlagAboveGingerbread=false;
        mFlagAboveGingerbread2=false;
        mFlagAboveGingerbread3=false;
        //视频发送窗口
        vidEncWnd=null;
        //共享窗口

        surfaceEwb=null;
        screenDecWnd=null;

        am=null;
        audio=null;
        imageFilePath=null;

        mUserStatus=null;
        mUserList=null;
        mbServerUtf8=false;

        mUserName =null;
        m_firstIsAdmin=false;

        // Recycle before dropping the reference so the bitmap's pixel memory is freed now rather
        // than at collection.
        if(m_encodeViewBitmap!=null)
        {
            m_encodeViewBitmap.recycle();
            m_encodeViewBitmap=null;
        }
        if(m_MySurfaceList!=null )
        {
            m_MySurfaceList.clear();
            m_MySurfaceList=null;
        }
        //用户设置的数据类
        //私聊、全体聊天字体大小
        m_fontsize=0;
        //是否显示文档共享窗口
        m_ShowLay_EwbScr=false;
        //是否显示关闭本人视频按钮。
        m_ShowMyVideoCloseBtn=true;
        //是否显示视频画面状态数据
        m_ShowVideoInfo=false;
        //设置的最大带宽
        m_MaxBandWidth=64;
        //界面样式类型，0是默认样式。
        m_roomtype=0;
        m_ShowIndex0=0;
        //默认显示 我的视频显示窗口 为N0 ， N0是0， N1是1， N4是4， N6是6 ……
        m_nShowMyVideoImg = -1;
        //最多接收几个视频窗口，包括本人的。
        m_RcvVideoMaxCount=9;
        //是否显示云端ip
        m_StrIP="";
        //是否显示云端版本
        strVersion="";
        //是否绘制视频窗口边框
        m_sticImageBorder=0;
        mLayToolbar=null;

        // 设置窗口的变量
        m_settingDialog = null;
        m_settingLayout=null;

        laySnapshot=null;
        imageSnapshot=null;
        snapshotListener=null;
        stateChangedListener=null;
        viewPress=null;
        m_isShowSpeak=false;

        sendTextListener=null;

        editFile=null;
        saveNoteListener=null;
        closeNoteListener=null;

        admin_textview=null;
        screenView=null;
        lay_EwbScr=null;

        lay_chatText=null;

        // The WebView is blanked and stopped, and its clients are detached before destroy(), so no
        // callback reaches this activity afterwards. A null web_chat lands in the catch.
        try{
            web_chat.loadUrl("about:blank");
            web_chat.stopLoading();
            web_chat.setWebChromeClient(null);
            web_chat.setWebViewClient(null);
            web_chat.destroy();
            web_chat=null;
        }
        catch (Exception e)
        {

        }
        //界面显示丢包率
        m_lost_pack_1=null;
        m_lost_pack_2=null;

        mbExpand=false;
        mChatInput=null;
        mBtnSendText=null;
        mStrRcvText=null;
        versionName=null;

        lay_Notepad=null;
        mBtnLoad=null;
        mBtnSave=null;
        mBtnClose=null;
        mEditNote=null;
        mbNoting=false;

        lay_Menu_Btn=null;
        check_video_bottom=null;
        mTvMeetingName=null;
        mTvlost_pack=null;

        //底部聊天布局类句柄
        mBottomLayChat=null;
        menulayoutidLayout=null;

        mTvChat=null;

        mPbVolumeIn=null;
        mPbVolumeOut=null;
        mCountOnline =null;

        m_imageView1=null;
        m_imageView2=null;
        m_imageView3=null;

        m_speak_btn_down=false;

        editorActionListener=null;

        m_GetLOSTPACK=0;         //丢包率
        m_sticCanSpeak=true;  //语音

        m_imageViewspeak=null;
        m_imageViewchat=null;
        m_imageViewwb=null;
        m_imageViewwb_layout=null;
        m_imageViewfenping=null;
        m_imageViewattendees=null;
        m_imageViewsetting=null;

        all_menu_electronic_hands = true;
        //1分屏多分屏显示
        m_ShowVideoIndex=0;
        g_fenping=0;
        fenpingdlg=null;
        m_Meeting_GridView_Dlg=null;
        m_firstSpeakOpen=true;
        isShowEwbScr=false;

        rcvText=null;
        mRoomName=null;

        inflater=null;


        try {
            // getChildCount() is never negative, so this condition only tests for null.
            if(mLayoutMain!=null && mLayoutMain.getChildCount()>= 0 ) {
                mLayoutMain.removeAllViews();
                mLayoutMain=null;
            }
        }
        catch (Exception e)
        {

        }
        try{
            if(mFrameTop!=null && mFrameTop.getChildCount()>= 0 ) {
                mFrameTop.removeAllViews();
                mFrameTop=null;
            }
        }
        catch (Exception e)
        {

        }

        try{
            if(mLayoutTop!=null && mLayoutTop.getChildCount()>= 0 ) {
                mLayoutTop.removeAllViews();
                mLayoutTop=null;
            }
        }
        catch (Exception e)
        {

        }
        try{
            if(mFrameMain!=null && mFrameMain.getChildCount()>= 0 ) {
                mFrameMain.removeAllViews();
                mFrameMain=null;
            }
        }
        catch (Exception e)
        {

        }
        try
        {
            if(layout_bottom!=null && layout_bottom.getChildCount()>=0 )
            {
                layout_bottom.removeAllViews();
                layout_bottom=null;
            }
        }
        catch (Exception e)
        {

        }
        // Set to null again because removeAllViews may have thrown before the inner assignment
        // ran.
        mLayoutMain=null;
        mFrameMain=null;
        mLayoutTop=null;
        mFrameTop = null;

        layout_bottom=null;

        mBtnNormal=null;

        // Marks the teardown as complete.
        ClearGCFinish=true;
        Log.i("ActiveMeeting","ClearGCFinish");
        // Swaps in the waiting layout after every meeting view has been detached.
        setContentView(R.layout.imm_waiting);
        userType = 1;
        sp = null;

        docUploadJson=null;

    }

    /**
     * 删除文件夹
     *
     */
    public static boolean deleteFile(File file) {
        // Children are removed first because a directory is only deleted once it is empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
        // Returns true whatever the delete calls report, so the result carries no status.
        return true;
    }

    /**
     * 菜单栏隐藏与显示
     * @param show true:显示
     */

    private synchronized void showToolbar(boolean show) {

        // Only the return menu button is toggled; show=false hides it.
        showReturnMenuBtn1(show);

    }


    private void initToolbar() {
        // Inflated with no parent, so the root's XML layout params take effect only once it is
        // added to a container.
        mLayToolbar = (LinearLayout)inflater.inflate(R.layout.imm_view_toolbar, null);
        check_video_bottom = (CheckBox)mLayToolbar.findViewById(R.id.imm_checkVideo);
        // stateChangedListener must be assigned before this runs; a null listener leaves the
        // checkbox without change handling.
        check_video_bottom.setOnCheckedChangeListener(stateChangedListener);
        check_video_bottom.setOnClickListener(this);
        int i1= ToastHelper.getResourceId(this, getString(R.string.imm_is_hide_setting), "string", 0);
        // A positive resource id hides the settings menu entry; zero or less leaves it visible.
        if(i1>0)
        {
            imm_all_menu_setting_layout.setVisibility(View.GONE);

        }
    }

    @Override
    public  boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     *  按钮事件的处理
     *
     */
    @Override
    public synchronized void onClick(View v)
    {
        switch(v.getId()) {
            //用户列表
            case R.id.imm_button_userlist:
                break;
            //话筒
            case R.id.imm_button_sound:
                showToolbar(false);
                break;
            //举手
            case R.id.imm_button_handup:
                showToolbar(false);
                break;
            //布局
            case R.id.imm_button_layout:
                showToolbar(false);
                break;
            //设置
            case R.id.imm_button_setting:
            // Numeric ids belong to views given ids in code. 1260 runs the same path as the
            // settings button.
            case 1260:
                showToolbar(false);
                goSettingActivity();
                break;
            //文字聊天
            case R.id.imm_button_chat:
            {
                // Returns rather than breaks, so the toolbar stays as it is when the chat layout
                // was never built.
                if(null == lay_chatText ){ return; }
                expandChatView(!mbExpand);
                showToolbar(false);
                break;
            }

            //笔记本
            case R.id.imm_button_notepad:
                // The notepad state toggles on each press; mbNoting must be non-null here.
                mbNoting = !mbNoting;
                showNotepad(mbNoting);
                showToolbar(false);
                break;

            //截屏
            case R.id.imm_button_snapshot:
                break;

            //退出
            case R.id.imm_button_exit:
                showToolbar(false);
                backListener(1);
                break;
            case R.id.imm_tv_chat:
                expandChatView(true);

                break;
            case 1201:
                mLayoutState = 0;
                // Resets the layout state to 0 before redrawing the video area.
                refreshUI();	// 更新画面视频
                break;

            case R.id.imm_checkVideo:
                showToolbar(false);
                {
                    // Forwarded to the main handler as code 1064; mHandler must be non-null.
                    Message msg2 = MessageHelper.obtainMessage(mHandler, 1064);
                    mHandler.sendMessage(msg2);
                }
                break;
            case R.id.imm_checkSpeak:
                break;
            case R.id.imm_checkUserList:
            case R.id.imm_checkHand:
                showToolbar(false);
                break;
            case R.id.imm_all_menu_hangup:
                exit();
                break;
            case 1262://切换横竖屏
                // Toggles only between explicit landscape and portrait. Any other requested
                // orientation, such as unspecified or sensor, is left unchanged.
                if (this.getRequestedOrientation() ==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //竖屏
                } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //横屏
                }
                break;
            case 1021:
                // Ids 1021 to 1023 map to surface list entries 1 to 3, so the list must hold at
                // least four entries.
                nativeOpenCloseVideo(m_MySurfaceList.get(1).getStreamId(), m_MySurfaceList.get(1).getVideoFlag());
                break;
            case 1022:
                nativeOpenCloseVideo(m_MySurfaceList.get(2).getStreamId(), m_MySurfaceList.get(2).getVideoFlag());
                break;
            case 1023:
                nativeOpenCloseVideo(m_MySurfaceList.get(3).getStreamId(), m_MySurfaceList.get(3).getVideoFlag());
                break;
            case 1031:
                OpenCloseEwbScrBtn();
                break;
            default:
                String.valueOf(v.getId()).startsWith("1003");
                break;
        }
    }
    /*
     * 切换文档共享窗口的大小
     * */
    public  void  OpenCloseEwbScrBtn()
    {
        // Positive choice: full-screen whiteboard. Negative choice: shrink the share window to the
        // tiny layout and mark it hidden.
        new AlertDialog.Builder(this).setTitle("请选择")
                .setPositiveButton("全屏白板", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SetMessageSurfaceIndex();
                        dialog.dismiss();
                    }
                }).setNegativeButton("关闭白板", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mParamSet must be non-null here.
                updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
                m_ShowLay_EwbScr=false;

                dialog.dismiss();
            }
        }).show();
    }

}
