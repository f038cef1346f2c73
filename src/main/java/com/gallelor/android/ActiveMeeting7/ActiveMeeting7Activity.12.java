package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.util.MessageHelper;
import cn.com.lanrator.util.ToastHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.gallelor.android.config.ConfigEntity;
import com.gallelor.android.config.ConfigStore;
import com.gallelor.android.config.MeetingInfo2;
import com.gallelor.android.util.SurfaceItem;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActiveMeeting7Activity extends BaseActivity1 implements
		View.OnClickListener, View.OnTouchListener, CameraDialog.CameraDialogParent {
	public static VidEncWindow vidEncWnd = null;

	public class Video {
		String name;
		int width;
		int height;
		int channel;
		int bandwidth;
		List<ViewSize> arr_size;
	}

	public class JsonBody {
		int echo_suppression;
		String devname = "";
		List<Video> arr_video;
	}

	/**
	 * Holds the activity only through a WeakReference, so queued messages do not keep it alive.
	 * The Activity constructor binds to the calling thread's Looper, which must exist. The Looper
	 * constructor leaves the reference null.
	 */
	public static class MainHandler extends Handler {
		public MainHandler(Looper looper) {
			super(looper);
		}

		public MainHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		WeakReference<Activity> mActivityReference;
	};

	public ConfigEntity configEntity;
	MeetingInfo2 info;
	public static boolean isLogined = false; // 判断是否登陆成功
	public static UserStatus mUserStatus = null;
	public static UserList mUserList = null;
	public static int m_roomtype = 0;
	public static int m_nCurStreamID = -1;

	public static boolean isHisenseZ1 = false;

	// 使用内部类进行消息通信
	public static MainHandler mHandler;

	// 用于判断前后台，是否退出会议
	public static boolean m_isExit = true;
	private Notification mNotification;
	public static boolean m_isonPauseLogin = false;
	
	public String getVersionName() {
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "获取版本异常");
		}
		// Callers get null when the package lookup fails.
		return null;
	}

	public int getVersionCode() {
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "获取版本异常");
		}
		// On failure the largest int is returned, so any "at least version N" check passes.
		return Integer.MAX_VALUE;
	}

	@Override
	protected void onPause() {
		Log.d("ActiveMeeting", "onPause");

		try {
			// Skipped entirely for isHisenseZ1 or when m_isExit is false. The receiver is
			// unregistered only while logged in. It is then nulled so that a second pause does not
			// unregister it again.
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

	@Override
	protected void onResume() {
		Log.d("ActiveMeeting", "onResume");
		try {
			dismissNotification();
			this.getIntent().getDataString();
			// The activity is forced to landscape on every resume.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (!isHisenseZ1) {
				m_isonPauseLogin = false;
				if (isLogined) {
					Log.d("ActiveMeeting", "registerHeadsetPlugReceiver onResume");
					// A fresh receiver is registered on every resume while logged in, pairing with
					// the unregister in onPause.
					registerHeadsetPlugReceiver();
				}
			}
			// Message 1031 reaches mHandler one second after each resume.
			mHandler.sendEmptyMessageDelayed(1031, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.d("ActiveMeeting", "onDestory");
		// Release happens under mSync, and the fields are nulled so that later holders of the lock
		// see them as released.
		synchronized (mSync) {
			if (mUVCCamera != null) {
				mUVCCamera.d();
				mUVCCamera = null;
			}
			if (mUSBMonitor != null) {
				mUSBMonitor.a();
				mUSBMonitor = null;
			}
		}
		// m_MySurfaceList must hold at least one entry here.
		m_MySurfaceList.get(0).surface = null;
		try {
			dismissNotification();
			exit();

			// A failure while clearing queued messages does not stop InitData from running.
			try {
				// 清除残留的消息
				Login1Activity.myHandler.removeCallbacksAndMessages(null);
				mHandler.removeCallbacksAndMessages(null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			InitData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called outside the try, so it runs even when the cleanup above throws.
		super.onDestroy();

	}

	private void dismissNotification() {
		try {
			Log.d("ActiveMeeting", "dismissNotification");
		} catch (Exception e) {
		}
	}

	private void initializeNotificationView(String Title, String Content,
			int imageResId) {
		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.imm_notification);
		rv.setImageViewResource(R.id.imm_notification_image, imageResId);
		rv.setTextViewText(R.id.imm_notification_text_tiele, Title);
		rv.setTextViewText(R.id.imm_notification_text_content, Content);
		// mNotification must already exist. This only replaces its content view.
		mNotification.contentView = rv;
	}

	public static ArrayList<SurfaceItem> m_MySurfaceList;

	public static ArrayList<StreamIDCls> m_StreamIDclsList;

	int m_curStreamIDIndex;

	private USBMonitor mUSBMonitor;
	private UVCCamera mUVCCamera;
	private final Object mSync;

	private HeadsetPlugReceiver headsetPlugReceiver;
	private AudioManager am;
	public CheckBox check_video_bottom;
	public boolean video_open_status;
	public LinearLayout imm_all_menu_camara_change_layout;
	public LinearLayout imm_all_menu_video_model_layout;
	public LinearLayout imm_all_menu_fenping_layout;

	public ImageView imm_all_menu_video_model;
	public ImageView imm_all_menu_video_controll;
	TextView imm_all_menu_video_model_text;
	TextView imm_all_menu_video_controll_text;

	@SuppressWarnings("deprecation")
	private void registerHeadsetPlugReceiver() {
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetPlugReceiver, filter);
	}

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

	public int GetChannelUserID() {
		int userid = -1;
		// Entry 0 is never examined. Returns the first self surface whose type passes isDshare, or
		// -1 when none does.
		for (int index = 1; index < m_MySurfaceList.size(); index++) {
			int usersurfacetype = m_MySurfaceList.get(index).getType();
			if (isDshare(usersurfacetype)
					&& m_MySurfaceList.get(index).isSelf()) {
				userid = m_MySurfaceList.get(index).getUserId();
				break;
			}
		}
		return userid;

	}

	/**
	 * Exactly types 110, 100 and 95 count.
	 */
	public boolean isDshare(int usertype) {
		if (usertype == 110 || usertype == 100
				|| usertype == 95) {
			return true;
		} else {
			return false;
		}
	}

	private void OpenCloseAllVideo() {
		// The menu is updated from the state before the flip. When video was open, the items are
		// hidden and the flag becomes false. Remote surfaces are only processed when turning video
		// on.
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
			// Visibility of the model layout is left untouched when there is a single stream. Only
			// the first entry's width is checked against 1920.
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
				// Entry 0 is skipped, and so are self surfaces and those with user id or type -1.
				// The user map is scanned once per remaining surface.
				for (int index = 1; index < m_MySurfaceList.size(); index++) {
					if (m_MySurfaceList.get(index).isSelf()
							|| m_MySurfaceList.get(index).getUserId() == -1
							|| m_MySurfaceList.get(index).getType() == -1) {
						continue;
					}
					for (UserList.UserInfo userInfo : mUserList.m_usermap
							.values()) {
						// && binds tighter than ||. The user must match, and then in admin mode
						// ST_VIDEOCAST must be set, otherwise ST_HAVE_CAMERA.
						if (userInfo.userID == m_MySurfaceList.get(index).getUserId() && 
								(UserStatus.bAdminMode && (userInfo.status&UserStatus.ST_VIDEOCAST)!=0 
								|| !UserStatus.bAdminMode && (userInfo.status&UserStatus.ST_HAVE_CAMERA) != 0)) {
							m_MySurfaceList.get(index).videoOpen = false;
							SetSetnativeOpenCloseVideo(m_MySurfaceList
									.get(index).getUserId(), m_MySurfaceList
									.get(index).getType());
						}
					}
				}
			} else {
				// Other room types use ownerId and surfaceType directly. They skip self and
				// surface types 100 and 110, without consulting user status.
				for (int index = 1; index < m_MySurfaceList.size(); index++) {
					if (m_MySurfaceList.get(index).isSelf()
							|| m_MySurfaceList.get(index).surfaceType == 100
							|| m_MySurfaceList.get(index).surfaceType == 110) {
						continue;
					}
					m_MySurfaceList.get(index).videoOpen = false;
					SetSetnativeOpenCloseVideo(
							m_MySurfaceList.get(index).ownerId,
							m_MySurfaceList.get(index).surfaceType);
				}
			}
		}
		// Runs whether video was just opened or closed.
		SetMessageSurfaceIndex();
	}

	/**
	 * The checkbox is updated even when mUserStatus is null. Only the reported camera flag, 1 or
	 * 0, depends on it.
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

	private void ChangeVideoModel() {
		try {
			// The index wraps around the list. With 2 streams it goes 0→1→0. An empty list makes
			// the modulo throw, and the catch below swallows it. The index advances even when the
			// method returns early.
			m_curStreamIDIndex = (m_curStreamIDIndex + 1)
					% m_StreamIDclsList.size();
			if (m_nCurStreamID != -1) {
				// Streams wider than 1920 are never selected here. The index has still moved, so
				// the next call tries the following entry.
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
	 * HD is shown only when the current stream is the first list entry, and SD otherwise. An empty
	 * list leaves the menu unchanged.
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

	public void SetVideoModel() {
		try {
			if (m_nCurStreamID != -1) {
				SetCurStream(m_nCurStreamID);
				// Stream-switching controls apply only to room type 1 and only once a stream id is
				// known.
				if (m_roomtype == 1) {
					if (m_StreamIDclsList.size() > 1) {
						if (m_StreamIDclsList.get(0).m_StreamWidth > 1920) {
							imm_all_menu_video_model_layout
									.setVisibility(View.GONE);

						} else {
							imm_all_menu_video_model_layout
									.setVisibility(View.VISIBLE);

						}
						// SetCurStream has just pointed the index at m_nCurStreamID, so this call
						// selects the entry after it. With 2 streams and the current one at index
						// 0, stream 1 is selected.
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

	public void SetCurStream(int streamID) {
		try {
			m_nCurStreamID = streamID;
			for (int i = 0; i < m_StreamIDclsList.size(); i++) {
				// If streamID is not in the list, m_nCurStreamID is updated but m_curStreamIDIndex
				// keeps its old value.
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
	 * Static and posted as message 1007, so the work runs on mHandler's looper thread. mHandler
	 * must be assigned before this is called.
	 */
	public static void SetnativeShowBitmap(byte[] BitmapArr, int width,
			int height) {
		Message msg = MessageHelper.obtainWithArgs(mHandler,
				1007, width, height);
		msg.obj = BitmapArr;
		mHandler.sendMessage(msg);
	}

	/**
	 * bottom == 0 selects message 1006 with right as its only argument. Otherwise it sends 1080
	 * with both values. The array reference itself goes into msg.obj, so the caller must not reuse
	 * it before the handler runs.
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
	 * The headset is required only when that config value is above 0. Otherwise this returns true
	 * without checking. When it returns false, a toast has already been shown.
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
	 * Worked example: a 4000x3000 source with a 1000x750 target gives halves of 2000x1500. The
	 * factor grows 1→2→4 and stops at 4, because 2000/8 < 1000. The result is always a power of
	 * two, at least 1, and never shrinks either side below its target.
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
}
