package com.gallelor.android.ActiveMeeting7;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.SurfaceItem;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1
	implements View.OnClickListener, View.OnTouchListener, CameraDialog.CameraDialogParent
{
	/**
	 * The listeners reach the running activity through this static reference, so it must be set
	 * before they fire.
	 */
	public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;
	public static ArrayList<SurfaceItem> m_MySurfaceList = null;
	public static VidEncWindow vidEncWnd = null;
	public static SurfaceEwb surfaceEwb = null;
	public static UserStatus mUserStatus = null;
	public static boolean m_ShowMyVideoCloseBtn = true;
	public static boolean m_isUsbCamera = false;
	public static boolean m_HaveUsbCamera = false;

	/**
	 * expandListener toggles this on each click.
	 */
	private static Boolean mbExpand = false;

	/**
	 * These are the values of mLayoutState.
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

	public FrameLayout mFrameTop = null;      // 主显示主窗口HOLD
	public int mLayoutState = LS_NORMAL;   // 全屏状态

	private final int SCRS_NORMAL = 0;
	private final int SCRS_MYVIDEO = 1;
	private final int SCRS_DECVIDEO = 2;
	private final int SCRS_DECVIDEO2 = 3;

	private int mScreenState = SCRS_NORMAL;

	public String imageFilePath = null;
	private Surface mPreviewSurface;   // usb camera
	private com.serenegiant.b.a_2 mEncoder;      // usb camera encoder
	private UVCCamera mUVCCamera;      // usb camera 

	protected String mUserName = null; // User name，昵称

	public boolean m_isFirstLogin = true;
	public  ImageView        m_playclose = null;

	int userType = 0;
	int m_displayWidth = 0;
	int m_displayHeight = 0;

	private final Object mSync = new Object();

	private USBMonitor mUSBMonitor;
	/**
	 * Written from encoder and USB callbacks outside mSync.
	 */
	private int mCaptureState = 0;    // 显示状态：0：预览  2：发送中

	long m_encoder = 0;
	
	private final com.serenegiant.b.a_2.a_3 mEncodeListener = new com.serenegiant.b.a_2.a_3()
	{
		@Override
		public void onPreapared(final com.serenegiant.b.a_2 encoder)
		{
			synchronized (mSync) {
				if (mUVCCamera != null)
				{
						mUVCCamera.b(((com.serenegiant.b.b) encoder).g());  	
				}
			}
			mCaptureState = 2;
		}

		@Override
		public void onRelease(final com.serenegiant.b.a_2 encoder)
		{
			synchronized (mSync) {
				if (mUVCCamera != null)
				{
						mUVCCamera.e();  	
				}
			}
			mCaptureState = 0;
		}
		
	};
	
	private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked)
		{
			synchronized (mSync)
			{
				// Checking the box with no camera opens the camera dialog. Unchecking, or checking
				// while a camera is already open, tears the camera down and returns to the
				// vidEncWnd preview.
				if (isChecked && (mUVCCamera == null))
				{
					CameraDialog.a(ActiveMeeting7Activity.this);
				}
				else if (mUVCCamera != null)
				{
					mUVCCamera.d();
					mUVCCamera = null;
					mCaptureState = 0;
					m_isUsbCamera = false;

					// vidEncWnd must be set before the USB camera is turned off.
					vidEncWnd.StartPreview();
					m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
				}
				
			}
		}
	};
	
	Thread audioThread = null;

	public int m_sticImageBorder = 0;

	private LinearLayout mLayToolbar = null;

	RelativeLayout laySnapshot = null;
	ImageView imageSnapshot = null;
	private View.OnClickListener snapshotListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The snapshot overlay is removed for every button, before the send branch runs.
			mFrameTop.removeView(laySnapshot);

			if (v.getId() == R.id.imm_button_snapshot_send)
			{
				int dispWidth = surfaceEwb.imageWidth;
				int dispHeight = surfaceEwb.imageHeight;

				// The first decode only fills outWidth and outHeight and returns no bitmap. This
				// lets the scale be computed before the full image is loaded.
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				Bitmap bmptmp = BitmapFactory.decodeFile(imageFilePath, option);

				float rateHeight = (float) dispHeight / option.outHeight;
				float rateWidth = (float) dispWidth / option.outWidth;

				// The smaller ratio keeps the aspect ratio while fitting the whiteboard image
				// area. For example, a 1280x960 photo in an 800x480 area gives 0.5 and 0.625, so
				// the rate is 0.5 and the result is 640x480.
				float rate = rateHeight < rateWidth ? rateHeight : rateWidth;

				option.inJustDecodeBounds = false;
				// RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888.
				option.inPreferredConfig = Bitmap.Config.RGB_565;
				bmptmp = BitmapFactory.decodeFile(imageFilePath, option);

				Matrix matrix = new Matrix();
				matrix.setScale(rate, rate);
				Bitmap dstbmp = Bitmap.createBitmap(bmptmp, 0, 0, bmptmp.getWidth(),
						bmptmp.getHeight(),
						matrix, false);
				surfaceEwb.addImage(dstbmp);
			}

			if (v.getId() == R.id.imm_button_snapshot_send)
				return;
			if (v.getId() == R.id.imm_button_snapshot_cancel)
				return;
		}
	};
	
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
	private final int DOUBLE_CLICK_TIME = 500;  //判定为双击的时间;
	private int pressViewId = 0;   //触摸控件的ID

	private View.OnClickListener expandListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			expandChatView(!mbExpand);
		}
	};

	private View.OnClickListener sendTextListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			sendText();
		}
	};

	private EditText editFile = null;   //文件名

	private View.OnClickListener saveNoteListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only the load button loads. Any other button wired to this listener saves.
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

	private TextView admin_textview = null;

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

	private SurfaceView screenView = null;

	private int m_index = -1;
	private int m_indexup = -1;

	// 电子白板显示控件FRAME
	private LinearLayout lay_EwbScr = null;
	private LinearLayout lay_DefaultScr = null;
	// 文本聊天FRAME
	private LinearLayout lay_chatText = null;
	// Web Chat
	private WebView web_chat = null;
	private TextView m_lost_pack_1 = null;
	private TextView m_lost_pack_2 = null;
	private EditText mChatInput = null;
	private Button mBtnSendText = null;
	// 笔记本FRAME
	private LinearLayout lay_Notepad = null;
	private Button mBtnLoad = null;
	private Button mBtnSave = null;
	private Button mBtnClose = null;
	private EditText mEditNote = null;
	
	private Boolean mbNoting = false;

	public  LinearLayout lay_Menu_Btn     = null;
	public  CheckBox check_video_bottom   = null;

	// 会议名称
	private TextView mTvMeetingName = null;
	private TextView mTvlost_pack   = null;
	// 文本聊天边框
	private LinearLayout mBottomLayChat = null;
	private LinearLayout menulayoutidLayout = null;
	private TextView mTvChat = null;

	long m_vtime = 0;

	/**
	 * This resets inherited fields and builds the TextureView, USB and editor listeners before any
	 * lifecycle callback can use them.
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
				// Returning true lets the TextureView release the SurfaceTexture itself, after the
				// Surface wrapping it has been released here.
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
				// Frames reach the encoder only while mCaptureState is 2. The encode listener sets
				// 2 in onPreapared and 0 in onRelease.
				if ((mEncoder != null) && (mCaptureState == 2))
				{
					mEncoder.d();
				}
			}
		};

		/**
		 * 连接到设备时接收消息的回调类
		 */
		mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener()
		{
			// A device is only attached here; the camera is opened later, in onConnect.
			@Override
			public void onAttach(final UsbDevice device) {
				m_HaveUsbCamera = true;
			}

			@Override
			public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew)
			{
				// Any earlier camera is cleared under mSync before the new one is set up. The new
				// camera is stored in mUVCCamera only at the end, so other code never sees a
				// half-configured instance.
				synchronized (mSync) 
				{
					if (mUVCCamera != null)
					{
						mUVCCamera.d();
						mUVCCamera = null;
					}
				}
				queueEvent(new Runnable()
				{
					@Override
					public void run() {
						final UVCCamera camera = new UVCCamera();
						camera.a(ctrlBlock);
						if (mPreviewSurface != null) {
							mPreviewSurface.release();
							mPreviewSurface = null;
						}
						try {
							// The camera is first tried at 640x480 with mode 1, then with mode 0.
							// If both throw, the local camera is closed and the task returns, so
							// mUVCCamera stays null and OnCheckCameraStatus is not called.
							camera.a(640, 480, 1);
						} catch (final IllegalArgumentException e) {
							try {
								camera.a(640, 480, 0);
							} catch (final IllegalArgumentException e1) {
								camera.d();
								return;
							}
						}
						// This assumes m_MySurfaceList holds at least one item. If its texture is
						// not yet available, the camera is still stored but gets no preview
						// surface.
						final SurfaceTexture st = m_MySurfaceList.get(0).textureView.getSurfaceTexture();
						if (st != null)
						{
							mPreviewSurface = new Surface(st);
							camera.a(mPreviewSurface);
							camera.b();
						}
						synchronized (mSync) {
							mUVCCamera = camera;
						}
						// The close button for the own video is shown again once the USB camera is
						// ready.
						m_ShowMyVideoCloseBtn = true;
						m_ActiveMeeting7Activity.OnCheckCameraStatus(true);
					}
				}, 0);
			}

			@Override
			public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock)
			{
				queueEvent(new Runnable()
				{
					@Override
					public void run()
					{
						// On disconnect the camera reference is kept; only the preview surface is
						// released and cleared.
						synchronized (mSync) 
						{
							if (mUVCCamera != null)
							{
								mUVCCamera.a();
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

				m_HaveUsbCamera = false;

				mCaptureState = 0;
				m_isUsbCamera = false;
				 
				// Detaching always clears the USB flags, but the vidEncWnd preview restarts only
				// when getUSBMonitor().a is 0.
				if(getUSBMonitor().a == 0 )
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

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// 获取输入法对象
				InputMethodManager manager = (InputMethodManager)ActiveMeeting7Activity.this.getSystemService(INPUT_METHOD_SERVICE);

				// 判断输入动作
				switch (actionId)
				{
					// DONE hides the keyboard and falls through to default. Returning true for
					// every action consumes it, so the editor's own handling never runs.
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

		m_method = -1;
		m_userid = -1;

		// 漫游横向增量
		m_startx = 0;

		// 通知公告
		paomadeng_id = null;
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

	public static boolean GetClearGCFinish()
	{
		return ClearGCFinish;
	}

	@Override
	protected void onStop()
	{
		
		m_isUsbCamera = false;

		synchronized (mSync) {
			if(mUVCCamera != null)
			{
				// Capture is stopped before the camera call. The monitor call runs under mSync
				// even when no camera is open.
				this.stopCapture();
				mUVCCamera.c();
			}
			mUSBMonitor.c();
		}
				
		super.onStop();
	}

}
