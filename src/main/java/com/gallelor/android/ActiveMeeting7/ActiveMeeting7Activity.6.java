package com.gallelor.android.ActiveMeeting7;

import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.util.MessageHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.entity.ConfigEntity;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.ScrollTextView;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1  implements View.OnClickListener, View.OnTouchListener, CameraDialog.CameraDialogParent  {

	public static int mode = 2;
	FrameLayout	mFrameMain = null;
	FrameLayout mLayoutMain = null;
	FrameLayout mLayoutTop = null;
	LinearLayout layout_bottom = null;
	public FrameLayout mFrameTop = null;
	private Button mBtnNormal = null;
	public LayoutParamsFactory mParamSet = null;

	public ConfigEntity configEntity;

	public ImageView m_imageView1;
	public ImageView m_imageView2;
	public ImageView m_imageView3;
	public int mLayoutState;
	public ImageView m_playclose;
	private SurfaceView screenView;
	private LinearLayout lay_EwbScr;
	private LinearLayout lay_DefaultScr;
	private LinearLayout lay_chatText;
	private TextView m_lost_pack_1;
	private TextView m_lost_pack_2;
	private LinearLayout lay_Notepad;
	public LinearLayout lay_Menu_Btn;
	private LinearLayout mBottomLayChat;
	private LinearLayout menulayoutidLayout;
	public ImageView m_imageViewspeak;
	private ScrollTextView paomadeng_id;

	public void initLayout() {
		// mLayoutTop is not cleared here, so a view already inside it stays put and keeps its
		// stacking place; only views detached from another parent are appended below.
		mFrameMain.removeAllViews();
        mFrameTop.removeAllViews();
        mLayoutMain.removeAllViews();
        
		mParamSet.getFullScreenParams();
		FrameLayout.LayoutParams lp = mParamSet.getFullScreenParams();
	
		// A view can have only one parent, so addView throws if it is still attached elsewhere;
		// each view is detached first unless it already sits in its target.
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

        mParamSet.prepareVideoParams();
        int i;
        // Index 0 is the large video and 1..m_RcvVideoMaxCount are the small ones, so the list
        // must hold at least m_RcvVideoMaxCount + 1 entries (10 with the default 9).
        for (i = 0; i < m_RcvVideoMaxCount + 1; i++)// 小视频
        {
			if(m_MySurfaceList.get(i).surfaceView.getParent()!=null){
				if (!(m_MySurfaceList.get(i).surfaceView.getParent().equals(mLayoutTop))) {
					((ViewGroup) m_MySurfaceList.get(i).surfaceView.getParent()).removeView(m_MySurfaceList.get(i).surfaceView);
				}
			}
        }
        // Later children of a FrameLayout draw above earlier ones. On API 19 to 25 the whiteboard
        // goes in first, under the videos. On other levels it goes in last, above them.
        if(Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT <= 25){
        	lp = mParamSet.getOverlayParams();
        	if(lay_EwbScr.getParent()==null){//电子白板窗口
        		mLayoutTop.addView(lay_EwbScr, lp);
        	}
        	if(m_MySurfaceList.get(0).surfaceView.getParent()==null){//大视频窗口
        		mLayoutTop.addView(m_MySurfaceList.get(0).surfaceView, lp);
        	}
        	
	        // Small windows are added from the highest index down to 1, so window 1 ends up above
	        // the others on this path.
	        for (i = m_RcvVideoMaxCount; i >0 ; i--) {
	        	if(m_MySurfaceList.get(i).surfaceView.getParent()==null){
	        		mLayoutTop.addView(m_MySurfaceList.get(i).surfaceView, lp);
	        	}
	        }
	        mLayoutTop.addView(m_MySurfaceList.get(0).frameView, lp);
	        m_MySurfaceList.get(0).frameView.bringToFront();//窗口置顶
	        
        }else{
	        mParamSet.prepareLegacyVideoParams();
	        lp = mParamSet.getOverlayParams();
	        for (i = 1; i < m_RcvVideoMaxCount + 1; i++) {
	        	if(m_MySurfaceList.get(i).surfaceView.getParent()==null){
	        		mLayoutTop.addView(m_MySurfaceList.get(i).surfaceView, lp);
	        	}
	        }
	        if(m_MySurfaceList.get(0).surfaceView.getParent()==null){//大视频窗口
	        	mLayoutTop.addView(m_MySurfaceList.get(0).surfaceView, lp);
	        }

	        mLayoutTop.addView(m_MySurfaceList.get(0).frameView, lp);
	        // Keeps the surface of small window 1 from being placed above the activity window, so
	        // views added after it can show over it.
	        m_MySurfaceList.get(1).surfaceView.setZOrderOnTop(false);
	        lp = mParamSet.getOverlayParams();
	        if(lay_EwbScr.getParent()==null){//电子白板窗口
	        	mLayoutTop.addView(lay_EwbScr, lp);
	        }
        }

        lp = mParamSet.getOverlayParams();
        mLayoutTop.addView(lay_DefaultScr, lp);

		if (m_imageView1.getParent() != null) {
			((FrameLayout) m_imageView1.getParent()).removeView(m_imageView1);
		}
		lp = mParamSet.getImageView1Params();
		mLayoutTop.addView(m_imageView1, lp);
		m_imageView1.setVisibility(View.GONE);
		
		if (m_imageView2.getParent() != null) {
			((FrameLayout) m_imageView2.getParent()).removeView(m_imageView2);
		}
		if (m_imageView3.getParent() != null) {
			((FrameLayout) m_imageView3.getParent()).removeView(m_imageView3);
		}
		FrameLayout.LayoutParams lp2 = mParamSet.getImageView2Params();
		mLayoutTop.addView(m_imageView2, lp2);

		FrameLayout.LayoutParams lp3 = mParamSet.getImageView3Params();
		mLayoutTop.addView(m_imageView3, lp3);
		
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		LinearLayout.LayoutParams llp = mParamSet.getEwbSurfaceParams();
		screenView.setLayoutParams(llp);
		surfaceEwb.setLayoutParams(llp);
		
		if (paomadeng_id.getParent() != null) 
        {
			if(!paomadeng_id.getParent().equals(mLayoutTop)){
				((ViewGroup)paomadeng_id.getParent()).removeView(paomadeng_id); 
			}
        }
        if (paomadeng_id.getParent() == null){
			mLayoutTop.addView(paomadeng_id, mParamSet.getMarqueeParams(m_startx));
		}
		
		if (lay_Notepad.getParent() != null) 
        {
			if(!lay_Notepad.getParent().equals(mLayoutTop)){
				((ViewGroup)lay_Notepad.getParent()).removeView(lay_Notepad); 
			}
        }
        if (lay_Notepad.getParent() == null){
			mLayoutTop.addView(lay_Notepad, mParamSet.getTextPanelParams());
		}
       
		if (lay_chatText.getParent() != null) 
        {
			if(!lay_chatText.getParent().equals(mLayoutTop)){
				((ViewGroup)lay_chatText.getParent()).removeView(lay_chatText); 
			}
        }
        if (lay_chatText.getParent() == null){
			mLayoutTop.addView(lay_chatText, mParamSet.getTextPanelParams());
		}
        
		mLayoutTop.addView(m_lost_pack_1, mParamSet.getLostPack1Params());
		mLayoutTop.addView(m_lost_pack_2, mParamSet.getLostPack2Params());
		
		
		m_lost_pack_1.setTextColor(getResources().getColor(R.color.imm_white));
		m_lost_pack_1.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
		// An alpha of 150 out of 255 leaves the label background about 59% opaque.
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
			mLayoutTop.addView(mBottomLayChat, mParamSet.getOverlayParams());
		}
       
		FrameLayout.LayoutParams lp1 = mParamSet.getLayoutTopParams();
        mLayoutMain.addView(mLayoutTop, lp1);

		mParamSet.prepareTopBarParams();
		mParamSet.prepareMenuParams();
		mParamSet.prepareBottomBarParams();

		FrameLayout.LayoutParams lp7 = mParamSet.getLayoutBottomParams();
		mLayoutMain.addView(layout_bottom, lp7);

		// Per-video statistics views; hidden together with the packet loss labels when disabled
		for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
			mLayoutMain.addView(m_MySurfaceList.get(i).statsView, mParamSet.getOverlayParams());
			if(!configEntity.showVideoStats){
	    		m_MySurfaceList.get(i).statsView.setVisibility(View.GONE);
	        	m_lost_pack_1.setVisibility(View.GONE);
	        	m_lost_pack_2.setVisibility(View.GONE);
			}
		}

		// The menu button is always detached here, so the check below always passes and the button
		// is re-added with fresh params.
		if (lay_Menu_Btn.getParent() != null) {
			((ViewGroup) lay_Menu_Btn.getParent()).removeView(lay_Menu_Btn);
		}
		if (lay_Menu_Btn.getParent() == null)
			menulayoutidLayout.addView(lay_Menu_Btn, mParamSet.getMenuButtonParams());

		// Cover views are added after the videos so they draw over them; this loop covers every
		// list entry, not just the first m_RcvVideoMaxCount + 1.
		for (i = 0; i < m_MySurfaceList.size(); i++) {
			mLayoutTop.addView(m_MySurfaceList.get(i).coverView);
		}

		lp = mParamSet.getPlayCloseParams();
		mLayoutTop.addView(m_playclose, lp);
        m_playclose.setVisibility(View.GONE);
		lp = mParamSet.getFullScreenParams();
		mFrameMain.addView(mLayoutMain, lp);

		// mFrameTop goes in at index 1, after mLayoutMain, and is then raised so it stays above
		// the main layout.
		mFrameMain.addView(mFrameTop, 1, lp);
		mFrameTop.bringToFront();
	}

	private void startWorkView() {
		// In mode 1 the normal-view button is hidden.
		if (mode == 1) {
			mBtnNormal.setVisibility(View.GONE);
		}
		setContentView(mFrameMain);
		refreshUI();
		expandChatView(mbExpand);
		showNotepad(mbNoting);
	}

	/**
	 * Static, so the chat expanded state outlives this activity instance.
	 */
	private static Boolean mbExpand = false;
	private Boolean mbNoting;
	public static boolean m_firstIsAdmin = false;

	public int m_startx;

	com.gallelor.android.dialog.PleaseQuit m_Please_quit;
	public void Setm_Please_quitDialog(String idString,String pwdString,int proxyFlag){

		if (null != m_Please_quit
				&& m_Please_quit.isShowing()) {
			m_Please_quit.dismiss();
		}
		m_Please_quit = new com.gallelor.android.dialog.PleaseQuit(
				ActiveMeeting7Activity.this,
				R.style.imm_FullHeightDialog1, idString,pwdString,proxyFlag);
		m_Please_quit.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams wl = m_Please_quit.getWindow().getAttributes();
		wl.alpha = 0.90f;
		// Because setCancelable(false) runs after setCanceledOnTouchOutside(true), the dialog
		// closes neither on back nor on an outside touch, only through its own controls.
		m_Please_quit.setCancelable(false);
		m_Please_quit.getWindow().setAttributes(wl);
		m_Please_quit.show();

	}

	public void SetVideoIsShowing() {// copy each video window's showing state to the matching capture channel of its user
		try {
			// Window 0 and capture entry 0 are skipped. An exception stops the sync and is only
			// printed.
			for ( int i = 1 ; i < m_MySurfaceList.size() ; i ++) {
				int userid = m_MySurfaceList.get(i).getUserId();
				UserList.UserInfo temp = mUserList.getUserById(userid);
				if ((temp != null) && temp.getCapArray() != null && temp.getCapArray().size() > 1) {
					for(int n = 1; n < temp.getCapArray().size(); n ++){
						if(((UserList.VideoShowInfo) temp.getCapArray().get(n)).getChannel()==m_MySurfaceList.get(i).getChannel()){
							((UserList.VideoShowInfo) temp.getCapArray().get(n)).setShowing(m_MySurfaceList.get(i).isShowing());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void CloseAdminMode() {
		Log.d("ActiveMeeting7", "DisableAdminMode");
		// Casting is stopped only in room type 0 under admin control. Passing user 0 clears the
		// cast.
		if ((m_roomtype == 0) && UserStatus.isAdminControl()) {
			nativeCastUserVideo(0, 0, false);
			nativeCastUserVoice(0, false);
			SpeakClose();
		}
		SetVideoShow();
		updateUserList();
	}

	public void OpenbAdminMode(boolean onlyCaptureStatus) {
		if (mUserList.m_usermap == null || (mUserList.m_usermap != null && mUserList.m_usermap.size() == 0)) {
			//2秒后重试
			Message msg = MessageHelper.obtainMessage(mHandler, 1047);
			mHandler.sendMessageDelayed(msg, 2000L);
			return;
		}
		
		// Drops any pending retry so a later 1047 does not run this again after it has already
		// done its work.
		mHandler.removeMessages(1047);
		if (!UserStatus.bIsAdmin) {
			SpeakClose();
		}

		for(UserList.UserInfo entry:mUserList.m_usermap.values()){
			if ((m_roomtype == 0) && UserStatus.bAdminMode) {
				if (((entry.status & UserStatus.ST_HAVE_CAMERA) != 0)) {
					if (entry.userID != UserStatus.mMyUserID) {
						if ((entry.getCapCount() > 2)
								&& (m_roomtype == 0)) {
							// Capture entries start at index 1. They are opened only when the user
							// has more than two, and only those marked as showing while the user
							// is not video casting.
							for(int i=1;i<entry.getCapArray().size();i++){
								if((((UserList.VideoShowInfo) entry
										.getCapArray().get(i)).isShowing() && (entry.status & UserStatus.ST_VIDEOCAST) == 0)){
									nativeOpenCloseVideo(entry.userID, 
											((UserList.VideoShowInfo) entry
											.getCapArray().get(i)).getChannel());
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
					// Only our own entry of type 1 casts its video and voice, and only when the
					// caller asks for capture status.
					if ((entry.type == 1) && (entry.userID == UserStatus.mMyUserID) && onlyCaptureStatus) {
						nativeCastUserVideo(entry.userID , 0, true);
						nativeCastUserVoice(entry.userID, true);// 自已打开音频播放
					}
				}
			}

		}
		if (m_isStopVideoStream) {
			// The flag is cleared before the stop call, so the content stream is stopped at most
			// once per set.
			m_isStopVideoStream = false;
			nativeStopContentStream();
		}
		Setm_AdminMode_BtnShow();
		updateUserList();
	}

	public void Setm_AdminMode_BtnShow() {
		if ((m_roomtype == 0) && UserStatus.bAdminMode && UserStatus.bIsAdmin
				&& (!UserStatus.bSpeakFreeMode) && (UserStatus.bIsAdmin)) {
			// Our own video and voice are cast or muted together, following whether the close
			// button for our video is shown.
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

	private static boolean m_isStopVideoStream = false;
	public static boolean m_isExit=true;

	public void SetVideoShow() {
		if (mUserList.m_usermap == null) {
			return;
		}

		for(UserList.UserInfo tempUser : mUserList.m_usermap.values()){
			if ((tempUser.userID != UserStatus.mMyUserID)
					&& (!UserStatus.bAdminMode)
					&& (tempUser.status & UserStatus.ST_HAVE_CAMERA) != 0) {
				// Users of type 9 are never opened here.
				if (tempUser.type == 9) {
					continue;
				}
				int tempidx = 0;
				// With two or more capture entries the channel of entry 1 is opened; otherwise
				// channel 0.
				if (tempUser.getCapCount() >= 2) {
					tempidx = ((UserList.VideoShowInfo) tempUser.getCapArray().get(1)).getChannel();
				}
				// isShowing1 marks a user as already opened, so each user is opened at most once
				// by this method.
				if ((!tempUser.isShowing1) && (m_roomtype == 0) && (!m_firstIsAdmin)) {
					nativeOpenCloseVideo(tempUser.userID, tempidx);
					tempUser.isShowing1 = true;
				}
			}
		}
	}

	public void SpeakOpen() {
		m_imageViewspeak
				.setImageResource(R.drawable.imm_btn_click_menu9);
		// The flag is set before message 1024 is sent, so the handler sees the new state.
		is_speak_open = true;
		Message msg = MessageHelper.obtainMessage(mHandler,
				1024);
		mHandler.sendMessage(msg);
	}

	public static boolean is_speak_open = false;

	public void SpeakClose() {
		m_imageViewspeak
				.setImageResource(R.drawable.imm_btn_click_menu1);
		is_speak_open = false;
		Message msg = MessageHelper.obtainMessage(mHandler,
				1024);
		mHandler.sendMessage(msg);
	}
	
	public void Setlay_EwbScr(){
		SetEWb_layout_Normal();
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		FrameLayout.LayoutParams lp = mParamSet.getOverlayParams();
		// Layout state 1 marks the whiteboard layout. Only the first switch into it moves every
		// overlay; repeat calls move just the videos and the whiteboard.
		if (mLayoutState != 1) {
			mLayoutState = 1;
			for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				updateViewPosition(m_MySurfaceList.get(i).surfaceView, lp);
				updateViewPosition(m_MySurfaceList.get(i).statsView, lp);
			}
			updateViewPosition(m_MySurfaceList.get(0).frameView, lp);
			updateViewPosition(paomadeng_id, mParamSet.getMarqueeParams(m_startx));
			updateViewPosition(lay_EwbScr, mParamSet.getMaximizedParams());
			initTopWindow();
			updateViewPosition(m_imageView1, lp);
			updateViewPosition(m_imageView2, lp);
			updateViewPosition(m_imageView3, lp);
			updateViewPosition(lay_Notepad, lp);
			updateViewPosition(lay_chatText, mParamSet.getTextPanelParams());
			updateViewPosition(mBottomLayChat, mParamSet.getBottomChatParams());
			mLayoutTop.setBackgroundColor(getResources().getColor(R.color.imm_black));

			showReturnMenuBtn(false);
		}else{
			for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				updateViewPosition(m_MySurfaceList.get(i).surfaceView, lp);
				updateViewPosition(m_MySurfaceList.get(i).statsView, lp);
			}
			updateViewPosition(m_MySurfaceList.get(0).frameView, lp);
			updateViewPosition(lay_EwbScr, mParamSet.getMaximizedParams());
		}
	}
	public void Setlay_DShare(){
		FrameLayout.LayoutParams lp = mParamSet.getOverlayParams();
		int surviewShareChannel = 0;
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		updateViewPosition(lay_EwbScr, mParamSet.getOverlayParams());
		updateViewPosition(paomadeng_id, mParamSet.getMarqueeParams(m_startx));
		boolean isShare = false;
		
		// Looks for the first showing small window on a desktop-share channel. It stores the list
		// index, not the channel number.
		for(int i = 1 ; i < m_MySurfaceList.size(); i ++){
			if(m_MySurfaceList.get(i).isShowing()
					&& isDshare(m_MySurfaceList.get(i).getChannel())
					){
				surviewShareChannel = i;
				isShare = true;
				break;
			}
		}
		// With no share found, only the whiteboard and the marquee are moved.
		if(isShare){
			// Only the first four windows are reset before the share window is maximized.
			for (int j = 0;j < 4;j++){
				updateViewPosition(m_MySurfaceList.get(j).surfaceView, lp);
				updateViewPosition(m_MySurfaceList.get(j).statsView, lp);
			}
			
			updateViewPosition(m_MySurfaceList.get(0).frameView, lp);
			updateViewPosition(m_MySurfaceList.get(surviewShareChannel).surfaceView, mParamSet.getMaximizedParams());
			updateViewPosition(lay_Notepad, mParamSet.getOverlayParams());
			updateViewPosition(lay_chatText, mParamSet.getTextPanelParams());
		}
	}

	public int GetIsShowIng() {
		int sum = 0;
		if (mUserList.m_usermap == null) {
			return sum;
		}

		for(UserList.UserInfo tempUser:mUserList.m_usermap.values()) {
			// Counts only other users; returns 0 when the user map is not loaded.
			if (tempUser.userID != UserStatus.mMyUserID) {
				if (tempUser.isShowing) {
					sum++;
				}
			}
		}
		return sum;
	}

	public static void SetSetnativeOpenCloseVideo(int userid, int channel) {
		// Requests are dropped while m_isExit is false. Otherwise they go to the handler as
		// message 1002 with the user id and channel.
		if (!m_isExit) {
			return;
		}
		Message msg = MessageHelper.obtainMessage(mHandler,
				1002, userid, channel);
		mHandler.sendMessage(msg);
	}

	public static MainHandler mHandler;
	public static ArrayList<SurfaceItem> m_MySurfaceList;
	public static SurfaceEwb surfaceEwb = null;// 要显示的电子白板
	com.gallelor.android.entity.MeetingInfo2 info;
	public static int m_roomtype = 0;
	public static UserList mUserList = null;
	public static int m_RcvVideoMaxCount = 9;
	public static boolean m_ShowMyVideoCloseBtn = true;
}
