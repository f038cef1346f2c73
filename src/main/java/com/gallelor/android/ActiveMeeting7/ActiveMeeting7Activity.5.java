package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.widget.SimpleUVCCameraTextureView;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.ScrollTextView;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener, View.OnTouchListener, CameraDialog.CameraDialogParent {
	public static Boolean mFlagAboveGingerbread = false;
	public static Boolean mFlagAboveGingerbread2 = false;
	public static VidEncWindow vidEncWnd = null;
	public static SurfaceEwb surfaceEwb = null;
	static VidDecWindow1 screenDecWnd = null;
	static String mNotefilePath = "/mnt/sdcard/note.txt";
	public static int m_RcvVideoMaxCount = 9;
	public static ArrayList<SurfaceItem> m_MySurfaceList;
	public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
	public LinearLayout imm_all_menu_hangup_layout;
	public LinearLayout imm_all_menu_camara_change_layout;
	public LinearLayout imm_all_menu_voicetospeak_layout;
	public LinearLayout imm_all_menu_fenping_layout;
	public LinearLayout imm_all_menu_attendees_layout;
	public LinearLayout imm_all_menu_document_layout;
	public LinearLayout imm_all_menu_setting_layout;
	public LinearLayout imm_all_menu_video_controll_layout;
	public LinearLayout imm_all_menu_video_model_layout;

	public static ImageView m_imageViewattendees = null;
	public ImageView m_imageViewspeak, m_imageViewwb, m_imageViewfenping,
			m_imageViewsetting, m_imageViewchat, m_hangup, m_camara_change,
			imm_all_menu_video_controll, imm_all_menu_video_model;
	public LinearLayout m_imageViewwb_layout;
	TextView imm_all_menu_video_controll_text;
	TextView imm_all_menu_video_model_text;
	TextView imm_all_menu_voicetospeak_text;
	TextView m_imageViewattendees_text;
	LayoutInflater inflater = null;
	FrameLayout mFrameMain = null;
	FrameLayout mLayoutMain = null;
	FrameLayout mLayoutTop = null;
	LinearLayout layout_bottom = null;
	public FrameLayout mFrameTop = null;
	private Button mBtnNormal = null;
	public LayoutParamsFactory mParamSet = null;
	public ImageView m_imageView1, m_imageView2, m_imageView3, m_playclose;
	private USBMonitor mUSBMonitor;
	private View.OnClickListener sendTextListener;
	private EditText editFile;
	private View.OnClickListener saveNoteListener;
	private View.OnClickListener closeNoteListener;
	private TextView admin_textview;
	private SurfaceView screenView;
	private LinearLayout lay_EwbScr;
	private LinearLayout lay_DefaultScr;
	private LinearLayout lay_chatText;
	private WebView web_chat;
	private TextView m_lost_pack_1, m_lost_pack_2;
	private EditText mChatInput;
	private Button mBtnSendText;
	private LinearLayout lay_Notepad;
	private Button mBtnLoad;
	private Button mBtnSave;
	private Button mBtnClose;
	private EditText mEditNote;
	public LinearLayout lay_Menu_Btn;
	private TextView mTvMeetingName, mTvlost_pack;
	private LinearLayout mBottomLayChat;
    private LinearLayout menulayoutidLayout;
	private TextView mTvChat;
    private ProgressBar mPbVolumeIn, mPbVolumeOut;
	private final TextureView.SurfaceTextureListener mSurfaceTextureListener;
	private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener;
    private ScrollTextView paomadeng_id;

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
		// Empty note text shows a toast and returns false without opening the dialog.
		final String text = mEditNote.getText().toString();

		if (true == text.equals("")) {
			Toast.makeText(ActiveMeeting7Activity.this,
					mNotefilePath + getString(R.string.imm_note_empty),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// Held in a field so the OK handler can read the path the user typed.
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
						// The static path is replaced with the typed value before the write is
						// tried, so a failed save still changes the path used by later load and
						// save calls.
						mNotefilePath = editFile.getText().toString();

						File file = new File(mNotefilePath);
						FileOutputStream out;

						try {
							// Opening the output stream creates or truncates the file, so the
							// exists check passes whenever the open succeeded.
							out = new FileOutputStream(file);
							if (file.exists()) {
								// Encoded with the platform default charset; loadNote decodes the
								// same way.
								out.write(text.getBytes());
								out.flush();
								out.close();

								Toast.makeText(
										ActiveMeeting7Activity.this,
										getString(R.string.imm_note_save_success),
										Toast.LENGTH_SHORT).show();

								// The path is persisted only after a successful write. Any
								// exception is just printed, with no message to the user.
								Editor editor = getSharedPreferences(
										"ACTIVEMEETING_PREF", 0).edit();
								editor.putString("NotePath", mNotefilePath);
								editor.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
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

		// True only means the dialog was shown; the save itself happens later in the OK handler.
		return true;
	}

	/**
	 * @description:Load notepad
	 * @return
	 */
	private Boolean loadNote() {
		String text;

		// An empty path returns false without any message.
		if (mNotefilePath.equals("")) {
			return false;
		}

		File file = new File(mNotefilePath);
		FileInputStream out;

		try {
			out = new FileInputStream(file);
			if (file.exists()) {
				// Buffer is sized from available() and filled by a single read.
				byte[] buffer = new byte[out.available()];
				out.read(buffer);
				text = new String(buffer);
				mEditNote.setText(text);
				out.close();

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

		// Visibility is set before the animation starts in both directions.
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

	private void initUI() {

		m_playclose = new ImageView(this);
		m_playclose.setBackgroundResource(R.drawable.imm_activerecorderattach_louder_off);
		// Expects inflater and mParamSet to be set before initUI runs.
		mLayoutMain = (FrameLayout) inflater.inflate( R.layout.imm_layout_main, null);
        m_imageView1 = (ImageView) mLayoutMain.findViewById(R.id.imm_imageviewid1);
        m_imageView2 = (ImageView) mLayoutMain.findViewById(R.id.imm_imageviewid2);
        m_imageView3 = (ImageView) mLayoutMain.findViewById(R.id.imm_imageviewid3);
        paomadeng_id=(ScrollTextView) mLayoutMain.findViewById(R.id.paomadeng_id);
        mTvChat = (TextView) mLayoutMain.findViewById(R.id.imm_tv_chat);
        mBottomLayChat = (LinearLayout) mLayoutMain.findViewById(R.id.imm_layChat);
        // Alpha is out of 255: 100 is about 39% opaque, 235 about 92%, and 150 about 59%.
        mBottomLayChat.getBackground().setAlpha(100);
		mLayoutTop = new FrameLayout(this);
		// Every call to mParamSet.createLayoutParams() gives each view its own params object.
		mLayoutTop.setLayoutParams(mParamSet.createLayoutParams());
		mFrameMain = new FrameLayout(this);
		mFrameTop = new FrameLayout(this);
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

		mFrameMain.addView(mLayoutMain, mParamSet.createLayoutParams());
		mFrameMain.addView(mFrameTop, mParamSet.createLayoutParams());
		mBtnNormal = new Button(this);
		// Fixed ids let the shared click and touch handlers of this activity tell views apart.
		// They are 1001, 1002, 1003 upward, 1012, 1013, 1014 and 1201.
		mBtnNormal.setId(1201);
		mBtnNormal.setBackgroundResource(R.drawable.imm_button_return_layout_normal);
		mBtnNormal.setOnClickListener(this);

		layout_bottom = (LinearLayout) inflater.inflate(R.layout.imm_view_bottom, null);
		layout_bottom.bringToFront();
		layout_bottom.getBackground().setAlpha(235);

		admin_textview = (TextView) layout_bottom.findViewById(R.id.imm_admin_textview);
		mTvMeetingName = (TextView) layout_bottom.findViewById(R.id.imm_meeting_name);
        mTvlost_pack =(TextView) layout_bottom.findViewById(R.id.imm_lostpack_id);
        menulayoutidLayout =(LinearLayout) layout_bottom.findViewById(R.id.imm_menulayoutid);
		mPbVolumeIn = (ProgressBar) layout_bottom.findViewById(R.id.imm_progressBar_volume_in);
		mPbVolumeOut = (ProgressBar) layout_bottom.findViewById(R.id.imm_progressBar_volume_out);

		mTvChat.setOnClickListener(this);

		lay_EwbScr = new LinearLayout(this);
		lay_EwbScr.setId(1013);
		lay_EwbScr.setOnTouchListener(this);
		lay_DefaultScr = new LinearLayout(this);
		lay_DefaultScr.setId(1014);
		lay_DefaultScr.setOnTouchListener(this);

		// A failure to set the background is only logged; setup continues.
		try {
			lay_DefaultScr.setBackgroundResource(R.drawable.imm_all_video_close_bg);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ActiveMeeting", "lay_DefaultScr null");
		}

		lay_chatText = (LinearLayout) inflater.inflate(R.layout.imm_view_chat_text, null);
		m_lost_pack_1=  (TextView) inflater.inflate(R.layout.imm_textview_info, null);
		m_lost_pack_2=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
		
		web_chat = (WebView) lay_chatText.findViewById(R.id.imm_web_chat);

		mChatInput = (EditText) lay_chatText.findViewById(R.id.imm_edit_input);
		mBtnSendText = (Button) lay_chatText.findViewById(R.id.imm_btn_send);

		mChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // IME_NULL is what a hardware Enter key reports, so Enter sends as well as the
		        // soft-keyboard send action.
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

		web_chat.setWebViewClient(new WebViewClient(){
		    @Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);

		        // Scroll the chat to its bottom once the page has been laid out
		        web_chat.postDelayed(new Runnable() {
		            @Override
		            public void run() {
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

			SurfaceItem mSurfaceItem = new SurfaceItem();

			if (i == 0) {
				mSurfaceItem.surfaceView = new SurfaceView(this);
			}

			else {
				// Renderer choice per receive slot: GL renderer if mFlagAboveGingerbread2 is set,
				// otherwise VideoRender if mFlagAboveGingerbread is set, otherwise VidDecWindow.
				// Only one of the three fields is filled for a slot.
				if (mFlagAboveGingerbread2 == true) {

					mSurfaceItem.glRenderer = new GLRenderer(this, (i - 1), false);
					mSurfaceItem.surfaceView = new DrawGLSurfaceView(this, mSurfaceItem.glRenderer);
				} else {
					mSurfaceItem.surfaceView = new SurfaceView(this);

					if (mFlagAboveGingerbread == true) {
						mSurfaceItem.videoRender = new VideoRender(this, (i - 1), mSurfaceItem.surfaceView, false);
						mSurfaceItem.videoRender.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.imm_background_video_on));
					} else {
						mSurfaceItem.vidDecWindow = new VidDecWindow(this);
					}
				}
			}

			// Surface ids run 1003..(1003 + m_RcvVideoMaxCount), so 1003..1012 with 9 receive
			// slots.
			mSurfaceItem.surfaceView.setId(i + 1003);

			mSurfaceItem.videoInfo = new videoData();
			mSurfaceItem.infoText = (TextView) inflater.inflate(R.layout.imm_textview_info, null);
			mSurfaceItem.infoText.setTextColor(getResources().getColor(R.color.imm_white));
			mSurfaceItem.infoText.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
            mSurfaceItem.infoText.getBackground().setAlpha(150);
			
			if (i == 0) {
				// Item 0 starts in display mode 0 and every receive slot in mode -1.
				mSurfaceItem.setDisplayMode(0);
			} else {
				mSurfaceItem.setDisplayMode(-1);
			}
			mSurfaceItem.surfaceView.setOnClickListener(this);
			mSurfaceItem.surfaceView.setOnTouchListener(this);

			m_MySurfaceList.add(mSurfaceItem);
		}

		screenView = new SurfaceView(this);
		surfaceEwb = new SurfaceEwb(this);
		screenView.setId(1001);
		surfaceEwb.setId(1002);

		// These are static and replaced on every initUI call, so the latest activity instance owns
		// them.
		vidEncWnd = new VidEncWindow(this);
		screenDecWnd = new VidDecWindow1(this);
		// -1 is MATCH_PARENT. surfaceEwb is added before screenView, so both fill lay_EwbScr in
		// that order.
		lay_EwbScr.addView(surfaceEwb, new WindowManager.LayoutParams(-1, -1));
		lay_EwbScr.addView(screenView, new WindowManager.LayoutParams(-1, -1));

		int width = mParamSet.width;
		int height = mParamSet.height;
		

		// Depends on the loop above having created item 0.
		vidEncWnd.createCv(m_MySurfaceList.get(0).surfaceView, width, height, 0);
		screenDecWnd.createVv(screenView, mParamSet.width, mParamSet.height, 0);

		// Per-item decoder windows exist only when both flags are false, matching the branch that
		// created vidDecWindow above. Items built under either other branch have no vidDecWindow,
		// so this guard must change together with the renderer choice in the loop.
		if (false == mFlagAboveGingerbread2 && false == mFlagAboveGingerbread) {
			for (int i = 1; i < (m_RcvVideoMaxCount + 1); i++) {
				m_MySurfaceList.get(i).vidDecWindow.createVv(m_MySurfaceList.get(i).surfaceView, width, height, 0);
				
			}
		}

		// Only items 0..3 get an overlay view here; items 4 and up are given none.
		for (int i = 0; i < 4; i++) {
			m_MySurfaceList.get(i).overlayView = new ImageView(this);
			m_MySurfaceList.get(i).overlayView.setLayoutParams(new WindowManager.LayoutParams(-2, -2));
		}

		// The UVC camera view belongs only to item 0 and shares the surface-texture listener and
		// the activity's click and touch handlers.
		m_MySurfaceList.get(0).cameraView = new SimpleUVCCameraTextureView(this);
		m_MySurfaceList.get(0).cameraView.setId(1012);
		m_MySurfaceList.get(0).cameraView.setSurfaceTextureListener(mSurfaceTextureListener);
		m_MySurfaceList.get(0).cameraView.setOnClickListener(this);
		m_MySurfaceList.get(0).cameraView.setOnTouchListener(this);

		// Created last, after the camera view whose listener it feeds.
		mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
	}

	@Override
	public USBMonitor getUSBMonitor() {
		return mUSBMonitor;
	}

	public void SetattendeesImage() {
		
        // Sets only the label text, not an image. Admin control shows the room-control label;
        // otherwise the attendees label is shown. It relies on the static m_ActiveMeeting7Activity
        // being set.
        if(UserStatus.isAdminControl()){
            m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_room_control_text));
        }else{
            m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_attendees_text));
        }
    }
}
