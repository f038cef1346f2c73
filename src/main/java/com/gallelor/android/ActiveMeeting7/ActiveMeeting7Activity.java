/*
 * Runs the meeting screen: it builds the video, whiteboard, chat, notepad and menu views, places
 * them according to a layout state, and connects the native meeting library to the UI. The static
 * callback methods receive raw records from that library, read little-endian fields with UDPServer
 * helpers, and post numbered messages to MainHandler, whose handleMessage applies them on the
 * thread that created it. Most layout changes go through SetMessageSurfaceIndex, which posts
 * message 1031 so that SetSurfaceIndex recomputes every position from mLayoutState, the shown
 * entries of m_MySurfaceList and the current screen size. onCreate starts the login activity, and
 * login success arrives as message 1016, which switches from the waiting layout to the work view.
 * Leaving runs QuitMeeting and then InitData; once QuitMeeting has cleared m_isExit, callbacks and
 * handler messages are dropped. A USB camera, reported through USBMonitor callbacks and guarded by
 * mSync, can replace the built-in camera preview.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.util.CommonUtil;
import cn.com.lanrator.util.HttpApiClient;
import cn.com.lanrator.util.MessageHelper;
import cn.com.lanrator.util.PreferenceUtil;
import cn.com.lanrator.util.ToastHelper;

import com.gallelor.android.config.ConfigEntity;
import com.gallelor.android.config.ConfigStore;
import com.gallelor.android.config.MeetingInfo2;
import com.gallelor.android.config.SpKeys;
import com.gallelor.android.dialog.DocumentServerListDialog;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.ScrollTextView;
import com.gallelor.android.util.SurfaceItem;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.widget.SimpleUVCCameraTextureView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主类
 * Meeting screen. Most session state is held in static fields so other classes can reach it;
 * InitData resets it to defaults when a meeting ends.
 */
