package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.util.MessageHelper;
import cn.com.lanrator.util.PreferenceUtil;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.UVCCamera;
import com.gallelor.android.config.ConfigEntity;
import com.gallelor.android.config.ConfigStore;
import com.gallelor.android.dialog.DocumentServerListDialog;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;

import java.io.File;
import java.io.IOException;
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

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主类
 */
public class ActiveMeeting7Activity extends BaseActivity1 implements
		View.OnClickListener, View.OnTouchListener, CameraDialog.a_2 {
	private ProgressDialog pd;
	LayoutInflater inflater = null;
	// the topest layout mLaySetting
	public FrameLayout mFrameTop = null;
	public LayoutParamsFactory mParamSet = null;
	public ConfigEntity configEntity;

	public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
	public static Boolean mFlagAboveGingerbread = false; // Android2.3以上版本标记
	public static Boolean mFlagAboveGingerbread2 = false; // Android2.3以上版本标记
	// video encoder
	public static VidEncWindow vidEncWnd = null;
	// video encoder
	private com.serenegiant.b.a_2 mEncoder;

	public static String mLocalFilePath = Environment
			.getExternalStorageDirectory() + "/ActiveMeeting7/";
	static String mNotefilePath = "/mnt/sdcard/note.txt";
	static MainHandler mMainHandler;
	public static MainHandler mHandler;
	public static boolean isLogined = false;
	static AudioRecPlay audio;
	public static UserStatus mUserStatus = null;// 当前用户
	public static ClassList mClassList = null;
	public static UserList mUserList = null;
	public static boolean mbServerUtf8 = false; // 服务器是否是UTF8编码
	public static boolean m_UpLoadFile = false;
	public static boolean m_firstIsAdmin = false;
	private AudioManager am;
	public static boolean m_ShowLay_EwbScr = false;
	public static boolean m_ShowLay_EwbScr_change = false;
	public static int m_roomtype = 0;
	public static int m_RcvVideoMaxCount = 9;
	public static String m_StrIP = "";
	public static int nMouldWidth = 0, nMouldHeight = 0;
	public static int m_nCurStreamID = -1;
	public static boolean m_isActivemeeting = false;
	public static JSONObject docUploadJson = null;// 保存文档转换服务的规则
	public static boolean m_HaveUsbCamera = false;
	private final static SimpleDateFormat sDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss", Locale.US);
	public static boolean m_isExit = true;
	private static Boolean mbExpand = false;
	public static boolean m_sticCanSpeak = true;

	public static boolean is_speak_open = false;
	public int mLayoutState;
	public static int g_fenping = 0;
	public boolean m_isFirstLogin;
	public static String strVersion = "";
	int userType;
	int m_displayWidth;
	int m_displayHeight;
	private final Object mSync;
	private static boolean ClearGCFinish = true;
	private com.serenegiant.usb.c mUSBMonitor;
	private UVCCamera mUVCCamera;

	private int mCaptureState;
	public static boolean isHisenseZ1 = false;
	long m_encoder;
	private static String versionName;
	private static String mStrRcvText;
	private final com.serenegiant.b.a_2.a_3 mEncodeListener;

	public static int mode = 2;
	private static int fileType;
	public static LocalHelper localHelper;
	public static ArrayList<PixelVideoCls> mPixelVideoList;
	public static ArrayList<SurfaceItem> m_MySurfaceList;
	public static ArrayList<StreamIDCls> m_StreamIDclsList;
	private static String sendFileName;
	private static int sendFileSize;
	private static int sendFileSrcID;
	public static SharedPreferences sp;
	private static boolean m_isStopVideoStream = false;
	private static String rcvText = null;
	public static String mRoomName = null;
	public static boolean m_isonPauseLogin = false;
	Thread audioThread;
	public int m_sticImageBorder;
	private LinearLayout lay_chatText;
	private LinearLayout lay_Notepad;
	private Boolean mbNoting;
	public boolean video_open_status;
	Dialog fenpingdlg;
	boolean m_firstSpeakOpen;
	public boolean isShowEwbScr;
	int m_curStreamIDIndex;

	public static boolean isCanAvcEncoder = false;

	private final void startCapture() {
		// 当摄像头还在录像时,不要开启录像
		if ((mEncoder == null) && (mCaptureState == 0)) {
			mCaptureState = 1;
			queueEvent(new Runnable() {
				@Override
				public void run() {
					// 640 * 480 * 3 / 2 = 460800 bytes, one and a half bytes per pixel of the
					// 640x480 frame size passed to nativeCompressBegin below.
					byte[] bs = new byte[640 * 480 * 3 / 2];
					// The returned handle is kept in m_encoder; stopCapture passes it to
					// nativeCompressEnd only when it is non-zero.
					m_encoder = nativeCompressBegin(640, 480, 30, 60,
							configEntity.videoCompressParam, 3, bs, true);
					mEncoder = new com.serenegiant.b.b();// 生成视频编码器对象
					mEncoder.a(mEncodeListener);// 设置编码回调
					try {
						mEncoder.c();
						mEncoder.a();
					} catch (final IOException e) {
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
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// mSync is the same lock onStart takes, so the camera is not stopped and restarted
				// at the same time.
				synchronized (mSync) {
					if (mUVCCamera != null) {
						mUVCCamera.e();
					}
				}
				if (m_encoder != 0) {
					nativeCompressEnd(m_encoder);
				}
				if (mEncoder != null) {
					mEncoder.b();
					mEncoder = null;
				}
			}
		}, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// mUSBMonitor and mUVCCamera are only touched under mSync, here and in stopCapture.
		synchronized (mSync) {
			if (mUSBMonitor != null) {
				mUSBMonitor.b();
			}
			if (mUVCCamera != null) {
				mUVCCamera.b();
			}
		}
	}

	/**
	 * 生成录像文件路径，目录不可写时返回null
	 * */
	@SuppressWarnings("deprecation")
	private static final String getCaptureFile(final String type, final String ext) {
		final File dir = new File(Environment.getExternalStoragePublicDirectory(type), "USBCameraTest");
		dir.mkdirs();
		if (dir.canWrite()) {
			return (new File(dir,
					getDateTimeString() + ext)).toString();
		}
		return null;
	}

	/**
	 * 当前日期时间字符串
	 * **/
	private static final String getDateTimeString() {
		final GregorianCalendar now = new GregorianCalendar();
		return sDateTimeFormat.format(now.getTime());

	}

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
		ClearGCFinish = false;
		nMouldWidth = 0;
		nMouldHeight = 0;
		configEntity = ConfigStore.load(this);
		m_isStopVideoStream = false;
		mNotefilePath = "/mnt/sdcard/note.txt";
		mClassList = null;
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
		// A configured count of 4 gives 3 receive slots; any other value is used as is, e.g. 9
		// gives 9 slots and 0 gives an empty list.
		if (configEntity.rcvVideoCount == 4)
			m_RcvVideoMaxCount = 3;
		else
			m_RcvVideoMaxCount = configEntity.rcvVideoCount;
		mPixelVideoList = new ArrayList<PixelVideoCls>();
		// Each slot starts with a null buffer and a 2-byte placeholder array.
		for (int CurStreamidx = 0; CurStreamidx < m_RcvVideoMaxCount; CurStreamidx++) {
			PixelVideoCls _pixelVideoIndex = new PixelVideoCls();
			_pixelVideoIndex.bmpBufferVideo = null;
			_pixelVideoIndex.PixelVideo = new byte[2];
			mPixelVideoList.add(_pixelVideoIndex);
		}

		// onCreate never sets this back to false, so once true it stays true for the life of the
		// process.
		if(Build.VERSION.SDK_INT>=16)
			isCanAvcEncoder = true;
		m_ActiveMeeting7Activity = this;
		mFlagAboveGingerbread2 = false;
		mFlagAboveGingerbread = false;

		m_StrIP = getLocalIpAddress();
		strVersion = getVersionName();
		// This replaces the value set by the field initializer with the doc_download subdirectory.
		mLocalFilePath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "ActiveMeeting7/doc_download/";
		versionName = getVersionName();
		// The library must be loaded before the first native call, here nativeSetDrawMode, or that
		// call throws UnsatisfiedLinkError.
		System.loadLibrary("amProtocolJni_2.2");
		nativeSetDrawMode(1);
		if (Build.VERSION.SDK_INT >= 21) {
			nativeAndroidSDKINT(true);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Display display = getWindowManager().getDefaultDisplay();
		m_displayWidth = display.getWidth();
		m_displayHeight = display.getHeight();

		mParamSet = new LayoutParamsFactory(m_displayWidth, m_displayHeight,
				this);
		localHelper = new LocalHelper(this);
		// isHisenseZ1 is only ever set to true here, never cleared in onCreate; when true, the
		// setMode and forced speakerphone below are skipped.
		if (android.os.Build.MODEL.contains("isHisense Z1")) {
			if (m_displayWidth < 640)
				isHisenseZ1 = true;
		}
		// Volume keys then adjust the voice call stream that call audio uses.
		this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		// audio init
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		// With no wired headset, output goes to the speaker. Unless isHisenseZ1 is set, the block
		// below switches the speaker on even with a headset.
		if (am.isWiredHeadsetOn() == false) {
			am.setSpeakerphoneOn(true);
		}
		if (!isHisenseZ1) {
			// Mode 3 is AudioManager.MODE_IN_COMMUNICATION.
			am.setMode(3);
			am.setSpeakerphoneOn(true);
		}
		registerHeadsetPlugReceiver();
		String strUrlLink = getIntent().getDataString();
		// A launch link containing "activemeeting" sets the flag; onCreate never clears it.
		if (strUrlLink != null && strUrlLink.contains("activemeeting")) {
			m_isActivemeeting = true;
		}
		// init must run before the login screen opens, because it creates mHandler and the user
		// and class lists.
		init();
		goLoginActivity();
	}
	/** 获取本机ip */
	public static String getLocalIpAddress() {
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
		// Both static fields point to the same handler instance.
		mHandler = mMainHandler;
		// AudioRecPlay is built on this thread, so audio can still be null right after init;
		// cleanAudioData checks for that.
		audioThread = new Thread(new MyThread1());
		audioThread.start();
		mUserStatus = new UserStatus(this);

		mClassList = new ClassList(this);
		mUserList = new UserList(this);
		sp = PreferenceUtil.getPreferences(this);
		userType = sp.getInt("userType", 0);
		// 获取文档转换服务器json格式规则
		String _docUploadJson = sp.getString(DocumentServerListDialog.DOC_UPLOAD_JSON_KEY, "");
		// docUploadJson is never null after this: a missing or malformed stored value gives an
		// empty object.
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
		initUI();

		initToolbar();
		initLayout();
		this.m_sticImageBorder = (int) this.getResources().getDimension(
				R.dimen.imm_edit_padding);

		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getString(R.string.imm_onload_please_wait));
	}

	/** 跳转登录页面 */
	private void goLoginActivity() {
		Intent intent_GoLogin = new Intent(this, Login1Activity.class);
		String linkUri = getIntent().getDataString();
		if (linkUri != null)
			intent_GoLogin.setData(Uri.parse(linkUri));
		// Request code 10 marks the result returned from the login screen.
		this.startActivityForResult(intent_GoLogin, 10);
	}

	/** 重写方法 if (keyCode == KeyEvent.KEYCODE_BACK) 监听返回键， 执行返回方法 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeats from a held key, so one press closes one layer.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			return backListener(0);
		}
		/**
		 * 点击menu按键时，已登录则显示工具栏
		 */
		else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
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
		// Going back to layout 0 clears g_fenping and asks the handler to redraw with message
		// 1030.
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
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() comes before setContentView so the custom layout replaces the dialog's default
		// content.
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
		cleanAudioData();
		// Capture is stopped first; the 500 ms delay on message 2006 gives that shutdown time to
		// run.
		mMainHandler.sendEmptyMessageDelayed(2006, 500);
	}

	/** 停止摄像头录制 */
	public void CloseEncCamera() {
		try {
			if (vidEncWnd != null && vidEncWnd.mEncoder != null)
				vidEncWnd.mEncoder.StopVideoCompress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 停止音频与视频采集，释放资源 */
	public void cleanAudioData() {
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

	public void QuitMeeting() {
		// m_isExit lets the quit path run only once until onCreate sets it back to true.
		// PleaseQuitMeeting clears it too, so calling that directly also blocks a later
		// QuitMeeting.
		if (m_isExit) {
			m_isExit = false;
			PleaseQuitMeeting();
			exit1();
		}
	}

	/** 退出会议并登出服务器 */
	public void PleaseQuitMeeting() {
		try {
			m_isExit = false;
			// The inner try keeps a cleanup failure from skipping the stream stop and the logout.
			try {
				cleanAudioData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The flag is cleared before the native call, so the content stream is stopped at most
			// once per start.
			if (m_isStopVideoStream) {
				m_isStopVideoStream = false;
				nativeStopContentStream();
			}
			nativeLogoutServer();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads m_ActiveMeeting7Activity, which onCreate sets before init starts this thread.
	 */
	private static class MyThread1 implements Runnable {
		@Override
		public void run() {
			audio = new AudioRecPlay(m_ActiveMeeting7Activity);
		}
	}

	/** 视频数据放入队列 */
	public class PixelVideoCls {
		ByteBuffer bmpBufferVideo;
		byte[] PixelVideo;
	}
}