public class ActiveMeeting7Activity extends BaseActivity1
	implements View.OnClickListener, View.OnTouchListener, CameraDialog.CameraDialogParent
{

	/**
	 * Set in onCreate and cleared at the end of InitData. The static MainHandler cases and several
	 * static helpers reach the activity only through this field, so they depend on the m_isExit
	 * gate to stop running once teardown has nulled it.
	 */
	public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;
	/*用户状态列表*/
	public static ArrayList<SurfaceItem> m_MySurfaceList = null;
	// video encoder
	public static VidEncWindow vidEncWnd = null;
	/////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// 其他视频资源 Begin //////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////
	/*绘图窗口调用对象*/
	public static SurfaceEwb surfaceEwb = null;
	/**
	 * The local user's status object, created in init. Hand-up, voice and camera state changes go
	 * through it, so most callers check it for null because InitData clears it.
	 */
	public static UserStatus mUserStatus = null;// 当前用户
	/**
	 * Created and started in init and stopped by InitData through end() and ClearUDPServerData(),
	 * so its lifetime matches one meeting session.
	 */
	private UDPServer mUDPServer;
    //是否显示关闭本人视频按钮。
    public  static boolean m_ShowMyVideoCloseBtn=true;

	/**
	 * True while the USB camera supplies the local video. Layout code tests it to decide whether
	 * entry 0's usbCameraView or its surfaceView receives the local video position.
	 */
	public static boolean m_isUsbCamera = false;// 是否正在使用usb摄像头
	/**
	 * Set by USBMonitor onAttach and cleared by onDettach. The camera-change menu tests it to
	 * choose between the USB device picker and the built-in camera switch.
	 */
	public static boolean m_HaveUsbCamera = false;// 是否有usb摄像头

	/**
	 * True while the chat panel lay_chatText is expanded. It is static, so onCreate and InitData
	 * both reset it; backListener collapses the panel before any other back action applies.
	 */
	private static Boolean mbExpand = false;

	/**
	 * Layout-state values for mLayoutState. In this file mLayoutState is assigned only the
	 * literals 0, 1 and 5: normal grid, full whiteboard or shared stream, and the split layout
	 * built by layoutFenpingScreens.
	 */
	public final int LS_NORMAL = 0;
	public final int LS_EWBFULL = 1;
	public final int LS_MYVIDFULL = 2;
	public final int LS_DECVIDFULL = 3;
	public final int LS_DECVIDFULL2 = 4;
	public final int LS_TWOSCREENS = 5;
	public final int LS_THREESCREENS = 6;
	public final int LS_FOURSCREENS = 7;
	public final int LS_SCREENINSCREEN = 8;
	// the topest layout mLaySetting
	public FrameLayout mFrameTop = null;
	/**
	 * Read by SetSurfaceIndex to choose the layout branch. Assigning it has no effect until
	 * SetSurfaceIndex runs, which is why most callers post message 1031 right after changing it.
	 */
	public int mLayoutState = LS_NORMAL;   // 全屏状态

	/**
	 * Screen-state values for mScreenState. In this file InitData is the only place that sets
	 * mScreenState, and it resets it to 0.
	 */
	private final int SCRS_NORMAL = 0;
	private final int SCRS_MYVIDEO = 1;
	private final int SCRS_DECVIDEO = 2;
	private final int SCRS_DECVIDEO2 = 3;

	private int mScreenState = SCRS_NORMAL;

	/**
	 * File path read by the snapshot send button, which decodes this file and scales it onto the
	 * whiteboard; InitData nulls it.
	 */
	public String imageFilePath = null;
	/**
	 * Surface wrapped around the USB preview TextureView's SurfaceTexture. onConnect creates it;
	 * onDisconnect and onSurfaceTextureDestroyed release it and set it to null so it is not
	 * released twice.
	 */
	private Surface mPreviewSurface;   // usb camera
	/**
	 * Surface encoder created by startCapture and stopped by stopCapture. A non-null value blocks
	 * startCapture from starting a second encoder.
	 */
	private com.serenegiant.encoder.BaseEncoder mEncoder;      // usb camera encoder
	/**
	 * The open USB camera. It is assigned and cleared inside synchronized (mSync) blocks, because
	 * the USBMonitor callbacks, the queued events and the UI handlers all reach it.
	 */
	private UVCCamera mUVCCamera;      // usb camera 

	/**
	 * Nickname used for the own chat lines and name labels. Message 1060 overwrites it with the
	 * name the server reports for the own user id.
	 */
	protected String mUserName = null; // User name，昵称

	/**
	 * Lets SetSurfaceIndex post a delayed message 1031 only the first time the local video fills
	 * the screen, so a second layout pass follows that first placement.
	 */
	public boolean m_isFirstLogin = true;

	int userType = 0;
	int m_displayWidth = 0;
	int m_displayHeight = 0;

	/**
	 * Lock object for mUVCCamera and for USBMonitor register and unregister calls.
	 */
	private final Object mSync = new Object();
	private com.serenegiant.usb.USBMonitor mUSBMonitor;
	/**
	 * Capture state for the USB camera: startCapture moves it from 0 to 1, onPreapared sets 2, and
	 * onRelease, stopCapture paths or a failed prepare return it to 0. Frames are requested from
	 * the encoder only in state 2.
	 */
	private int mCaptureState = 0;    // 显示状态：0：预览  2：发送中

	/**
	 * Handle returned by nativeCompressBegin when USB capture starts. stopCapture passes it to
	 * nativeCompressEnd when it is non-zero.
	 */
	long m_encoder = 0;
	
	/**
	 * Encoder callbacks connect the USB camera to the surface encoder: once the encoder is ready,
	 * the camera captures into its input surface; on release, capture stops. mCaptureState follows
	 * both events.
	 */
	private final com.serenegiant.encoder.BaseEncoder.EncoderListener mEncodeListener = new com.serenegiant.encoder.BaseEncoder.EncoderListener()
	{
		@Override
		public void onPreapared(final com.serenegiant.encoder.BaseEncoder encoder)
		{
			// The camera can be destroyed by another thread between the null check and the call,
			// so both happen under mSync.
			synchronized (mSync) {
				if (mUVCCamera != null)
				{
						mUVCCamera.startCapture(((com.serenegiant.encoder.SurfaceEncoder) encoder).getSurface());  	
				}
			}
			// State 2 is what onSurfaceTextureUpdated waits for before calling requestFrame.
			mCaptureState = 2;
		}

		@Override
		public void onRelease(final com.serenegiant.encoder.BaseEncoder encoder)
		{
			synchronized (mSync) {
				if (mUVCCamera != null)
				{
						mUVCCamera.stopCapture();  	
				}
			}
			// Returning to 0 lets a later startCapture create a new encoder.
			mCaptureState = 0;
		}
		
	};
	
	/**
	 * Check-box listener for the USB camera. Checking it with no camera open shows the device
	 * picker. Otherwise an open camera is destroyed, the USB flags are reset and the built-in
	 * preview restarts. Unchecking when no camera is open does nothing.
	 */
	private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked)
		{
			synchronized (mSync)
			{
				if (isChecked && (mUVCCamera == null))
				{
					CameraDialog.showDialog(ActiveMeeting7Activity.this);
				}
				else if (mUVCCamera != null)
				{
					// Destroying under mSync keeps the encoder callbacks from using a camera that
					// is being torn down.
					mUVCCamera.destroy();
					mUVCCamera = null;
					mCaptureState = 0;
					m_isUsbCamera = false;

					// Returns the local video to the built-in camera, and
					// OnCheckCameraStatus(true) marks the local user as having a camera again.
					vidEncWnd.StartPreview();
					m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
				}
				
			}
		}
	};
	
	/**
	 * Thread that constructs AudioRecPlay through MyThread1. init starts it, and message 1016
	 * replaces it after login; InitData stops it.
	 */
	Thread audioThread = null;

	/**
	 * Border width in pixels, read from the imm_edit_padding dimension in init and reset to 0 by
	 * InitData.
	 */
	public int m_sticImageBorder = 0;

	private LinearLayout mLayToolbar = null;

	RelativeLayout laySnapshot = null;
	ImageView imageSnapshot = null;
	/**
	 * Handles the snapshot overlay buttons. Both buttons first remove the overlay; only the send
	 * button decodes imageFilePath and adds it to the whiteboard, scaled to fit the whiteboard
	 * image size.
	 */
	private View.OnClickListener snapshotListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The overlay is removed before any decoding, so a decode failure in the send path
			// still leaves it closed.
			mFrameTop.removeView(laySnapshot);

			if (v.getId() == R.id.imm_button_snapshot_send)
			{
				int dispWidth = surfaceEwb.imageWidth;
				int dispHeight = surfaceEwb.imageHeight;

				// First pass with inJustDecodeBounds reads only outWidth and outHeight, so the
				// scale can be computed without decoding the pixels.
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				Bitmap bmptmp = BitmapFactory.decodeFile(imageFilePath, option);

				float rateHeight = (float) dispHeight / option.outHeight;
				float rateWidth = (float) dispWidth / option.outWidth;

				// The smaller ratio keeps the whole picture inside the whiteboard. Example: a
				// 1600x1200 file on an 800x480 board gives ratios 0.5 and 0.4; 0.4 wins and the
				// result is 640x480.
				float rate = rateHeight < rateWidth ? rateHeight : rateWidth;

				option.inJustDecodeBounds = false;
				// Second pass decodes the full picture as RGB_565, at 2 bytes per pixel instead of
				// 4.
				option.inPreferredConfig = Bitmap.Config.RGB_565;
				bmptmp = BitmapFactory.decodeFile(imageFilePath, option);

				Matrix matrix = new Matrix();
				matrix.setScale(rate, rate);
				// createBitmap with the scale matrix produces the resized copy that addImage
				// receives; filter is false, so scaling is nearest-neighbour.
				Bitmap dstbmp = Bitmap.createBitmap(bmptmp, 0, 0, bmptmp.getWidth(),
						bmptmp.getHeight(),
						matrix, false);
				surfaceEwb.addImage(dstbmp);
			}

			// The handler stops after either button; the overlay has already been removed above.
			if (v.getId() == R.id.imm_button_snapshot_send)
				return;
			if (v.getId() == R.id.imm_button_snapshot_cancel)
				return;
		}
	};
	
	/**
	 * Translates the hand checkbox into UserStatus.SetHandup(1) or SetHandup(0). Events from any
	 * other button are ignored.
	 */
	private CompoundButton.OnCheckedChangeListener stateChangedListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean change)
		{
			if (buttonView.getId() == R.id.imm_checkHand)
			{
				if (change)
				{
					if (mUserStatus != null)
						mUserStatus.SetHandup(1);
				}
				else
				{
					if (mUserStatus != null)
						mUserStatus.SetHandup(0);
				}
			}
		}
	};

	/**
	 * Touch and drag bookkeeping for the floating screen controls: the pressed view, touch point,
	 * image size and double-click timing.
	 */
	public boolean isDown = false;    //判断手指是否按下
	public int mCounter = 0;   //定义一个计数器，判断是双击还是弹起了

	private boolean bViewFloating = false;      // 判断屏幕操作图片框是否在浮动。
	public boolean bFloating = false;    //记录屏幕操作图片框是否已浮动到底部按钮上

	public View viewPress = null;     //触摸到的按钮
	public int m_x = 0;           //触摸点X
	public int m_y = 0;           //触摸点Y

	public int m_w = 0;           //屏幕操作图片宽
	public int m_h = 0;           //屏幕操作图片高

	boolean m_isShowSpeak = false;   //false 没软键盘弹起
	private long firClick = 0;     // 一次单击事件;
	private long secClick = 0;    //第二次单击事件;
	private long distanceTime = 0;   //双击时间间隔;
	/**
	 * Two clicks closer together than this many milliseconds count as a double click.
	 */
	private final int DOUBLE_CLICK_TIME = 500;  //判定为双击的时间;
	private int pressViewId = 0;   //触摸控件的ID

	/**
	 * Toggles the chat panel between expanded and collapsed from its current state.
	 */
	private View.OnClickListener expandListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			expandChatView(!mbExpand);
		}
	};

	/**
	 * Send button for chat; sendText reads and clears mChatInput.
	 */
	private View.OnClickListener sendTextListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			sendText();
		}
	};

	/**
	 * Path field shown in the save dialog; saveNote creates a new one for each dialog.
	 */
	private EditText editFile = null;   //文件名

	/**
	 * Shared by the notepad load and save buttons: the load button reads the file at mNotefilePath
	 * into the editor, and every other source opens the save dialog.
	 */
	private View.OnClickListener saveNoteListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == mBtnLoad.getId())
			{
				loadNote();				//  单击读按钮时就直接读当前文本框内容
			}
			else
			{
				saveNote(); 				//直接单击保存按钮时都应该保存文件
			}
		}
	};

	/**
	 * 关闭记事本
	 */
	private View.OnClickListener closeNoteListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			mbNoting = false;
			showNotepad(mbNoting);
		}
	};

	/**
	 * Admin label in the bottom bar, found in initUI.
	 */
	private TextView admin_textview = null;

	/**
	 * Ids given to views created in code. Surface views take i + 1003, so ID_ENCODE (1003) is the
	 * local surface and ID_DECODE to ID_DECODE9 are remote entries 1 to 9; onTouch and onClick
	 * compare against these numbers directly.
	 */
	public final int ID_BUTTON_SEETING_MENU = 1260;
	public final int ID_BUTTON_QUIT_MENU = 1261;
	public final int ID_BUTTON_ADMIN_MODE = 1263;
	public final int ID_BUTTON_ORIENTATION = 1262;
	public final int ID_BUTTON_NORMAL = 1201;
	public final int ID_SCREEN = 1001;
	public final int ID_EWB = 1002;
	public final int ID_ENCODE = 1003;
	public final int ID_DECODE = 1004;
	public final int ID_DECODE2 = 1005;
	public final int ID_DECODE3 = 1006;
	public final int ID_DECODE4 = 1007;
	public final int ID_DECODE5 = 1008;
	public final int ID_DECODE6 = 1009;
	public final int ID_DECODE7 = 1010;
	public final int ID_DECODE8 = 1011;
	public final int ID_DECODE9 = 1012;
	public final int ID_EWBLAYOUT = 1013;
	public final int ID_DEFAULTLAYOUT = 1014;

	/**
	 * Close ids. onClick handles only ID_CLOSEVIDEO1 to ID_CLOSEVIDEO3, each toggling that entry's
	 * stream with nativeOpenCloseVideo, and the literal 1031 (ID_CLOSEVIDEO11), which opens the
	 * whiteboard size dialog.
	 */
	public final int ID_CLOSEVIDEO0 = 1020;
	public final int ID_CLOSEVIDEO1 = 1021;
	public final int ID_CLOSEVIDEO2 = 1022;
	public final int ID_CLOSEVIDEO3 = 1023;
	public final int ID_CLOSEVIDEO4 = 1024;
	public final int ID_CLOSEVIDEO5 = 1025;
	public final int ID_CLOSEVIDEO6 = 1026;
	public final int ID_CLOSEVIDEO7 = 1027;
	public final int ID_CLOSEVIDEO8 = 1028;
	public final int ID_CLOSEVIDEO9 = 1029;
	public final int ID_CLOSEVIDEO10 = 1030;
	public final int ID_CLOSEVIDEO11 = 1031;

	/**
	 * Surface for the screen-share decoder. It sits in lay_EwbScr beside the whiteboard, and
	 * message 1028 shows one and hides the other.
	 */
	private SurfaceView screenView = null;

	private int m_index = -1;
	private int m_indexup = -1;

	// 电子白板显示控件FRAME
	private LinearLayout lay_EwbScr = null;
	/**
	 * Background panel that layoutVideoCliseScreen fills the screen with when all video is turned
	 * off.
	 */
	private LinearLayout lay_DefaultScr = null;
	// 文本聊天FRAME
	private LinearLayout lay_chatText = null;
	// Web Chat
	private WebView web_chat = null;
	/**
	 * Chat input and send button inside lay_chatText.
	 */
	private EditText mChatInput = null;
	private Button mBtnSendText = null;
	// 笔记本FRAME
	private LinearLayout lay_Notepad = null;
	/**
	 * Notepad buttons and editor inside lay_Notepad.
	 */
	private Button mBtnLoad = null;
	private Button mBtnSave = null;
	private Button mBtnClose = null;
	private EditText mEditNote = null;
	
	/**
	 * True while the notepad panel is visible. onClick toggles it and backListener clears it.
	 */
	private Boolean mbNoting = false;

	/**
	 * Menu bar inflated in initUI and placed inside menulayoutidLayout by initLayout.
	 */
	public  LinearLayout lay_Menu_Btn     = null;
	/**
	 * Camera checkbox in the toolbar. OnCheckCameraStatus keeps it in step with the camera state
	 * reported to the server.
	 */
	public  CheckBox check_video_bottom   = null;
	// 文本聊天边框
	private LinearLayout mBottomLayChat = null;
	/**
	 * Container in the bottom bar that holds the menu buttons.
	 */
	private LinearLayout menulayoutidLayout = null;
	/**
	 * One-line chat banner. Message 1029 fills it with the latest received line while the chat
	 * panel is collapsed.
	 */
	private TextView mTvChat = null;

	/**
	 * Time of the last user-list refresh, used by updateUserList to limit refreshes to one per
	 * second.
	 */
	long m_vtime = 0;

	// Set by the constructor and InitData (isReleased by SurfaceEwb on a double tap).
	private TextView.OnEditorActionListener editorActionListener;
	/**
	 * Online-count label, cleared in the constructor and in InitData.
	 */
	private TextView mCountOnline;
	/**
	 * Reset to true by the constructor and by InitData.
	 */
	boolean m_isDecoder;
	int m_method;
	int m_userid;
	/**
	 * Timing and counter fields cleared by the constructor.
	 */
	long time1, time2, time3, time4;
	int nSum_voice, nRecorderSum, nRecordernvoice;
	long lastInstallTime;
	String versionname;
	public boolean isReleased;

	/**
	 * The blank final listener fields declared later in the file must be assigned here, because
	 * Java requires every final field without an initializer to be set in the constructor.
	 */
	public ActiveMeeting7Activity()
	{
		// 声音控制条
		mPbVolumeIn = null;
		mPbVolumeOut = null;
		//组在线人数显示
		mCountOnline = null;

		/**
		 * @see android.view.TextureView.SurfaceTextureListener
		 */
		mSurfaceTextureListener = new TextureView.SurfaceTextureListener()
		{

			// Nothing happens here; onConnect builds the preview Surface from getSurfaceTexture
			// when a camera connects.
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
			{
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
			{
				// ignore
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
			{
				// Releases the preview Surface that wraps this texture. Returning true tells the
				// TextureView it may release the SurfaceTexture itself.
				if (mPreviewSurface != null)
				{
					mPreviewSurface.release();
					mPreviewSurface = null;
				}
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface)
			{
				// Each new preview frame asks the encoder for a frame, but only once onPreapared
				// has set state 2.
				if ((mEncoder != null) && (mCaptureState == 2))
				{
					mEncoder.requestFrame();
				}
			}
		};

		/**
		 * 连接到设备时接收消息的回调类
		 */
		mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener()
		{
			@Override
			public void onAttach(final UsbDevice device) {
				// Records that a USB device is present; the camera is opened only later, from
				// onConnect.
				m_HaveUsbCamera = true;
			}

			@Override
			public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew)
			{
				// Any previous camera is destroyed first, so at most one UVCCamera is open.
				synchronized (mSync) 
				{
					if (mUVCCamera != null)
					{
						mUVCCamera.destroy();
						mUVCCamera = null;
					}
				}
				// The open and preview work is queued with queueEvent rather than run inside the
				// callback.
				queueEvent(new Runnable()
				{
					@Override
					public void run() {
						// Opens the device from the control block, then frees any Surface left
						// from an earlier camera before building a new one.
						final UVCCamera camera = new UVCCamera();
						camera.open(ctrlBlock);
						if (mPreviewSurface != null) {
							mPreviewSurface.release();
							mPreviewSurface = null;
						}
						// Tries 640x480 with mode 1 first and falls back to mode 0. If both throw
						// IllegalArgumentException, the camera is destroyed and mUVCCamera keeps
						// its earlier value.
						try {
							camera.setPreviewSize(640, 480, 1);
						} catch (final IllegalArgumentException e) {
							try {
								camera.setPreviewSize(640, 480, 0);
							} catch (final IllegalArgumentException e1) {
								camera.destroy();
								return;
							}
						}
						// The preview draws into entry 0's USB TextureView. If its texture is not
						// yet available, the camera is stored without a preview.
						final SurfaceTexture st = m_MySurfaceList.get(0).usbCameraView.getSurfaceTexture();
						if (st != null)
						{
							mPreviewSurface = new Surface(st);
							camera.setPreviewDisplay(mPreviewSurface);
							camera.startPreview();
						}
						// Publishing under mSync makes the camera and m_isUsbCamera visible
						// together to the other code that locks mSync.
						synchronized (mSync) {
							mUVCCamera = camera;
							m_isUsbCamera = true;
						}
						// Shows the own video again and marks the local user as having a camera.
						m_ShowMyVideoCloseBtn = true;
						m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
					}
				}, 0);
			}

			@Override
			public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock)
			{
				// On disconnect the camera is closed but the object is kept; the preview Surface
				// is released outside the lock.
				queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						synchronized (mSync) 
						{
							if (mUVCCamera != null)
							{
								mUVCCamera.close();
							}
						}

						if (mPreviewSurface != null) {
							mPreviewSurface.release();
							mPreviewSurface = null;
						}
					}
				}, 0);
			}
			
			@Override
			public void onDettach(final UsbDevice device) {

				// Detaching clears the device flag and resets capture to state 0.
				m_HaveUsbCamera = false;

				mCaptureState = 0;
				m_isUsbCamera = false;
				 
				// Detaching always clears the USB flags, but the vidEncWnd preview restarts only
				// when getUSBMonitor().getDeviceCount() is 0.
				if(getUSBMonitor().getDeviceCount() == 0 )
				{
					vidEncWnd.StartPreview();
					m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
				}
			}

			@Override
			public void onCancel(final UsbDevice device)
			{
			}
		};

		// 输入框执行动作
		editorActionListener = new TextView.OnEditorActionListener()
		{

			// Hides the soft keyboard on IME_ACTION_DONE, then falls through to default. It
			// returns true for every action, so the editor's own handling never runs.
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// 获取输入法对象
				InputMethodManager manager = (InputMethodManager)ActiveMeeting7Activity.this.getSystemService(INPUT_METHOD_SERVICE);

				// 判断输入动作
				switch (actionId)
				{
					case EditorInfo.IME_ACTION_DONE:
						// 隐藏软键盘
						manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						System.out.println("action done for number_content: " + v.getText());
					default:
						break;
				}
				return true;
			}
		};

		// Starts with decoding enabled; InitData sets it back to true.
		m_isDecoder = true;

		//程序退出对话框
		m_Please_quit = null;

		// 功能按钮
		m_imageViewspeak = null;
		m_imageViewchat = null;
		m_imageViewwb = null;
		m_imageViewwb_layout = null;
		m_imageViewfenping = null;
		m_imageViewsetting = null;
		m_hangup = null;
		m_camara_change = null;
		imm_all_menu_video_controll = null;
		imm_all_menu_video_model = null;
		imm_all_menu_voicetospeak_text = null;
		m_imageViewattendees_text = null;
		all_menu_electronic_hands = true;
		video_open_status = true;

		fenpingdlg = null;
		m_Meeting_GridView_Dlg = null;

		m_firstSpeakOpen = true;

		isShowEwbScr = false;

		// -1 means no method or user has been chosen yet.
		m_method = -1;
		m_userid = -1;

		// 漫游横向增量
		m_startx = 0;

		// 通知公告
		paomadeng_id = null;
		// Width of the subtitle text. SetcomputeScroll wraps once m_startx falls to minus this
		// width; -1 until a subtitle sets it.
		m_textLength = -1;

		// 下载文件名称
		m_Downfilename = "";

		// 声音检测参数
		time1 = 0;
		time2 = 0;
		nSum_voice = 0;
		nRecorderSum = 0;
		nRecordernvoice = 0;

		// 为检测CPU使用率
		time3 = 0;
		time4 = 0;

		info = null;
		versionname = null;   //获取版本号
		lastInstallTime = 0l;

		m_curStreamIDIndex = 0;
	}

	/**
	 * onCreate leaves ClearGCFinish false and InitData sets it true as its last state change, so
	 * true means the previous session's teardown has finished.
	 */
	public static boolean GetClearGCFinish()
	{
		return ClearGCFinish;
	}

	/**
	 * Pairs with onStart: stops USB capture and preview and unregisters the monitor, so device
	 * events stop while the activity is not visible.
	 */
	@Override
	protected void onStop()
	{
		
		// Clearing the flag first makes layout code fall back to the built-in surface view even if
		// the camera object is still held.
		m_isUsbCamera = false;

		synchronized (mSync) {
			if(mUVCCamera != null)
			{
				this.stopCapture();
				mUVCCamera.stopPreview();
			}
			// Unregistering under mSync keeps it ordered with the register call in onStart.
			mUSBMonitor.unregister();
		}
				
		super.onStop();
	}

	private ProgressDialog pd;
	LayoutInflater inflater = null;
	
	///////////////////////////////// 各种Layout ///////////////////////////////
	public LayoutParamsFactory mParamSet = null;

    //配置文件
    public  ConfigEntity configEntity;
	
	/**
	 * Pick the renderer for remote entries in initUI: the second flag selects GL renderer views,
	 * the first selects VideoRender, and with both false each entry gets a VidDecWindow. onCreate
	 * sets both to false.
	 */
	public static Boolean mFlagAboveGingerbread = false; /*标志Android版本是否大于等于v2.3*/
	public static Boolean mFlagAboveGingerbread2 = false; /*标志Android版本是否大于等于v4.2*/


    /**
     * Local download folder. onCreate points it at the doc_download subfolder, ShareFile appends
     * file names to it, and exit1 deletes it recursively.
     */
    public static String mLocalFilePath = Environment.getExternalStorageDirectory() + "/ActiveMeeting7/";
	/**
	 * Default notepad path. saveNote replaces it with whatever path the user confirms.
	 */
	static String mNotefilePath = "/mnt/sdcard/note.txt";
    /**
     * Both handler fields refer to the same MainHandler, created in init; InitData clears both.
     */
    static  MainHandler mMainHandler=null;
	public static MainHandler mHandler = null;
	/**
	 * Becomes true when message 1016 reports a successful login. It gates the menu key, message
	 * 1030 and headset receiver registration, and is cleared on network loss, exit and InitData.
	 */
	public static boolean isLogined = false; // 判断是否登陆成功

    /**
     * AudioRecPlay instance, assigned on the audio thread by MyThread1, so it can still be null
     * right after init.
     */
    static  AudioRecPlay audio=null;
	public static ClassList mClassList = null;
	public static UserList mUserList = null;

    //服务器端是否发送utf8编码的字符串标记
    public static boolean mbServerUtf8=false;
    //演讲者是否上传了文件
    public static boolean  m_UpLoadFile=false;

    //是否第一个进入的是主持人
    public static boolean  m_firstIsAdmin=false;
	private AudioManager am;
	// 是否显示Ewb Or Scr
	public static boolean m_ShowLay_EwbScr = false;
	public static boolean m_ShowLay_EwbScr_change = false;
	public static int                      m_roomtype            = 0;
	/**
	 * Number of remote video slots. onCreate maps a configured 4 to 3 and otherwise copies the
	 * configured count; initUI creates this many entries plus one local entry.
	 */
	public static int m_RcvVideoMaxCount = 9;//接收视频最大数量
    //是否显示云端ip
    public static String m_StrIP="";
	/**
	 * Template size from the layout record (command 28). A change in it or in m_cx to m_ch
	 * triggers a relayout.
	 */
	public static int nMouldWidth = 0, nMouldHeight = 0;
	/**
	 * Current combined stream id, -1 until stream info arrives; compared with m_StreamIDclsList to
	 * pick the model icon.
	 */
	public static int m_nCurStreamID = -1;
	public static boolean m_isActivemeeting = false;
	/**
	 * Maps a room id to an object that maps a local path to the uploaded name. init loads it from
	 * preferences, and a successful upload callback adds to it and saves it.
	 */
	public static JSONObject docUploadJson = null;// 保存文档转换服务的规则
	/**
	 * Formats the capture file name as year, month, day, hour, minute and second joined by
	 * hyphens.
	 */
	private final static SimpleDateFormat sDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss", Locale.US);

	// 用于判断前后台，是否退出会议
	public static boolean m_isExit = true;
    /**
     * Whether the local user may speak. Message 1050 clears it under admin control and messages
     * 1022 and 1049 set it.
     */
    public static  boolean m_sticCanSpeak=true;  //语音

	/**
	 * Whether the microphone is open. speakStateChanged starts or stops voice according to it.
	 */
	public static boolean is_speak_open = false;
	/**
	 * Position in the layout cycle run by Setall_menu_fenping: modulo 2 without a non-shared
	 * remote video, modulo 3 with one.
	 */
	public static int g_fenping = 0;
    //是否显示云端版本
    public static String strVersion="";
	/**
	 * Teardown-finished flag returned by GetClearGCFinish.
	 */
	private static boolean ClearGCFinish = true;
	/**
	 * Set in onCreate when the device model string matches one model and the display is narrower
	 * than 640 pixels. When true, onCreate leaves the audio mode alone, and onPause and onResume
	 * skip the notification and headset receiver steps.
	 */
	public static boolean isHisenseZ1 = false;
	
	// 版本号
	private static String versionName;

    private static  String mStrRcvText;

	/**
	 * With mode 1, back shows the exit dialog at once and startWorkView hides mBtnNormal.
	 */
	public static int mode = 2;
	private static int fileType;

    public static LocalHelper localHelper=null;
    /**
     * Per-stream pixel buffers: index k belongs to stream k, whose view is m_MySurfaceList entry k
     * + 1.
     */
    public  static  ArrayList<PixelVideoCls> mPixelVideoList = null;
	
	/**
	 * Stream list filled by the combined-stream record (command 36) and used for the model switch
	 * and the media info reply.
	 */
	public  static  ArrayList<StreamIDCls> m_StreamIDclsList ;
	/**
	 * Details of the last file offer (command 22) or finished download, shown by showRcvFileDialog
	 * and the 1063 toast.
	 */
	private static String sendFileName;
	private static int sendFileSize;
	private static int sendFileSrcID;
	
	/*音视频会议室配置文件*/
	public static SharedPreferences sp = null;
	/**
	 * True while the local user casts a shared channel. Paths that find it true clear it and call
	 * nativeStopContentStream.
	 */
	private static boolean m_isStopVideoStream = false;
    /**
     * Last received chat line not yet shown in the banner; message 1029 consumes it and sets it
     * back to null.
     */
    private static String rcvText = null; // 收到的聊天内容

    public static String mRoomName = null; // 房间名称，标题
	/**
	 * Set when onPause unregisters the headset receiver while logged in; onResume clears it.
	 */
	public static boolean m_isonPauseLogin = false;
	public boolean video_open_status;
	Dialog fenpingdlg;
	boolean m_firstSpeakOpen;
	public boolean isShowEwbScr;
	int m_curStreamIDIndex;

	/**
	 * True on API 16 and above, set in onCreate.
	 */
	public static boolean isCanAvcEncoder = false;

	/**
	 * Starts USB capture only when no encoder exists and the state is 0, so repeated calls while
	 * preparing or sending do nothing. State 1 marks the queued start as pending.
	 */
	private final void startCapture() {
		// 当摄像头还在录像时,不要开启录像
		if ((mEncoder == null) && (mCaptureState == 0)) {
			mCaptureState = 1;
			queueEvent(new Runnable() {
				@Override
				public void run() {
					// One 640x480 frame at 1.5 bytes per pixel is 460800 bytes, the output buffer
					// given to nativeCompressBegin.
					byte[] bs = new byte[640 * 480 * 3 / 2];
					// The compressor is configured for 640x480 to match the preview size chosen in
					// onConnect.
					m_encoder = nativeCompressBegin(640, 480, 30, 60,
							configEntity.videoCompressParam, 3, bs, true);
					mEncoder = new com.serenegiant.encoder.SurfaceEncoder();// 生成视频编码器对象
					mEncoder.setListener(mEncodeListener);// 设置编码回调
					try {
						// prepare and start lead to onPreapared, which points the camera at the
						// encoder surface and sets state 2.
						mEncoder.prepare();
						mEncoder.start();
					} catch (final IOException e) {
						// After a failed prepare, state 0 lets a later call try again.
						mCaptureState = 0;
					}
				}
			}, 0);
		}
	}

	/**
	 * 停止摄像头捕捉数据，释放编码器
	 * */
	private final void stopCapture() {
		// Stops the camera first, then the native compressor, then the Java encoder, so no frame
		// reaches an encoder that is shutting down. Called from onStop, message 1044 and the
		// camera-change menu.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				synchronized (mSync) {
					if (mUVCCamera != null) {
						mUVCCamera.stopCapture();
					}
				}
				if (m_encoder != 0) {
					nativeCompressEnd(m_encoder);
				}
				if (mEncoder != null) {
					mEncoder.stop();
					mEncoder = null;
				}
			}
		}, 0);
	}

	/**
	 * Registers the USB monitor and restarts any held camera's preview, undoing onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		synchronized (mSync) {
			if (mUSBMonitor != null) {
				mUSBMonitor.register();
			}
			if (mUVCCamera != null) {
				mUVCCamera.startPreview();
			}
		}
	}

	/**
	 * 生成录像文件路径，目录不可写时返回null
	 * */
	@SuppressWarnings("deprecation")
	private static final String getCaptureFile(final String type, final String ext) {
		// mkdirs is called every time; when the folder exists or cannot be created, canWrite
		// decides whether a path is returned.
		final File dir = new File(Environment.getExternalStoragePublicDirectory(type), "USBCameraTest");
		dir.mkdirs();
		if (dir.canWrite()) {
			// Example: ext ".mp4" gives a name made of the timestamp string followed by ".mp4"
			// inside the folder.
			return (new File(dir,
					getDateTimeString() + ext)).toString();
		}
		return null;
	}

	/**
	 * 当前日期时间字符串
	 * **/
	private static final String getDateTimeString() {
		// Formats the current time with sDateTimeFormat.
		final GregorianCalendar now = new GregorianCalendar();
		return sDateTimeFormat.format(now.getTime());

	}

	/**
	 * Resets the static session state before building anything, because a previous activity
	 * instance may have left values behind. The order matters: configuration is loaded before its
	 * counts are read, the lists exist before init builds views into them, and the native library
	 * is loaded before the first native call.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.d("ActiveMeeting", "onCreate");
		super.onCreate(savedInstanceState);
		m_UpLoadFile = false;
		m_HaveUsbCamera = false;
		m_ShowLay_EwbScr_change = false;
		m_isFirstLogin = true;
		m_firstIsAdmin = false;
		m_curStreamIDIndex = 0;
		m_isonPauseLogin = false;
		m_ShowLay_EwbScr = false;
		m_firstSpeakOpen = true;
		isShowEwbScr = false;
		g_fenping = 0;
		m_sticCanSpeak = true;
		m_roomtype = 0;
		ClearGCFinish = true;
		// Ends false, so GetClearGCFinish reports false until this session's InitData finishes.
		ClearGCFinish = false;
		nMouldWidth = 0;
		nMouldHeight = 0;
		configEntity = ConfigStore.load(this);
		m_isStopVideoStream = false;
		mNotefilePath = "/mnt/sdcard/note.txt";
		mClassList = null;
		// The waiting layout stays until message 1016 calls startWorkView after login.
		setContentView(R.layout.imm_waiting);
		m_nCurStreamID = -1;
		m_isExit = true;
		UserStatus.bIsAdmin = false;
		UserStatus.bIsAssistant = false;

		m_MySurfaceList = new ArrayList<SurfaceItem>();
		m_StreamIDclsList = new ArrayList<StreamIDCls>();
		m_ActiveMeeting7Activity = this;
		mbExpand = false;
		mStrRcvText = new String();
		versionName = "";
		rcvText = null;
		mRoomName = null;
		sendFileSrcID = 0;
		sendFileName = "";
		sendFileSize = 0;
		fileType = 0;
		mbServerUtf8 = false;
		is_speak_open = false;
		video_open_status = true;
		// Example: a configured receive count of 4 gives 3 remote slots, while 6 gives 6. With 6
		// or 9, SetSurfaceIndex always uses the split layout.
		if (configEntity.rcvVideoCount == 4)
			m_RcvVideoMaxCount = 3;
		else
			m_RcvVideoMaxCount = configEntity.rcvVideoCount;
		mPixelVideoList = new ArrayList<PixelVideoCls>();
		// Each stream starts with a null buffer, so its first frame in SetcallbackVideoData
		// allocates a buffer of the right size.
		for (int CurStreamidx = 0; CurStreamidx < m_RcvVideoMaxCount; CurStreamidx++) {
			PixelVideoCls _pixelVideoIndex = new PixelVideoCls();
			_pixelVideoIndex.bmpBufferVideo = null;
			_pixelVideoIndex.PixelVideo = new byte[2];
			mPixelVideoList.add(_pixelVideoIndex);
		}

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
			isCanAvcEncoder = true;
		m_ActiveMeeting7Activity = this;
		mFlagAboveGingerbread2 = false;
		mFlagAboveGingerbread = false;

		// Computed at start but cleared by InitData.
		m_StrIP = getLocalIpAddress();
		strVersion = getVersionName();
		// The download folder is the doc_download subfolder of external storage, ending with a
		// separator so that file names can be appended directly.
		mLocalFilePath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "ActiveMeeting7/doc_download/";
		versionName = getVersionName();
		// Must run before nativeSetDrawMode and every later native call.
		System.loadLibrary("amProtocolJni_2.2");
		nativeSetDrawMode(1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			nativeAndroidSDKINT(true);
		}
		// Full screen and keep-screen-on for the whole meeting.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Display size captured once here for mParamSet; SetSurfaceIndex later builds a new
		// LayoutParamsFactory from the current size.
		Display display = getWindowManager().getDefaultDisplay();
		m_displayWidth = display.getWidth();
		m_displayHeight = display.getHeight();

		mParamSet = new LayoutParamsFactory(m_displayWidth, m_displayHeight,
				this);
		localHelper = new LocalHelper(this);
		if (android.os.Build.MODEL.contains("isHisense Z1")) {
			if (m_displayWidth < 640)
				isHisenseZ1 = true;
		}
		// Hardware volume keys control the voice-call stream.
		this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		// audio init
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Without a wired headset the speakerphone is turned on. Unless the model flag is set, the
		// communication mode is then selected and the speaker forced on regardless of headset.
		if (am.isWiredHeadsetOn() == false) {
			am.setSpeakerphoneOn(true);
		}
		if (!isHisenseZ1) {
			am.setMode(AudioManager.MODE_IN_COMMUNICATION);
			am.setSpeakerphoneOn(true);
		}
		registerHeadsetPlugReceiver();
		// A launch URI containing "activemeeting" sets m_isActivemeeting; goLoginActivity passes
		// the same URI on.
		String strUrlLink = getIntent().getDataString();
		if (strUrlLink != null && strUrlLink.contains("activemeeting")) {
			m_isActivemeeting = true;
		}
		// init builds all views and the handler, and goLoginActivity then starts login, whose
		// result returns through onActivityResult with request 10.
		init();
		goLoginActivity();
	}
	/** 获取本机ip */
	public static String getLocalIpAddress() {
		// Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
		// string when there is none or enumeration throws SocketException.
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (int i = 0; i < interfaces.size(); i++) {
				NetworkInterface intf = interfaces.get(i);
				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());
				for (int a = 0; a < addrs.size(); a++) {
					InetAddress addr = addrs.get(a);
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
						if (isIPv4)
							return sAddr;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("ActiveMeeting", "ip 获取有问题");
		}

		return "";
	}
	/** 获取手机状态信息 */
	@SuppressWarnings("deprecation")
	private void loadPhoneStatus() {
		// Collects telephony and build fields into one string and writes it to the debug log.
		String Status = "";
		TelephonyManager phoneMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		Status += ("DeviceId(IMEI) = " + phoneMgr.getDeviceId()) + "\n";
		Status += ("DeviceSoftwareVersion = " + phoneMgr
				.getDeviceSoftwareVersion()) + "\n";
		Status += ("Line1Number = " + phoneMgr.getLine1Number()) + "\n";
		Status += ("NetworkCountryIso = " + phoneMgr.getNetworkCountryIso())
				+ "\n";
		Status += ("NetworkOperator = " + phoneMgr.getNetworkOperator()) + "\n";
		Status += ("NetworkOperatorName = " + phoneMgr.getNetworkOperatorName())
				+ "\n";
		Status += ("NetworkType = " + phoneMgr.getNetworkType()) + "\n";
		Status += ("honeType = " + phoneMgr.getPhoneType()) + "\n";
		Status += ("SimCountryIso = " + phoneMgr.getSimCountryIso()) + "\n";
		Status += ("SimOperator = " + phoneMgr.getSimOperator()) + "\n";
		Status += ("SimOperatorName = " + phoneMgr.getSimOperatorName()) + "\n";
		Status += ("SimSerialNumber = " + phoneMgr.getSimSerialNumber()) + "\n";
		Status += ("SimState = " + phoneMgr.getSimState()) + "\n";
		Status += ("SubscriberId(IMSI) = " + phoneMgr.getSubscriberId()) + "\n";
		Status += ("VoiceMailNumber = " + phoneMgr.getVoiceMailNumber()) + "\n";
		Status += "\nMODE:" + android.os.Build.MODEL + ", SDK:"
				+ android.os.Build.VERSION.SDK + ", RELEASE:"
				+ android.os.Build.VERSION.RELEASE;
		Log.d("ActiveMeeting", Status);
	}

	/** 主界面主要内容的创建 */
	public void init() {
		// create object of handler
		mMainHandler = new MainHandler(this);
		// The handler is created on the thread running onCreate, so the posted messages are
		// handled there. The static callbacks only post messages and leave the view work to the
		// handler.
		mHandler = mMainHandler;
		// AudioRecPlay is built on its own thread, so the static audio field may be null for a
		// short time after init.
		audioThread = new Thread(new MyThread1());
		audioThread.start();
		mUserStatus = new UserStatus(this);
		// The library reports to the UDP port Login1Activity hands to nativeConnectServer.
		mUDPServer = new UDPServer(this);
		mUDPServer.create();
		mUDPServer.start();

		mClassList = new ClassList(this);
		mUserList = new UserList(this);
		// Preferences supply the user type and the stored upload map.
		sp = PreferenceUtil.getPreferences(this);
		userType = sp.getInt("userType", 0);
		// 获取文档转换服务器json格式规则
		String _docUploadJson = sp.getString(DocumentServerListDialog.DOC_UPLOAD_JSON_KEY, "");
		if (!_docUploadJson.equals("")) {
			try {
				docUploadJson = new JSONObject(_docUploadJson);
			} catch (JSONException e) {
				docUploadJson = new JSONObject();
				e.printStackTrace();
			}
		} else {
			docUploadJson = new JSONObject();
		}
		// initUI must run first: initToolbar and initLayout use views that initUI creates.
		initUI();

		initToolbar();
		initLayout();
		// Border width in pixels from the imm_edit_padding dimension.
		this.m_sticImageBorder = (int) this.getResources().getDimension(
				R.dimen.imm_edit_padding);

		// Horizontal progress dialog, created here but not shown.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getString(R.string.imm_onload_please_wait));
	}

	/** 跳转登录页面 */
	private void goLoginActivity() {
		// Request code 10 is what onActivityResult checks to read the room name or, on cancel, to
		// exit.
		Intent intent_GoLogin = new Intent(this, Login1Activity.class);
		String linkUri = getIntent().getDataString();
		if (linkUri != null)
			intent_GoLogin.setData(Uri.parse(linkUri));
		this.startActivityForResult(intent_GoLogin, 10);
	}

	/** 重写方法 if (keyCode == KeyEvent.KEYCODE_BACK) 监听返回键， 执行返回方法 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without repeat goes to backListener, which returns true, so the system never
		// finishes the activity on its own.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			return backListener(0);
		}
		/**
		 * 点击menu按键时，已登录则显示工具栏
		 */
		else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			// Menu shows the toolbar only after login. Returning false before login lets the key
			// pass on.
			if (isLogined) {
				showToolbar(true);
				return true;
			} else {
				return false;
			}
		}
		/**
		 * 点击方向键时显示返回菜单按钮
		 */
		else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Any arrow key brings back the bottom bar and resets its eight-second hide timer.
			showReturnMenuBtn1(true);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			showReturnMenuBtn1(true);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			showReturnMenuBtn1(true);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			showReturnMenuBtn1(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 返回方法在后退按钮走的路线 */
	private Boolean backListener(final int cmd) {
		// Back closes the innermost open element first, in this order: settings layout, split
		// dialog, notepad, expanded chat, non-normal layout, and finally the exit dialog. With
		// mode 1 it asks to exit at once. The cmd argument is not read.
		if (mode == 1) {
			showExitGameAlert();
			return true;
		}
		if (vidEncWnd != null && vidEncWnd.laySetting != null
				&& mFrameTop.equals(vidEncWnd.laySetting.getParent())) {
			mFrameTop.removeView(vidEncWnd.laySetting);
			return true;
		}
		if (fenpingdlg != null && fenpingdlg.isShowing()) {
			fenpingdlg.dismiss();
			return true;
		}
		if (mbNoting && lay_Notepad != null) {
			mbNoting = false;
			showNotepad(mbNoting);
			// 返回隐藏笔记
			return true;
		}
		if (mbExpand) {
			if (lay_chatText != null) {
				mbExpand = false;
				expandChatView(mbExpand);
				// 返回收起聊天
				return true;
			}
		}
		// A non-normal layout goes back to state 0 and g_fenping 0; message 1030 then refreshes
		// the screen.
		if (mLayoutState != 0) {
			g_fenping = 0;
			mLayoutState = 0;
			Message msg = MessageHelper.obtainMessage(mHandler, 1030);
			mHandler.sendMessage(msg);
			return true;
		}
		showExitGameAlert();
		return true;
	}

	/** show exit alert */
	private void showExitGameAlert() {
		// The dialog is shown before its content is set from the window, and both the cancel
		// button and the close frame only dismiss it.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.imm_dialog_meeting_exit);
		FrameLayout fl_dialog_exit_close = (FrameLayout) window
				.findViewById(R.id.fl_dialog_exit_close);
		TextView exitok = (TextView) window.findViewById(R.id.exitok);
		exitok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				exit();
			}
		});
		TextView exitcancel = (TextView) window.findViewById(R.id.exitcancel);
		exitcancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		fl_dialog_exit_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/** exit */
	public void exit() {
		// Stops audio and video capture now; message 2006 runs QuitMeeting half a second later.
		cleanAudioData();
		mMainHandler.sendEmptyMessageDelayed(2006, 500);
	}

	/** 停止摄像头录制 */
	public void CloseEncCamera() {
		// Stops only the built-in encoder's compression, leaving preview running; exceptions are
		// logged.
		try {
			if (vidEncWnd != null && vidEncWnd.mEncoder != null)
				vidEncWnd.mEncoder.StopVideoCompress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 停止音频与视频采集，释放资源 */
	public void cleanAudioData() {
		// Each step has its own try block, so a failure in one does not skip the others.
		try {
			if (audio != null)
				audio.stopVoice();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (vidEncWnd != null && vidEncWnd.mEncoder != null)
				vidEncWnd.mEncoder.StopVideoCompress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (vidEncWnd != null)
				vidEncWnd.StopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The m_isExit test makes the quit sequence run once: it is cleared first, so a second call
	 * from onDestroy does nothing.
	 */
	public void QuitMeeting() {
		if (m_isExit) {
			m_isExit = false;
			PleaseQuitMeeting();
			exit1();
		}
	}

	/** 退出会议并登出服务器 */
	public void PleaseQuitMeeting() {
		// Stops the content stream only if the local user was casting one, then logs out. All
		// exceptions are swallowed.
		try {
			m_isExit = false;
			try {
				cleanAudioData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (m_isStopVideoStream) {
				m_isStopVideoStream = false;
				nativeStopContentStream();
			}
			nativeLogoutServer();
		} catch (Exception e) {
		}
	}

	/**
	 * Creates AudioRecPlay off the calling thread and stores it in the static audio field.
	 */
	private static class MyThread1 implements Runnable {
		@Override
		public void run() {
			audio = new AudioRecPlay(m_ActiveMeeting7Activity);
		}
	}

	/** 视频数据放入队列 */
	public class PixelVideoCls {
		/**
		 * Direct ByteBuffer view over PixelVideo; SetcallbackVideoData rewinds it and copies it
		 * into the decoder bitmap.
		 */
		ByteBuffer bmpBufferVideo;
		byte[] PixelVideo;
	}

    /**
     * Registered in onCreate and onResume, unregistered in onPause and exit1; null means none is
     * registered.
     */
    private   HeadsetPlugReceiver headsetPlugReceiver;
	
	/**
	 * Room id used as the key for docUploadJson.
	 */
	public static String m_roomid = "";//会议号
    public static  boolean isAnonymous=false;
	
	/**
	 * Screen-share pixel buffer and its ByteBuffer wrapper, sized width * height * 2 by
	 * SetcallbackScrData.
	 */
	static ByteBuffer bmpBufferScreen;
    static  byte[] mPixelScreen;
    public static Boolean mFlagAboveGingerbread3=false;

    /**
     * Recycled and cleared by InitData.
     */
    public static Bitmap m_encodeViewBitmap;

    //接收视频的数据参数界面显示类
    static  VidDecWindow screenDecWnd=null;

	/**
	 * Cleared when an upload starts and set again when the upload callback reports failure.
	 */
	public static boolean m_NeedShare = true; //共享按钮状态

    //用户设置的数据类

    //私聊、全体聊天字体大小
    public static int m_fontsize=0;
	/**
	 * Refreshed from configEntity.showVideoInfo by SetInfoShow, onTouch and message 1066 before
	 * each use.
	 */
	public static boolean                  m_ShowVideoInfo       = false;
    //设置的最大带宽
    public static int m_MaxBandWidth=64;
    /**
     * Set by message 1054 to the index whose cast started.
     */
    public static int m_ShowIndex0 = 0;
    //默认显示 我的视频显示窗口 为N0 ， N0是0， N1是1， N4是4， N6是6 ……
    public static  int m_nShowMyVideoImg = -1;

    /**
     * 字幕滚动计时器
     */
    Timer timerpaomadeng_id = null;
	/**
	 * mFrameMain becomes the content view in startWorkView; it holds mLayoutMain with the videos
	 * and bars, and mFrameTop on top for overlays.
	 */
	FrameLayout mFrameMain = null;
	FrameLayout      mLayoutMain               = null;
	FrameLayout      mLayoutTop               = null;

	LinearLayout layout_bottom = null;
	/**
	 * Button with ID_BUTTON_NORMAL; clicking it returns to layout state 0.
	 */
	private Button mBtnNormal = null;
    // 设置窗口的变量
    SettingDialog m_settingDialog=null;
    LinearLayout m_settingLayout=null;

    /**
     * Reset by InitData.
     */
    public static  boolean m_speak_btn_down=false;
    /**
     * Counts loss samples in message 1023; after five are summed, the averages are shown and it
     * resets to 0.
     */
    public static  int m_GetLOSTPACK=0;         //丢包率

	/**
	 * Attendees menu icon from initUI.
	 */
	public static ImageView m_imageViewattendees = null;

    //1分屏多分屏显示
    public static int m_ShowVideoIndex=0;
	/**
	 * Local path of the file being uploaded. The upload callback uses it as the key in
	 * docUploadJson, and message 1079 passes it to the status dialog.
	 */
	private static String docUpoadFilePath = "";//文件路径

	// ************************************************************通讯状态参数************************************************************
	private static int nUpLostRate = -1;
    private static int nUpRealLostRate = -1; // 上传丢包率
    private  static int  nUpRestoreLostRate=-1;
    private  static int  nDownLostRate=-1;
    private static int nDownRealLostRate = -1; // 下载丢包率
    private  static int  nDownRestoreLostRate=-1;

    private static int nUpLostRateSum = 0; // 发送和
    /**
     * Raw and last touch coordinates, set to -1 by InitData.
     */
    public int mRawX;
    public int mRawY;
    private int mLastMotionX;
    private int mLastMotionY;


    /**
     * Final step of leaving. It ends audio, unregisters the headset receiver, deletes the download
     * folder, clears isLogined, calls the login activity's back callback if one is set, and
     * finishes. Each resource step is wrapped so one failure does not stop finish().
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
            // Stops whiteboard redraws before the views go away.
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
                    unregisterReceiver(headsetPlugReceiver);
                    headsetPlugReceiver=null;
                }
                // Removes the downloaded shared documents together with their folder.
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
        // Lets the login activity react to the meeting closing, before finish() ends this
        // activity.
        if (Login1Activity.m_MeetingListBack!=null) Login1Activity.m_MeetingListBack.onBack();
        finish();
        Log.i("ActiveMeeting", "Am_nativeLogoutServer finish end();");
    }
    /**
     * Returns the shared static state to its defaults and drops view references after a meeting.
     * onDestroy calls it after QuitMeeting, and by then m_isExit is false, so the static callbacks
     * that test it return before touching mHandler, which is nulled here.
     */
    public  void InitData()
    {


        // The stream list is cleared and then nulled; onCreate creates a new one.
        m_StreamIDclsList.clear();
        m_StreamIDclsList = null;
        // Stops the UDP listener that init started.
        mUDPServer.end();
        mUDPServer.ClearUDPServerData();

        m_UpLoadFile=false;
        docUpoadFilePath=null;
        m_NeedShare=true;

        // Cancels the subtitle hide timer so it cannot post 2003 to a cleared handler.
        if( null != m_ActiveMeeting7Activity.timerpaomadeng_id){
            m_ActiveMeeting7Activity.timerpaomadeng_id.cancel();
            m_ActiveMeeting7Activity.timerpaomadeng_id = null;
        }

        Log.i("ActiveMeeting", "Am_nativeLogoutServer InitData();");

        int i;

        try{

            // Drops surface references on every entry; the exception guard lets teardown go on if
            // the list is already gone.
            for (i = 0; i < m_MySurfaceList.size(); i++) {
                m_MySurfaceList.get(i).surfaceView=null;
            }
        }catch (Exception e)
        {

        }
       try{

           // Only the renderer kind that initUI built is cleared: GL renderers under the second
           // flag, decoder windows when both flags are false. Entry 0 is skipped because it is the
           // local preview.
           if(mFlagAboveGingerbread2){
               if (null != m_MySurfaceList) {
                   for (i = 1; i < m_MySurfaceList.size(); i++) {
                       m_MySurfaceList.get(i).glRenderer.SetClearGLRendererData();
                   }
               }
           }else if(!mFlagAboveGingerbread){
                   if (null != m_MySurfaceList) {
                       for (i = 1; i < m_MySurfaceList.size(); i++) {
                           m_MySurfaceList.get(i).bitmapVideoView.SetClearDecWindowData();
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

        // Releases the whiteboard before its reference is nulled below.
        if (surfaceEwb != null)
        {
            surfaceEwb.release();
        }


        // Static UserStatus flags survive the activity, so each is reset here for the next
        // session.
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

        // Thread.stop is called inside a try block, so whatever it throws is swallowed.
        try {
            if (audioThread != null) {
                audioThread.stop();
                audioThread = null;
            }

        }
        catch (Exception e)
        {

        }
        try {
            // Message 1068 to the login activity's handler reports that teardown has reached this
            // point.
            if(Login1Activity.myHandler!=null)
            {
                Message m2 = MessageHelper.obtainMessage(Login1Activity.myHandler, 1068);
                Login1Activity.myHandler.sendMessage(m2);
            }
        }
        catch (Exception e)
        {

        }

        m_isDecoder=true;

        // Clearing the activity and handler references lets the activity be collected; the static
        // methods that use them depend on m_isExit being false.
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

        // Recycling frees the encoded-view bitmap's pixels at once rather than at collection.
        if(m_encodeViewBitmap!=null)
        {
            m_encodeViewBitmap.recycle();
            m_encodeViewBitmap=null;
        }
        // The surface list is cleared and then nulled; onCreate builds a new one.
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

        // Loads a blank page and detaches the clients before destroy, so no callback refers to the
        // web view afterwards.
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
            // Each non-null container is emptied and dropped; exceptions are swallowed so teardown
            // continues.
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
        mLayoutMain=null;
        mFrameMain=null;
        mLayoutTop=null;
        mFrameTop = null;

        layout_bottom=null;

        mBtnNormal=null;

        // The last state change: GetClearGCFinish now reports true.
        ClearGCFinish=true;
        Log.i("ActiveMeeting","ClearGCFinish");
        // Goes back to the waiting layout used before login.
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
        // Deletes a folder depth-first, children before the folder itself. It returns true
        // whatever file.delete reports.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
        return true;
    }

    /**
     * 菜单栏隐藏与显示
     * @param show true:显示
     */

    private synchronized void showToolbar(boolean show) {

        // With show false the bar hides after 100 ms if it is visible; with show true its
        // eight-second timer restarts.
        showReturnMenuBtn1(show);

    }


    /**
     * Inflates the toolbar and binds the video checkbox. A positive resource id for the
     * hide-setting string hides the setting menu entry.
     */
    private void initToolbar() {
        mLayToolbar = (LinearLayout)inflater.inflate(R.layout.imm_view_toolbar, null);
        check_video_bottom = (CheckBox)mLayToolbar.findViewById(R.id.imm_checkVideo);
        check_video_bottom.setOnCheckedChangeListener(stateChangedListener);
        check_video_bottom.setOnClickListener(this);
        // Looks up a resource whose name is the text of imm_is_hide_setting; a positive id means
        // the setting entry should be hidden.
        int hideSettingId= ToastHelper.getResourceId(this, getString(R.string.imm_is_hide_setting), "string", 0);
        if(hideSettingId>0)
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
        // Dispatches clicks from toolbar buttons, the chat banner and the code-created buttons.
        // Most entries also hide the bottom bar through showToolbar(false).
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
            case ID_BUTTON_SEETING_MENU:
                showToolbar(false);
                goSettingActivity();
                break;
            //文字聊天
            case R.id.imm_button_chat:
            {
                // Without the chat panel nothing happens, and the toolbar is left as it is.
                if(null == lay_chatText ){ return; }
                expandChatView(!mbExpand);
                showToolbar(false);
                break;
            }

            //笔记本
            case R.id.imm_button_notepad:
                // Toggles the notepad panel from its current state.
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
            // The normal button returns to layout state 0 and redraws through refreshUI.
            case ID_BUTTON_NORMAL:
                mLayoutState = 0;
                refreshUI();	// 更新画面视频
                break;

            case R.id.imm_checkVideo:
                showToolbar(false);
                {
                    // The video checkbox posts 1064, which starts or stops the built-in camera and
                    // then relays out.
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
            // Switches between landscape and portrait; any other requested orientation is left
            // unchanged.
            case ID_BUTTON_ORIENTATION://切换横竖屏
                if (this.getRequestedOrientation() ==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //竖屏
                } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //横屏
                }
                break;
            // Toggles that entry's stream using the user id and channel stored in the surface
            // item.
            case ID_CLOSEVIDEO1:
                nativeOpenCloseVideo(m_MySurfaceList.get(1).getUserId(), m_MySurfaceList.get(1).getChannel());
                break;
            case ID_CLOSEVIDEO2:
                nativeOpenCloseVideo(m_MySurfaceList.get(2).getUserId(), m_MySurfaceList.get(2).getChannel());
                break;
            case ID_CLOSEVIDEO3:
                nativeOpenCloseVideo(m_MySurfaceList.get(3).getUserId(), m_MySurfaceList.get(3).getChannel());
                break;
            // The literal 1031 is ID_CLOSEVIDEO11 and opens the whiteboard size dialog.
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
        // Offers two choices: full whiteboard relays out through SetMessageSurfaceIndex, and close
        // shrinks lay_EwbScr to the tiny parameters and clears m_ShowLay_EwbScr.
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
                updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
                m_ShowLay_EwbScr=false;

                dialog.dismiss();
            }
        }).show();
    }
	// gridview 对话框
	Meeting_GridView_Dlg m_Meeting_GridView_Dlg;

	// 转码对话框
	DocumentServerListDialog m_DocumentServerList_Dlg;
	public static int max_video_id = 0;
	MeetingInfo2 info;
	
	/** 从IAPP SDK上调管理会员组织界面 */
	public void goInviteActivityInputActivity() {
		// Starts the upper application's activity when both its package name and class name are
		// set. Otherwise users with a positive userType open a contact activity in that package,
		// and other users open InviteActivityInput with request code 13.
		try {
			String packageName = ToastHelper.getUpperPackageName(this);// 上层应用的包名
			String clsName = getResources().getString(R.string.imm_sdk_call_upper_interface_clsname);// 上层应用实现的对应接口类名
			if (ToastHelper.isEmpty(packageName) || ToastHelper.isEmpty(clsName)) {
				// 如果上层接口包或类为空，则调用本地的内部接口
				if (userType > 0) {
					// 调用组织会话接口
					clsName = getResources().getString(R.string.imm_sdk_call_org_constact_interface_clsname);
					// If the organisation contact class is not in the package, the plain contact
					// class is used instead.
					if (!clsName.startsWith(packageName)) {
						clsName = getResources().getString(R.string.imm_sdk_call_constact_interface_clsname);
					}
					ComponentName cn = new ComponentName(packageName, clsName);
					Intent intent = new Intent();
					intent.setComponent(cn);
					startActivity(intent);
				} else {
					Intent intent2 = new Intent(this, InviteActivityInput.class);
					startActivityForResult(intent2, 13);
				}

			} else {
				// 不为空，则调用上层接口
				ComponentName cn = new ComponentName(packageName, clsName);
				Intent intent = new Intent();
				intent.setComponent(cn);
				startActivity(intent);
			}
		} catch (Exception e) {
			Log.e("call_upper", "sdk_call_upper_interface_error");
		}
		// The grid dialog is dismissed even when starting the activity failed.
		m_Meeting_GridView_Dlg.dismiss();
	}
	
	/** 打开电话呼叫界面 */
	public void goCallPhoneActivity() {
		// Request code 14; onActivityResult has no branch for it.
		Intent intent2 = new Intent(this, CallPhoneActivity.class);
		startActivityForResult(intent2, 14);
	}
	
	/**
	 * 进入设置界面
	 */
	private void goSettingActivity() {

		ShowSettingDialog();
	}


	/**
	 * 用dialog来设置设置信息
	 */
	private void ShowSettingDialog() {
		// Creates the settings dialog once and reuses it. It slides in from the right at 45
		// percent of the screen width and full height, and SetData1 refreshes its content on every
		// show.
		if (null == m_settingDialog) {
			m_settingDialog = new SettingDialog(this,
					R.style.imm_FullHeightDialog1);
			m_settingDialog.setCanceledOnTouchOutside(true);
			// set the screen width
			WindowManager.LayoutParams lpDialog = m_settingDialog.getWindow()
					.getAttributes();
			lpDialog.alpha = 1.0f;
			Display display = getWindowManager().getDefaultDisplay();
			// Example: a 1280-pixel-wide display gives a 576-pixel dialog.
			lpDialog.width = (int) (display.getWidth() * 0.45); // 宽度
			lpDialog.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度设置为屏幕
			lpDialog.gravity = Gravity.RIGHT;
			m_settingDialog.getWindow().setAttributes(lpDialog);
			final Window w = m_settingDialog.getWindow();
			// 设置dialog的背景
			w.setBackgroundDrawable(new BitmapDrawable());
			w.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
			m_settingDialog.show();
			m_settingDialog.SetData1();
		} else {
			m_settingDialog.show();
			m_settingDialog.SetData1();
		}
	}

	/**
	 * Request 10 is the login result: OK stores the room name and cancel leaves the meeting.
	 * Request 12 reapplies video and audio parameters, 15 hands the picked image to message 1005,
	 * and 40 refreshes the document server list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				mRoomName = data.getStringExtra("roomName");
				if (mTvMeetingName != null) {
					mTvMeetingName.setText(mRoomName);
				}

			} else if (resultCode == RESULT_CANCELED) {
				exit();
			}
		} else if (requestCode == 12) {
			vidEncWnd.setVideoParams();
			audio.setParams();
		} else if (15 == requestCode) {
			Message msg = MessageHelper.obtainMessage(mHandler, 1005);
			msg.obj = data;
			mHandler.sendMessage(msg);
		} else if (40 == requestCode) {
			m_DocumentServerList_Dlg.refreshList();
		}
	}

	/**
	 * Counts characters below 0x80 as one unit and every other character as two. Example: "ab"
	 * plus one CJK character gives 1 + 1 + 2 = 4; null gives 0.
	 */
	public static int getStrlength(String value) {
		if (value == null)
			return 0;
		char[] valueChar = value.toCharArray();
		int valueLength = 0;
		for (int i = 0; i < valueChar.length; i++) {
			// 获取一个字符
			valueLength = valueLength + 1;
			if (!isLetter(valueChar[i])) {
				valueLength = valueLength + 1;
			}
		}
		return valueLength;
	}

	/**
	 * Integer division by 0x80 is zero only for code points 0 to 127, so this is true exactly for
	 * ASCII characters.
	 */
	public static boolean isLetter(char c) {
		int k = 0x80;
		return c / k == 0 ? true : false;
	}

	/**
	 * Draws the display name, or mUserName when no display name is set, in bold white, and hands
	 * the pixels to the native library as the nickname image. Any exception, such as a null name,
	 * ends the method silently.
	 */
	public void SetBitmap() {
		try {
			String setinfo_name = mUserName;
			setinfo_name = (configEntity.displayName.equals("")) ? mUserName : configEntity.displayName;
			String name = setinfo_name;
			Log.i("ActiveMeeting", "[SetBitmap] mUserName=" + mUserName);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			// Names longer than 20 units by getStrlength are drawn at 64 px instead of 96 px.
			p.setTextSize((getStrlength(name) > 20) ? 64 : 96);
			p.setTypeface(Typeface.DEFAULT_BOLD);
			Matrix matrix = new Matrix();
			Rect rect = new Rect();
			p.getTextBounds(name, 0, name.length(), rect);

			// Both sides are rounded up to a multiple of 16. Example: width 130 with left 2 gives
			// (132 + 15) / 16 * 16 = 144.
			int x = ((rect.width() + rect.left + 15) / 16) * 16;
			int y = ((rect.height() + rect.bottom + 15) / 16) * 16;
			int len = x;
			Bitmap bitmap = Bitmap.createBitmap(len, y, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			canvas.setMatrix(matrix);
			canvas.drawText(name, 0, rect.height(), p);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			// Bitmap2Bytes copies width * height * 4 bytes, matching the ARGB_8888 bitmap of the
			// same size.
			nativeSetNickNameBitmap(
					Bitmap2Bytes(bitmap, x, ((rect.height() + rect.bottom + 15) / 16) * 16),
					bitmap.getWidth(), bitmap.getHeight());
		} catch (Exception e) {
			return;
		}
	}


	/**
	 * Allocates 4 bytes per pixel and copies the bitmap into it. If the copy throws, the error is
	 * logged and the array is returned as it stands.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm, int width, int height) {
		final ByteBuffer dst = ByteBuffer.wrap(new byte[4 * width * height]);
		try {
			bm.copyPixelsToBuffer(dst);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dst.array();
	}

	/**
	 * Applies is_speak_open: when open it reports voice on and starts audio, otherwise it stops
	 * audio and reports voice off. In both cases the hand-up status is cleared afterwards.
	 */
	private void speakStateChanged(boolean isSpeacking) {
		if (is_speak_open) {
			if (mUserStatus != null) {
				mUserStatus.SetStartVoice(1, isSpeacking);
				if (null != audio) {
					audio.startVoice();
				}
			}
		} else {
			if (mUserStatus != null) {
				
				if (null != audio) {
					audio.stopVoice();
				}
				mUserStatus.SetStartVoice(0, isSpeacking);
			}
		}
		nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, false);
	}

	public synchronized void startDragView() {
	}

	/**
	 * Applies new layout parameters, and when the view is a video keeps its name label in step.
	 * The params are applied only when the parent's class is exactly FrameLayout. The local view
	 * redraws the own label, and in room type 0 a remote surface redraws its user's label.
	 */
	public void updateViewPosition(View view, android.widget.FrameLayout.LayoutParams params) {
		synchronized (this) {
			String strfather = view.getParent().getClass().getName();
			if (strfather.equals("android.widget.FrameLayout")) {
				((FrameLayout) view.getParent()).updateViewLayout(view, params);
			}
			int mx = params.rightMargin;
			int my = params.bottomMargin;
			int x = params.leftMargin;
			int y = params.topMargin;
			int w = params.width;
			int h = params.height;
			int gravity = params.gravity;
			// Which local view counts depends on m_isUsbCamera, so only the view that actually
			// shows the local video moves the own label.
			if ((view == m_MySurfaceList.get(0).surfaceView && !m_isUsbCamera)
					|| (view == m_MySurfaceList.get(0).usbCameraView && m_isUsbCamera)) {
				SetBitmapMyVideo(mUserName, x, y, my, w, h, true, 0, gravity);
			}
			for (int i = 1; i < m_MySurfaceList.size(); i++) {
				// In room type 0 the label is brought in front of the surface it names.
				if (m_roomtype == 0 && view == m_MySurfaceList.get(i).surfaceView) {
					m_MySurfaceList.get(i).imageView.bringToFront();
					// Only shown items with a channel other than 110 look up a nickname; the
					// others get a blank label.
					if (m_MySurfaceList.get(i).isShowing() && m_MySurfaceList.get(i).getChannel() != 110) {
						m_MySurfaceList.get(i).getChannel();
						int userid = m_MySurfaceList.get(i).getUserId();
						for (UserList.UserInfo userinfo : mUserList.m_usermap.values()) {
							if (userinfo.userID == userid) {
								String nickname = userinfo.nickName;
								// Users whose utpEx is not 53, 55 or 59 are skipped, so if none of
								// them matches, the label is not redrawn.
								if (userinfo.utpEx != 53
										&& userinfo.utpEx != 59
										&& userinfo.utpEx != 55) {
									continue;
								}

								SetBitmapMyVideo(nickname, x, y, my, w, h, true, i,
										gravity);
								return;
							}
						}
						return;
					} else {
						SetBitmapMyVideo("", 0, 0, 0, 0, 0, true, i, gravity);
						return;
					}

				}
			}
		}
	}

	/**
	 * Draws a name into a new bitmap for entry index's label and places it for the current layout
	 * and video count. Each branch computes newx, newy, temp_len and temp_height; the zero cases
	 * shrink the label to nothing. Exceptions are swallowed.
	 */
	public void SetBitmapMyVideo(String userName, int x, int y, int my, int w, int h,
			boolean isme, int index, int gravity) {
		String setinfo_name = userName;
		// The userName argument is used only when no display name is configured.
		setinfo_name = (configEntity.displayName.equals("")) ? userName : configEntity.displayName;
		try {
			setinfo_name = setinfo_name.replace("（", "(");
			setinfo_name = setinfo_name.replace("）", ")");
		} catch (Exception e2) {
		}
		try {
			String name = setinfo_name;
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			// Text size scales with the video width. Example: w = 640 gives 72 * 640 / 1280 = 36
			// px, or 32 px for names longer than 20 units.
			int textsize = (getStrlength(name) > 20) ? (64 * w / 1280) : (72 * w / 1280);
			// Only the own video stores its rectangle in m_x, m_y, m_w and m_h; other labels use a
			// fixed 15 px size.
			if (isme) {
				m_x = x;
				m_y = y;
				m_w = w;
				m_h = h;
				p.setTextSize(textsize);
			} else {
				p.setTextSize(15);
			}
			Matrix matrix = new Matrix();
			Rect rect = new Rect();
			p.getTextBounds(name, 0, name.length(), rect);
			// The bitmap is 5 pixels wider and taller than the text bounds so that the glyph edges
			// are not cut off.
			int len = rect.width();
			int len_add = len + 5;
			int temp_height = rect.height() + rect.bottom;
			temp_height += 5;
			Bitmap bitmap = Bitmap.createBitmap(len_add, temp_height,
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			canvas.setMatrix(matrix);
			canvas.drawText(name, 0, rect.height(), p);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			m_MySurfaceList.get(index).imageView.setImageBitmap(bitmap);

			int count = getVideoCount();

			// Room type 1 centres the label on the bottom edge of the video. The label's own
			// updateViewPosition call matches no surface, so it does not recurse.
			if (m_roomtype == 1) {
				updateViewPosition(
						m_MySurfaceList.get(index).imageView,
						mParamSet.positionedParams(x + w / 2 - len_add / 2, y + h
								- temp_height, len_add, temp_height, gravity));
				return;
			}
			int newx = x;
			int newy = y;
			int temp_len = rect.width() + 5;

			// Split layout with the own video shown. Example: count 1 and index 0 on a 1280x720
			// screen, with a 100x40 label, gives x = 320 - 50 = 270 and y = 360 - 40 + 240 = 560.
			if (mLayoutState == 5) {
				if (m_ShowMyVideoCloseBtn) {
					if (count == 0) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else if (count == 1) {
						if (index == 0) {
							newx = mParamSet.screenWidth / 4 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;

						} else {
							newx = mParamSet.screenWidth / 4 * 3 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;
						}
					} else if (count == 2) {
						// For two remote videos the gravity tells which pane the video fills, so
						// the label goes under the matching pane.
						if (gravity == (Gravity.LEFT | Gravity.TOP)) {
							newx = (mParamSet.screenWidth / 4 - temp_len / 2) + x;
							newy = mParamSet.screenHeight / 2 - temp_height;
						} else {
							newx = (mParamSet.screenWidth / 2 - temp_len / 2) + x;
							newy = mParamSet.screenHeight - temp_height;
						}

					} else if (count == 3) {
						if (gravity == (Gravity.CENTER_VERTICAL
								| Gravity.LEFT)) {
							newx = (mParamSet.screenWidth / 4 - temp_len / 2);
						} else {
							newx = (mParamSet.screenWidth / 4 * 3 - temp_len / 2);
						}

						// A top margin larger than the bottom margin means the lower half, so the
						// label goes to the bottom edge.
						if (y > my) {
							newy = mParamSet.screenHeight - temp_height;
						} else {
							newy = mParamSet.screenHeight / 2 - temp_height;
						}
					}
				} else {
					if (count == 0) {
						newx = 0;
						newy = 0;
						temp_len = 0;
						temp_height = 0;
					} else if (count == 1) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else if (count == 2) {
						if (index == 1) {
							newx = mParamSet.screenWidth / 4 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;
						} else if (index == 2) {
							newx = mParamSet.screenWidth / 4 * 3 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;
						}
					} else if (count == 3) {

						if (gravity == (Gravity.LEFT | Gravity.TOP)) {
							newx = (mParamSet.screenWidth / 4 - temp_len / 2) + x;
							newy = mParamSet.screenHeight / 2 - temp_height;
						} else {
							newx = (mParamSet.screenWidth / 2 - temp_len / 2) + x;
							newy = mParamSet.screenHeight - temp_height;
						}
					}
				}
			} else if (mLayoutState == 0) {
				if (m_ShowMyVideoCloseBtn) {
					// A video placed at or beyond two unit widths is raised above its neighbours
					// together with its label and m_imageView3.
					if (x >= mParamSet.unitWidth*2) {
						if(this.m_isUsbCamera){
							m_MySurfaceList.get(index).usbCameraView.bringToFront();
						}else{
							m_MySurfaceList.get(index).surfaceView.bringToFront();
						}
						m_MySurfaceList.get(index).imageView.bringToFront();
						m_imageView3.bringToFront();
					}
					if (count == 0) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else {
						if (gravity == (Gravity.LEFT | Gravity.TOP)) {
							newx = mParamSet.screenWidth / 2 - temp_len / 2;
							newy = mParamSet.screenHeight - temp_height;
						} else {
							newx = (mParamSet.unitWidth / 2 - temp_len / 2) + x;
							newy = mParamSet.screenHeight - temp_height;
						}
					}
				} else {
					if (count == 0) {
						newx = 0;
						temp_len = 0;
						temp_height = 0;
					}

					if (gravity == (Gravity.LEFT | Gravity.TOP)) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else {
						newx = (mParamSet.unitWidth / 2 - temp_len / 2) + x;
						newy = mParamSet.screenHeight - temp_height;
					}

				}
			} else {
				newx = 0;
				newy = 0;
				temp_len = 0;
				temp_height = 0;
			}
			((FrameLayout) m_MySurfaceList.get(index).imageView.getParent())
					.updateViewLayout(
							m_MySurfaceList.get(index).imageView,
							mParamSet.bannerLayoutParams(newx, newy, temp_len,
									temp_height));

		} catch (Exception e) {
		}
	}

	public synchronized void dropView(View view, int desk_tap) {
	}

	/**
	 * Touches on the local surface (1003), the USB view (1012), the whiteboard layout (1013) or
	 * the default screen (1014) toggle the bottom bar and record the touched id in max_video_id
	 * before a relayout. Returning true consumes every touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			int action = (event.getAction());
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
				Log.d("onTouch", "ACTION_CANCEL");
				break;
			default:
				if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
					if (v.getId() == 1012 || v.getId() == 1013 || v.getId() == 1014 || v.getId() == 1003) {
						// A hidden bar is shown again; a visible bar is hidden after the
						// statistics labels are set to the configured visibility.
						if (layout_bottom.getVisibility() == View.GONE) {
							showReturnMenuBtn(false);

						} else {
							this.m_ShowVideoInfo = configEntity.showVideoInfo;
							if (this.m_ShowVideoInfo) {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).labelView.setVisibility(View.VISIBLE);
								}
								m_lost_pack_1.setVisibility(View.VISIBLE);
								m_lost_pack_2.setVisibility(View.VISIBLE);
							} else {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).labelView.setVisibility(View.GONE);
								}
								m_lost_pack_1.setVisibility(View.GONE);
								m_lost_pack_2.setVisibility(View.GONE);
							}
							layout_bottom.setVisibility(View.GONE);
							SetInfoShow();
						}
						// SetSurfaceIndex resets max_video_id to 0 when no surface has this id.
						max_video_id = v.getId();
						SetMessageSurfaceIndex();
					}
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Strict bounds: a point exactly on an edge is outside.
	 */
	public boolean GetPointIsRect(Point point, Rect rect) {
		if (point.x > rect.left && point.y > rect.top && point.x < rect.right && point.y < rect.bottom) {
			return true;
		}
		return false;
	}

	/**
	 * Shows or hides the chat panel with a slide animation. Expanding also hides the one-line
	 * banner, and the chat icon changes to match.
	 */
	private void expandChatView(Boolean bexpand) {
		if (bexpand) {
			mbExpand = true;
			lay_chatText.setVisibility(View.VISIBLE);
			lay_chatText.startAnimation(AnimationUtils.loadAnimation(
            		getApplicationContext(), R.anim.imm_push_down_in));
			if (mBottomLayChat.getVisibility() == View.VISIBLE)
				mBottomLayChat.setVisibility(View.GONE);
			m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu7);
		} else {
			mbExpand = false;
			lay_chatText.setVisibility(View.GONE);
			lay_chatText.startAnimation(AnimationUtils.loadAnimation(
            		getApplicationContext(), R.anim.imm_push_down_out));
			m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu2);
		}
	}

	/**
	 * Collapses the chat panel without changing the icon; the layout switches call it before they
	 * rearrange views.
	 */
	public void initTopWindow() {
		if (mbExpand) {
			mbExpand = false;
			lay_chatText.setVisibility(View.GONE);
			lay_chatText.startAnimation(AnimationUtils.loadAnimation(
            		getApplicationContext(), R.anim.imm_push_down_out));
		}
	 
	}

	/**
	 * Empty input, or a text ban, just clears the field. Otherwise the line is wrapped in the chat
	 * HTML, added to the local history, sent to the server, and message 1029 reloads the chat
	 * view.
	 */
	private void sendText() {
		String content_ = mChatInput.getText().toString();
		String chat_send;

		if (content_.equals("") || UserStatus.bBanText) {
			mChatInput.setText("");
			return;
		}
		// The user name and the content are HTML-encoded; before the server has named the own user,
		// it appears as "null".
		chat_send = "<span style=\"font-size:10pt;line-height:18pt\"><Font face=宋体 color=228800><a href=\"iapp:userid="
				+ UserStatus.mMyUserID + "\">" + TextUtils.htmlEncode(mUserName == null ? "null" : mUserName)
				+ ":</a>&nbsp;" + TextUtils.htmlEncode(content_) + "<br>  </Font></span>";
		// The own line is appended locally because the history shown in the web view is built only
		// from mStrRcvText.
		mStrRcvText += chat_send;
		// The byte count passed is that of the default charset encoding, matching the bytes sent.
		nativeChatText(chat_send.getBytes(), chat_send.getBytes().length);
		// rcvText stays unchanged here, so message 1029 only reloads the history, unless a
		// received line is still waiting for the banner.
		Message msg = MessageHelper.obtainMessage(mHandler, 1029);
		mHandler.sendMessage(msg);
		mChatInput.setText("");

	}
	/**
	 * Menu buttons and their containers from initUI; OpenCloseAllVideo and other code show or hide
	 * these containers.
	 */
	public LinearLayout imm_all_menu_hangup_layout;
	public LinearLayout imm_all_menu_camara_change_layout;
	public LinearLayout imm_all_menu_voicetospeak_layout;
	public LinearLayout imm_all_menu_fenping_layout;
	public LinearLayout imm_all_menu_attendees_layout;
	public LinearLayout imm_all_menu_document_layout;
	public LinearLayout imm_all_menu_setting_layout;
	public LinearLayout imm_all_menu_video_controll_layout;
	public LinearLayout imm_all_menu_video_model_layout;
	public ImageView m_imageViewspeak, m_imageViewwb, m_imageViewfenping,
			m_imageViewsetting, m_imageViewchat, m_hangup, m_camara_change,
			imm_all_menu_video_controll, imm_all_menu_video_model;
	public LinearLayout m_imageViewwb_layout;
	TextView imm_all_menu_video_controll_text;
	TextView imm_all_menu_video_model_text;
	TextView imm_all_menu_voicetospeak_text;
	TextView m_imageViewattendees_text;
	/**
	 * Small image views placed by initLayout and shown by SetSurfaceIndex according to the number
	 * of videos; m_playclose is shown by message 2005 when voice playback is off.
	 */
	public ImageView m_imageView1, m_imageView2, m_imageView3, m_playclose;
	/**
	 * Packet-loss labels filled by message 1023 and hidden with the statistics labels.
	 */
	private TextView m_lost_pack_1, m_lost_pack_2;
	private TextView mTvMeetingName, mTvlost_pack;
    /**
     * Volume bars: message 1001 sets the incoming level and 1003 the outgoing level, each capped
     * at 100.
     */
    private ProgressBar mPbVolumeIn, mPbVolumeOut;
	private final TextureView.SurfaceTextureListener mSurfaceTextureListener;
	private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener;
	/**
	 * Subtitle banner filled by message 2002 and moved by SetcomputeScroll.
	 */
	private ScrollTextView paomadeng_id ;

	/**
	 * Per-video statistics: byte count, frame count and size between two 1023 updates, which reset
	 * the byte and frame counters.
	 */
	public class videoData {

		public int nIndex  = 0;

		public int nWidth  = 0;
		public int nHeight = 0;

		public int nGetDataLength = 0;
		
		public int m_frame_rate = 0;
	}

	/**
	 * @description:Save notepad
	 * @return
	 */
	private Boolean saveNote() {
		// An empty note only shows a toast. Otherwise the user confirms or edits the path in a
		// dialog, and the file is written only on OK, with the path saved to preferences after a
		// successful write.
		final String text = mEditNote.getText().toString();

		if (true == text.equals("")) {
			Toast.makeText(ActiveMeeting7Activity.this,
					mNotefilePath + getString(R.string.imm_note_empty),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// A new field for each dialog, prefilled with the last used path.
		editFile = new EditText(this);

		if (!mNotefilePath.equals(""))
			editFile.setText(mNotefilePath);

		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
		dlgBuilder.setMessage(getString(R.string.imm_dlg_note_title));
		dlgBuilder.setView(editFile);
		dlgBuilder.setPositiveButton(getString(R.string.imm_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mNotefilePath = editFile.getText().toString();

						File file = new File(mNotefilePath);
						FileOutputStream out = null;

						try {
							out = new FileOutputStream(file);
							// FileOutputStream creates the file, so exists is true after a
							// successful open and the write always follows it.
							if (file.exists()) {
								out.write(text.getBytes());
								out.flush();
								out.close();

								Toast.makeText(
										ActiveMeeting7Activity.this,
										getString(R.string.imm_note_save_success),
										Toast.LENGTH_SHORT).show();

								// The confirmed path is stored under NotePath in the
								// ACTIVEMEETING_PREF preferences.
								Editor editor = getSharedPreferences(
										"ACTIVEMEETING_PREF", Context.MODE_PRIVATE).edit();
								editor.putString("NotePath", mNotefilePath);
								editor.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
								}
							}
						}
					}
				});

		dlgBuilder.setNegativeButton(getString(R.string.imm_cancel1),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

		AlertDialog dialog = dlgBuilder.create();
		dialog.show();

		return true;
	}

	/**
	 * @description:Load notepad
	 * @return
	 */
	private Boolean loadNote() {
		// Reads the whole note file into the editor. An empty path returns false at once; a
		// missing file shows a toast; read errors are logged. Only a successful read returns true.
		String text;

		if (mNotefilePath.equals("")) {
			return false;
		}

		File file = new File(mNotefilePath);
		FileInputStream in;

		try {
			if (file.exists()) {
				in = new FileInputStream(file);
				// Sizes the buffer with available and reads once, which gives the whole file for a
				// local file.
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				text = new String(buffer);
				mEditNote.setText(text);
				in.close();

				return true;
			} else {
				Toast.makeText(ActiveMeeting7Activity.this,
						getString(R.string.imm_note_not_fond),
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Log.d("ActiveMeeting", "loadNote error!");
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * @description:Display notepad
	 * @param: boolean isShow
	 */
	private void showNotepad(Boolean isShow) {

		// Shows or hides the notepad panel with the same slide animations as the chat panel.
		if (isShow) {
			lay_Notepad.setVisibility(View.VISIBLE);
			Animation showAnm = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.imm_push_down_in);
			lay_Notepad.startAnimation(showAnm);
		} else {
			lay_Notepad.setVisibility(View.GONE);
			Animation closeAnm = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.imm_push_down_out);
			lay_Notepad.startAnimation(closeAnm);
		}
	}

	/**
	 * Builds every view the meeting uses: the main layout, the bars, chat, notepad, menu, one
	 * SurfaceItem per video slot, the whiteboard, the encoder and decoder windows and the USB
	 * camera view. initLayout then places them in their containers.
	 */
	private void initUI() {

		m_playclose = new ImageView(this);
		m_playclose.setBackgroundResource(R.drawable.imm_activerecorderattach_louder_off);
		mLayoutMain = (FrameLayout) inflater.inflate( R.layout.imm_layout_main, null);
        m_imageView1 = (ImageView) mLayoutMain.findViewById(R.id.imm_imageviewid1);
        m_imageView2 = (ImageView) mLayoutMain.findViewById(R.id.imm_imageviewid2);
        m_imageView3 = (ImageView) mLayoutMain.findViewById(R.id.imm_imageviewid3);
        paomadeng_id=(ScrollTextView) mLayoutMain.findViewById(R.id.paomadeng_id);
        mTvChat = (TextView) mLayoutMain.findViewById(R.id.imm_tv_chat);
        mBottomLayChat = (LinearLayout) mLayoutMain.findViewById(R.id.imm_layChat);
        // Alpha 100 of 255 makes the banner background mostly transparent.
        mBottomLayChat.getBackground().setAlpha(100);
		mLayoutTop = new FrameLayout(this);
		// Every call to mParamSet.matchParentParams() gives each view its own params object.
		mLayoutTop.setLayoutParams(mParamSet.matchParentParams());
		mFrameMain = new FrameLayout(this);
		mFrameTop = new FrameLayout(this);
		// The top frame's listener returns false for every event, so touches pass through to the
		// views below.
		mFrameTop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public synchronized boolean onTouch(View v, MotionEvent event) {
				int eventX = (int) event.getX();
				int eventY = (int) event.getY();

				// Touches on the top frame are not consumed
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				default:
					return false;
				}
			}
		});

		// mLayoutMain and mFrameTop are added here and then removed again by initLayout, which
		// adds them back in its own order.
		mFrameMain.addView(mLayoutMain, mParamSet.matchParentParams());
		mFrameMain.addView(mFrameTop, mParamSet.matchParentParams());
		mBtnNormal = new Button(this);
		mBtnNormal.setId(ID_BUTTON_NORMAL);
		mBtnNormal.setBackgroundResource(R.drawable.imm_button_return_layout_normal);
		mBtnNormal.setOnClickListener(this);

		layout_bottom = (LinearLayout) inflater.inflate(R.layout.imm_view_bottom, null);
		layout_bottom.bringToFront();
		// Alpha 235 of 255 keeps the bottom bar almost opaque.
		layout_bottom.getBackground().setAlpha(235);

		admin_textview = (TextView) layout_bottom.findViewById(R.id.imm_admin_textview);
		mTvMeetingName = (TextView) layout_bottom.findViewById(R.id.imm_meeting_name);
        mTvlost_pack =(TextView) layout_bottom.findViewById(R.id.imm_lostpack_id);
        menulayoutidLayout =(LinearLayout) layout_bottom.findViewById(R.id.imm_menulayoutid);
		mPbVolumeIn = (ProgressBar) layout_bottom.findViewById(R.id.imm_progressBar_volume_in);
		mPbVolumeOut = (ProgressBar) layout_bottom.findViewById(R.id.imm_progressBar_volume_out);

		mTvChat.setOnClickListener(this);

		lay_EwbScr = new LinearLayout(this);
		lay_EwbScr.setId(ID_EWBLAYOUT);
		lay_EwbScr.setOnTouchListener(this);
		lay_DefaultScr = new LinearLayout(this);
		lay_DefaultScr.setId(ID_DEFAULTLAYOUT);
		lay_DefaultScr.setOnTouchListener(this);

		try {
			lay_DefaultScr.setBackgroundResource(R.drawable.imm_all_video_close_bg);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "lay_DefaultScr null");
		}

		lay_chatText = (LinearLayout) inflater.inflate(R.layout.imm_view_chat_text, null);
		// The two loss labels share the inflated info style with the per-video labels.
		m_lost_pack_1=  (TextView) inflater.inflate(R.layout.imm_textview_info, null);
		m_lost_pack_2=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
		
		web_chat = (WebView) lay_chatText.findViewById(R.id.imm_web_chat);

		mChatInput = (EditText) lay_chatText.findViewById(R.id.imm_edit_input);
		mBtnSendText = (Button) lay_chatText.findViewById(R.id.imm_btn_send);

		// Send, no action or unspecified send the chat line; Done only hides the keyboard. Any
		// other action returns false, so the editor handles it.
		mChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if (actionId == EditorInfo.IME_ACTION_SEND
		                || actionId == EditorInfo.IME_NULL
		                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
		            sendText();
		            return true;
		        }
		        else if (actionId == EditorInfo.IME_ACTION_DONE) {

					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}

					return true;
		        }

		        return false;
		    }
		});

		// Each history reload fires onPageFinished, which scrolls the chat to its latest line.
		web_chat.setWebViewClient(new WebViewClient(){
		    @Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);

		        // Scroll the chat to its bottom once the page has been laid out
		        web_chat.postDelayed(new Runnable() {
		            @Override
		            public void run() {
		                // Example: content height 1000 at scale 1.5 is 1500 px; with a 600 px view
		                // the scroll goes to 900. Content shorter than the view scrolls to 0.
		                int off = (int) (web_chat.getContentHeight() * web_chat.getScale());
		                int webViewHeight = web_chat.getHeight();
		                web_chat.scrollTo(0, off <= webViewHeight ? 0:off - webViewHeight );
		            }
		        }, 80);
		    }
		});

		mBtnSendText.setOnClickListener(sendTextListener);

		// 笔记本
		lay_Notepad = (LinearLayout) inflater.inflate(R.layout.imm_view_notepad, null);
		mEditNote = (EditText) lay_Notepad.findViewById(R.id.imm_edit_notepad);
		mBtnLoad = (Button) lay_Notepad.findViewById(R.id.imm_btn_load);
		mBtnSave = (Button) lay_Notepad.findViewById(R.id.imm_btn_save);
		mBtnClose = (Button) lay_Notepad.findViewById(R.id.imm_btn_close);

		mBtnLoad.setOnClickListener(saveNoteListener);
		mBtnSave.setOnClickListener(saveNoteListener);
		mBtnClose.setOnClickListener(closeNoteListener);

		// 按钮区域
		lay_Menu_Btn = (LinearLayout) inflater.inflate(R.layout.imm_layout_all_mueu, null);
		m_imageViewspeak = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak);
		m_imageViewchat = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_written_communication);
		m_imageViewwb = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_electronic_whiteboard);
		m_imageViewwb_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_electronic_whiteboard_layout);
		m_imageViewfenping = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_fenping);
		m_imageViewattendees = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees);
		m_imageViewattendees_text = (TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees_text);
		m_imageViewsetting = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_setting);
		m_hangup = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_hangup);
		m_camara_change = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_camara_change);
		imm_all_menu_video_controll = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll);
		
		imm_all_menu_hangup_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_hangup_layout);
		imm_all_menu_camara_change_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_camara_change_layout);
		imm_all_menu_voicetospeak_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak_layout);
		imm_all_menu_fenping_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_fenping_layout);
		imm_all_menu_attendees_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees_layout);
		imm_all_menu_document_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_document_layout);
		imm_all_menu_setting_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_setting_layout);
		imm_all_menu_video_controll_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll_layout);
		

        
		imm_all_menu_voicetospeak_text = (TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak_text);
		imm_all_menu_video_controll_text = (TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll_text);
		
		imm_all_menu_video_model_layout = (LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model_layout);
        imm_all_menu_video_model = (ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model);
        imm_all_menu_video_model_text = (TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model_text);

		// 视频
		for (int i = 0; i < (m_RcvVideoMaxCount + 1); i++) {

			// Entry 0 is the local video and entries 1 to m_RcvVideoMaxCount are remote slots;
			// stream index k uses entry k + 1. With the flags as onCreate leaves them, every
			// remote entry takes the VidDecWindow branch.
			SurfaceItem mSurfaceItem = new SurfaceItem();

			if (i == 0) {
				mSurfaceItem.surfaceView = new SurfaceView(this);
			}

			else {
				if (mFlagAboveGingerbread2 == true) {

					mSurfaceItem.glRenderer = new GLRenderer(this, (i - 1), false);
					mSurfaceItem.surfaceView = new DrawGLSurfaceView(this, mSurfaceItem.glRenderer);
				} else {
					mSurfaceItem.surfaceView = new SurfaceView(this);

					if (mFlagAboveGingerbread == true) {
						mSurfaceItem.glVideoView = new VideoRender(this, (i - 1), mSurfaceItem.surfaceView, false);
						mSurfaceItem.glVideoView.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.imm_background_video_on));
					} else {
						mSurfaceItem.bitmapVideoView = new VidDecWindow(this);
					}
				}
			}

			// Ids run from 1003 for the local surface upward, which is what onTouch and the ID_
			// constants compare against.
			mSurfaceItem.surfaceView.setId(i + 1003);

			mSurfaceItem.videoInfo = new videoData();
			mSurfaceItem.labelView = (TextView) inflater.inflate(R.layout.imm_textview_info, null);
			mSurfaceItem.labelView.setTextColor(getResources().getColor(R.color.imm_white));
			mSurfaceItem.labelView.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
            mSurfaceItem.labelView.getBackground().setAlpha(150);
			
			// The local label starts at position 0; remote labels start at -1, and the layout code
			// assigns their positions later.
			if (i == 0) {
				mSurfaceItem.setImagePosition(0);
			} else {
				mSurfaceItem.setImagePosition(-1);
			}
			mSurfaceItem.surfaceView.setOnClickListener(this);
			mSurfaceItem.surfaceView.setOnTouchListener(this);

			m_MySurfaceList.add(mSurfaceItem);
		}

		// Whiteboard and screen-share surface are added to lay_EwbScr here; initLayout reparents
		// them if needed.
		screenView = new SurfaceView(this);
		surfaceEwb = new SurfaceEwb(this);
		screenView.setId(ID_SCREEN);
		surfaceEwb.setId(ID_EWB);

		vidEncWnd = new VidEncWindow(this);
		screenDecWnd = new VidDecWindow(this);
		lay_EwbScr.addView(surfaceEwb, new WindowManager.LayoutParams(-1, -1));
		lay_EwbScr.addView(screenView, new WindowManager.LayoutParams(-1, -1));

		int width = mParamSet.screenWidth;
		int height = mParamSet.screenHeight;
		

		// The encoder previews into entry 0's surface, and the screen decoder draws into
		// screenView, both at the full screen size.
		vidEncWnd.createCv(m_MySurfaceList.get(0).surfaceView, width, height, 0);
		screenDecWnd.createVv(screenView, mParamSet.screenWidth, mParamSet.screenHeight, 0);

		// Per-item decoder windows exist only when both flags are false, matching the branch that
		// created bitmapVideoView above. Items built under either other branch have none,
		// so this guard must change together with the renderer choice in the loop.
		if (false == mFlagAboveGingerbread2 && false == mFlagAboveGingerbread) {
			for (int i = 1; i < (m_RcvVideoMaxCount + 1); i++) {
				m_MySurfaceList.get(i).bitmapVideoView.createVv(m_MySurfaceList.get(i).surfaceView, width, height, 0);
				
			}
		}

		// Every item gets its name label image; initLayout adds each one over the videos.
		for (int i = 0; i < m_MySurfaceList.size(); i++) {
			m_MySurfaceList.get(i).imageView = new ImageView(this);
			m_MySurfaceList.get(i).imageView.setLayoutParams(new WindowManager.LayoutParams(-2, -2));
		}

		// Id 1012 lets onTouch treat the USB view like the other video views.
		m_MySurfaceList.get(0).usbCameraView = new SimpleUVCCameraTextureView(this);
		m_MySurfaceList.get(0).usbCameraView.setId(1012);
		m_MySurfaceList.get(0).usbCameraView.setSurfaceTextureListener(mSurfaceTextureListener);
		m_MySurfaceList.get(0).usbCameraView.setOnClickListener(this);
		m_MySurfaceList.get(0).usbCameraView.setOnTouchListener(this);

		// The monitor reports device events to mOnDeviceConnectListener once onStart registers it.
		mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
	}

	/**
	 * Gives the camera dialog the same monitor that onStart registers.
	 */
	@Override
	public USBMonitor getUSBMonitor() {
		return mUSBMonitor;
	}

	/**
	 * Under admin control the attendees entry reads as room control.
	 */
	public void SetattendeesImage() {
		
        if(UserStatus.isAdminControl()){
            m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_room_control_text));
        }else{
            m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_attendees_text));
        }
    }

	/**
	 * Rebuilds the view tree. Every view is detached from any other parent and added to the right
	 * container, and in a FrameLayout a view added later draws above earlier ones. mParamSet
	 * supplies the parameters.
	 */
	public void initLayout() {
		mFrameMain.removeAllViews();
        mFrameTop.removeAllViews();
        mLayoutMain.removeAllViews();
        
		mParamSet.fullScreenParams();
		FrameLayout.LayoutParams lp = mParamSet.fullScreenParams();
	
		// A view can have only one parent, so each is removed from a foreign parent before it is
		// added here.
		if (screenView.getParent() != null)//电子白板窗口
        {
			if(!screenView.getParent().equals(lay_EwbScr)){
            ((ViewGroup) screenView.getParent()).removeView(screenView);
			}
        }
        if (screenView.getParent() == null){
        	lay_EwbScr.addView(screenView, lp);
		}
        if (surfaceEwb.getParent() != null)//电子白板窗口
        {
			if(!surfaceEwb.getParent().equals(lay_EwbScr)){
				((ViewGroup)surfaceEwb.getParent()).removeView(surfaceEwb); 
			}
        }
        if (surfaceEwb.getParent() == null){
        	lay_EwbScr.addView(surfaceEwb, lp);
		}
        if (lay_EwbScr.getParent() != null)//电子白板窗口
        {
			if(!lay_EwbScr.getParent().equals(mLayoutTop)){
				((ViewGroup)lay_EwbScr.getParent()).removeView(lay_EwbScr); 
			}
        }

        int i;
        // Remote and local surfaces parented elsewhere are detached so that the branch below can
        // add them to mLayoutTop.
        for (i = 0; i < m_RcvVideoMaxCount + 1; i++)// 小视频
        {
			if(m_MySurfaceList.get(i).surfaceView.getParent()!=null){
				if (!(m_MySurfaceList.get(i).surfaceView.getParent().equals(mLayoutTop))) {
					((ViewGroup) m_MySurfaceList.get(i).surfaceView.getParent()).removeView(m_MySurfaceList.get(i).surfaceView);
				}
			}
        }
        // On API levels above 18 and up to 25 the whiteboard is added before the videos, with
        // remote entries in reverse order and the USB view on top. Other levels add the videos
        // first and the whiteboard last.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1){
        	lp = mParamSet.tinyLayoutParams();
        	if(lay_EwbScr.getParent()==null){//电子白板窗口
        		mLayoutTop.addView(lay_EwbScr, lp);
        	}
        	if(m_MySurfaceList.get(0).surfaceView.getParent()==null){//大视频窗口
        		mLayoutTop.addView(m_MySurfaceList.get(0).surfaceView, lp);
        	}
        	
	        for (i = m_RcvVideoMaxCount; i >0 ; i--) {
	        	if(m_MySurfaceList.get(i).surfaceView.getParent()==null){
	        		mLayoutTop.addView(m_MySurfaceList.get(i).surfaceView, lp);
	        	}
	        }
	        mLayoutTop.addView(m_MySurfaceList.get(0).usbCameraView, lp);
	        m_MySurfaceList.get(0).usbCameraView.bringToFront();//窗口置顶
	        
        }else{
	        lp = mParamSet.tinyLayoutParams();
	        for (i = 1; i < m_RcvVideoMaxCount + 1; i++) {
	        	if(m_MySurfaceList.get(i).surfaceView.getParent()==null){
	        		mLayoutTop.addView(m_MySurfaceList.get(i).surfaceView, lp);
	        	}
	        }
	        if(m_MySurfaceList.get(0).surfaceView.getParent()==null){//大视频窗口
	        	mLayoutTop.addView(m_MySurfaceList.get(0).surfaceView, lp);
	        }

	        mLayoutTop.addView(m_MySurfaceList.get(0).usbCameraView, lp);
	        // Keeps entry 1's SurfaceView in the normal window layer rather than on top of the
	        // window.
	        m_MySurfaceList.get(1).surfaceView.setZOrderOnTop(false);
	        lp = mParamSet.tinyLayoutParams();
	        if(lay_EwbScr.getParent()==null){//电子白板窗口
	        	mLayoutTop.addView(lay_EwbScr, lp);
	        }
        }

        lp = mParamSet.tinyLayoutParams();
        // The default background is added after the videos, starting at the tiny parameters.
        mLayoutTop.addView(lay_DefaultScr, lp);

		if (m_imageView1.getParent() != null) {
			((FrameLayout) m_imageView1.getParent()).removeView(m_imageView1);
		}
		// The small image views are added hidden; SetSurfaceIndex shows them as needed.
		lp = mParamSet.smallBottomParams();
		mLayoutTop.addView(m_imageView1, lp);
		m_imageView1.setVisibility(View.GONE);
		
		if (m_imageView2.getParent() != null) {
			((FrameLayout) m_imageView2.getParent()).removeView(m_imageView2);
		}
		if (m_imageView3.getParent() != null) {
			((FrameLayout) m_imageView3.getParent()).removeView(m_imageView3);
		}
		FrameLayout.LayoutParams lp2 = mParamSet.smallBottomSecondParams();
		mLayoutTop.addView(m_imageView2, lp2);

		FrameLayout.LayoutParams lp3 = mParamSet.smallBottomThirdParams();
		mLayoutTop.addView(m_imageView3, lp3);
		
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		LinearLayout.LayoutParams llp = mParamSet.linearFillParams();
		screenView.setLayoutParams(llp);
		surfaceEwb.setLayoutParams(llp);
		
		// The subtitle banner is placed at the current scroll offset.
		if (paomadeng_id.getParent() != null) 
        {
			if(!paomadeng_id.getParent().equals(mLayoutTop)){
				((ViewGroup)paomadeng_id.getParent()).removeView(paomadeng_id); 
			}
        }
        if (paomadeng_id.getParent() == null){
			mLayoutTop.addView(paomadeng_id, mParamSet.bottomParamsAt(m_startx));
		}
		
		if (lay_Notepad.getParent() != null) 
        {
			if(!lay_Notepad.getParent().equals(mLayoutTop)){
				((ViewGroup)lay_Notepad.getParent()).removeView(lay_Notepad); 
			}
        }
        if (lay_Notepad.getParent() == null){
			mLayoutTop.addView(lay_Notepad, mParamSet.bottomBarParams());
		}
       
		if (lay_chatText.getParent() != null) 
        {
			if(!lay_chatText.getParent().equals(mLayoutTop)){
				((ViewGroup)lay_chatText.getParent()).removeView(lay_chatText); 
			}
        }
        if (lay_chatText.getParent() == null){
			mLayoutTop.addView(lay_chatText, mParamSet.bottomBarParams());
		}
        
		// The loss labels go at the top right, one below the other.
		mLayoutTop.addView(m_lost_pack_1, mParamSet.topRightMarginParams());
		mLayoutTop.addView(m_lost_pack_2, mParamSet.topRightOffsetParams());
		
		
		m_lost_pack_1.setTextColor(getResources().getColor(R.color.imm_white));
		m_lost_pack_1.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
		m_lost_pack_1.getBackground().setAlpha(150);
		
		m_lost_pack_2.setTextColor(getResources().getColor(R.color.imm_white));
		m_lost_pack_2.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
		m_lost_pack_2.getBackground().setAlpha(150);
		if (mBottomLayChat.getParent() != null) 
        {
			if(!mBottomLayChat.getParent().equals(mLayoutTop)){
	            ((ViewGroup)mBottomLayChat.getParent()).removeView(mBottomLayChat); 
			}
        }
        if (mBottomLayChat.getParent() == null){
			mLayoutTop.addView(mBottomLayChat, mParamSet.tinyLayoutParams());
		}
       
		FrameLayout.LayoutParams lp1 = mParamSet.fullScreenParams();
        // mLayoutTop fills mLayoutMain, and the bottom bar is added after it so it draws on top.
        mLayoutMain.addView(mLayoutTop, lp1);


		FrameLayout.LayoutParams lp7 = mParamSet.topFillWidthParams();
		mLayoutMain.addView(layout_bottom, lp7);

		// Per-video statistics views; hidden together with the packet loss labels when disabled
		for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
			mLayoutMain.addView(m_MySurfaceList.get(i).labelView, mParamSet.tinyLayoutParams());
			if(!configEntity.showVideoStats){
	    		m_MySurfaceList.get(i).labelView.setVisibility(View.GONE);
	        	m_lost_pack_1.setVisibility(View.GONE);
	        	m_lost_pack_2.setVisibility(View.GONE);
			}
		}

		// The menu bar moves into the bottom bar's menu container.
		if (lay_Menu_Btn.getParent() != null) {
			((ViewGroup) lay_Menu_Btn.getParent()).removeView(lay_Menu_Btn);
		}
		if (lay_Menu_Btn.getParent() == null)
			menulayoutidLayout.addView(lay_Menu_Btn, mParamSet.linearFillParams());

		// Label images are added after the videos so they draw over them; this loop covers every
		// list entry, not just the first m_RcvVideoMaxCount + 1.
		for (i = 0; i < m_MySurfaceList.size(); i++) {
			mLayoutTop.addView(m_MySurfaceList.get(i).imageView);
		}

		lp = mParamSet.iconParams();
		// The playback-off icon starts hidden.
		mLayoutTop.addView(m_playclose, lp);
        m_playclose.setVisibility(View.GONE);
		lp = mParamSet.fullScreenParams();
		// mFrameTop is inserted at index 1, above mLayoutMain, so overlays draw on top of the
		// videos.
		mFrameMain.addView(mLayoutMain, lp);

		mFrameMain.addView(mFrameTop, 1, lp);
		mFrameTop.bringToFront();
	}

	/**
	 * Swaps the waiting layout for the meeting layout after login, then restores the chat and
	 * notepad panels from their flags.
	 */
	private void startWorkView() {
		if (mode == 1) {
			mBtnNormal.setVisibility(View.GONE);
		}
		setContentView(mFrameMain);
		refreshUI();
		expandChatView(mbExpand);
		showNotepad(mbNoting);
	}

	public int m_startx;

	com.gallelor.android.dialog.PleaseQuit m_Please_quit;
	/**
	 * Replaces any visible quit dialog with a new one at 90 percent alpha; setCancelable(false)
	 * keeps back presses from closing it.
	 */
	public void Setm_Please_quitDialog(String title,String message,int seconds){

		if (null != m_Please_quit
				&& m_Please_quit.isShowing()) {
			m_Please_quit.dismiss();
		}
		m_Please_quit = new com.gallelor.android.dialog.PleaseQuit(
				ActiveMeeting7Activity.this,
				R.style.imm_FullHeightDialog1, title,message,seconds);
		m_Please_quit.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams wl = m_Please_quit.getWindow().getAttributes();
		wl.alpha = 0.90f;
		m_Please_quit.setCancelable(false);
		m_Please_quit.getWindow().setAttributes(wl);
		m_Please_quit.show();

	}

	public void SetVideoIsShowing() {// copy each video window's showing state to the matching capture channel of its user
		try {
			// Entry 0 is the local video, so only remote entries are copied; capture index 0 of
			// each user is skipped as well.
			for ( int i = 1 ; i < m_MySurfaceList.size() ; i ++) {
				int userid = m_MySurfaceList.get(i).getUserId();
				UserList.UserInfo temp = mUserList.getUserById(userid);
				if ((temp != null) && temp.getCapArray() != null && temp.getCapArray().size() > 1) {
					for(int n = 1; n < temp.getCapArray().size(); n ++){
						if(temp.getCapArray().get(n).getChannel()==m_MySurfaceList.get(i).getChannel()){
							temp.getCapArray().get(n).setShowing(m_MySurfaceList.get(i).isShowing());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * In room type 0 under admin control, stops casting all video and voice and closes the local
	 * microphone; then reopens the videos and refreshes the user list.
	 */
	public void CloseAdminMode() {
		Log.d("ActiveMeeting7", "DisableAdminMode");
		if ((m_roomtype == 0) && UserStatus.isAdminControl()) {
			nativeCastUserVideo(0, 0, false);
			nativeCastUserVoice(0, false);
			SpeakClose();
		}
		SetVideoShow();
		updateUserList();
	}

	/**
	 * With no users yet, retries in two seconds through message 1047. Otherwise it closes the
	 * local microphone for non-admins, toggles shown remote video and voice that is not cast,
	 * casts the local user's video and voice when asked, and stops any own content stream.
	 */
	public void OpenbAdminMode(boolean onlyCaptureStatus) {
		if (mUserList.m_usermap == null || (mUserList.m_usermap != null && mUserList.m_usermap.size() == 0)) {
			//2秒后重试
			Message msg = MessageHelper.obtainMessage(mHandler, 1047);
			mHandler.sendMessageDelayed(msg, 2000L);
			return;
		}
		
		// Removes any pending retry, so only this pass runs.
		mHandler.removeMessages(1047);
		if (!UserStatus.bIsAdmin) {
			SpeakClose();
		}

		// In admin mode, users with a camera have each shown capture toggled off and their voice
		// stopped unless they are being cast.
		for(UserList.UserInfo entry:mUserList.m_usermap.values()){
			if ((m_roomtype == 0) && UserStatus.bAdminMode) {
				if (((entry.status & UserStatus.ST_HAVE_CAMERA) != 0)) {
					if (entry.userID != UserStatus.mMyUserID) {
						if ((entry.getCapCount() > 2)
								&& (m_roomtype == 0)) {
							for(int i=1;i<entry.getCapArray().size();i++){
								if((entry
										.getCapArray().get(i).isShowing() && (entry.status & UserStatus.ST_VIDEOCAST) == 0)){
									nativeOpenCloseVideo(entry.userID, 
											entry
											.getCapArray().get(i).getChannel());
									nativeCastUserVoice(entry.userID, false);
								}
							}
						}
						if ((entry.isShowing)
								&& (m_roomtype == 0)
								&& (entry.status & UserStatus.ST_VIDEOCAST) == 0) {
							nativeOpenCloseVideo(entry.userID, 0);
							nativeCastUserVoice(entry.userID, false);
						}
					}
					// onlyCaptureStatus makes the local user of type 1 cast its own video and
					// voice.
					if ((entry.type == 1) && (entry.userID == UserStatus.mMyUserID) && onlyCaptureStatus) {
						nativeCastUserVideo(entry.userID , 0, true);
						nativeCastUserVoice(entry.userID, true);// 自已打开音频播放
					}
				}
			}

		}
		if (m_isStopVideoStream) {
			m_isStopVideoStream = false;
			nativeStopContentStream();
		}
		Setm_AdminMode_BtnShow();
		updateUserList();
	}

	/**
	 * For the admin in admin mode without free speaking, the own cast follows
	 * m_ShowMyVideoCloseBtn and the microphone opens.
	 */
	public void Setm_AdminMode_BtnShow() {
		if ((m_roomtype == 0) && UserStatus.bAdminMode && UserStatus.bIsAdmin
				&& (!UserStatus.bSpeakFreeMode) && (UserStatus.bIsAdmin)) {
			if (m_ShowMyVideoCloseBtn) {
				nativeCastUserVideo(UserStatus.mMyUserID, 0, true);
				nativeCastUserVoice(UserStatus.mMyUserID, true);
			} else {
				nativeCastUserVideo(UserStatus.mMyUserID, 0, false);
				nativeCastUserVoice(UserStatus.mMyUserID, false);
			}
			SpeakOpen();
		}
	}

	/**
	 * Outside admin mode, opens each other user's camera once: the channel of capture 1 when there
	 * are at least two captures, otherwise channel 0. isShowing1 marks the ones already opened,
	 * and users of type 9 are skipped.
	 */
	public void SetVideoShow() {
		if (mUserList.m_usermap == null) {
			return;
		}

		for(UserList.UserInfo tempUser : mUserList.m_usermap.values()){
			if ((tempUser.userID != UserStatus.mMyUserID)
					&& (!UserStatus.bAdminMode)
					&& (tempUser.status & UserStatus.ST_HAVE_CAMERA) != 0) {
				if (tempUser.type == 9) {
					continue;
				}
				int tempidx = 0;
				if (tempUser.getCapCount() >= 2) {
					tempidx = tempUser.getCapArray().get(1).getChannel();
				}
				if ((!tempUser.isShowing1) && (m_roomtype == 0) && (!m_firstIsAdmin)) {
					nativeOpenCloseVideo(tempUser.userID, tempidx);
					tempUser.isShowing1 = true;
				}
			}
		}
	}

	/**
	 * SpeakOpen and SpeakClose set the icon and is_speak_open, then post 1024, which applies the
	 * flag through speakStateChanged.
	 */
	public void SpeakOpen() {
		m_imageViewspeak
				.setImageResource(R.drawable.imm_btn_click_menu9);
		is_speak_open = true;
		Message msg = MessageHelper.obtainMessage(mHandler,
				1024);
		mHandler.sendMessage(msg);
	}

	public void SpeakClose() {
		m_imageViewspeak
				.setImageResource(R.drawable.imm_btn_click_menu1);
		is_speak_open = false;
		Message msg = MessageHelper.obtainMessage(mHandler,
				1024);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Shows the whiteboard full screen. The first entry into state 1 moves every video, label,
	 * panel and the subtitle and raises the bottom bar; when already in state 1, only the videos
	 * and the board are moved again.
	 */
	public void Setlay_EwbScr(){
		SetEWb_layout_Normal();
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		FrameLayout.LayoutParams lp = mParamSet.tinyLayoutParams();
		if (mLayoutState != 1) {
			mLayoutState = 1;
			for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				updateViewPosition(m_MySurfaceList.get(i).surfaceView, lp);
				updateViewPosition(m_MySurfaceList.get(i).labelView, lp);
			}
			updateViewPosition(m_MySurfaceList.get(0).usbCameraView, lp);
			updateViewPosition(paomadeng_id, mParamSet.bottomParamsAt(m_startx));
			updateViewPosition(lay_EwbScr, mParamSet.zeroMarginParams());
			initTopWindow();
			updateViewPosition(m_imageView1, lp);
			updateViewPosition(m_imageView2, lp);
			updateViewPosition(m_imageView3, lp);
			updateViewPosition(lay_Notepad, lp);
			updateViewPosition(lay_chatText, mParamSet.bottomBarParams());
			updateViewPosition(mBottomLayChat, mParamSet.bottomLeftAnchorParams());
			mLayoutTop.setBackgroundColor(getResources().getColor(R.color.imm_black));

			showReturnMenuBtn(false);
		}else{
			for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				updateViewPosition(m_MySurfaceList.get(i).surfaceView, lp);
				updateViewPosition(m_MySurfaceList.get(i).labelView, lp);
			}
			updateViewPosition(m_MySurfaceList.get(0).usbCameraView, lp);
			updateViewPosition(lay_EwbScr, mParamSet.zeroMarginParams());
		}
	}
	/**
	 * Finds the first shown remote entry on a shared channel and fills the screen with it, after
	 * moving entries 0 to 3 out of view. Without such an entry only the whiteboard and subtitle
	 * move.
	 */
	public void Setlay_DShare(){
		FrameLayout.LayoutParams lp = mParamSet.tinyLayoutParams();
		int surviewShareChannel = 0;
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
		updateViewPosition(paomadeng_id, mParamSet.bottomParamsAt(m_startx));
		boolean isShare = false;
		
		for(int i = 1 ; i < m_MySurfaceList.size(); i ++){
			if(m_MySurfaceList.get(i).isShowing()
					&& isDshare(m_MySurfaceList.get(i).getChannel())
					){
				surviewShareChannel = i;
				isShare = true;
				break;
			}
		}
		if(isShare){
			for (int j = 0;j < 4;j++){
				updateViewPosition(m_MySurfaceList.get(j).surfaceView, lp);
				updateViewPosition(m_MySurfaceList.get(j).labelView, lp);
			}
			
			updateViewPosition(m_MySurfaceList.get(0).usbCameraView, lp);
			updateViewPosition(m_MySurfaceList.get(surviewShareChannel).surfaceView, mParamSet.zeroMarginParams());
			updateViewPosition(lay_Notepad, mParamSet.tinyLayoutParams());
			updateViewPosition(lay_chatText, mParamSet.bottomBarParams());
		}
	}

	/**
	 * Counts the other users currently shown; the local user is excluded.
	 */
	public int GetIsShowIng() {
		int sum = 0;
		if (mUserList.m_usermap == null) {
			return sum;
		}

		for(UserList.UserInfo tempUser:mUserList.m_usermap.values()) {
			if (tempUser.userID != UserStatus.mMyUserID) {
				if (tempUser.isShowing) {
					sum++;
				}
			}
		}
		return sum;
	}

	/**
	 * Posts 1002 so that nativeOpenCloseVideo runs on the handler's thread. Nothing is posted once
	 * the meeting is leaving.
	 */
	public static void SetSetnativeOpenCloseVideo(int userid, int channel) {
		if (!m_isExit) {
			return;
		}
		Message msg = MessageHelper.obtainMessage(mHandler,
				1002, userid, channel);
		mHandler.sendMessage(msg);
	}
	/** 双流停止 */
	private static boolean m_isStopVideoDoubleStream = false;

	/**
	 * Own-video rectangle from the layout record (command 28); SetMyVideoLayout scales it with
	 * computeRelativeParams.
	 */
	public static int m_cx = 0;
	public static int m_cy = 0;
	public static int m_cw = 0;
	public static int m_ch = 0;

	public boolean all_menu_electronic_hands=false;

	/**
	 * Recomputes every view position. It first moves the whiteboard out of view and, with video
	 * off, shows the default screen. Otherwise it builds new parameters from the current display
	 * size, hides every video and label, and lays out by mLayoutState: state 1 for the board or
	 * shared stream, state 5 or 6 or 9 slots for the split layout, state 0 by the number of remote
	 * videos.
	 */
	private void SetSurfaceIndex() {
		synchronized (ActiveMeeting7Activity.this) {
			// Does nothing once the meeting is leaving.
			if (m_isExit) {
				boolean max_video = false;
				updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
				WindowManager wm = this.getWindowManager();
				Display display = wm.getDefaultDisplay();
				int x_cu = display.getWidth();
				int y_cu = display.getHeight();
				int videoCount = getVideoCount();
				if (!video_open_status) {
					layoutVideoCliseScreen();
					return;
				} else {
					updateViewPosition(lay_DefaultScr, mParamSet.tinyLayoutParams());
					updateViewPosition(paomadeng_id, mParamSet.bottomParamsAt(m_startx));
				}
				// A new factory picks up rotation and size changes before any position is
				// computed.
				mParamSet = new LayoutParamsFactory(x_cu, y_cu,
						ActiveMeeting7Activity.this);
				updateViewPosition(layout_bottom, mParamSet.topFillWidthParams());
				for (int n = 0; n < m_MySurfaceList.size(); n++) {
					updateViewPosition(m_MySurfaceList.get(n).surfaceView,
							mParamSet.tinyLayoutParams());
					updateViewPosition(m_MySurfaceList.get(n).imageView,
							mParamSet.tinyLayoutParams());
					m_MySurfaceList.get(n).setImagePosition(-1);
					if (m_MySurfaceList.get(n).surfaceView.getId() == max_video_id)
						max_video = true;
				}
				updateViewPosition(m_MySurfaceList.get(0).usbCameraView,
						mParamSet.tinyLayoutParams());
				// A maximised id that matches no surface is reset to 0.
				if (max_video == false)
					max_video_id = 0;// 设置最大化的关闭
				updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
				if (mLayoutState == 1)// 最大化电子白板
				{
					// While a shared stream is received, the full-screen state shows that stream
					// instead of the whiteboard.
					if (m_isStopVideoDoubleStream) {// 双流接收时，不显示电子白板
						Setlay_DShare();
					} else {
						Setlay_EwbScr();
					}
					return;
				} else if (mLayoutState == 5
						|| m_RcvVideoMaxCount == 6 || m_RcvVideoMaxCount == 9) {
					layoutFenpingScreens();
					return;
				} else if (mLayoutState == 0) {
					layoutNormal(false);
					// paramSet slots are indexed by position: slot 0 is the main area, and the
					// later slots are the positions used for the second and following videos.
					FrameLayout.LayoutParams[] paramSet = mParamSet.allParams();
					if (m_roomtype == 0)// 普通课堂
					{
						// With no remote video the local video fills slot 0, or the whiteboard
						// does when the own video is hidden.
						if (videoCount == 0) {
							if (m_ShowMyVideoCloseBtn)// 显示关闭视频按钮
							{
								if(m_isUsbCamera)
									updateViewPosition(m_MySurfaceList.get(0).usbCameraView,
											paramSet[0]);
								else
									updateViewPosition(m_MySurfaceList.get(0).surfaceView,
											paramSet[0]);
								m_MySurfaceList.get(0).setImagePosition(0);
								updateViewPosition(m_MySurfaceList.get(0).imageView,
										mParamSet.bottomLeftOffsetParams());

								// The first time only, message 1031 is posted one second later so
								// that the layout runs again.
								if (m_isFirstLogin) {
									m_isFirstLogin = false;
									mHandler.sendEmptyMessageDelayed(1031, 1000);
								}

							} else {
								updateViewPosition(lay_EwbScr, paramSet[0]);
							}

						} else if (videoCount == 1) {
							// 放置对方视频
							int max = m_MySurfaceList.size();
							// Only the first shown remote entry is placed; a shared channel uses
							// the share placement and any other the normal one.
							for (int indexSurface = 1; indexSurface < max; indexSurface++) {
								if (!m_MySurfaceList.get(indexSurface).isShowing())
									continue;

								if (isDshare(m_MySurfaceList.get(indexSurface).getChannel())) {
									SetOtherVideoFpmShare(indexSurface,
											0,
											0,
											paramSet);
									break;
								} else {
									SetOtherVideoFpm(indexSurface,
											0,
											0,
											paramSet);
									break;
								}
							}
							// 设置自己视频
							if (m_ShowMyVideoCloseBtn) {
								// The own video takes the small bottom-right spot.
								m_imageView1.setVisibility(View.VISIBLE);
								Log.i("ActiveMeeting", "SetMyVideoRightBottom");
								SetMyVideoRightBottom();
							}
						} else if (videoCount == 2) {
							if (m_ShowMyVideoCloseBtn)// 显示关闭视频按钮
							{
								m_imageView1.setVisibility(View.VISIBLE);
								m_imageView2.setVisibility(View.VISIBLE);
								SetMyVideoRightBottom();
								int indexSurface = 1;
								int index = 0;
								boolean dshare = false;
								// The first shown remote goes to slot 0 and the second to slot 2.
								// Once dshare is set it stays set, so later entries also use the
								// share placement.
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).isShowing()) {
										indexSurface++;
										continue;
									}
									if (isDshare(m_MySurfaceList.get(indexSurface)
											.getUserId()))
										dshare = true;
									if (dshare) {
										if (index != 0) {
											SetOtherVideoFpmShare(indexSurface,
													2,
													2,
													paramSet);
											break;
										}

										SetOtherVideoFpmShare(indexSurface,
												0,
												0,
												paramSet);
										index = 1;
									} else {
										if (index != 0) {
											SetOtherVideoFpm(indexSurface,
													2,
													2,
													paramSet);
											break;
										}
										SetOtherVideoFpm(indexSurface,
												0,
												0,
												paramSet);
										index = 1;
									}
									indexSurface++;
								}
							} else {
								// Without the own video the second remote goes to slot 1 instead
								// of slot 2.
								m_imageView1.setVisibility(View.VISIBLE);

								int indexSurface = 1;
								int index = 0;
								boolean dshare = false;
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).isShowing()) {
										indexSurface++;
										continue;
									}
									if (isDshare(m_MySurfaceList.get(indexSurface)
											.getUserId()))
										dshare = true;
									if (dshare) {
										if (index != 0) {
											SetOtherVideoFpmShare(indexSurface,
													1,
													2,
													paramSet);
											break;
										}
										SetOtherVideoFpmShare(indexSurface,
												0,
												0,
												paramSet);
										index = 1;
									} else {
										if (index != 0) {
											SetOtherVideoFpm(indexSurface,
													1,
													2,
													paramSet);
											break;
										}
										SetOtherVideoFpm(indexSurface,
												0,
												0,
												paramSet);
										index = 1;
									}
									indexSurface++;
								}
							}
						} else if (videoCount == 3) {
							m_imageView1.setVisibility(View.VISIBLE);
							m_imageView2.setVisibility(View.VISIBLE);
							if (m_ShowMyVideoCloseBtn)// 显示关闭视频按钮
							{
								m_imageView3.setVisibility(View.VISIBLE);
								int indexSurface = 1;
								int index = 0;
								int index2 = 0;
								boolean dshare = false;
								// index marks the first placement and index2 the second, so three
								// remotes fill slots 0, 2 and 3.
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).isShowing()) {
										indexSurface++;
										continue;
									}
									if (isDshare(m_MySurfaceList.get(indexSurface)
											.getUserId()))
										dshare = true;
									if (dshare) {
										if (index2 != 0) {
											SetOtherVideoFpmShare(indexSurface,
													3,
													3,
													paramSet);
											break;
										}
										if (index == 0) {
											SetOtherVideoFpmShare(indexSurface,
													0,
													0,
													paramSet);
											index = 1;
										} else {
											SetOtherVideoFpmShare(indexSurface,
													2,
													2,
													paramSet);
											index2 = 1;
										}
									} else {
										if (index2 != 0) {
											SetOtherVideoFpm(indexSurface,
													3,
													3,
													paramSet);
											break;
										}
										if (index == 0) {
											SetOtherVideoFpm(indexSurface,
													0,
													0,
													paramSet);
											index = 1;
										} else {
											SetOtherVideoFpm(indexSurface,
													2,
													2,
													paramSet);
											index2 = 1;
										}
									}
									indexSurface++;
								}
								SetMyVideoRightBottom();
							} else {
								// Without the own video three remotes fill slots 0, 1 and 2.
								int indexSurface = 1;
								int index = 0;
								int index2 = 0;
								boolean dshare = false;
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).isShowing()) {
										indexSurface++;
										continue;
									}
									if (isDshare(m_MySurfaceList.get(indexSurface)
											.getUserId()))
										dshare = true;
									if (dshare) {
										if (index2 != 0) {
											SetOtherVideoFpmShare(indexSurface,
													2,
													2,
													paramSet);
											break;
										}
										if (index == 0) {
											SetOtherVideoFpmShare(indexSurface,
													0,
													0,
													paramSet);
											index = 1;
										} else {
											SetOtherVideoFpmShare(indexSurface,
													1,
													1,
													paramSet);
											index2 = 1;
										}
									} else {
										if (index2 != 0) {
											SetOtherVideoFpm(indexSurface,
													2,
													2,
													paramSet);
											break;
										}
										if (index == 0) {
											SetOtherVideoFpm(indexSurface,
													0,
													0,
													paramSet);
											index = 1;
										} else {
											SetOtherVideoFpm(indexSurface,
													1,
													1,
													paramSet);
											index2 = 1;
										}
									}
									indexSurface++;
								}
							}
						}
					} else {
						// Room types other than 0 hide the whiteboard menu entry and show at most
						// one remote next to the own video.
						m_imageViewwb_layout.setVisibility(View.GONE);//不显示工具栏
						// Only entries 1 and 2 are checked.
						if (m_MySurfaceList.get(1).isShowing()
								|| m_MySurfaceList.get(2).isShowing()) {
							if (videoCount == 1) {
								m_MySurfaceList.get(0).setImagePosition(0);
								// 放置对方视频
								int indexSurface = 1;
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface)
											.isShowing()
											|| isDshare(m_MySurfaceList.get(
													indexSurface).getUserId())) {
										indexSurface++;
										continue;
									}

									m_MySurfaceList.get(indexSurface).setImagePosition(0);
									SetOtherVideoFpm(indexSurface,
											0,
											0,
											paramSet);
									break;
								}
								// 设置自己视频
								SetMyVideoLayout(mParamSet.screenWidth,
										mParamSet.screenHeight,
										0,
										0);
							}
						} else {
							// With no remote shown, the own video takes slot 0 and the whiteboard
							// slot 4.
							if (m_ShowMyVideoCloseBtn)// 显示关闭视频按钮
							{
								if(m_isUsbCamera)
									updateViewPosition(m_MySurfaceList.get(0).usbCameraView, paramSet[0]);
								else
									updateViewPosition(m_MySurfaceList.get(0).surfaceView, paramSet[0]);
								updateViewPosition(lay_EwbScr, paramSet[4]);
								updateViewPosition(m_MySurfaceList.get(0).imageView, mParamSet.bottomLeftOffsetParams());
							} else {
								updateViewPosition(lay_EwbScr, paramSet[0]);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only when m_nShowMyVideoImg is 0 does the own video follow the server rectangle, scaled with
	 * computeRelativeParams against the given screen size.
	 */
	public void SetMyVideoLayout(int cx, int cy, int cw, int ch) {
		// 设置自己的布局
		if (m_nShowMyVideoImg == 0) {
			if(m_isUsbCamera)
				updateViewPosition(m_MySurfaceList.get(0).usbCameraView,
						mParamSet.computeRelativeParams(m_cx, m_cy, m_cw, m_ch, cx, cy,
								cw, ch));
			else
				updateViewPosition(m_MySurfaceList.get(0).surfaceView,
						mParamSet.computeRelativeParams(m_cx, m_cy, m_cw, m_ch, cx, cy,
							cw, ch));

		}
	}

	/**
	 * Places the local video at the small bottom-right spot and its label at the second bottom
	 * offset.
	 */
	public void SetMyVideoRightBottom() {
		m_imageView1.setVisibility(View.VISIBLE);
		if(m_isUsbCamera)
			updateViewPosition(m_MySurfaceList.get(0).usbCameraView,
					mParamSet.bottomRightSmallParams());
		else
			updateViewPosition(m_MySurfaceList.get(0).surfaceView,
					mParamSet.bottomRightSmallParams());
		m_MySurfaceList.get(0).setImagePosition(1);
		updateViewPosition(m_MySurfaceList.get(0).imageView,
				mParamSet.bottomSecondOffsetParams());
	}

	/**
	 * Moves one remote surface to paramSet[nLayerID] and its label to one of four bottom offsets.
	 * An nImage_id outside 0 to 3 leaves the label where it is.
	 */
	public void SetOtherVideoFpm(int indexSurface, int nLayerID,
			int nImage_id, FrameLayout.LayoutParams[] paramSet) {
		updateViewPosition(m_MySurfaceList.get(indexSurface).surfaceView,
				paramSet[nLayerID]);
		m_MySurfaceList.get(indexSurface).setImagePosition(nImage_id);
		switch (nImage_id) {
		case 0:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomLeftOffsetParams());
			break;
		case 1:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomSecondOffsetParams());
			break;
		case 2:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomThirdOffsetParams());
			break;
		case 3:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomFourthOffsetParams());
			break;
		}
	}

	/**
	 * Returns at once for index 3 or higher. The surface moved is that of entry indexSurface + 1,
	 * while the label and image position are those of entry indexSurface.
	 */
	public void SetOtherVideoFpmShare(int indexSurface, int nLayerID,
			int nImage_id, FrameLayout.LayoutParams[] paramSet) {
		if (indexSurface >= 3)
			return;
		updateViewPosition(m_MySurfaceList.get(indexSurface + 1).surfaceView,
				paramSet[nLayerID]);
		m_MySurfaceList.get(indexSurface).setImagePosition(nImage_id);
		switch (nImage_id) {
		case 0:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomLeftOffsetParams());
			break;
		case 1:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomSecondOffsetParams());
			break;
		case 2:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomThirdOffsetParams());
			break;
		case 3:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.bottomFourthOffsetParams());
			break;
		}
	}

	/**
	 * Dispatches menu bar clicks by view id; ids not listed do nothing.
	 */
	public void onAllMenuClick(View view) {
		int id = view.getId();
		if (id == R.id.imm_all_menu_attendees_layout) {
			showToolbar(false);
			showPopUpList();
		} else if (id == R.id.imm_all_menu_electronic_hands) {
			if (all_menu_electronic_hands) {
				if (mUserStatus != null) {
					mUserStatus.SetHandup(1);
					all_menu_electronic_hands = !all_menu_electronic_hands;
				}
			} else {
				if (mUserStatus != null) {
					mUserStatus.SetHandup(0);
					all_menu_electronic_hands = !all_menu_electronic_hands;
				}
			}
		} else if (id == R.id.imm_all_menu_electronic_whiteboard) {
			// The board toggle flips m_ShowLay_EwbScr only outside state 1; message 1031 then
			// turns it into state 1 and clears it.
			if (mLayoutState != 1) {
				m_ShowLay_EwbScr = !m_ShowLay_EwbScr;
			}
			SetMessageSurfaceIndex();
		} else if (id == R.id.imm_all_menu_voicetospeak_layout) {
			showToolbar(true);
			SetVoiceSpeak();
		} else if (id == R.id.imm_all_menu_written_communication) {
			if (lay_chatText == null)
				return;
			expandChatView(!mbExpand);
		} else if (id == R.id.imm_all_menu_setting_layout) {
			showToolbar(false);
			goSettingActivity();
		} else if (id == R.id.imm_all_menu_fenping_layout) {
			showToolbar(true);
			Setall_menu_fenping();
		} else if (id == R.id.imm_all_menu_hangup_layout) {
			exit();
		} else if (id == R.id.imm_all_menu_camara_change_layout) {
			// With a USB device present, no open camera shows the device picker, and an open
			// camera is stopped, destroyed and replaced by the built-in preview. Without a USB
			// device the built-in camera is switched.
			if (m_HaveUsbCamera){
				if (!m_isUsbCamera && mUVCCamera == null) {
					CameraDialog.showDialog(this);
				} else if (mUVCCamera != null) {
					stopCapture();
					synchronized (mSync) {
						mUVCCamera.destroy();
						mUVCCamera = null;
					}
					mCaptureState = 0;
					m_isUsbCamera = false;
					vidEncWnd.StartPreview();
					m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
				}
			}else{
				showToolbar(true);
				vidEncWnd.changeCamera();
			}
		} else if (id == R.id.imm_all_menu_video_controll_layout) {
			showToolbar(true);
			OpenCloseAllVideo();
		} else if (id == R.id.imm_all_menu_video_model_layout) {
			ChangeVideoModel();
		} else if (id == R.id.imm_all_menu_document_layout) {
			showDocumentDialog();
		}
	}

	/**
	 * Under admin control, if no other user has type 1 or 3 and the local user has one of those
	 * types, the local user reports the run-course status.
	 */
	public void SetuserRUN_COURSE() {
		// 如果是老师，老师在，就不处理，老师不在，我如果是助教，就自己设置成讲课者状态
		if (UserStatus.isAdminControl()) {
			boolean hView = false;
			for (UserList.UserInfo ui : mUserList.m_usermap
					.values()) {
				if ((ui.status & UserStatus.ST_SPEAKER) == UserStatus.ST_SPEAKER
						&& ui.type != 1) {
					int type = ui.type;
				}
				if (ui.type == 3
						|| ui.type == 1) {
					if (ui.userID != UserStatus.mMyUserID)
						hView = true;
				}
			}
			if (hView == false) {
				for (UserList.UserInfo ui : mUserList.m_usermap
						.values()) {
					if (ui.userID == UserStatus.mMyUserID) {
						if (ui.type == 1
								|| ui.type == 3) {
							nativeUserStatus(ui.userID,
									UserStatus.ST_ASSIS_RUN_COURSE, true);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Refreshes the open user-list dialog at most once per second. A refresh inside the second is
	 * postponed with message 2007, which replaces any earlier pending one.
	 */
	private void updateUserList() {
		if (m_Meeting_GridView_Dlg != null
				&& m_Meeting_GridView_Dlg.isShowing()) {
			if (System.currentTimeMillis() - m_vtime > 1000) {
				mHandler.removeMessages(2007);
				m_vtime = System.currentTimeMillis();
				m_Meeting_GridView_Dlg.updateUserList();
			} else {
				mHandler.removeMessages(2007);
				mHandler.sendEmptyMessageDelayed(2007, 1000);
			}
		}
	}

	/**
	 * Starts an upload: polling through 1078 begins after half a second, the file is uploaded with
	 * resource id 255 when the path is not empty, and sharing is blocked until the upload callback
	 * reports failure.
	 */
	public void SetYunDuanZhuanHuan(String nFilePath, String RemoteFilename) {
		docUpoadFilePath = nFilePath;
		m_UpLoadFile = true;
		mMainHandler.sendEmptyMessageDelayed(1078, 500);
		if (nFilePath != null && !nFilePath.equals("")) {
			m_UpLoadFile = true;
			nativeCGlobal_UploadFile_UploadOneFile(nFilePath.getBytes(),
					255, RemoteFilename.getBytes());
		}
		m_NeedShare = false;
	}

	/**
	 * Outside admin mode, with no speaker or admin present, the local user first takes the speaker
	 * status. A local copy of the file is loaded at once, otherwise it is downloaded as type 4;
	 * then the whiteboard is shown at page 0 through state 1.
	 */
	public void ShareFile(String filename) {
		if (!UserStatus.bAdminMode && !mUserList.HaveSpeakerOrAdmin()) {
			nativeUserStatus(UserStatus.mMyUserID,
					UserStatus.ST_SPEAKER, true);
		}
		surfaceEwb.fileLoaded = false;
		Log.i("ActiveMeeting", "ShareFile: file1:" + mLocalFilePath + filename);
		if (surfaceEwb.fileExists(mLocalFilePath + filename)) {
			Log.i("ActiveMeeting", "ShareFile: file:" + mLocalFilePath + filename);
			surfaceEwb.loadPageFile(mLocalFilePath + filename, true);
			
		} else {
			nativeDownloadFile((filename).getBytes(), 4);
		}
		
		surfaceEwb.setCurPage(0);
		mLayoutState = 1;
		SetSurfaceIndex();
	}

	/**
	 * Toggles the microphone when it is already open or the headset check passes. Otherwise it
	 * returns false. Free speaking, admin control or the speaker role toggle directly; a raised
	 * hand is lowered; any other user raises a hand and is asked to wait.
	 */
	public boolean SetVoiceSpeak(){
		//判断是否打开声音
		if(is_speak_open || isWiredHeadsetOn()){
			if(UserStatus.bSpeakFreeMode || UserStatus.isAdminControl() || is_speak_open||UserStatus.bSpeaker)	{//如果是自由发言的情况
				if(is_speak_open){
					imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_open);
					is_speak_open=false;
					m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu1);
				}else{
					if(UserStatus.bAdminMode&&!UserStatus.bSpeakFreeMode &&!UserStatus.isAdminControl()){//如果是管理员模式，并不是自由发言模式，不是管理员
						imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands);
						m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu11));
					}else{
						imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_open);
						m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu1));
					}
					// The last setText decides the label: after opening it shows the close text.
					imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_close);
					is_speak_open=true;
					m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
				}

				// 1024 applies is_speak_open through speakStateChanged.
				Message msg = MessageHelper.obtainMessage(mHandler, 1024);
				mHandler.sendMessage(msg);
				return true;
			}else if(UserStatus.bHandup){//不自由发言，解锁电子举手
				m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu1));
				imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands);
				all_menu_electronic_hands=false;
				is_speak_open = false;
				nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, false);
				return true;
			}else{
				Toast.makeText(this, getString(R.string.imm_admin_allow_speak_wait) , Toast.LENGTH_SHORT).show();
				m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu11));
				imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands_cancle);
				all_menu_electronic_hands=true;
				is_speak_open = false;
				nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, true);
				return true;
			}
		}

		return false;
	}
	/**
	 * Cycles the layout each time it is pressed. Receive counts of 6 and 9 cannot be switched and
	 * only show a toast.
	 */
	public void Setall_menu_fenping() {
		int i,rcvCount;
		boolean hasNonShareVideo= false;
		rcvCount=m_RcvVideoMaxCount;
		if( rcvCount==6  ||
				rcvCount==9  ){//6,9方不能分屏切换
			Toast.makeText(m_ActiveMeeting7Activity, "当前模式，无法切换布局", Toast.LENGTH_SHORT).show();
			return;
		}
		// Starts at 1 because entry 0 holds the local preview. hasNonShareVideo becomes true once any
		// active remote slot has isDshare false.
		for ( i = 1; i < m_MySurfaceList.size(); i++ ) {
			if (m_MySurfaceList.get(i).isShowing() ) {
				if(!isDshare(m_MySurfaceList.get(i).getChannel())){
					hasNonShareVideo=true;
					break;
				}
			}
		}
		showToolbar(true);
		if(m_roomtype ==  0  ){//面对面
			if(!hasNonShareVideo){
				// Without a non-shared remote video, g_fenping alternates 0, 1, 0, giving states 0
				// and 1. With one it cycles 0, 1, 2, 0, giving states 0, 5 and 1.
				g_fenping = ++g_fenping % 2;
				switch ( g_fenping ) {
					case 0: mLayoutState = 0; SetMessageSurfaceIndex(); break;
					case 1: mLayoutState = 1; SetMessageSurfaceIndex(); break;
					default:  break;
				}
			} else {
				g_fenping = ++g_fenping % 3;
				switch ( g_fenping ) {
					case 0: mLayoutState = 0; SetMessageSurfaceIndex();break;
					case 1: mLayoutState = 5; SetMessageSurfaceIndex();break;
					case 2: mLayoutState = 1; SetMessageSurfaceIndex();break;
					default: break;
				}
			}
		} else {
			// Other room types switch between states 0 and 1 only when entries 1 and 2 are both
			// shown.
			if (m_MySurfaceList.get(1).isShowing() && m_MySurfaceList.get(2).isShowing()) {
				if ( mLayoutState == 1) {
					mLayoutState = 0;
				} else {
					mLayoutState = 1;
				}
				SetMessageSurfaceIndex();
			}
		}

	}

	/**
	 * Builds a dialog from the split layout resource and shows it; backListener dismisses it.
	 */
	private void ShowFenpingDialog(){
		fenpingdlg = new Dialog(this,android.R.style.Theme_Dialog);
		LinearLayout fenpingdlg_layout = (LinearLayout)inflater.inflate(R.layout.imm_fenpingdlg, null);
		fenpingdlg.setContentView(fenpingdlg_layout);
		fenpingdlg.setTitle("分屏选择");
		fenpingdlg.show();
	}
	/**
	 * Creates the attendees dialog once, at 45 percent width and full height on the right. Later
	 * calls reinitialise it and refresh its list.
	 */
	private void showPopUpList(){
		if (m_Meeting_GridView_Dlg == null) { 
			m_Meeting_GridView_Dlg = new Meeting_GridView_Dlg(this,R.style.imm_FullHeightDialogCenter);
			m_Meeting_GridView_Dlg.setCanceledOnTouchOutside(true); 
			WindowManager.LayoutParams lpDialog=m_Meeting_GridView_Dlg.getWindow().getAttributes(); 
			lpDialog.alpha=1f; 
			lpDialog.width=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.45);
			lpDialog.height=getWindowManager().getDefaultDisplay().getHeight();
			lpDialog.gravity=Gravity.RIGHT;
			m_Meeting_GridView_Dlg.getWindow().setAttributes(lpDialog); 
			Window _win = m_Meeting_GridView_Dlg.getWindow(); 
			_win.setBackgroundDrawable(new BitmapDrawable()); 
			_win.setWindowAnimations(R.style.imm_mSlide_meet_dlg); 
			m_Meeting_GridView_Dlg.show(); 
		} else {
			m_Meeting_GridView_Dlg.show();
			m_Meeting_GridView_Dlg.init();
			m_Meeting_GridView_Dlg.updateUserList();
		}
	}
	/**
	 * Same dialog set-up for the document server list; reuse refreshes it before it is shown.
	 */
	private void showDocumentDialog(){
		if (m_DocumentServerList_Dlg == null) {
			m_DocumentServerList_Dlg = new DocumentServerListDialog(this,R.style.imm_FullHeightDialogCenter);
			m_DocumentServerList_Dlg.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams lpDialog=m_DocumentServerList_Dlg.getWindow().getAttributes();
			lpDialog.alpha=1f;
			lpDialog.width=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.45);
			lpDialog.height=getWindowManager().getDefaultDisplay().getHeight();
			lpDialog.gravity=Gravity.RIGHT;
			m_DocumentServerList_Dlg.getWindow().setAttributes(lpDialog);
			Window _win = m_DocumentServerList_Dlg.getWindow();
			_win.setBackgroundDrawable(new BitmapDrawable());
			_win.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
			m_DocumentServerList_Dlg.show();
		} else {
			m_DocumentServerList_Dlg.refresh();
			m_DocumentServerList_Dlg.show();
		}
	}

	/**
	 * Passes upload or conversion progress to the document dialog.
	 */
	public void updateStatus(int swfId, int totalPage, int currentPage, String url) {
		m_DocumentServerList_Dlg.updateStatus(swfId,totalPage,currentPage,url);
	}

	/**
	 * Moves every video, label and panel back to its normal position, with the videos at the tiny
	 * parameters so SetSurfaceIndex can place them. With isLandscape true the bottom bar is also
	 * shown.
	 */
	public void layoutNormal(boolean isLandscape){
		FrameLayout.LayoutParams layoutParams = mParamSet.tinyLayoutParams();
		updateViewPosition(lay_EwbScr, layoutParams);
		int i;
		for (i=0 ; i < m_RcvVideoMaxCount + 1 ; i++){
			updateViewPosition(m_MySurfaceList.get(i).surfaceView, layoutParams);
			updateViewPosition(m_MySurfaceList.get(i).labelView, layoutParams);
			m_MySurfaceList.get(i).setImagePosition(-1);
		}

		updateViewPosition(m_MySurfaceList.get(0).usbCameraView, layoutParams);

		layoutParams = mParamSet.bottomLeftAnchorParams();
		updateViewPosition(mBottomLayChat, layoutParams);

		layoutParams = mParamSet.fullScreenParams();

		updateViewPosition(mLayoutTop,layoutParams);

		layoutParams = mParamSet.topFillWidthParams();
		updateViewPosition(layout_bottom, layoutParams);
		layoutParams = mParamSet.matchParentParams();
		updateViewPosition(mLayoutMain,layoutParams);
		updateViewPosition(mFrameTop,layoutParams);

		updateViewPosition(lay_Notepad, mParamSet.bottomBarParams());
		updateViewPosition(lay_chatText, mParamSet.bottomBarParams());
		layoutParams = mParamSet.smallBottomParams();
		updateViewPosition(m_imageView1, layoutParams);
		layoutParams = mParamSet.smallBottomSecondParams();
		updateViewPosition(m_imageView2, layoutParams);

		layoutParams = mParamSet.smallBottomThirdParams();
		updateViewPosition(m_imageView3, layoutParams);

		layoutParams = mParamSet.bottomLeftAnchorParams();
		layoutParams =mParamSet.smallLayoutParams();
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		if(isLandscape)
			showReturnMenuBtn(false);

		mLayoutTop.setBackgroundColor(this.getResources().getColor(R.color.imm_black));
	}


	/**
	 * Checks the network, shows the bottom bar, hides the statistics labels, relays out unless in
	 * state 5 or 1, and schedules 1076 to hide the bar after eight seconds, replacing any earlier
	 * schedule.
	 */
	public void showReturnMenuBtn(boolean delay){
		//判断是否连接成功
		IsHasNetwork();

		mHandler.removeMessages(1076);

		if (layout_bottom.getVisibility() == View.GONE){
			layout_bottom.setVisibility(View.VISIBLE);
		}

		for (int j=0; j < m_RcvVideoMaxCount + 1; j++) {
			m_MySurfaceList.get(j).labelView.setVisibility(View.GONE);
		}

		m_lost_pack_1.setVisibility(View.GONE);
		m_lost_pack_2.setVisibility(View.GONE);


		if(mLayoutState != 5 && mLayoutState != 1) {
			SetMessageSurfaceIndex();
		}

		mHandler.sendEmptyMessageDelayed(1076, 8000);

	}

	/**
	 * A hidden bar is shown and the speak button takes focus. A visible bar with delay false hides
	 * after 100 ms instead of eight seconds.
	 */
	public void showReturnMenuBtn1(boolean delay){
		//判断是否连接成功
		IsHasNetwork();

		mHandler.removeMessages(1076);
		if(layout_bottom.getVisibility() == View.GONE)	{

			layout_bottom.setVisibility(View.VISIBLE);

			for (int j=0; j < m_RcvVideoMaxCount + 1; j++) {
				m_MySurfaceList.get(j).labelView.setVisibility(View.GONE);
			}

			m_lost_pack_1.setVisibility(View.GONE);
			m_lost_pack_2.setVisibility(View.GONE);

			if(mLayoutState != 5 && mLayoutState != 1) {
				SetMessageSurfaceIndex();
			}

			m_imageViewspeak.setFocusable(true);
			m_imageViewspeak.setFocusableInTouchMode(true);
			m_imageViewspeak.requestFocus();

		}else if (!delay){
			mHandler.sendEmptyMessageDelayed(1076, 100);
			return;
		}
		mHandler.sendEmptyMessageDelayed(1076, 8 * 1000);
	}

	/**
	 * Flips the whiteboard icon and isShowEwbScr, then relays out.
	 */
	public void layoutViewlay_EwbScr(){
		if(!isShowEwbScr){
			m_imageViewwb.setImageResource(R.drawable.imm_btn_click_menu8);
			isShowEwbScr=true;
		}else{
			m_imageViewwb.setImageResource(R.drawable.imm_btn_click_menu3);
			isShowEwbScr=false;
		}
		SetMessageSurfaceIndex();
	}

	/**
	 * 视频布局方式
	 */
	public void layoutFenpingScreens(){
		// Every video is hidden first. Room type 1 shows one video full, two side by side, or
		// otherwise the whiteboard; room type 0 uses SetThreeScreens with the video count. The
		// state becomes 5.
		int i=0,k=0;
		int mcount=getVideoCount();

		for(k=0;k <m_MySurfaceList.size();k++){
			updateViewPosition(m_MySurfaceList.get(k).surfaceView, mParamSet.tinyLayoutParams());
			updateViewPosition(m_MySurfaceList.get(k).labelView, mParamSet.tinyLayoutParams());
			m_MySurfaceList.get(k).setImagePosition(-1);
		}

		updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.tinyLayoutParams());
		updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
		if(m_roomtype==1) {
			if(mcount == 1) {
				for(i = 1; i < m_RcvVideoMaxCount + 1; i++){
					if ( m_MySurfaceList.get(i).isShowing() )	{
						updateViewPosition(m_MySurfaceList.get(i).labelView, mParamSet.topLeftMarginParams());
						updateViewPosition(m_MySurfaceList.get(i).surfaceView, mParamSet.fullSizeLayoutParams());
					}
				}
			} else if (mcount==2) {//设置2方布局
				updateViewPosition(m_MySurfaceList.get(1).surfaceView, mParamSet.halfLeftLayoutParams());
				updateViewPosition(m_MySurfaceList.get(2).surfaceView, mParamSet.halfLeftShiftedLayoutParams());
				updateViewPosition(m_MySurfaceList.get(1).labelView, mParamSet.lowerLeftOffsetParams());
				updateViewPosition(m_MySurfaceList.get(2).labelView, mParamSet.lowerRightOffsetParams());
			} else {
				updateViewPosition(lay_EwbScr, mParamSet.fullSizeLayoutParams());
			}
		}else{//面对面都是3分屏
			SetThreeScreens(mcount);
		}

		mLayoutState =5;
		initTopWindow();//初始化屏幕
		updateViewPosition(m_imageView1, mParamSet.tinyLayoutParams());
		updateViewPosition(m_imageView2, mParamSet.tinyLayoutParams());
		updateViewPosition(m_imageView3, mParamSet.tinyLayoutParams());

		updateViewPosition(lay_Notepad, mParamSet.tinyLayoutParams());
		updateViewPosition(lay_chatText, mParamSet.bottomBarParams());
		updateViewPosition(mBottomLayChat, mParamSet.bottomLeftAnchorParams());
		mLayoutTop.setBackgroundColor(this.getResources().getColor(R.color.imm_black));
	}

	/**
	 * Counts shown remote entries, leaving out shared channels.
	 */
	public int getVideoCount(){
		int i,Count=0;
		for ( i = 1; i < m_MySurfaceList.size(); i++ ) {
			if (m_MySurfaceList.get(i).isShowing() ) {
				Count++;
				if(isDshare(m_MySurfaceList.get(i).getChannel()))
					Count--;
			}
		}
		return Count;
	}

	/**
	 * Updates the attendees label, toggles the bottom bar, and relays out in states 0 and 1.
	 */
	private void refreshUI(){
		SetattendeesImage();

		if (layout_bottom.getVisibility() == View.GONE){
			showReturnMenuBtn(false);
		} else {
			SetInfoShow();

			layout_bottom.setVisibility(View.GONE);
			
			SetInfoShow();
		}

		switch ( mLayoutState ) {
			case 0:
				SetMessageSurfaceIndex();
				break;
			case 1:
				SetMessageSurfaceIndex();
				break;
			default:
				break;
		}
	}

	/**
	 * Refreshes the decoder view of stream index; the GL renderer build needs no refresh.
	 */
	private void notifyVideoCast(int index) {

		if (!mFlagAboveGingerbread2) {
			if (mFlagAboveGingerbread){
				m_MySurfaceList.get(index + 1).glVideoView.refresh();
			}else{
				m_MySurfaceList.get(index + 1).bitmapVideoView.refresh();
			}
		}
	}

	/**
	 * Applies configEntity.showVideoInfo to every per-video label and both loss labels.
	 */
	public void SetInfoShow(){
		int i;
		m_ShowVideoInfo = configEntity.showVideoInfo;
		if (m_ShowVideoInfo) {
			for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				m_MySurfaceList.get(i).labelView.setVisibility(View.VISIBLE);
			}
			m_lost_pack_1.setVisibility(View.VISIBLE);
			m_lost_pack_2.setVisibility(View.VISIBLE);
		} else {
			for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				m_MySurfaceList.get(i).labelView.setVisibility(View.GONE);
			}
			m_lost_pack_1.setVisibility(View.GONE);
			m_lost_pack_2.setVisibility(View.GONE);
		}
	}

	// 当前界面是否连接 server
	public void IsHasNetwork(){
		// Without a network the bar shows the no-network text, and 1017 clears isLogined and shows
		// the network dialog.
		if(!HttpApiClient.isNetworkAvailable(m_ActiveMeeting7Activity)){
			mTvlost_pack.setText("无网络");
			Message mm = MessageHelper.obtainMessage(mHandler, 1017);
			mHandler.sendMessage(mm);
		}
		return ;
	}
	
    /**
     * Whether the whiteboard (web mode) or the screen share (screen mode) is visible; message 1028
     * switches between them.
     */
    static int SCR_MODE_WEB = 0;
	static int SCR_MODE_SCR = 1;
    static int mCurScreenMode = SCR_MODE_WEB;
	
	/**
	 * Live-update address from command 31, rewritten by SetLiveUpdateUrl and message 1013.
	 */
	public static String m_strCNT_LiveUpdateUrl = "";//接口地址
	
	/**
	 * Command values for callbackEWBData: page data, file download notice and upload result.
	 */
	public static int CNTS_EWBPage = 8;
	public static int CNTS_EWBFileDown = 9;// 服务器主动文件下载
	public static int CNTS_CNT_UploadCallback = 160;
	
	/**
	 * Places videos for the split layout in room type 0. With the own video shown, mode 0 shows it
	 * full, 1 puts it beside one remote, 2 next to two remotes in a left, centre and bottom
	 * arrangement, and 3 in four quarters. Without the own video the remotes take these places and
	 * the whiteboard fills in.
	 */
	public void SetThreeScreens(int i_screenMode) { // 使用VideoLayout参数重新排列所有的视图
		if(m_ShowMyVideoCloseBtn) { 
			
			// With one remote, the own video takes the left half and the first non-shared remote
			// the shifted half.
			if(i_screenMode == 1) { /* 一次打开两个视频 */
				// 播放器
				updateViewPosition(m_MySurfaceList.get(0).labelView, mParamSet.lowerLeftOffsetParams());
				if(m_isUsbCamera) {
					updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.halfLeftLayoutParams());
				} else {
					updateViewPosition(m_MySurfaceList.get(0).surfaceView, mParamSet.halfLeftLayoutParams());
				}
				// 其他视频
				boolean bBtThreeScr = true;
				for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
					if(m_MySurfaceList.get(j).isShowing() && !isDshare(m_MySurfaceList.get(j).getChannel())) {
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.lowerRightOffsetParams());
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.halfLeftShiftedLayoutParams());
							break;
						}
						bBtThreeScr = false;
					}
				}
			}
			else if(i_screenMode == 2) { /* 一次打开3个视频 */
	            //播放器
	            if(m_isUsbCamera) {
	            	// With two remotes, the own video takes the left panel, the first remote the
	            	// centre and the second the bottom panel.
	            	updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.leftPanelParams());
	            } else {
	            	updateViewPosition(m_MySurfaceList.get(0).surfaceView, mParamSet.leftPanelParams());
				}
	            updateViewPosition(m_MySurfaceList.get(0).labelView, mParamSet.leftMarginParams());
				// 其他视频
	            boolean bBtThreeScr = true;
	            for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
	            	// 跳过共享视频
					if(m_MySurfaceList.get(j).isShowing() && !isDshare(m_MySurfaceList.get(j).getChannel())) {
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.centerOffsetParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.leftShiftParams());
							bBtThreeScr = false;
						} else {
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.bottomPanelParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.topShiftParams());
							break;
						}
					}
				}
			} else if (i_screenMode == 3){ /* 一次打开4个视频 */
				// jEnd walks the list and skips one shared-document slot before each pane. Slots
				// are not checked with isShowing here. The USB camera view is used only when slot 0
				// itself is shown.
				int jStart = 0;
				int jEnd = jStart;
				if( isDshare(m_MySurfaceList.get(0).getChannel()) ){//若0号首路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				//左下角大视频
				if(m_isUsbCamera && jEnd == 0) {
					updateViewPosition(m_MySurfaceList.get(jEnd).usbCameraView, mParamSet.bottomLeftParams());
				} else {
					updateViewPosition(m_MySurfaceList.get(jEnd).surfaceView, mParamSet.bottomLeftParams());
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.bottomLeftInsetParams());
				jEnd = jEnd + 1;
				if( isDshare(m_MySurfaceList.get(jEnd).getChannel()) ){//若第2路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).surfaceView, mParamSet.topLeftParams());
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.topLeftInsetParams());
				jEnd = jEnd + 1;
				if( isDshare(m_MySurfaceList.get(jEnd).getChannel()) ){//若第3路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				// Example: with entry 1 on a shared channel, the panes take entries 0 and 2, then
				// entry 3 goes bottom right. jEnd then reaches 4, so the top-right pane stays
				// empty.
				if(jEnd == 4) { // 一般看到此情况,要反查看是否视频初始化顺序有问题
					return;
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).surfaceView, mParamSet.bottomRightParams());
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.bottomRightInsetParams());
				jEnd = jEnd + 1;
				if( isDshare(m_MySurfaceList.get(jEnd).getChannel()) ){//若第4路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				if(jEnd == 4) { /* 一般看到此情况,要反查看是否视频初始化顺序有问题 */
					return;
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).surfaceView, mParamSet.topRightParams());
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.topRightInsetParams());
            }
			else if (i_screenMode == 0) { /* 一次打开1个视频 */
				// A single open video is the own one, shown full size.
				if(m_isUsbCamera) {
					updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.fullSizeLayoutParams());
				} else {
					updateViewPosition(m_MySurfaceList.get(0).surfaceView, mParamSet.fullSizeLayoutParams());
				}
				updateViewPosition(m_MySurfaceList.get(0).labelView, mParamSet.topLeftMarginParams());
            }
		} else {
			// With the own video hidden it is moved out of view, and the block below places the
			// rest.
			updateViewPosition(m_MySurfaceList.get(0).surfaceView, mParamSet.tinyLayoutParams());
		}
			
		if(!m_ShowMyVideoCloseBtn) {
			if (i_screenMode == 1) { /* 一次打开两个视频 */
				// One remote next to the whiteboard when it has page data or screen mode is on;
				// otherwise the remote fills the screen.
				if(m_ShowLay_EwbScr && (surfaceEwb.hasPageData() || mCurScreenMode == SCR_MODE_SCR)) {
					// 其他视频
					boolean bBtThreeScr = true;
					for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
						if(m_MySurfaceList.get(j).isShowing()) {
							if(bBtThreeScr) {
								updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.halfLeftLayoutParams());
								updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.lowerLeftOffsetParams());
								bBtThreeScr = false;
								break;
							}
						}
					}
					updateViewPosition(lay_EwbScr, mParamSet.halfLeftShiftedLayoutParams());
				} else {
					// 其他视频
					for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
						if(m_MySurfaceList.get(j).isShowing()) {
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.topLeftMarginParams());
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.fullSizeLayoutParams());
							break;
						}
					}
				}
			} else if(i_screenMode == 2) {
				// 其他视频
	            boolean bBtThreeScr = true;
	            for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
	            	// 跳过共享视频
					if(m_MySurfaceList.get(j).isShowing() && !isDshare(m_MySurfaceList.get(j).getChannel())) {
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.halfLeftLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.lowerLeftOffsetParams());
							bBtThreeScr = false;
						} else {
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.halfLeftShiftedLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.lowerRightOffsetParams());
							break;
						}
					}
				}
			} else if (i_screenMode == 3){
				// 其他视频
	            boolean bBtThreeScr = true;
	            // Three remotes: the first in the bottom half, the second in the top half, the
	            // third in the right half.
	            boolean bTowTimeFull = false;
	            for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
					if(m_MySurfaceList.get(j).isShowing() && !isDshare(m_MySurfaceList.get(j).getChannel())) {
						if(bTowTimeFull) {
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.rightHalfParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.topShiftParams());
							break;
						}
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.bottomHalfLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.leftMarginParams());
							bBtThreeScr = false;
						} else {
							updateViewPosition(m_MySurfaceList.get(j).surfaceView, mParamSet.topHalfLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.leftShiftParams());
							bTowTimeFull = true;
						}
					}
				}
			} else if(i_screenMode == 0) {
				// With no remote and no own video the whiteboard fills the screen.
				updateViewPosition(lay_EwbScr, mParamSet.fullSizeLayoutParams());	
			}
		}
	}
	
	/**
	 * Fills the screen with browseView; the preview view is passed to floatingView.
	 */
	public void layoutInScreen(View preView, View browseView){
		updateViewPosition(browseView, mParamSet.matchParentParams());
		floatingView(preView);

	}
	
	/*隐藏播放器*/
	public void layoutVideoCliseScreen() {
		// Turns all video off: hides every view, closes the shown remote streams except channels
		// 100 and 110, stops the own cast and preview, reports no camera, and shows the default
		// background.
		for(int i=0; i<m_MySurfaceList.size(); i++) {
			// 其他视频
			updateViewPosition(m_MySurfaceList.get(i).surfaceView, mParamSet.tinyLayoutParams());
			// 视频位置
			updateViewPosition(m_MySurfaceList.get(i).labelView, mParamSet.tinyLayoutParams());	
			// 视频分辨率
			m_MySurfaceList.get(i).setImagePosition(-1);
		}
		// 播放器
		updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.tinyLayoutParams());
		/* 关闭其他视频 */
		for(int i=1; i<m_MySurfaceList.size(); i++) {
			// The entries' videoOpen flags are cleared so later code knows they were closed here.
			if(m_MySurfaceList.get(i).isShowing() &&
					m_MySurfaceList.get(i).getChannel() != 100 && 
					m_MySurfaceList.get(i).getChannel() != 110) {
				nativeOpenCloseVideo(m_MySurfaceList.get(i).getUserId(), m_MySurfaceList.get(i).getChannel());
				m_MySurfaceList.get(i).videoOpen = false;
			}
		}
		nativeSetStopVideoCast(m_MySurfaceList.get(0).getUserId(), 0); /* 我对其他视频发布停止 */
		vidEncWnd.StopPreview(); /* 停止视频采集 */

		OnCheckCameraStatus(false);
		
		// 隐藏视频关闭按钮
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		
		// 播放器
		updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
		// 默认布局
		updateViewPosition(lay_DefaultScr, mParamSet.fillLayoutParams());
	}
	
	/**
	 * Device model and app version joined by a space.
	 */
	public static String getVersionInfo (){
		String strVersion = "";
		strVersion = android.os.Build.MODEL + " " + versionName;
		return strVersion;
	}
	
	/**
	 * Copies a screen-share frame from the native buffer into the decoder bitmap when the buffer
	 * already fits. On the first frame or a size change, a new buffer of width * height * 2 bytes
	 * is registered with index 10 instead. Example: 1280x720 needs 1843200 bytes.
	 */
	public void SetcallbackScrData(int width, int height) {
		int j = 0;
		j = screenDecWnd.SetBitmapSize(width, height);
		// A copy is made only when the buffer exists, has the exact size, and SetBitmapSize did
		// not return 1.
		if ( bmpBufferScreen != null && mPixelScreen.length == width*height*2 && j!=1) {
			try {
				synchronized (screenDecWnd.VideoBit) {

					bmpBufferScreen.position(0);
					screenDecWnd.VideoBit.copyPixelsFromBuffer(bmpBufferScreen);  

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else { // 创建一块用于储存RGB565数据的内存区
			Log.d("ActiveMeeting", "screen size Changed");
			mPixelScreen = new byte[width * height * 2];
			bmpBufferScreen = ByteBuffer.wrap(mPixelScreen);
			
			nativeSetVideoBuffer(mPixelScreen, width, height, 10);
		}
		
	} 
	
	/**
	 * Plays received voice data, but only during the meeting and when audio exists and length is
	 * positive.
	 */
	public static void callbackVocData(byte[] data, int length) {
		if(!m_isExit) {
			return;
		}
		if (length > 0 && ActiveMeeting7Activity.audio != null) {
			ActiveMeeting7Activity.audio.playBuffer(data, length);
		}
	}
	
	/**
	 * Frames wider than 1920 or taller than 1080, or arriving without a decoder window, are
	 * dropped; others go to message 1009.
	 */
	public static void callbackScrData(int width, int height) {
		if(!m_isExit) {
			return;
		}
		if (width > 1920|| height > 1080) { //不支持超过1080*1920的解码
			return;
		}
		
		if (screenDecWnd == null) { //屏幕解码窗口不存在
			return;
		}
		Message message = MessageHelper.obtain(mHandler, 1009, width, height); 
		mHandler.sendMessage(message); 
		
	}
	
	/**
	 * Handles a remote frame for stream dwStreamID. The GL renderer build returns at once; the
	 * VideoRender build only updates the video size; the decoder-window build copies the frame or
	 * allocates a new width * height * 2 buffer registered under the stream index.
	 */
	public void SetcallbackVideoData(int width, int height, int dwStreamID) {
		// Streams outside 0 to m_RcvVideoMaxCount - 1 are ignored.
		if(dwStreamID >= 0 && dwStreamID < m_RcvVideoMaxCount) {
			if ( mFlagAboveGingerbread2 ) {
				return;
			} else if(mFlagAboveGingerbread) { // Android版本2.3以上
				if ( m_MySurfaceList.get(dwStreamID+1).glVideoView == null ) {
					return;
				}
				if ( (width != m_MySurfaceList.get(dwStreamID+1).glVideoView.getWidth()) ||
						(height != m_MySurfaceList.get(dwStreamID+1).glVideoView.getHeight())) {
						m_MySurfaceList.get(dwStreamID+1).glVideoView.setVideoSize(width, height);
				}
				return;
			} else { // Android版本2.2
				if ( m_MySurfaceList.get(dwStreamID+1).bitmapVideoView == null ) {
					return;
				}
				//// 视频分辨率如果发生变化，重现创建内存用于存放RGB565数据 ///////
				int j = 0;
				j = m_MySurfaceList.get(dwStreamID+1).bitmapVideoView.SetBitmapSize(width, height); 
				if( mPixelVideoList.get(dwStreamID).bmpBufferVideo != null 
					&& mPixelVideoList.get(dwStreamID).PixelVideo.length == width * height * 2
					&& j != 1) {
					synchronized (m_MySurfaceList.get(dwStreamID+1).bitmapVideoView.VideoBit) {
						mPixelVideoList.get(dwStreamID).bmpBufferVideo.position(0);
						m_MySurfaceList.get(dwStreamID+1).bitmapVideoView.VideoBit.copyPixelsFromBuffer(mPixelVideoList.get(dwStreamID).bmpBufferVideo);  
					}
				} else {	
					mPixelVideoList.get(dwStreamID).PixelVideo = new byte[width * height * 2];
					mPixelVideoList.get(dwStreamID).bmpBufferVideo = ByteBuffer.wrap(mPixelVideoList.get(dwStreamID).PixelVideo);
					nativeSetVideoBuffer(mPixelVideoList.get(dwStreamID).PixelVideo, width, height, dwStreamID);
				}
			}
		}
	}
	
	/**
	 * Posts the frame size and stream to 1008; the handler reads msg.obj, arg1 and arg2 and passes
	 * them to SetcallbackVideoData in that order.
	 */
	public static void callbackVideoData(int width, int height, int dwStreamID){
		if(!m_isExit) {
			return;
		}
		Message message = MessageHelper.obtain(mHandler, 1008, Integer.valueOf(width), height, dwStreamID);
		mHandler.sendMessage(message);
	}

	/**
	 * Dispatches whiteboard data by command: page data goes to 1074, a download notice is parsed
	 * into a file name and flag, and an upload result is parsed and stored. Nothing is done once
	 * the meeting is leaving.
	 */
	public static void callbackEWBData(byte[] pData, int length, int cmd) {
		if(!m_isExit) {
			return;
		}
		if(cmd == CNTS_EWBPage) {
			Message message = MessageHelper.obtain(mHandler, 1074, length);
			message.obj = pData;
			mHandler.sendMessage(message);
		}
		else if( cmd == CNTS_EWBFileDown) {
			// A download notice is a 4-byte little-endian name length n, n name bytes and one flag
			// byte at offset 4 + n.
			if (pData == null || pData.length < 4) {
				return;
			}
			byte[] szFileNameLenByte = new byte[4];
			System.arraycopy( pData, 0, szFileNameLenByte, 0, 4 );
			int iszFileNameLen = UDPServer.toIntegerLE(szFileNameLenByte);
			// The second test makes sure the flag byte exists. Example: a 10-byte record with n =
			// 5 passes (9 < 10) and the flag is at index 9; n = 6 fails.
			if (!isLengthInRange(pData, 4, iszFileNameLen) || iszFileNameLen + 4 >= pData.length) {
				return;
			}
			byte[] szFileName = new byte[iszFileNameLen];
			System.arraycopy( pData, 4, szFileName, 0, iszFileNameLen );
			String FileName = new String(szFileName);
			// Flag 0 shows the save-path toast through 1063; flag 4 loads the file into the
			// whiteboard through 1073.
			byte flag = pData[iszFileNameLen+4];
			if(flag == 0x00){
				sendFileName = FileName;
				Message message = MessageHelper.obtain(mHandler, 1063);
				mHandler.sendMessage(message);
			} else if (flag == 0x04){
				Message message = MessageHelper.obtain(mHandler, 1073, FileName); 
				mHandler.sendMessage(message); 
			}
		} else if ( cmd == CNTS_CNT_UploadCallback ) { // 文件上传
			
			// An upload record is: name length and name, upload name length and name, run type,
			// status, data length and data, with every integer 4 bytes little-endian. An
			// IllegalArgumentException from a bad length is caught by the same catch as any other
			// error.
			try {
				byte[] szFileNameLenByte = new byte[4];
				System.arraycopy( pData, 0, szFileNameLenByte, 0, 4 );
				int szFileNameLen = UDPServer.toIntegerLE(szFileNameLenByte);
				if (!isLengthInRange(pData, 4, szFileNameLen)) {
					throw new IllegalArgumentException("szFileNameLen=" + szFileNameLen);
				}
				
				byte[] szFileName = new byte[szFileNameLen];
				System.arraycopy( pData, 4, szFileName, 0, szFileNameLen );
				int dwIndex = 4 + szFileNameLen;
				String FileName = new String(szFileName);
				
				byte[] szUploadNameLenByte = new byte[4];
				System.arraycopy( pData, dwIndex, szUploadNameLenByte, 0, 4 );
				dwIndex += 4;
				int szUploadNameLen = UDPServer.toIntegerLE(szUploadNameLenByte);
				if (!isLengthInRange(pData, dwIndex, szUploadNameLen)) {
					throw new IllegalArgumentException("szUploadNameLen=" + szUploadNameLen);
				}
				
				byte[] szUploadName = new byte[szUploadNameLen];
				System.arraycopy( pData, dwIndex, szUploadName, 0, szUploadNameLen );
				dwIndex += szUploadNameLen;
				String UploadName = new String(szUploadName);

				byte[] nRunTypeByte = new byte[4];
				System.arraycopy( pData, dwIndex, nRunTypeByte, 0, 4 );
				dwIndex += 4;
				int nRunType = UDPServer.toIntegerLE(nRunTypeByte);
				
				byte[] nFileStatusByte = new byte[4];
				System.arraycopy( pData, dwIndex, nFileStatusByte, 0, 4 );
				dwIndex += 4;
				int nFileStatus = UDPServer.toIntegerLE(nFileStatusByte); // 0 上传成功 非0 上传失败
				
				byte[] dwFileLenByte = new byte[4];
				System.arraycopy( pData, dwIndex, dwFileLenByte, 0, 4 );
				dwIndex += 4;
				int dwFileLen = UDPServer.toIntegerLE(dwFileLenByte);
				if (!isLengthInRange(pData, dwIndex, dwFileLen)) {
					throw new IllegalArgumentException("dwFileLen=" + dwFileLen);
				}
				
				byte[] dwFileLenName = new byte[dwFileLen];
				System.arraycopy( pData, dwIndex, dwFileLenName, 0, dwFileLen );
				String FileLenName = new String(dwFileLenName);

				Log.i("ActiveMeeting", "callbackEWBData 160 " + 
						"szFileName="+FileName 
						+ " szUploadName="+UploadName.replace("\\", "/")
						+ " nRunType="+nRunType
						+ " dwFileLen="+FileLenName);
				
				// Status 0 stores the uploaded name under the room id and local path, with
				// backslashes turned into slashes, saves the map, and reports status 3. Any other
				// status reports 4 and allows sharing again.
				if ( nFileStatus == 0) {//上传成功
					if( !docUploadJson.has(""+m_roomid) ) {
						docUploadJson.put(""+m_roomid, new JSONObject());
					}
					docUploadJson.getJSONObject(""+m_roomid).put(docUpoadFilePath, UploadName.replace("\\", "/"));
					CommonUtil.saveString(sp, SpKeys.sp_listkey, docUploadJson.toString());
					
					Message message = MessageHelper.obtain(mHandler, 1079);
					Bundle b = new Bundle();
					b.putInt("status", 3);
					b.putInt("percentage", 0);//进度
					message.setData(b);
					mHandler.sendMessage(message); 
				} else {
					Message message = MessageHelper.obtain(mHandler, 1079);
					Bundle b = new Bundle();
					b.putInt("status", 4);//上传失败
					b.putInt("percentage", 0);//进度
					message.setData(b);
					mHandler.sendMessage(message); 
					
					m_NeedShare = true;
				}
				// Upload finished either way, so the 1078 polling loop stops at its next run.
				m_UpLoadFile = false;
			} catch (Exception e) {
				Log.i("ActiveMeeting", "callbackEWBData 160 Exception"); 
			}
		}
	}
	
	/**
	 * True when len bytes starting at offset fit inside data. Example: a 10-byte array with offset
	 * 4 accepts len 6 and rejects len 7.
	 */
	private static boolean isLengthInRange(byte[] data, int offset, int len) {
		return data != null && offset >= 0 && len >= 0 && offset <= data.length && len <= data.length - offset;
	}
	
	/**
	 * Replaces the part from the first to the last "|" with the CONST_SERVER marker, then removes
	 * any pipes left. Example: "a|b|c" becomes "aCONST_SERVERc"; message 1013 later puts the saved
	 * server into the marker.
	 */
	public static void SetLiveUpdateUrl(){
		try {
			if(ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.contains("|")){
				int begin = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.indexOf("|");
				int end = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.lastIndexOf("|");

				String strLive = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.substring(begin, end+1);
				ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.replace(strLive, "CONST_SERVER");
				ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.replace("|", "");
				Log.i("", "strCNT_LiveUpdateUrl="+ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * First byte of a login-failure record received after login.
	 */
	static int nErrorCode = 0;
	/**
	 * One entry of the combined-stream list: id, size and bandwidth.
	 */
	public static class StreamIDCls {
		public int m_StreamID = 0;
		public int m_StreamWidth = 0;
		public int m_StreamHeight = 0;
		public int m_StreamnBandwidth = 0;
	}
	/**
	 * Set when the server's initial record arrives.
	 */
	public static boolean isInput = false;

	/**
	 * Command values that callbackStatus switches on.
	 */
	public static int CNTS_LoginFailed = 1;// 登录失败
	public static int CNTS_LoginInit = 2;// 服务器初始化信息
	public static int CNTS_UserLogin = 3;// 用户登录
	public static int CNTS_UserLogout = 4;// 用户退出
	public static int CNTS_UserStatus = 5;// 用户状态
	public static int CNTS_StartVoice = 6;// 打开麦克风
	public static int CNTS_StopVoice = 7;// 关闭麦克风
	public static int CNTS_ClassStatus = 10;// 房间状态
	public static int CNTS_HtmlText = 11;// HTML文本
	public static int CNTS_RoomList = 12; // 房间列表

	public static int CNTS_VideoCast = 13; // 视频广播
	public static int CNTS_USERLIST = 14; // 用户列表
	public static int CNTS_USER_OTHER_STATUS = 15; // 用户状态信息
	public static int CNTS_RoomName = 16; // 房间名称
	public static int CNTS_ScreenCast = 17; // 屏幕共享
	public static int CNTS_KICKOUT = 18; // 被踢退出
	public static int CNTS_CALLPHONE = 19; // 呼叫结果
	public static int CNTS_CALLPHONETIMEOUT = 20; // 呼叫超时
	public static int CNTS_CALLPHONEDOWNGKFAILURE = 21; // 呼叫注销gk失败
	public static int CNT_SEND_FILE = 22;
	public static int CNTS_CALLPHONEGETGKFAILURE = 23;
	public static int CNTS_CALLLOSTPACK = 24;
	public static int CNTS_CALLLOSTPACK_INDEX = 25;
	public static int CNTS_CALLMYVIDEOLENGTH = 26; // 获取的发送数据
	public static int CNTS_CALLCALCVOLUME = 27; // 音量
	public static int CNTS_CNT_PopWinShow = 28;
	public static int CNTS_JsonCmd = 40;
	public static int CNTS_CNT_UploadCallbackstatus = 161;
	public static int CNTS_CNT_RequestEWbDataAll = 60;
	public static int CNTS_CombineStreamInfo = 36;
	public static int CNTS_BandwidthChanged = 35;

	/**
	 * Main protocol entry: each command's little-endian record is parsed here and turned into
	 * handler messages or static state. Nothing is done once the meeting is leaving. Most branches
	 * catch their own exceptions, so a short record drops only that command.
	 */
	public static void callbackStatus(byte[] rcv, int nlength, int sCmd) {
		if(!m_isExit){
			return;
		}
		if (sCmd == CNTS_LoginInit) // 服务器初始化信息
		{
			Message msg1 = MessageHelper.obtain(mHandler, 1016);
			mHandler.sendMessage(msg1);
			// The initial record holds three 4-byte integers: the local user id, the room type and
			// the maximum bandwidth; 1070 then tells the login activity.
			byte[] midData = new byte[4];
			System.arraycopy(rcv, 0, midData, 0, 4);
			UserStatus.mMyUserID = UDPServer.toIntegerLE(midData);
			isInput = true;

			// 房间人数
			System.arraycopy(rcv, 4, midData, 0, 4);
			m_roomtype = UDPServer.toIntegerLE(midData);

			// 最大带宽
			System.arraycopy(rcv, 8, midData, 0, 4);
			m_MaxBandWidth = UDPServer.toIntegerLE(midData);

			Message msgInfo = MessageHelper.obtain(
					Login1Activity.myHandler, 1070);
			Login1Activity.myHandler.sendMessage(msgInfo);
		} else if (sCmd == CNTS_CNT_UploadCallbackstatus) {
			// Conversion progress: name length and name, then file size, current page, total page,
			// conversion result, conversion status and status, each 4 bytes. Only statuses 2 and 5
			// reach the dialog, through 1079.
			try {
				byte[] midData = new byte[4];
			
				int n_startpos = 0;

				System.arraycopy(rcv, n_startpos, midData, 0, 4); // 文件名长度
				n_startpos += 4;

				int filenamelen = UDPServer.toIntegerLE(midData);
				// A name length that is negative or runs past the record ends the branch without
				// reporting.
				if (filenamelen < 0 || filenamelen > rcv.length - n_startpos) {
					return;
				}
				
				byte[] bFileNameData = new byte[filenamelen];
				System.arraycopy(rcv, n_startpos, bFileNameData, 0, filenamelen);
				n_startpos += filenamelen;
				String strFileName = new String(bFileNameData);

				// nFileSize
				System.arraycopy(rcv, n_startpos, midData, 0, 4);
				n_startpos += 4;
				int nFileSize = UDPServer.toIntegerLE(midData);
				
				// 当前页码
				System.arraycopy(rcv, n_startpos, midData, 0, 4);
				n_startpos += 4;
				int nCurPage = UDPServer.toIntegerLE(midData);
				
				// 总页码
				System.arraycopy(rcv, n_startpos, midData, 0, 4);
				n_startpos += 4;
				int nTotalPage = UDPServer.toIntegerLE(midData);
				
				// nConvertRes
				System.arraycopy(rcv, n_startpos, midData, 0, 4);
				n_startpos += 4;
				int nConvertRes = UDPServer.toIntegerLE(midData);
				
				// nConvertStatus
				System.arraycopy(rcv, n_startpos, midData, 0, 4);
				n_startpos += 4;
				int nConvertStatus = UDPServer.toIntegerLE(midData);
				
				// nStatus
				System.arraycopy(rcv, n_startpos, midData, 0, 4);
				n_startpos += 4;
				int nStatus = UDPServer.toIntegerLE(midData);
			
				if (nStatus == 2 || nStatus == 5) {
					Message msg = MessageHelper.obtain(mHandler, 1079);
					Bundle cur = new Bundle();
					cur.putInt("status", nStatus);
					cur.putInt("percentage", nTotalPage);
					cur.putInt("ncurpage", nCurPage);
					msg.setData(cur);
					mHandler.sendMessage(msg);
				}
				
				Log.i("ActiveMeeting", "callbackEWBData 60 CNTS_CNT_UploadCallbackstatus nCurPage:" + nCurPage + " nTotalPage:" + nTotalPage + " nConvertRes:" + nConvertRes
						 + " nConvertStatus:" + nConvertStatus + " nStatus:" + nStatus );
			} catch (Exception exp) {
				Log.i("ActiveMeeting", "callbackEWBData 60 CNTS_CNT_UploadCallbackstatus Exception");
			}
		} else if (sCmd == 31) {

			// The live-update address is the whole record, rewritten by SetLiveUpdateUrl and saved
			// by 1013.
			byte[] bLiveUpdateUrlData = new byte[nlength];
			System.arraycopy(rcv, 0, bLiveUpdateUrlData, 0, nlength);
			m_strCNT_LiveUpdateUrl = new String(bLiveUpdateUrlData);
			SetLiveUpdateUrl();
			Message msg = MessageHelper.obtain(mHandler, 1013);
			mHandler.sendMessage(msg);
		} else if (sCmd == 0x95) // H264视频数据
		{
			// H264 records need a 30-byte header: index at 4, value at 8, timestamp at 12, value
			// at 16, length at 20, start code at 24, width at 25, height at 27 and frame type at
			// 29. The payload starts at 30 and is ncw - 6 bytes long.
			if (rcv == null || rcv.length < 30) {
				return;
			}
			int imNvideoIndex = UDPServer.toIntegerLE2(rcv, 4);// 索引
			int ncx = UDPServer.toIntegerLE2(rcv, 8);
			long timestamp = UDPServer.toIntegerLE2(rcv, 12);// 时间戳
			
			int ncy = UDPServer.toIntegerLE2(rcv, 16);
			int ncw = UDPServer.toIntegerLE2(rcv, 20);// nLength
			int nstartcode = rcv[24];
			short nnWidth = UDPServer.toShort2(rcv, 25);// nWidth
			short nnHeight = UDPServer.toShort2(rcv, 27);// nHeight
			int nFrameType = (0xff & rcv[29]);// nFrameType
			
			// Drops the record when the view index is out of range or the payload length is
			// negative or runs past the record.
			if (m_MySurfaceList == null || imNvideoIndex + 1 < 0
					|| imNvideoIndex + 1 >= m_MySurfaceList.size()
					|| ncw - 6 < 0 || ncw - 6 > rcv.length - 30) {
				return;
			}
			SurfaceItem item = m_MySurfaceList.get(imNvideoIndex+1);
		 	  
			// Only decoder-window entries take H264 data; other renderer builds ignore it.
			if(item.bitmapVideoView!=null){
		 	    
				item.bitmapVideoView.onRcvH264Data(timestamp, ncy, nFrameType, ncx, nnWidth, nnHeight, rcv, 30, ncw-6);
			 }
			 
		} 
		else if (sCmd == CNTS_LoginFailed) // 登录失败
		{
			
			// Before login, the 4-byte error code goes to the login activity with 1071. After
			// login the failure is treated as a lost connection, and the first byte is kept in
			// nErrorCode.
			if (!isLogined) {
				byte[] midData = new byte[4];
				System.arraycopy(rcv, 0, midData, 0, 4);
				int errCode = UDPServer.toIntegerLE(midData);
				Message msg12 = MessageHelper.obtainWithArg(Login1Activity.myHandler,
						1071, errCode);
				Login1Activity.myHandler.sendMessage(msg12);
			} else {
				Message msg12 = MessageHelper.obtain(mHandler, 1017);
				mHandler.sendMessage(msg12);
				if (nlength > 0) {
					byte midData = rcv[0];
					nErrorCode = midData;
				}
			}
		} else if (sCmd == CNTS_KICKOUT) // 被踢出
		{
			Message msg = MessageHelper.obtain(mHandler, 1018);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_CALLLOSTPACK) // 获取丢包率
		{
			// Six 4-byte rates in this order: upload past, real and restored, then download past,
			// real and restored. 1023 then updates the labels.
			try {	
				byte[] bUpLost = new byte[4];
				System.arraycopy(rcv, 0, bUpLost, 0, 4);// 发送 过去的丢包率
				nUpLostRate = UDPServer.toIntegerLE(bUpLost);

				System.arraycopy(rcv, 4, bUpLost, 0, 4);// 发送 丢包率
				nUpRealLostRate = UDPServer.toIntegerLE(bUpLost);

				System.arraycopy(rcv, 8, bUpLost, 0, 4);// 发送 恢复的丢包率
				nUpRestoreLostRate = UDPServer.toIntegerLE(bUpLost);

				System.arraycopy(rcv, 12, bUpLost, 0, 4);// 接收 过去的丢包率
				nDownLostRate = UDPServer.toIntegerLE(bUpLost);

				System.arraycopy(rcv, 16, bUpLost, 0, 4);// 接收 丢包率
				nDownRealLostRate = UDPServer.toIntegerLE(bUpLost);

				System.arraycopy(rcv, 20, bUpLost, 0, 4);// 接收 恢复的丢包率
				nDownRestoreLostRate = UDPServer.toIntegerLE(bUpLost);
				
			} catch (Exception e) {
				Log.d("ActiveMeeting", "catch Exception");
			}

			Message msg = MessageHelper.obtain(mHandler, 1023);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_CALLMYVIDEOLENGTH) // 获取的发送数据
		{
			// Adds the own sent byte count to entry 0's statistics, which 1023 resets.
			try {
				byte[] midData = new byte[4];
				System.arraycopy(rcv, 0, midData, 0, 4);
				int nlen = UDPServer.toIntegerLE(midData);
				
				
				m_MySurfaceList.get(0).videoInfo.nGetDataLength += nlen;
			} catch (Exception exp) {
			}
		} else if (sCmd == CNTS_CombineStreamInfo) // 合成流信息
		{
			// Record: current stream id, stream count, then 16 bytes per stream (id, width,
			// height, bandwidth). Example: 2 streams need 8 + 32 = 40 bytes. The list is cleared
			// first, so it holds only this record's streams.
			try {

				m_StreamIDclsList.clear();
				int n_startpos = 0;
				byte[] bData = new byte[4];
				System.arraycopy(rcv, n_startpos, bData, 0, 4); // 现在打开的流ID
				n_startpos += 4;

				m_nCurStreamID = UDPServer.toIntegerLE(bData);

				System.arraycopy(rcv, n_startpos, bData, 0, 4); // 流个数
				n_startpos += 4;

				int n_StreamCount = UDPServer.toIntegerLE(bData);

				for (int i = 0; i < n_StreamCount; i++) {
					StreamIDCls stCls = new StreamIDCls();
					System.arraycopy(rcv, n_startpos, bData, 0, 4); // 流id
					n_startpos += 4;
					stCls.m_StreamID = UDPServer.toIntegerLE(bData);
					
					System.arraycopy(rcv, n_startpos, bData, 0, 4); // 宽
					n_startpos += 4;
					stCls.m_StreamWidth = UDPServer.toIntegerLE(bData);
					
					System.arraycopy(rcv, n_startpos, bData, 0, 4); // 高
					n_startpos += 4;
					stCls.m_StreamHeight = UDPServer.toIntegerLE(bData);
					
					System.arraycopy(rcv, n_startpos, bData, 0, 4); // 带宽
					n_startpos += 4;
					stCls.m_StreamnBandwidth = UDPServer.toIntegerLE(bData);
					m_StreamIDclsList.add(stCls);
				}

				Message msg = MessageHelper.obtain(mHandler, 1012);
				mHandler.sendMessage(msg);
			} catch (Exception exp) {
				Log.e("ActiveMeeting", "CNTS_CombineStreamInfo error");
			}
		} else if (sCmd == CNTS_BandwidthChanged) // 带宽变化
		{
			// The first byte selects the form: 1 is followed by a reason byte, any other value by
			// a 4-byte value, which 1015 stores as the current stream id.
			try {

				int n_startpos = 0;
				byte[] bData = new byte[1];
				System.arraycopy(rcv, n_startpos, bData, 0, 1);
				n_startpos += 1;
				
				int n_showtype = UDPServer.tobyte(bData);
				if(n_showtype==1){
					System.arraycopy(rcv, n_startpos, bData, 0, 1);
					n_startpos += 1;
					
					int nReason = UDPServer.tobyte(bData);
				}else{
					byte[] bData1 = new byte[4];
					System.arraycopy(rcv, n_startpos, bData1, 0, 4);
					n_startpos += 4;
					
					int bandValue = UDPServer.toIntegerLE(bData1);
					
					Message msg = MessageHelper.obtainWithArg(mHandler,
							1015, bandValue);
					mHandler.sendMessage(msg);
				}
				
			} catch (Exception exp) {
				Log.e("ActiveMeeting", "CNTS_BandwidthChanged error");
			}
		} else if (sCmd == CNTS_CNT_PopWinShow)
		{
			// Layout record: 4-byte level and a count byte, then per item a 4-byte id. Id 1 at
			// level 0 is followed by six 2-byte values (template size and own rectangle). Any
			// other id is followed by 4 + 1 + 8 bytes that are skipped. Id 1 at a non-zero level
			// reads nothing beyond its id.
			try {
				int n_startpos = 0;
				byte[] bData = new byte[4];
				System.arraycopy(rcv, n_startpos, bData, 0, 4);
				n_startpos += 4;

				int nvideoLevel = UDPServer.toIntegerLE(bData);
				byte[] bCount = new byte[1];
				System.arraycopy(rcv, n_startpos, bCount, 0, 1);
				n_startpos += 1;
				int nCount = UDPServer.tobyte(bCount); // 画面个数
				
			
				for (int k = 0; k < nCount; k++) {
					System.arraycopy(rcv, n_startpos, bData, 0, 4);
					n_startpos += 4;
					int nID = UDPServer.toIntegerLE(bData);
					if (nID == 1) {// 是自己
						if (nvideoLevel == 0) {
							{

								int n_m_nWidth = UDPServer.toShort2(rcv, n_startpos); // 宽
								n_startpos += 2;
								int n_m_nHeight = UDPServer.toShort2(rcv, n_startpos); // 高

								n_startpos += 2;

								int n_m_cx = UDPServer.toShort2(rcv, n_startpos); // cx
								n_startpos += 2;

								int n_m_cy = UDPServer.toShort2(rcv, n_startpos); // cy
								n_startpos += 2;

								int n_m_cw = UDPServer.toShort2(rcv, n_startpos); // cw
								n_startpos += 2;
								int n_m_ch = UDPServer.toShort2(rcv, n_startpos); // ch
								n_startpos += 2;
								// A relayout is requested only when the template size or the own
								// rectangle changed.
								if (n_m_nWidth != nMouldWidth
										|| n_m_nHeight != nMouldHeight
										|| m_cx != n_m_cx || m_cy != n_m_cy
										|| n_m_cw != m_cw || n_m_ch != m_ch) {
									nMouldWidth = n_m_nWidth; // 宽
									nMouldHeight = n_m_nHeight; // 高
									m_cx = n_m_cx;
									m_cy = n_m_cy;
									m_cw = n_m_cw;
									m_ch = n_m_ch;
									SetMessageSurfaceIndex();
									Log.i("ActiveMeeting",
											"CNTS_CNT_PopWinShow my n_m_cx:"
													+ n_m_cx + " n_m_cy:"
													+ n_m_cy + " n_m_cw:"
													+ n_m_cw + " n_m_ch="
													+ n_m_ch + " nMouldWidth:"
													+ nMouldWidth
													+ " nMouldHeight:"
													+ nMouldHeight);
								}
							}
						}
					} else {
						System.arraycopy(rcv, n_startpos, bData, 0, 4);
						n_startpos += 4;
						int onlylocalplay = UDPServer.toIntegerLE(bData);

						byte[] bIndex = new byte[1];
						System.arraycopy(rcv, n_startpos, bIndex, 0, 1);
						n_startpos += 1;
						int enableVideoindex = UDPServer.tobyte(bIndex);

						int n_mL_nWidth = UDPServer.toShort2(rcv, n_startpos); // 宽
						n_startpos += 2;
						int n_mL_nHeight = UDPServer.toShort2(rcv, n_startpos); // 高

						n_startpos += 2;

						int n_mL_cx = UDPServer.toShort2(rcv, n_startpos); // cx
						n_startpos += 2;

						int n_mL_cy = UDPServer.toShort2(rcv, n_startpos); // cy
						n_startpos += 2;

					}
				}
				// 显示本地视频
				if (nvideoLevel != m_nShowMyVideoImg) {
					// A new level changes whether SetMyVideoLayout follows the server rectangle,
					// so the layout is redone.
					m_nShowMyVideoImg = nvideoLevel;
					SetMessageSurfaceIndex();
				}

			} catch (Exception exp) {
			}

		} else if (sCmd == CNTS_CALLCALCVOLUME) // 音量
		{
			// The volume record's fields are read but not used.
			try {
				byte[] midData = new byte[4];
				System.arraycopy(rcv, 0, midData, 0, 4);
				int nlen = UDPServer.toIntegerLE(midData);

				System.arraycopy(rcv, 4, midData, 0, 4);
			} catch (Exception exp) {
			}
		} else if (sCmd == CNTS_CALLLOSTPACK_INDEX) // 获取各个用户的接收视频数据
		{
			// Per-view statistics: view index, width, height and byte count. Each record counts as
			// one frame for the 1023 label.
			try {
				byte[] midData = new byte[4];
				System.arraycopy(rcv, 0, midData, 0, 4);
				int nVideoViewIndex = UDPServer.toIntegerLE(midData);
			
				
				System.arraycopy(rcv, 4, midData, 0, 4);
				int nUserWidth = UDPServer.toIntegerLE(midData);

				System.arraycopy(rcv, 8, midData, 0, 4);
				int nUserHeight = UDPServer.toIntegerLE(midData);

				System.arraycopy(rcv, 12, midData, 0, 4);
				int nDataLength = UDPServer.toIntegerLE(midData);

				m_MySurfaceList.get(nVideoViewIndex + 1).videoInfo.nWidth = nUserWidth;
				m_MySurfaceList.get(nVideoViewIndex + 1).videoInfo.nGetDataLength += nDataLength;
				m_MySurfaceList.get(nVideoViewIndex + 1).videoInfo.nHeight = nUserHeight;	
				m_MySurfaceList.get(nVideoViewIndex + 1).videoInfo.m_frame_rate++;
			} catch (Exception exp) {
				Log.d("ActiveMeeting", "catch Exception");
			}

		} else if (sCmd == CNTS_CALLPHONE) // 呼叫电话结果
		{
			// All call outcomes close the progress dialog; result 0 shows success through 1021,
			// and the failures show 1020.
			Meeting_GridView_Dlg.closeProgressDialog();
			byte[] midData = new byte[4];
			System.arraycopy(rcv, 0, midData, 0, 4);
			int CallingState = UDPServer.toIntegerLE(midData);
			if (CallingState == 0) {
				Message msg = MessageHelper.obtain(mHandler, 1021);
				mHandler.sendMessage(msg);
			} else {// 呼叫失败
				Message msg = MessageHelper.obtain(mHandler, 1020);
				mHandler.sendMessage(msg);
			}
		} else if (sCmd == CNTS_CALLPHONEDOWNGKFAILURE) // 呼叫注销gk失败
		{
			Meeting_GridView_Dlg.closeProgressDialog();
			Message msg = MessageHelper.obtain(mHandler, 1020);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_CALLPHONEGETGKFAILURE)
		{
			Meeting_GridView_Dlg.closeProgressDialog();
			Message msg = MessageHelper.obtain(mHandler, 1020);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_CALLPHONETIMEOUT) // 呼叫超时
		{
			Meeting_GridView_Dlg.closeProgressDialog();

			Message msg = MessageHelper.obtain(mHandler, 1020);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_StartVoice) // 打开麦克
		{
			// Microphone on and off from the server arrive as 1022 and 1025.
			Message msg = MessageHelper.obtain(mHandler, 1022);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_StopVoice) // 关闭麦克
		{
			Message msg = MessageHelper.obtain(mHandler, 1025);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_EWBPage) // 电子白板页码修改
		{
			Message msg = MessageHelper.obtainWithArg(mHandler,
					1074, nlength);
			msg.obj = rcv;
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_ScreenCast) // 屏幕共享
		{
			// The screen-cast record's first integer goes to 1028 as arg; 1 shows the screen share
			// and any other value the whiteboard.
			byte[] midData = new byte[4];
			System.arraycopy(rcv, 0, midData, 0, 4);
			int nUserID = UDPServer.toIntegerLE(midData);
			Message msg = MessageHelper
					.obtainWithArg(mHandler, 1028, nUserID);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_EWBFileDown) {
			byte[] midData = new byte[4];
			System.arraycopy(rcv, 0, midData, 0, 4);
			int filelength = UDPServer.toIntegerLE(midData);
			// A path length that is negative or leaves no byte for the type ends the branch.
			// Example: a 12-byte record allows at most 7 path bytes, with the type at offset 11.
			if (filelength < 0 || filelength > rcv.length - 5) {
				return;
			}

			byte[] dData = new byte[filelength];
			System.arraycopy(rcv, 4, dData, 0, dData.length);
			String filepath = new String(dData);

			// Type 0 shows the save toast, and type 4 loads the file as a whiteboard page.
			int nOffSet = filelength + 4;
			int nType = rcv[nOffSet];
			Log.d("ActiveMeeting", "file download finish, file:" + filepath + ", type:" + nType);
			if (nType == 0) {
				sendFileName = filepath;
				Message msg = MessageHelper.obtain(mHandler, 1063);
				mHandler.sendMessage(msg);
			} else if (nType == 4) {
				Message msg = MessageHelper.obtainWithObject(mHandler,
						1073, filepath);
				mHandler.sendMessage(msg);
			}

		} else if (sCmd == CNTS_UserStatus) // 用户状态
		{
			// Status records are parsed by UserStatus when it exists.
			Log.d("CNTS_VideoCast", "CNTS_UserStatus:" + CNTS_UserStatus);
			if (mUserStatus != null)
				mUserStatus.OnSetUserStatus(rcv, nlength);
		}

		else if (sCmd == CNTS_ClassStatus) // 房间状态
		{
			if (mUserStatus != null)
				mUserStatus.OnSetRoomStatus(rcv, nlength);
		} else if (sCmd == CNTS_HtmlText) // html
		{

			// Each HTML line is kept for the banner and appended to the history before 1029
			// reloads the chat.
			rcvText = new String(rcv);
			mStrRcvText += rcvText;
			Message msg = MessageHelper.obtain(mHandler, 1029);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_RoomList) // 房间列表
		{
			// Room list data is parsed into mClassList, and 1051 tells the login activity.
			mClassList.OnGetRoomListData(rcv, nlength);
			Message msg = MessageHelper.obtain(mHandler, 1051);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_RoomName) // 房间名称
		{
			// Name record: 4-byte length, then the name. A length outside 1 to nlength - 4 leaves
			// the room name as it was, and 1052 shows whatever name is current.
			byte[] midData = new byte[nlength];
			System.arraycopy(rcv, 0, midData, 0, 4);
			int nRoomNameLength = UDPServer.toIntegerLE(midData);
			if (nRoomNameLength > 0 && nRoomNameLength <= nlength - 4
					&& nRoomNameLength <= rcv.length - 4) {
				System.arraycopy(rcv, 4, midData, 0, nRoomNameLength);
				try {
					mRoomName = localHelper.getStringFromeServerString(midData, 0, nRoomNameLength);
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
			Message msg = MessageHelper.obtain(mHandler, 1052);
			mHandler.sendMessage(msg);

		} 
		
		else if (sCmd == CNTS_VideoCast) {
			// Cast record: view index, start flag (1 means start), user id and channel, four
			// 4-byte integers. 1011 updates the slot, and a second message refreshes the decoder
			// view.
			Log.d("CNTS_VideoCast", "CNTS_VideoCast:" + CNTS_VideoCast);
			int nVideoViewIndex = 0; // 视频控件索引号
			int nSrcID = 0; // 视频用户编号
			boolean bShow = false;

			byte[] midData = new byte[4];
			int startpos = 0;

			System.arraycopy(rcv, startpos, midData, 0, 4); // 视频控件索引
			nVideoViewIndex = UDPServer.toIntegerLE(midData);
			startpos += 4;

			System.arraycopy(rcv, startpos, midData, 0, 4); // 开始关闭标志
			if (UDPServer.toIntegerLE(midData) == 1)
				bShow = true;
			else
				bShow = false;
			startpos += 4;

			System.arraycopy(rcv, startpos, midData, 0, 4); // 用户ID
			nSrcID = UDPServer.toIntegerLE(midData);
			startpos += 4;

			System.arraycopy(rcv, startpos, midData, 0, 4);
			int nRes = UDPServer.toIntegerLE(midData);
			startpos += 4;

			Message msg = MessageHelper.obtain(mHandler, 1011);
			Bundle cur = new Bundle();
			cur.putInt("nChannel", nRes);
			cur.putBoolean("bStart", bShow);
			cur.putInt("nSrcID", nSrcID);
			cur.putInt("nVidDecodeIndex", nVideoViewIndex);
			msg.setData(cur);
			mHandler.sendMessage(msg);

			// Source id -16 with start records the shown index through 1054; without start, 1055
			// also returns to the normal layout.
			if (nSrcID == -16) {
				if (bShow) {
					Message msg1 = MessageHelper.obtainWithArg(mHandler,
							1054,
							nVideoViewIndex);
					mHandler.sendMessage(msg1);
				} else {
					Message msg1 = MessageHelper.obtainWithArg(mHandler,
							1055,
							nVideoViewIndex);
					mHandler.sendMessage(msg1);
				}
			} else {
				Message msg2 = MessageHelper.obtainWithArg(mHandler,
						1053,
						nVideoViewIndex);
				mHandler.sendMessage(msg2);
			}
		}

		else if (sCmd == CNTS_USER_OTHER_STATUS) {
			// UserList parses the record and returns null when there is nothing to apply.
			UserList.UserOtherStatus userOtherStus = mUserList
					.onUserOtherStatus(rcv, nlength);
			if (userOtherStus != null) {
				Message msgUser = MessageHelper.obtainWithObject(mHandler,
						1057,
						userOtherStus);
				mHandler.sendMessage(msgUser);
			}
		}

		else if (sCmd == CNTS_USERLIST) {
			Log.d("CNTS_VideoCast", "CNTS_USERLIST:" + CNTS_USERLIST);
		} else if (sCmd == CNTS_UserLogin) {
			// New users are added on the handler thread through 1060; logouts go through 1061
			// unless the parser returns -1.
			UserList.UserInfo theUserInfo = mUserList.onUserLogin(rcv, nlength);
			if (theUserInfo != null) {
				Message msgUser = MessageHelper.obtainWithObject(mHandler,
						1060, theUserInfo);
				mHandler.sendMessage(msgUser);
			}
		} else if (sCmd == CNTS_UserLogout) {
			int nLogoutResult = mUserList.onUserLogout(rcv, nlength);
			if (nLogoutResult != -1) {
				Message msgUser = MessageHelper.obtainWithArg(mHandler,
						1061, nLogoutResult);
				mHandler.sendMessage(msgUser);
			}
		} else if (sCmd == CNT_SEND_FILE) // 发送文件请求
		{

			// File offer: source id, destination id, name length and name, size, then one type
			// byte. Only type 0 shows the receive dialog.
			try {
				byte[] midData = new byte[4];
				int startpos = 0;
				System.arraycopy(rcv, startpos, midData, 0, 4);
				sendFileSrcID = UDPServer.toIntegerLE(midData); // 请求发送文件的用户
				startpos += 4;

				System.arraycopy(rcv, startpos, midData, 0, 4);
				int nDestID = UDPServer.toIntegerLE(midData); // 文件接收的用户
				startpos += 4;

				System.arraycopy(rcv, startpos, midData, 0, 4);
				int nLenFileName = UDPServer.toIntegerLE(midData);
				// A name length that is negative or runs past the record ends the branch.
				if (nLenFileName < 0 || nLenFileName > rcv.length - startpos - 4) {
					return;
				}
				byte[] dFileName = new byte[nLenFileName];
				System.arraycopy(rcv, startpos + 4, dFileName, 0,
						dFileName.length);
				startpos += 4;
				startpos += nLenFileName;

				sendFileName = new String(dFileName);

				System.arraycopy(rcv, startpos, midData, 0, 4);
				startpos += 4;
				sendFileSize = UDPServer.toIntegerLE(midData); // 文件大小
				fileType = rcv[startpos]; // 文件类型

				if (fileType == 0) {
					Message msg = MessageHelper.obtain(mHandler, 1062);
					mHandler.sendMessage(msg);
				}

			} catch (Exception exp) {
			}

		} else if (sCmd == CNTS_CNT_RequestEWbDataAll) // 获取电子白板的全部数据(EwbRqtAll)
		{
			// A request with command byte 3 jumps to the requester's page and sends them all
			// whiteboard data.
			try {
				byte[] midData = new byte[4];
				System.arraycopy(rcv, 0, midData, 0, 4);
				int uid = UDPServer.toIntegerLE(midData);
				byte[] cmdData = new byte[1];
				System.arraycopy(rcv, 4, cmdData, 0, 1);
				int nsCmd = UDPServer.tobyte(cmdData);
				Log.i("ActiveMeeting", "CNTS_CNT_RequestEWbDataAll: uid" + uid + " nsCmd+"
						+ nsCmd);
				if (nsCmd ==3) {
					surfaceEwb.snapToPage(uid);
					surfaceEwb.sendAllData(uid);
				}
			} catch (Exception exp) {
				Log.i("ActiveMeeting", "CNTS_CNT_RequestEWbDataAllError: uid"
						+ exp.getMessage());

			}

		} else if (sCmd == CNTS_JsonCmd) {

			// The JSON text starts after a 4-byte prefix and is handed to JsonParser through 2001.
			try {
				byte[] midData = new byte[nlength - 4];
				System.arraycopy(rcv, 4, midData, 0, midData.length);
				String strjson = new String(midData);
		

				Message msg = MessageHelper
						.obtainWithObject(mHandler, 2001, strjson);
				mHandler.sendMessage(msg);
			} catch (Exception exp) {
			}

		} else if (sCmd == 0x21) // 分屏字幕
		{
			// Subtitle record: show byte, colour at 1, size at 5, auto-close byte at 9, show time
			// at 10, roll byte at 14, roll rate at 15, text length at 19, text from 23. Show 0
			// hides the subtitle at once.
			try {
				int nTextLen = 0;
				int nFontColor = 0;
				int nFontSize = 12;
				int nShowTime = 0;
				int nRollRate = 0;
				byte[] midData = new byte[1];
				System.arraycopy(rcv, 0, midData, 0, 1);
				int seq = UDPServer.tobyte(midData);
				Message msg = MessageHelper
						.obtain(mHandler, 2002);
				Bundle cur = new Bundle();
				cur.putInt("Show", seq);
				if (seq == 0) {
					msg.setData(cur);
					mHandler.sendMessage(msg);
					return;
				}
				byte[] midData4 = new byte[4];

				System.arraycopy(rcv, 1, midData4, 0, 4);
				nFontColor = UDPServer.toIntegerLE(midData4);

				System.arraycopy(rcv, 5, midData4, 0, 4);
				nFontSize = UDPServer.toIntegerLE(midData4);

				byte[] midData1 = new byte[1];
				System.arraycopy(rcv, 9, midData1, 0, 1);
				int nAutoClose = UDPServer.tobyte(midData1);

				System.arraycopy(rcv, 10, midData4, 0, 4);
				nShowTime = UDPServer.toIntegerLE(midData4);

				System.arraycopy(rcv, 14, midData1, 0, 1);
				int nRoll = UDPServer.tobyte(midData1);

				System.arraycopy(rcv, 15, midData4, 0, 4);
				nRollRate = UDPServer.toIntegerLE(midData4);

				System.arraycopy(rcv, 19, midData4, 0, 4);
				nTextLen = UDPServer.toIntegerLE(midData4);

				// A text length that is negative or runs past the record drops the subtitle.
				int pos = 23;
				if (nTextLen < 0 || nTextLen > rcv.length - pos) {
					return;
				}
				byte[] sendBack = new byte[nTextLen];
				System.arraycopy(rcv, pos, sendBack, 0, nTextLen);
				// The subtitle text is decoded as GBK.
				String textData = new String(sendBack, 0, nTextLen, "GBK");
				Log.d("ActiveMeeting7", "Show="+ seq+ " FontColor="+ nFontColor+ "FontSize="+ nFontSize+ "  AutoClose="+ nAutoClose+ "  ShowTime="+ nShowTime+ "  Roll="+ nRoll+ "  RollRate="+ nRollRate+ "  TextLen="+ nTextLen+ "  strTextData="+ textData);
				cur.putInt("Show", seq);
				cur.putInt("FontColor", nFontColor);
				cur.putInt("FontSize", nFontSize);
				cur.putInt("AutoClose", nAutoClose);
				cur.putInt("ShowTime", nShowTime);
				cur.putInt("Roll", nRoll);
				cur.putInt("RollRate", nRollRate);
				cur.putString("strTextData", textData);
				msg.setData(cur);
				mHandler.sendMessage(msg);
			} catch (Exception exp) {
			}
		}
	}
    /**
     * Auto-close flag and show time in seconds from the last subtitle; showpaomadeng uses them to
     * schedule the hide.
     */
    static int m_AutoClose = -1;
    static int m_ShowTime = 0;
    /**
     * 延时线程
     */
    static Runnable _vcR = new Runnable() {
        // Posts 2004, which moves the subtitle one step and posts this runnable again after 300
        // ms, so scrolling continues until it is removed.
        @Override
        public void run() {
            Message message = MessageHelper.obtainMessage(mMainHandler, 2004);
            mMainHandler.sendMessage(message);
        }
    };

	/**
	 * Records a cast change for remote slot surfaceindex and for the user's capture entry, then
	 * relays out. A stop first clears the native video item.
	 */
	public void SetCNTS_VideoCast(int nChannel, boolean state, int userid,
			int surfaceindex) {
		if (state == false) {
			ActiveMeeting7Activity.nativeClearVideoItem(surfaceindex);
		}

		// Slot k is entry k + 1; indexes outside the receive count update only the user data.
		if (surfaceindex >= 0 && surfaceindex < m_RcvVideoMaxCount) {
			m_MySurfaceList.get(surfaceindex+1).setSurfaceIndex(surfaceindex);
			m_MySurfaceList.get(surfaceindex+1).setShowing(state);
			m_MySurfaceList.get(surfaceindex+1).setUserId(userid);
			m_MySurfaceList.get(surfaceindex+1).setChannel(nChannel);
			// Only the renderer that the entry actually has receives setOpen.
			if (mFlagAboveGingerbread2 && (null != m_MySurfaceList.get(surfaceindex +1).glRenderer)) {
					m_MySurfaceList.get(surfaceindex+1).glRenderer.setOpen(state);
			} else if (mFlagAboveGingerbread && (null != m_MySurfaceList.get(surfaceindex+1).glVideoView)) {
				m_MySurfaceList.get(surfaceindex+1).glVideoView.setOpen(state);
			}else if (null != m_MySurfaceList.get(surfaceindex +1).bitmapVideoView) {
					m_MySurfaceList.get(surfaceindex +1).bitmapVideoView.setOpen(state);
			}	
		}

		UserList.UserInfo userinfo = mUserList.getUserById(userid);
		if (null != userinfo) {
			UserList.VideoShowInfo showinfo = userinfo.findByChannel(nChannel);
			if(null != showinfo)
			{
				showinfo.setShowing(state);			
				userinfo.isShowing=state;
				Log.d("ActiveMeeting", "show "+userinfo.isShowing);
			}
			else
			{
				userinfo.isShowing=state;
			}
		}
		SetMessageSurfaceIndex();
	}
	/**
	 * The common way to ask for a relayout: message 1031 runs SetSurfaceIndex on the handler
	 * thread after applying a pending whiteboard request.
	 */
	public static void SetMessageSurfaceIndex(){
		Message msg = MessageHelper.obtain(mHandler, 1031);
		mHandler.sendMessage(msg);
	}
	/**
	 * Variant used by message 1011 for slots 0 to 2. A stopped shared channel resets the layout to
	 * state 0. A started shared channel switches to state 1 and requests a key frame, and whether
	 * the local user casts it updates m_isStopVideoStream.
	 */
	public void SetCNTS_VideoCast2(int nChannel, boolean state, int userid,
			int surfaceindex) {
		if(state == false)
		{
			// When no user has type 1, 3 or 15, the speaker status of the cast's user is cleared
			// once for every user that is neither type 1 or 3 nor a speaker.
			if(isDshare(nChannel))
			{
				mLayoutState=0;
				boolean flag=false;
				for (UserList.UserInfo userdata :ActiveMeeting7Activity.mUserList.m_usermap.values() ) {
					if (userdata.type == 3
							|| userdata.type == 1
							|| userdata.type == 15 )
					{
						flag=true;
					}
				}
				if(flag==false)
					for(UserList.UserInfo userdata :ActiveMeeting7Activity.mUserList.m_usermap.values() )
					{
					if (userdata.type != 3
							&& userdata.type != 1
							&& !((userdata.status & UserStatus.ST_SPEAKER) == UserStatus.ST_SPEAKER)) {
						ActiveMeeting7Activity.nativeUserStatus(userid,
								UserStatus.ST_SPEAKER, false);
					}
				}
			}
			
			ActiveMeeting7Activity.nativeClearVideoItem(surfaceindex);
		}

		if (surfaceindex >= 0 && surfaceindex < 3) {
			m_MySurfaceList.get(surfaceindex+1).setSurfaceIndex(surfaceindex);

			m_MySurfaceList.get(surfaceindex+1).setShowing(state);
			m_MySurfaceList.get(surfaceindex+1).setUserId(userid);
			m_MySurfaceList.get(surfaceindex+1).setChannel(nChannel);
			// The renderer kind is taken from entry 1, which matches the kind built for all remote
			// entries.
			if (mFlagAboveGingerbread2 && (null != m_MySurfaceList.get(1).glRenderer)) {		
					m_MySurfaceList.get(surfaceindex +1).glRenderer.setOpen(state);
			} else if (mFlagAboveGingerbread && (null != m_MySurfaceList.get(1).glVideoView)) {			
					m_MySurfaceList.get(surfaceindex +1).glVideoView.setOpen(state);
			} else if (null != m_MySurfaceList.get(1).bitmapVideoView) {
					m_MySurfaceList.get(surfaceindex+1).bitmapVideoView.setOpen(state);
			}
		}

		UserList.UserInfo userinfo = mUserList.getUserById(userid);
		if (null != userinfo) {
			UserList.VideoShowInfo showinfo = userinfo.findByChannel(nChannel);
			if(null != showinfo)
			{
				showinfo.setShowing(state);			
				userinfo.isShowing=state;
			}
			else
			{
				userinfo.isShowing=state;
			}
		}
		if (isDshare(nChannel)) {
			if ((userid == UserStatus.mMyUserID) && state)
				m_isStopVideoStream = true;
			else
				m_isStopVideoStream = false;
			m_isStopVideoDoubleStream = state;
			if (state) {
				mLayoutState=1;
				ActiveMeeting7Activity.nativeRequestKeyFrame(userid, nChannel);
			}
		}
		SetMessageSurfaceIndex();
	}

	public void SetToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Dispatches server JSON by its cmd string: 106 applies settings, 104 replies with media info,
	 * and 110 asks the user to sign in. Parse errors are ignored.
	 */
	public void JsonParser(String jsonstring){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonstring);
			String cmdstring = jsonObject.getString("cmd");
			if (cmdstring.equals( "106")) {
				SetconfigEntity(jsonObject, cmdstring);
			}  else if (cmdstring.equals( "104")) {
				SetJSON_GetMediaInfo();
			}  else if (cmdstring.equals( "110")) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ActiveMeeting7Activity.this).setTitle(
						ActiveMeeting7Activity.this
								.getString(R.string.imm_prompt))
						.setMessage(
								ActiveMeeting7Activity.this
										.getString(R.string.imm_meeting_sign_ack))
						.setPositiveButton(
								ActiveMeeting7Activity.this
										.getString(R.string.imm_ok),
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int which) {
										SetsigninUser();
										dialog.dismiss();
									}
								});
				builder.show();
			}

		} catch (Exception e) { }
	}
	/**
	 * Answers a sign request with method 110, the user id and body cmd 2 through
	 * nativeCGlobal_SendExpandJsonData.
	 */
	public void SetJSON_Meeting_sign(JSONObject jsonObject,int userid){
		try {
			Log.i("ActiveMeeting", "SetconfigEntity start");
			JSONObject body_Object = jsonObject.getJSONObject("body");		
			body_Object.getInt("cmd");
			JSONObject ack_jonObject = null;
			ack_jonObject = new JSONObject();
			ack_jonObject.put("method", 110);
			ack_jonObject.put("userid", userid);
			JSONObject body_jonObject = new JSONObject();
			body_jonObject.put("cmd", 2);
			ack_jonObject.put("body", body_jonObject);

			String jsonresult = ack_jonObject.toString();
			ActiveMeeting7Activity.nativeCGlobal_SendExpandJsonData(
					jsonresult.getBytes(), userid, true);
			Log.i("ActiveMeeting", "SetJSON_Meeting_sign jsonresult="
					+ jsonresult);
		} catch (Exception e) {

		}

	}
	/**
	 * Sends an acknowledgement with cmd 111.
	 */
	public void SetsigninUser() {
		Log.i("ActiveMeeting", "JsonParser JSON_Meeting_sign");
		try {
			JSONObject Object = null;
			Object = new JSONObject();
			Object.put("cmd", 111);
			String requestStr = Object.toString();

			ActiveMeeting7Activity.nativeSendMtctrlJsonAck(requestStr
					.getBytes());
		} catch (Exception e) {
		}

	}
	/**
	 * Applies settings pushed by the server. Each field has its own try block, so a missing key
	 * skips only that field. The configuration is then saved, and 1066 applies audio, video,
	 * protocol and statistics settings.
	 */
	public void SetconfigEntity(JSONObject jsonObject,String cmdstring){
		try {
			Log.i("ActiveMeeting", "SetconfigEntity start");
			JSONObject body_Object = jsonObject.getJSONObject("body");

			try {
				String devname = body_Object.getString("devname");
				configEntity.devName = devname;
				ConfigStore.save(this, configEntity);
				SetBitmap();
			} catch (Exception e) {
			}
			
			try {
				m_nCurStreamID = body_Object.getInt("streamid");
				ActiveMeeting7Activity.nativeSelectCombineStream(m_nCurStreamID);
				Setimm_all_menu_video_model_text();
			} catch (Exception e) { 
			}
			
			JSONObject body1_Object = body_Object.getJSONObject("media");
			try {
				// Echo suppression 0 from the server sets echoSuppressionOff to 1, and any other
				// value sets it to 0.
				int echo_suppression = body1_Object.getInt("echo_suppression");
				int iselasticity = echo_suppression == 0 ? 1 : 0;			
					configEntity.echoSuppressionOff = iselasticity;
			} catch (Exception e) {
				
			}
			
			try {
				int iselasticity = body1_Object.getInt("showlayout");			
					m_ShowVideoIndex = iselasticity;
			} catch (Exception e) { 
			}
			
			// Volume is a percentage of the music stream maximum. Example: 50 with a maximum of 15
			// gives 50 * 15 / 100 = 7.
			try {
				int play_audio_volume = body1_Object
						.getInt("play_audio_volume");
				AudioManager me = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int nMaxVolume = me.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				me.setStreamVolume(AudioManager.STREAM_MUSIC,play_audio_volume * nMaxVolume / 100,0);
			} catch (Exception e) { 
			}
		
			try {
				body1_Object.getInt("record_audio_volume");
			} catch (Exception e) {
				
			}
			
			try {
				body1_Object.getString("recordaudio_guid");
			} catch (Exception e) { 
			}
			
			try {
				body1_Object.getString("playaudio_guid");
			} catch (Exception e) {
			}

			// Only channel 0 changes the local resolution and bandwidth; other channels are read
			// and ignored.
			try {
				JSONArray arr_video_Array = body_Object.getJSONArray("arr_video");

				for (int i = 0; i < arr_video_Array.length(); i++) {
					JSONObject listobj = arr_video_Array.getJSONObject(i);

					int channel = listobj.getInt("channel");
					try {
						int width = listobj.getInt("width");
						int height = listobj.getInt("height");
						String resolution = width + "*" + height;
						if (channel == 0) {
							configEntity.videoSize = resolution;
						}
					} catch (Exception e) {
					}
					try {
						int bandwidth = listobj.getInt("bandwidth");	
						if (channel == 0) {						
								configEntity.videoBandwidth  = bandwidth;
						}				
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			
			ConfigStore.save(this, configEntity);
		
			Message msg = MessageHelper.obtain(mHandler, 1066,configEntity);
			mHandler.sendMessage(msg);
			if (m_settingDialog != null && m_settingDialog.isShowing()) {
				m_settingDialog.setData();
				m_settingDialog.SetData1();
			}
			Log.i("ActiveMeeting", "SetconfigEntity end");
		} catch (Exception e) {}
	}
	/**
	 * Replies to a media info request with the device name, volumes, echo setting, video channel
	 * sizes, bandwidth choices and the stream ids. SetJson runs first to rebuild jsonbody from the
	 * current configuration.
	 */
	public void SetJSON_GetMediaInfo(){

		JSONObject jsonObject = new JSONObject();
		try {
			SetJson();
			jsonObject.put("cmd", 105);

			JSONObject body_object = new JSONObject();

			// An empty device name takes the user name before it is sent.
			if (configEntity.devName.equals( "")) {
				configEntity.devName = mUserName;
			}
			body_object.put("devname", configEntity.devName);					

			body_object
					.put("showlayout",11);  

			AudioManager me = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			
			int nMaxVolume = me.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume as a percentage of the maximum. Example: 7 of 15 gives 700 / 15 = 46.
			int nVolume = me.getStreamVolume(AudioManager.STREAM_MUSIC)*100;
			nVolume=nVolume/nMaxVolume;
			body_object.put("play_audio_volume", nVolume);

			body_object.put("record_audio_volume", 100);
			body_object.put("echo_suppression", jsonbody.echo_suppression);

			
			String[] m_bitflowlred = getResources().getStringArray(R.array.imm_camara_setting_flow_array);
			
			JSONArray arr_video_Array_object = new JSONArray();
			for (int i = 0; i < jsonbody.arr_video.size(); i++) {
				JSONObject arr_video_object = new JSONObject();
				arr_video_object.put("channel", jsonbody.arr_video.get(i).channel);
				arr_video_object.put("name", jsonbody.arr_video.get(i).name);
				arr_video_object.put("width", jsonbody.arr_video.get(i).width);
				arr_video_object.put("height", jsonbody.arr_video.get(i).height);
				arr_video_object.put("bandwidth", jsonbody.arr_video.get(i).bandwidth);
				JSONArray arr_size_Array_object = new JSONArray();
				for (int j = 0; j < jsonbody.arr_video.get(i).arr_size.size(); j++) {
					JSONObject arr_size_object = new JSONObject();
					arr_size_object.put("width", jsonbody.arr_video.get(i).arr_size.get(j).width);
					arr_size_object.put("height", jsonbody.arr_video.get(i).arr_size.get(j).height);
					arr_size_Array_object.put(arr_size_object);
				}
				arr_video_object.put("arr_size", arr_size_Array_object);
				
				JSONArray arr_bandwidth_Array_object = new JSONArray();
									
				// Each bandwidth entry is cut at its first space, so the text before the space is
				// sent as the size.
				for (int j = 0; j < m_bitflowlred.length; j++) {
					m_bitflowlred[j] = m_bitflowlred[j].substring(0, m_bitflowlred[j].indexOf(' '));
				}
				for (int j = 0; j < m_bitflowlred.length; j++) {
					JSONObject arr_bandwidth_object = new JSONObject();
					arr_bandwidth_object.put("size", m_bitflowlred[j]);
					arr_bandwidth_Array_object.put(arr_bandwidth_object);
				}
				arr_video_object.put("arr_bandwidth", arr_bandwidth_Array_object);
				arr_video_Array_object.put(arr_video_object);
			}
			body_object.put("arr_video", arr_video_Array_object);
			
			JSONArray arr_stream_Array_object = new JSONArray();
			// Stream ids come from the last combined-stream record.
			for (int k = 0; k < m_StreamIDclsList.size(); k++) {
				JSONObject m_stream_object = new JSONObject();
				m_stream_object.put("id",m_StreamIDclsList.get(k).m_StreamID);
				arr_stream_Array_object.put(m_stream_object);
			}
			body_object.put("arr_stream", arr_stream_Array_object);

			jsonObject.put("body", body_object);
			String jsonresult = jsonObject.toString();

			Log.i("ActiveMeeting", "jsonresult=" + jsonresult);
			ActiveMeeting7Activity.nativeSendMtctrlJsonAck(jsonresult.getBytes());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Shapes of the media info reply: one JsonBody with a list of Video channels, each with its
	 * supported ViewSize entries.
	 */
	public class JsonBody {
		int echo_suppression;
		List<Video> arr_video;
		String devname = "";
	}
	public class Video {
		int channel;
		String name;
		int width;
		int height;
		int bandwidth;
		List<ViewSize> arr_size;
	}
	public class ViewSize {
		int width;
		int height;
	}
	/**
	 * Rebuilt by SetJson before every media info reply.
	 */
	JsonBody jsonbody ;
	private String[] listSize;
	private String[] listrecording_equipment;
	/**
	 * Turns camera sizes into "WxH" strings using "*". Example: 640 by 480 becomes "640*480".
	 */
	private static List<String> sizeListToStringList(
			 List<Camera.Size> list) {
		List<String> result = new ArrayList<String>();
		for (Camera.Size size : list) {
			result.add(String.format("%d*%d", size.width,
					size.height));
		}
		return result;
	}
	
	/**
	 * Keeps the entries of listSize that the camera list contains, in listSize order. A null or
	 * empty camera list leaves listSize as it is.
	 */
	public void filterUnsupported(List<String> strings) {
		if (strings != null && strings.size() > 0) {
			List<String> items = new ArrayList<String>();
			for (int n = 0, i = listSize.length; n < i; n++) {
				if (strings.indexOf(listSize[n]) >= 0) {
					items.add(listSize[n]);
				}
			}
			listSize = items.toArray(new String[items.size()]);
		}
	}
	/**
	 * Builds jsonbody with one video channel 0 from the configured size and bandwidth, and lists
	 * the configured sizes that the camera supports when camera parameters exist.
	 */
	public void SetJson() {
		listSize = getResources().getStringArray(R.array.imm_camara_setting_size_array);
		listrecording_equipment = new String[]{"100"};
		jsonbody  = new JsonBody();
		jsonbody.arr_video = new ArrayList<ActiveMeeting7Activity.Video>();
		if (configEntity.echoSuppressionOff == 0) {			
			jsonbody.echo_suppression = 1;
		} else {
			jsonbody.echo_suppression = 0;
		}
		
		Video video0 = new Video();
		video0.channel = 0;		
		video0.name = getString(R.string.imm_usbname);
		// configEntity.videoSize has the form "W*H". Example: "640*480" gives width 640 and height
		// 480.
		String[] resolution = getNode(configEntity.videoSize, "*");
		video0.width = Integer.parseInt(resolution[0]);
		video0.height = Integer.parseInt(resolution[1]);		
		video0.bandwidth =configEntity.videoBandwidth;		
		video0.arr_size = new ArrayList<ActiveMeeting7Activity.ViewSize>();
		
		try {
			if (VidEncWindow.mParameters != null) {

				List<Camera.Size> sizes = VidEncWindow.mParameters.getSupportedPreviewSizes();
				filterUnsupported(sizeListToStringList(sizes));
			}
		} catch (Exception e) {
		
		}	
		
		for (int j = 0; j < listSize.length; j++) {
			ViewSize viewSize = new ViewSize();
			String[] vSize = getNode(listSize[j], "*");
			if (vSize != null) {
				viewSize.width = Integer.parseInt(vSize[0]);
				viewSize.height = Integer.parseInt(vSize[1]);
				video0.arr_size.add(viewSize);
			}
		}
		
		jsonbody.arr_video.add(video0);

	}
	
	/**
	 * Splits source at each delimiter and returns the pieces; null input returns null. A delimiter
	 * at position 0 is not a split point. Example: "640*480" gives ["640", "480"], and "*480"
	 * gives ["*480"].
	 */
	public static String[] getNode(String source, String delimit) {
		if (source == null) {
			return null;
		}

		Vector<String> v = new Vector<String>();
		int len = delimit.length();
		int start = 0, index;
		// index > 0 stops at the first delimiter found at position 0 or not found.
		while ((index = source.indexOf(delimit, start)) > 0) {
			index = source.indexOf(delimit, start);
			v.addElement(source.substring(start, index));
			start = index + len;
		}

		if (start < source.length())
			v.addElement(source.substring(start));

		int n = v.size();
		String[] node_array = new String[n];

		for (int i = 0; i < n; i++) {
			node_array[i] = v.elementAt(i);

		}
		return node_array;
	}
	int m_RollRate ;
	/**
	 * Shows the sender, file name and size of the last offer. Receive starts the download with the
	 * offered type; refuse only closes the dialog.
	 */
	public void showRcvFileDialog() {
		final Dialog dlg = new Dialog(ActiveMeeting7Activity.this, android.R.style.Theme_Dialog);
        LinearLayout recvfileDlg = (LinearLayout) inflater.inflate(R.layout.imm_sendfile, null);
        
        String senderName = new String();
        for (UserList.UserInfo userdata : ActiveMeeting7Activity.mUserList.m_usermap.values()) {
        	if (userdata.userID == sendFileSrcID) {
        		senderName = userdata.nickName;
        		break;
        	}
        }
        ((TextView)recvfileDlg.findViewById(R.id.imm_sender)).setText(senderName);
        ((TextView)recvfileDlg.findViewById(R.id.imm_filename)).setText(sendFileName);
        ((TextView)recvfileDlg.findViewById(R.id.imm_filesize)).setText(new StringBuilder().append(sendFileSize).append(" bytes").toString());
        
        Button recvButton = (Button)recvfileDlg.findViewById(R.id.imm_button_receive);
        recvButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActiveMeeting7Activity.nativeDownloadFile(sendFileName.getBytes(), fileType);
				dlg.dismiss();		
			}
        });
        
        Button refuseButton = (Button)recvfileDlg.findViewById(R.id.imm_button_refuse);
        refuseButton.setOnClickListener(new View.OnClickListener() {
        	
        	public void onClick(View v) {
				dlg.dismiss();
				
			}
        });
        
        dlg.setContentView(recvfileDlg);
        dlg.setTitle(R.string.imm_sendfile_title);
        dlg.show();
	}
	/**
	 * Moves the subtitle left by m_RollRate + 3 pixels each step and restarts from the right edge
	 * once all of it has left the screen. Example: rate 2 on a 1280 display goes 1280, 1275, 1270
	 * and so on.
	 */
	public void SetcomputeScroll(){
		int nScrollWidth = m_displayWidth;
		if(m_startx <= -(m_textLength))
		{
			m_startx = nScrollWidth;
		}
		else
		{
			m_startx = m_startx - (m_RollRate + 3);
		}		
		updateViewPosition(paomadeng_id, mParamSet.bottomParamsAt(m_startx));
	}
	/**
	 * Starts the scroll loop at once.
	 */
	public void SetVcR(){
		mMainHandler.postDelayed(_vcR,0);	
	}
	int m_textLength;
	String m_Downfilename;
	/**
	 * Cancels any earlier timer and, when auto-close is 1, posts 2003 to hide the subtitle after
	 * m_ShowTime seconds.
	 */
	private void showpaomadeng(){
		if(timerpaomadeng_id != null)
		{
			timerpaomadeng_id.cancel();
		 }
		timerpaomadeng_id = new Timer();
		TimerTask task = new TimerTask(){
			public void run()
			{
				Message msg = MessageHelper.obtain(mMainHandler, 2003);
	            mMainHandler.sendMessage(msg);
			}
		};
		if(m_AutoClose ==1)
		{
			timerpaomadeng_id.schedule(task, m_ShowTime*1000);
		}
	}
	/**
	 * Keeps the folder of the last downloaded page. The first non-empty folder switches to the
	 * whiteboard layout; a file from another folder only updates the stored folder. Example:
	 * "/a/b/c.jpg" stores "/a/b".
	 */
	public  void  setDownNewfilename(String path){		
		
		try {
			if(m_Downfilename.equals(""))
			{
				m_Downfilename = path.substring(0, path.lastIndexOf("/"));
				if(!m_Downfilename.equals(""))
				{					
					Log.i("ActiveMeeting", "surfaceEwb AppMessageViewJpgFile 有新文件");
					mLayoutState=1;
					SetSurfaceIndex();
				}
			}
			else
			{
				if(path.contains(m_Downfilename))
				{									
					
				}
				else{
					m_Downfilename = path.substring(0, path.lastIndexOf("/"));
					Log.i("ActiveMeeting", "surfaceEwb AppMessageViewJpgFile 有新文件");
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Outside state 1 the whiteboard change request is dropped.
	 */
	public void SetEWb_layout_change(){
		if(mLayoutState != 1)
			m_ShowLay_EwbScr_change = false;
	}
	public void SetEWb_layout_Normal(){
		m_ShowLay_EwbScr_change = false;
	}

	/**
	 * Dispatches the numbered messages from the callbacks and from the UI code on the thread that
	 * created it. The Activity constructor keeps a weak reference, so the handler does not keep
	 * the activity alive; messages are ignored once it is gone or the meeting is leaving.
	 * Exceptions in any case are caught and logged.
	 */
	public static class MainHandler extends Handler {
		public MainHandler(Looper looper) {
			super(looper);
		}

		public MainHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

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
                            // Volumes above 100 are clipped to 100 for the progress bar.
                            int volume = msg.arg1;
                            volume = (volume > 100 ? 100 : volume);
                            m_ActiveMeeting7Activity.mPbVolumeIn.setProgress(volume);
                            break;

                        case 1002:
                            nativeOpenCloseVideo(msg.arg1, msg.arg2);
                            break;

                        case 1003:// 设置说话音量
                            volume = msg.arg1;
                            volume = (volume > 100 ? 100 : volume);
                            m_ActiveMeeting7Activity.mPbVolumeOut.setProgress(volume);
                            m_ActiveMeeting7Activity.RecorderTimerVolume(volume);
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
                                // Bounds first, then a sample size for a 480x480 target, then the
                                // real decode. The stream is opened twice, because the first
                                // decode consumes it.
                                opts.inJustDecodeBounds = true;
                                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                Rect padding = new Rect(-1, -1, -1, -1);
                                Bitmap bmp = null;
                                InputStream boundsIn = resolver.openInputStream(originalUri);
                                try {
                                    bmp = BitmapFactory.decodeStream(boundsIn, padding,
                                            opts);
                                } finally {
                                    if (boundsIn != null) {
                                        boundsIn.close();
                                    }
                                }
                                raw1 = 480;
                                raw2 = 480;
                                // 计算图片缩放比例
                                opts.inSampleSize = calculateInSampleSize(opts, raw1, raw2);
                                opts.inJustDecodeBounds = false;
                                InputStream imageIn = resolver.openInputStream(originalUri);
                                try {
                                    bmp = BitmapFactory.decodeStream(imageIn, padding,
                                            opts);
                                } finally {
                                    if (imageIn != null) {
                                        imageIn.close();
                                    }
                                }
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
                        // The three values go on to SetcallbackVideoData in the order obj, arg1,
                        // arg2.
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
                        // Replaces the CONST_SERVER marker with the saved server address. If an
                        // "oem=" parameter exists, everything after it is replaced by a fixed tag;
                        // the result is saved under CNT_LiveUpdateUrl.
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
                        // Login success: the first time, the work view replaces the waiting
                        // layout. Each time, the nickname image is redrawn, the audio thread is
                        // rebuilt, camera compression stops, and the microphone is toggled off and
                        // back on around the restart when it was open. 2008 toggles speaking again
                        // after one second.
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
                                // A new audio thread is started so that AudioRecPlay is built
                                // again for this login.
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
                                // The compression flag saved before the restart is put back.
                                vidEncWnd.isCompressing = temp;
                                if (tempSpeak) {
                                    m_ActiveMeeting7Activity.SetVoiceSpeak();
                                }

                            } catch (Exception e) {
                            }
                            nativeSetSmartNetBWCtrl(false, true);
                            // Without UTF-8 from the server the document menu entry is hidden.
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
                            String quitTitle = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit);
                            String quitHint = m_ActiveMeeting7Activity.getString(R.string.imm_please_quit1);
                            m_ActiveMeeting7Activity.Setm_Please_quitDialog(quitTitle, quitHint, 5);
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
                                // Five loss samples are summed; in room type 1 each remote label
                                // also shows its receive rate, frame count and size, and the own
                                // send rate.
                                if (m_GetLOSTPACK < 5) {
                                    nUpLostRateSum += nUpRealLostRate;
                                    nDownLostRateSum += nDownRealLostRate;
                                    m_GetLOSTPACK++;
                                    if (m_roomtype == 1) {
                                        for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                                            if (!m_ActiveMeeting7Activity.isDshare(m_MySurfaceList.get(i).getChannel())) {
                                                // Rate in kbps is bytes * 8 / 1024, shown as at
                                                // least 1 when any data arrived. Example: 640 bytes
                                                // gives 5 kbps; 100 bytes gives 0 and is shown as 1.
                                                m_MySurfaceList.get(i).labelView.setText("接收带宽:"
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
                                    // The sums are divided by 5 for the labels. The status text
                                    // uses the larger undivided sum: 0, under 5, under 15, under
                                    // 25, or 25 and over.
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
                            // Byte counts reset for every slot and frame counts for remote slots,
                            // so each update covers one reporting interval.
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
                        // arg1 equal to 1 shows the screen share instead of the whiteboard.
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
                            // While the chat panel is collapsed, the last received line goes to
                            // the banner. Name is the text between the last ">" before the first
                            // "</a>" and "</a>", without colons. Content runs from after "</a>" to
                            // "</Font>", without "&nbsp;", "<br>" and colons.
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
                                // Null characters are replaced by spaces before the whole history
                                // is loaded into the web view.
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
                            // A pending whiteboard request becomes state 1 here, so the layout
                            // pass shows the board.
                            if (m_ShowLay_EwbScr) {
                                m_ActiveMeeting7Activity.mLayoutState = 1;
                                m_ShowLay_EwbScr = false;
                            }
                            m_ActiveMeeting7Activity.SetSurfaceIndex();
                            break;
                        }

                        // Finds the slot showing the given user and channel. If it still decodes
                        // in hardware, it switches to software decoding and every remote surface
                        // is moved out of view before a relayout.
                        case 1040: {
                            // 硬解码失败时切换到软解码
                            VidDecWindow window = null;
                            for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                                int userId = m_MySurfaceList.get(i).getUserId();
                                int channel = m_MySurfaceList.get(i).getChannel();
                                if (userId == msg.arg1 && channel == msg.arg2) {
                                    window = m_MySurfaceList.get(i).bitmapVideoView;
                                    break;
                                }
                            }
                            if (window != null && window.m_isDecorderVideo) {
                                window.m_isDecorderVideo = false;
                                window.setSoftDecode();
                                for (int i = 1; i < m_RcvVideoMaxCount + 1; i++) {
                                    m_ActiveMeeting7Activity.updateViewPosition(m_MySurfaceList.get(i).surfaceView,
                                            m_ActiveMeeting7Activity.mParamSet.tinyLayoutParams());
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
                        // Starts sending video: USB capture with the USB camera, otherwise the
                        // built-in preview if needed and then compression.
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

                        // Stops compression on the built-in encoder, and USB capture when the USB
                        // camera is in use.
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
                            if (user.userID == UserStatus.mMyUserID) {
                                // the own nickname, as the server has it, names the own chat lines
                                m_ActiveMeeting7Activity.mUserName = user.nickName;
                            }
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

                        // Toggles the built-in camera and relays out.
                        case 1064:
                            vidEncWnd.startOrStopCamera();
                            SetMessageSurfaceIndex();
                            break;
                        case 1065:
                            if (audio != null)
                                audio.setParams();
                            break;
                        // Applies a saved configuration: audio and video parameters, protocol, and
                        // statistics label visibility.
                        case 1066: {
                            ConfigEntity ConfigEntity = (ConfigEntity) msg.obj;
                            audio.setParams();
                            vidEncWnd.setVideoParams();
                            nativeChangeProtocol(ConfigEntity.protocolType, ConfigEntity.protocolFlag);
                            // 显示视频数据
                            m_ShowVideoInfo = ConfigEntity.showVideoInfo;
                            if (m_ShowVideoInfo) {
                                for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                                    m_MySurfaceList.get(i).labelView.setVisibility(View.VISIBLE);
                                }
                                m_ActiveMeeting7Activity.m_lost_pack_1.setVisibility(View.VISIBLE);
                                m_ActiveMeeting7Activity.m_lost_pack_2.setVisibility(View.VISIBLE);
                            } else {
                                for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
                                    m_MySurfaceList.get(i).labelView.setVisibility(View.GONE);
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

                        // Clearing skipNextSnap before loading makes the whiteboard handle this
                        // page file normally.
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
                                    surfaceEwb.onReceiveRawData(imageData, dataLength);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                        case 1075:
                            break;
                        // Eight-second timeout of the bottom bar: hides it if visible and relays
                        // out.
                        case 1076:
                            if (m_ActiveMeeting7Activity.layout_bottom.getVisibility() == View.VISIBLE) {
                                m_ActiveMeeting7Activity.layout_bottom.setVisibility(View.GONE);
                                m_ActiveMeeting7Activity.SetInfoShow();
                                SetMessageSurfaceIndex();
                            }
                            break;
                        // 更新文档上传状态
                        case 1078: {
                            // Polls upload status every second while an upload runs, and stops
                            // when the upload callback clears m_UpLoadFile.
                            if (m_UpLoadFile) {
                                mMainHandler.sendEmptyMessageDelayed(1078, 1000);
                                nativeCGlobal_UploadFile_GetStatus(0xFF);
                            } else {
                                mMainHandler.removeMessages(1078);
                            }
                        }
                        break;

                        // Passes status, percentage and current page to the document dialog,
                        // together with the uploaded path.
                        case 1079: {
                            Bundle args = msg.getData();
                            int status = args.getInt("status");
                            int percentage = args.getInt("percentage");
                            int ncurpage = args.getInt("ncurpage");
                            m_ActiveMeeting7Activity.updateStatus(status, percentage, ncurpage, docUpoadFilePath);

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
                            String jsonString = (String) msg.obj;
                            if (jsonString != null && !jsonString.equals("")) {
                                m_ActiveMeeting7Activity.JsonParser(jsonString);
                            }
                            break;
                        }
                        case 2002: {
                            // 字幕显示设置
                            m_Show = data.getInt("Show");
                            // Show 0 hides the subtitle, stops scrolling and relays out.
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
                            m_ActiveMeeting7Activity.m_textLength = m_ActiveMeeting7Activity.paomadeng_id.getTextWidth();
                            // The colour integer holds red, green and blue in its low three bytes.
                            // Example: 0xFF8000 gives red 255, green 128 and blue 0.
                            m_ActiveMeeting7Activity.paomadeng_id.setTextColor(Color.rgb((fontColor & 0xff0000) >> 16,
                                    (fontColor & 0xff00) >> 8, fontColor & 0xff));
                            m_ActiveMeeting7Activity.paomadeng_id.setTextSize(fontSize);
                            m_ActiveMeeting7Activity.SetSurfaceIndex();
                            m_ActiveMeeting7Activity.paomadeng_id.setRndDuration(0);
                            // Roll 0 pins the subtitle at x 0; any other value starts scrolling at
                            // once through _vcR.
                            if (roll == 0) {
                                m_ActiveMeeting7Activity.m_startx = 0;
                                m_ActiveMeeting7Activity.updateViewPosition(m_ActiveMeeting7Activity.paomadeng_id,
                                        m_ActiveMeeting7Activity.mParamSet.bottomParamsAt(m_ActiveMeeting7Activity.m_startx));
                                mMainHandler.removeCallbacks(_vcR);
                            } else {
                                mMainHandler.removeCallbacks(_vcR);
                                mMainHandler.postDelayed(_vcR, 0);
                            }
                            m_ActiveMeeting7Activity.showpaomadeng();
                            break;
                        }
                        // Hides the subtitle, stops scrolling, cancels the timer and relays out.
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
                        // Moves the subtitle one step and schedules the next step in 300 ms.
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
                        // Delayed step of exit(): runs the quit sequence.
                        case 2006: {
                            m_ActiveMeeting7Activity.QuitMeeting();
                            break;
                        }
                        // Deferred user-list refresh posted by updateUserList.
                        case 2007: {
                            if (m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg != null
                                    && m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.isShowing()) {
                                m_ActiveMeeting7Activity.m_Meeting_GridView_Dlg.updateUserList();
                            }
                            break;
                        }
                        // Runs after login success to re-apply the speaking state.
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
	private Notification mNotification;
	
	/**
	 * Returns the package version name, or null if the lookup fails.
	 */
	public String getVersionName() {
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "获取版本异常");
		}
		return null;
	}

	/**
	 * Returns the package version code, or Integer.MAX_VALUE if the lookup fails.
	 */
	public int getVersionCode() {
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "获取版本异常");
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * During a meeting, and unless the model flag is set, unregisters the headset receiver while
	 * logged in and saves the configuration.
	 */
	@Override
	protected void onPause() {
		Log.d("ActiveMeeting", "onPause");

		try {
			if (!isHisenseZ1 && m_isExit) {
				showNotification();
				if (null != headsetPlugReceiver && isLogined) {
					Log.d("ActiveMeeting", "unregisterReceiver onResume");
					unregisterReceiver(headsetPlugReceiver);
					headsetPlugReceiver = null;
					m_isonPauseLogin = true;
				}
				ConfigStore.saveConfig(this, configEntity);
			}
			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forces landscape, re-registers the headset receiver when needed, and relays out one second
	 * later.
	 */
	@Override
	protected void onResume() {
		Log.d("ActiveMeeting", "onResume");
		try {
			dismissNotification();
			this.getIntent().getDataString();
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (!isHisenseZ1) {
				m_isonPauseLogin = false;
				if (isLogined && headsetPlugReceiver == null) {
					Log.d("ActiveMeeting", "registerHeadsetPlugReceiver onResume");
					// A fresh receiver is registered on resume while logged in and none is held,
					// pairing with the unregister in onPause.
					registerHeadsetPlugReceiver();
				}
			}
			mHandler.sendEmptyMessageDelayed(1031, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Releases the USB camera and monitor, posts exit, then removes every pending message from
	 * both handlers, including exit's delayed 2006. It therefore runs QuitMeeting and InitData
	 * directly.
	 */
	@Override
	protected void onDestroy() {
		Log.d("ActiveMeeting", "onDestory");
		synchronized (mSync) {
			if (mUVCCamera != null) {
				mUVCCamera.destroy();
				mUVCCamera = null;
			}
			if (mUSBMonitor != null) {
				mUSBMonitor.destroy();
				mUSBMonitor = null;
			}
		}
		m_MySurfaceList.get(0).surfaceView = null;
		try {
			dismissNotification();
			exit();

			try {
				// 清除残留的消息
				Login1Activity.myHandler.removeCallbacksAndMessages(null);
				mHandler.removeCallbacksAndMessages(null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			QuitMeeting();
			InitData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();

	}

	/**
	 * Only logs; no notification is removed.
	 */
	private void dismissNotification() {
		try {
			Log.d("ActiveMeeting", "dismissNotification");
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the notification's custom view with an icon, a title and text.
	 */
	private void initializeNotificationView(String Title, String Content,
			int imageResId) {
		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.imm_notification);
		rv.setImageViewResource(R.id.imm_notification_image, imageResId);
		rv.setTextViewText(R.id.imm_notification_text_tiele, Title);
		rv.setTextViewText(R.id.imm_notification_text_content, Content);
		mNotification.contentView = rv;
	}

	/**
	 * Listens for headset plug broadcasts with a new receiver stored in headsetPlugReceiver.
	 */
	@SuppressWarnings("deprecation")
	private void registerHeadsetPlugReceiver() {
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetPlugReceiver, filter);
	}

	/**
	 * After a rotation, shows the bottom bar, which relays out, and restarts the built-in preview.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		showReturnMenuBtn(true);
		if (vidEncWnd != null) {
			vidEncWnd.StartPreview();
		}

		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		}
	}

	/**
	 * Returns the user id of the first remote slot on a shared channel that belongs to the local
	 * user, or -1.
	 */
	public int GetChannelUserID() {
		int userid = -1;
		for (int index = 1; index < m_MySurfaceList.size(); index++) {
			int usersurfacetype = m_MySurfaceList.get(index).getChannel();
			if (isDshare(usersurfacetype)
					&& m_MySurfaceList.get(index).isSelf()) {
				userid = m_MySurfaceList.get(index).getUserId();
				break;
			}
		}
		return userid;

	}

	/**
	 * Channels 95, 100 and 110 count as shared; the layout code places and counts them apart from
	 * ordinary videos.
	 */
	public boolean isDshare(int usertype) {
		if (usertype == 110 || usertype == 100
				|| usertype == 95) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Switches all video off or on. Off hides the camera, split and model entries; on shows them,
	 * showing the model entry only with several streams whose first is at most 1920 wide. Turning
	 * on restarts the preview and reopens remote videos.
	 */
	private void OpenCloseAllVideo() {
		if (video_open_status) {
			imm_all_menu_video_controll
					.setImageResource(R.drawable.imm_menu_all_video_open);
			imm_all_menu_video_controll_text
					.setText(R.string.imm_mueu_video_controll_open_text);
			imm_all_menu_camara_change_layout.setVisibility(View.GONE);
			imm_all_menu_fenping_layout.setVisibility(View.GONE);
			imm_all_menu_video_model_layout.setVisibility(View.GONE);
		} else {
			imm_all_menu_video_controll
					.setImageResource(R.drawable.imm_menu_all_video_close);
			imm_all_menu_video_controll_text
					.setText(R.string.imm_mueu_video_controll_close_text);
			imm_all_menu_camara_change_layout.setVisibility(View.VISIBLE);
			imm_all_menu_fenping_layout.setVisibility(View.VISIBLE);
			if (m_StreamIDclsList.size() > 1) {
				if (m_StreamIDclsList.get(0).m_StreamWidth > 1920) {
					imm_all_menu_video_model_layout.setVisibility(View.GONE);
				} else {
					imm_all_menu_video_model_layout.setVisibility(View.VISIBLE);
				}
			}
		}
		video_open_status = !video_open_status;
		if (video_open_status) {
			if (vidEncWnd != null) {
				vidEncWnd.StartPreview();
			}
			OnCheckCameraStatus(true);
			if (m_roomtype == 0) {
				// In room type 0 a slot is reopened only for its user with casting in admin mode
				// or with a camera otherwise; unassigned slots (user or channel -1) are skipped.
				for (int index = 1; index < m_MySurfaceList.size(); index++) {
					if (m_MySurfaceList.get(index).isSelf()
							|| m_MySurfaceList.get(index).getUserId() == -1
							|| m_MySurfaceList.get(index).getChannel() == -1) {
						continue;
					}
					for (UserList.UserInfo userInfo : mUserList.m_usermap
							.values()) {
						if (userInfo.userID == m_MySurfaceList.get(index).getUserId() && 
								(UserStatus.bAdminMode && (userInfo.status&UserStatus.ST_VIDEOCAST)!=0 
								|| !UserStatus.bAdminMode && (userInfo.status&UserStatus.ST_HAVE_CAMERA) != 0)) {
							m_MySurfaceList.get(index).videoOpen = false;
							SetSetnativeOpenCloseVideo(m_MySurfaceList
									.get(index).getUserId(), m_MySurfaceList
									.get(index).getChannel());
						}
					}
				}
			} else {
				// Other room types use the user id and channel directly. They skip self and
				// channels 100 and 110, without consulting user status.
				for (int index = 1; index < m_MySurfaceList.size(); index++) {
					if (m_MySurfaceList.get(index).isSelf()
							|| m_MySurfaceList.get(index).getChannel() == 100
							|| m_MySurfaceList.get(index).getChannel() == 110) {
						continue;
					}
					m_MySurfaceList.get(index).videoOpen = false;
					SetSetnativeOpenCloseVideo(
							m_MySurfaceList.get(index).getUserId(),
							m_MySurfaceList.get(index).getChannel());
				}
			}
		}
		SetMessageSurfaceIndex();
	}

	/**
	 * Keeps the camera checkbox and the reported camera status in step.
	 */
	public void OnCheckCameraStatus(boolean OpenStatus) {
		if (OpenStatus) {
			check_video_bottom.setChecked(true);
			if (mUserStatus != null) {
				mUserStatus.SetHaveCamera(1);
			}
		} else {
			check_video_bottom.setChecked(false);
			if (mUserStatus != null) {
				mUserStatus.SetHaveCamera(0);
			}
		}
	}

	/**
	 * Moves to the next stream, wrapping around. Example: with 3 streams index 2 becomes 0. A
	 * stream wider than 1920 is not selected, although the index has already moved. An empty list
	 * makes the modulo throw, which is caught.
	 */
	private void ChangeVideoModel() {
		try {
			m_curStreamIDIndex = (m_curStreamIDIndex + 1)
					% m_StreamIDclsList.size();
			if (m_nCurStreamID != -1) {
				if (m_StreamIDclsList.get(m_curStreamIDIndex).m_StreamWidth > 1920) {
					return;
				}
				m_nCurStreamID = m_StreamIDclsList.get(m_curStreamIDIndex).m_StreamID;

				nativeSelectCombineStream(m_nCurStreamID);
				Setimm_all_menu_video_model_text();

			}

		} catch (Exception e) {

		}
	}

	/**
	 * The first stream in the list shows the HD icon and text, any other stream the SD ones.
	 */
	public void Setimm_all_menu_video_model_text() {
		if (m_StreamIDclsList.size() > 0) {
			if (m_nCurStreamID == m_StreamIDclsList.get(0).m_StreamID) {
				imm_all_menu_video_model
						.setImageResource(R.drawable.imm_video_mode_hd);
				imm_all_menu_video_model_text
						.setText(R.string.imm_mueu_video_model_change_hd);
			} else {
				imm_all_menu_video_model
						.setImageResource(R.drawable.imm_video_mode_sd);
				imm_all_menu_video_model_text
						.setText(R.string.imm_mueu_video_model_change_sd);
			}
		}
	}

	/**
	 * Aligns the index with the current stream; in room type 1 with several streams, it shows or
	 * hides the model entry and moves to the next stream.
	 */
	public void SetVideoModel() {
		try {
			if (m_nCurStreamID != -1) {
				SetCurStream(m_nCurStreamID);
				if (m_roomtype == 1) {
					if (m_StreamIDclsList.size() > 1) {
						if (m_StreamIDclsList.get(0).m_StreamWidth > 1920) {
							imm_all_menu_video_model_layout
									.setVisibility(View.GONE);

						} else {
							imm_all_menu_video_model_layout
									.setVisibility(View.VISIBLE);

						}
						ChangeVideoModel();
					} else {
						imm_all_menu_video_model_layout
						.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the current stream id and the index of the matching entry; with no match the index
	 * stays as it was.
	 */
	public void SetCurStream(int streamID) {
		try {
			m_nCurStreamID = streamID;
			for (int i = 0; i < m_StreamIDclsList.size(); i++) {
				if (streamID != m_StreamIDclsList.get(i).m_StreamID) {
					continue;
				}
				m_curStreamIDIndex = i;
				break;
			}
		} catch (Exception e) {

		}
	}

	public void showReturnNormal() {

	}

	public void layoutViewFullScreen(View view) {

	}

	/**
	 * Posts a bitmap to 1007, which passes it to nativeShowBitmap.
	 */
	public static void SetnativeShowBitmap(byte[] BitmapArr, int width,
			int height) {
		Message msg = MessageHelper.obtainWithArgs(mHandler,
				1007, width, height);
		msg.obj = BitmapArr;
		mHandler.sendMessage(msg);
	}

	/**
	 * bottom 0 sends the data with a length through 1006; a non-zero bottom sends both values with
	 * it to a user through 1080.
	 */
	public static void SetnativeEWBData(byte[] BitmapArr, int right, int bottom) {
		if (bottom == 0) {
			Message msg = MessageHelper.obtainWithArg(mHandler,
					1006, right);
			msg.obj = BitmapArr;
			mHandler.sendMessage(msg);
		} else {
			Message msg = MessageHelper.obtainWithArgs(mHandler,
					1080, right, bottom);
			msg.obj = BitmapArr;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * When the third-party voice setting is on, speaking requires a wired headset; without one a
	 * toast asks for it and false is returned.
	 */
	public boolean isWiredHeadsetOn() {
		// 是否需要检查耳机的存在状态
		if (ToastHelper.getIntConfig(ActiveMeeting7Activity.this,
				this.getString(R.string.imm_voice_open_third_party), "string",
				0) > 0) {
			// 沒有耳機,拒绝用户操作
			if (!am.isWiredHeadsetOn()) {
				ToastHelper.showToast(ActiveMeeting7Activity.this,
						R.string.imm_please_insert_the_headset,
						Toast.LENGTH_LONG);
				return false;
			}
		}
		return true;
	}

	/**
	 * Doubles the sample size while both halved sides still reach the target. Example: 2000x1500
	 * for 480x480 halves to 1000x750; 750 / 2 = 375 < 480, so the result is 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// 取2的幂作为inSampleSize，保证缩放后的宽和高都不小于目标的宽和高
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static void Callbackopengl(int mystartpos) {
	}

	private void floatNomalButton() {
	}

	private void floatingView(View v) {
	}

	private void showNotification() {
	}

	private void PlayTimerVolume(final int sec) {
		
	}

	public void RecorderTimerVolume(final int sec) {
		
	}

	public void SetFixScreens(int screens) {
	}

	public void SetNineScreens() {
	}

	@Override
	public void onDialogResult(boolean canceled) {
	}

	/**
	 * Native entry points of the library loaded in onCreate; it must be loaded before any of them
	 * is called.
	 */
	public static native void nativeAskUserDetails(int userId);

	public static native void nativeFrame(int Rate);

	public static native void nativeSetVideoSurface(Surface surface, boolean virtual3D,
			int surfaceid);

	public static native void nativeChangeProtocol(int nHostid, int nProtVersion);

	public static native void nativeSetSmartNetBWCtrl(boolean islow,
			boolean isDebugmode);

	public static native void nativeUserStatus(int mystartpos, int secondpos,
			boolean status);

	public static native void nativeChange(int surtype, int surchange, int pos);

	public static native void nativeSetStopVideoCast(int userid, int surfaceID);

	public static native void nativeSetChangeSurfaceIndex(
			int OldSurfaceIndexID, int NewSurfaceIndexID);

	public static native void nativeSetChangeorientation(boolean isLand);

	public static native void nativeChangeStatus(int userid, int Status);

	public static native int nativeOpenCloseVideo(int userid, int Status);

	public static native void nativeClearVideoItem(int surfaceID);

	public static native void nativeSelectCombineStream(int nExStreamId);

	public static native void nativeAndroidSDKINT(boolean runIcsOrMoreThrans);

	public static native void nativeSetDrawMode(int DrawMode);

	public static native void nativeCGlobal_UploadFile_UploadOneFile(
			byte[] szNewStoreName, int resourceid, byte[] uploadname);

	public static native void nativeCGlobal_UploadFile_GetStatus(int bufferid);

	public static native void nativeCGlobal_SendExpandJsonData(byte[] jsonbody,
			int bodylen, boolean pktype);

	public static native void nativeDownloadFile(byte[] filePath, int fileTyppe);

	public static native void nativeSetIPVersion(byte[] bIP6, byte[] bIP6ServerAddr);

	public static native void nativeConnectServer(byte[] cip, int cport,
			int clientflags);

	public native void nativeDisconnectServer();

	public static native void nativeLogoutServer();

	public static native int nativeCallUserPhone(byte[] UserName,
			byte[] UserPhone);

	public static native void nativeShowBitmap(byte[] BitMap, int width,
			int height);

	public static native void nativeStopContentStream();

	public native void nativeSetDisplayPos(int scr_posleftX, int scr_postopY,
			int scr_prewidth, int scr_preheight, int surfaceid);

	public native void nativeMaxVideo(int streamid);

	public static native int nativeEWBData(byte[] EWBData, int width);

	public static native int nativeEWBDataToUser(byte[] EWBData, int width,
			int delay, int userid);

	public static native int nativeEWBRestoreLastData(byte[] EWBData,
			int width, int userid);

	public native void nativeCreateVidBitmap(Bitmap videoBit,
			int erecorder_type_recorder_sound);

	public native void nativeDestroyVidBitmap(int erecorder_type_recorder_sound);

	public static native void nativeSetVoiceAgcRatio(float VoiceAgcRatio);

	public native void nativeEnableAEC(int echo_suppression, int Echo_DamAmount, int qereqmode);

	public static native void nativeSetSurpportMediaCodecDecoder(int codecmode,int yuvfromat,int actualwidth);

	public static native void nativeRequestKeyFrame(long streamid,
			int requestkeyinterval);

	public static native void nativeSetAudioAlgorithm(int SendInit);

	/**
	 * Used by startCapture; the returned handle goes to nativeCompressEnd in stopCapture.
	 */
	public static native long nativeCompressBegin(int width, int height, int Framerate,
			int fps, int FrameType, int KeyInterval, byte[] VideoOutBuf,
			boolean issupporturl);

	public native int nativeCompressBuffer(long vcencIns, int width,
			int height, int outlen, boolean isnv21);

	public static native int nativeCompressEnd(long vcencIns);

	public static native void nativeInit(int serversvn);

	public static native void nativeNv21ToNv12(byte[] NV21buf, int width,
			int aspectRatio);

	public static native void nativeNv21ToYv12(byte[] NV21buf, int width,
			int aspectRatio);

	public native void nativeCastUserVoice(int userid, boolean stop);

	public native void nativeCastUserVideo(int userid, int videotype,
			boolean stop);

	public native void nativeCastVoice(int userid, int voiocetype);

	public static native void nativeSetCGlobal_InitAssPower();

	public static native void nativeIsSendVoice(boolean isSendVoice);

	public native void nativeChatText(byte[] ConentText, int userid);

	public native void nativeChangeClassStatus(int classid,
			boolean myclassstatus);

	public static native int nativeSendCmpVideo(int vcencIns, int CmpLayer,
			byte[] CmpData, int DataLen);
	
	public static native void nativeSetCGlobal_SetAssPower(int userid,
			int power, boolean enable);

	public static native boolean nativeSetCGlobal_IsAssHavePower(int userid,
			int power);

	public static native void nativeSetCGlobal_RecallPower(int userid);

	public static native void nativeSetCGlobal_RecallAllPower();

	public static native void nativeSetCGlobal_RecallSpeaker(int userid);

	public static native int nativeLoginRoom(int RoomNumber, byte[] PassWord,
			int NickNameID);

	public static native void nativeSetVideoBuffer(byte[] videobuffer,
			int Width, int Height, int abccolor);

	public static native int nativeSetFileDir(byte[] sysdir, byte[] datadir);

	public static native void nativeSendMtctrlJsonAck(byte[] mtModifyMsg);

	public static native void nativeSetNickNameBitmap(byte[] bitmap, int Width,
			int Height);

	public native void nativeRawVoiceCaptured(byte[] pData, int nLen);

    /**
     * Sum of download loss samples, used alongside nUpLostRateSum by message 1023.
     */
    private static int nDownLostRateSum = 0; // 接受和

    /**
     * Name and identifier pairs for playback and recording devices.
     */
    public class Playaudio {
        String guid;
        String name;
    }

    public class Recordaudio {
        String guid;
        String name;
    }

    /**
     * Last subtitle show flag and text from message 2002.
     */
    static int m_Show = -1;
    static String m_strText = "";
}
