package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.util.HttpApiClient;
import cn.com.lanrator.util.MessageHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.DocumentServerListDialog;
import com.gallelor.android.entity.ConfigEntity;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1
	implements
		View.OnClickListener,View.OnTouchListener,
		CameraDialog.CameraDialogParent  {
	public static MainHandler mHandler;
	public static ActiveMeeting7Activity         m_ActiveMeeting7Activity     = null;

	LayoutInflater inflater = null;
	FrameLayout      mLayoutMain               = null;
	FrameLayout      mLayoutTop               = null;
	LinearLayout layout_bottom =null;
	public FrameLayout mFrameTop = null;
	private LinearLayout lay_EwbScr;// 转码
	
	private LinearLayout mBottomLayChat			   = null;
	private LinearLayout		 lay_chatText        		  =null;
	private LinearLayout lay_Notepad		       = null;
	public LayoutParamsFactory mParamSet		   = null;
	public  int mLayoutState;

	public static Boolean mFlagAboveGingerbread  = false;
	public static Boolean mFlagAboveGingerbread2  = false;

	public static int                  m_RcvVideoMaxCount    = 9;
	private TextView                       m_lost_pack_1         = null;
	private TextView                       m_lost_pack_2         = null;
	private TextView                       mTvlost_pack          = null; 
	public static boolean                  m_ShowVideoInfo       = false;
	public static int                      m_roomtype            = 0;
	public static ArrayList<SurfaceItem>  m_MySurfaceList       = null;

	public static boolean is_speak_open=false;
	public ImageView m_imageViewspeak;
	public ImageView m_imageViewwb;

	/**
	 * Returns false only when speech is off and no wired headset is plugged in. Every other path
	 * changes the speak or hand-up state and returns true.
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
					imm_all_menu_voicetospeak_text.setText(R.string.imm_all_menu_voicetospeak_close);
					is_speak_open=true;
					m_imageViewspeak.setImageResource(R.drawable.imm_btn_click_menu9);
				}

				// Message 1024 is posted after each open or close of speech so the handler can act
				// on the new is_speak_open.
				Message m = MessageHelper.obtainMessage(mHandler, 1024);
				mHandler.sendMessage(m);
				return true;
			}else if(UserStatus.bHandup){//不自由发言，解锁电子举手
				m_imageViewspeak.setImageDrawable(getResources().getDrawable(R.drawable.imm_btn_click_menu1));
				imm_all_menu_voicetospeak_text.setText(R.string.imm_tv_electronic_hands);
				all_menu_electronic_hands=false;
				is_speak_open = false;
				nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, false);
				return true;
			}else{
				// Otherwise a raised hand is requested, and speech stays off until allowed.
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

	public static int g_fenping = 0;
	Dialog fenpingdlg;
	public void Setall_menu_fenping() {
		int i,j;
		boolean b= false;
		j=m_RcvVideoMaxCount;
		// With 6 or 9 receive slots the split layout is fixed and the method returns before
		// touching the layout.
		if( j==6  ||
				j==9  ){//6,9方不能分屏切换
			Toast.makeText(m_ActiveMeeting7Activity, "当前模式，无法切换布局", Toast.LENGTH_SHORT).show();
			return;
		}
		// Starts at 1 because entry 0 holds the local preview. b becomes true once any active
		// remote slot has isDshare false.
		for ( i = 1; i < m_MySurfaceList.size(); i++ ) {
			if (m_MySurfaceList.get(i).isActive() ) {
				if(!isDshare(m_MySurfaceList.get(i).getUserId())){
					b=true;
					break;
				}
			}
		}
		showToolbar(true);
		if(m_roomtype ==  0  ){//面对面
			if(!b){
				// Pre-increment then modulo cycles the shared static counter 0→1→0. Layout state 0
				// is paired with g_fenping 0 and state 1 with 1.
				g_fenping = ++g_fenping % 2;
				switch ( g_fenping ) {
					case 0: mLayoutState = 0; SetMessageSurfaceIndex(); break;
					case 1: mLayoutState = 1; SetMessageSurfaceIndex(); break;
					default:  break;
				}
			} else {
				// Three-way cycle 0→1→2→0 mapped to layout states 0, 5, 1. g_fenping is shared
				// with the two-way branch, so after state 2 a switch to that branch gives 3 % 2 =
				// 1.
				g_fenping = ++g_fenping % 3;
				switch ( g_fenping ) {
					case 0: mLayoutState = 0; SetMessageSurfaceIndex();break;
					case 1: mLayoutState = 5; SetMessageSurfaceIndex();break;
					case 2: mLayoutState = 1; SetMessageSurfaceIndex();break;
					default: break;
				}
			}
		} else {
			// Reads entries 1 and 2, so the list must hold at least three items. Layout 0 and 1
			// toggle only while both of those slots are active.
			if (m_MySurfaceList.get(1).isActive() && m_MySurfaceList.get(2).isActive()) {
				if ( mLayoutState == 1) {
					mLayoutState = 0;
				} else {
					mLayoutState = 1;
				}
				SetMessageSurfaceIndex();
			}
		}

	}

	private void ShowFenpingDialog(){
		fenpingdlg = new Dialog(this,android.R.style.Theme_Dialog);
		LinearLayout fenpingdlg_layout = (LinearLayout)inflater.inflate(R.layout.imm_fenpingdlg, null);
		fenpingdlg.setContentView(fenpingdlg_layout);
		fenpingdlg.setTitle("分屏选择");
		fenpingdlg.show();
	}
	// gridview 对话框
	Meeting_GridView_Dlg m_Meeting_GridView_Dlg;
	private void showPopUpList(){
		if (m_Meeting_GridView_Dlg == null) { 
			m_Meeting_GridView_Dlg = new Meeting_GridView_Dlg(this,R.style.imm_FullHeightDialogCenter);
			m_Meeting_GridView_Dlg.setCanceledOnTouchOutside(true); 
			WindowManager.LayoutParams x1=m_Meeting_GridView_Dlg.getWindow().getAttributes(); 
			x1.alpha=1f; 
			// The side panel takes 45% of the display width at full height, anchored right. For
			// example, a width of 1080 gives 486 px.
			x1.width=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.45);
			x1.height=getWindowManager().getDefaultDisplay().getHeight();
			x1.gravity=Gravity.RIGHT;
			m_Meeting_GridView_Dlg.getWindow().setAttributes(x1); 
			Window _win = m_Meeting_GridView_Dlg.getWindow(); 
			_win.setBackgroundDrawable(new BitmapDrawable()); 
			_win.setWindowAnimations(R.style.imm_mSlide_meet_dlg); 
			m_Meeting_GridView_Dlg.show(); 
		} else {
			// On reuse the dialog is shown first and then reinitialised and its user list
			// reloaded. Only the first call sizes and styles the window.
			m_Meeting_GridView_Dlg.show();
			m_Meeting_GridView_Dlg.init();
			m_Meeting_GridView_Dlg.updateUserList();
		}
	}

	// 转码对话框
	DocumentServerListDialog m_DocumentServerList_Dlg;
	private void showDocumentDialog(){
		if (m_DocumentServerList_Dlg == null) {
			m_DocumentServerList_Dlg = new DocumentServerListDialog(this,R.style.imm_FullHeightDialogCenter);
			m_DocumentServerList_Dlg.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams x1=m_DocumentServerList_Dlg.getWindow().getAttributes();
			x1.alpha=1f;
			x1.width=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.45);
			x1.height=getWindowManager().getDefaultDisplay().getHeight();
			x1.gravity=Gravity.RIGHT;
			m_DocumentServerList_Dlg.getWindow().setAttributes(x1);
			Window _win = m_DocumentServerList_Dlg.getWindow();
			_win.setBackgroundDrawable(new BitmapDrawable());
			_win.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
			m_DocumentServerList_Dlg.show();
		} else {
			// On reuse the list is refreshed before the dialog is shown again.
			m_DocumentServerList_Dlg.refresh();
			m_DocumentServerList_Dlg.show();
		}
	}

	/**
	 * Uses the dialog that only showDocumentDialog creates, so this must not run before that
	 * dialog exists.
	 */
	public void updateStatus(int swfId, int totalPage, int currentPage, String url) {
		m_DocumentServerList_Dlg.updateStatus(swfId,totalPage,currentPage,url);
	}

	public ConfigEntity configEntity;

	public void layoutNormal(boolean isLandscape){
		FrameLayout.LayoutParams layoutParams = mParamSet.tinyLayoutParams();
		updateViewPosition(lay_EwbScr, layoutParams);
		int i;
		// Runs through m_RcvVideoMaxCount inclusive, so the list needs m_RcvVideoMaxCount + 1
		// entries (10 with the default of 9). Every slot is shrunk and unindexed (-1) before the
		// real layout is applied.
		for (i=0 ; i < m_RcvVideoMaxCount + 1 ; i++){
			updateViewPosition(m_MySurfaceList.get(i).surfaceLayout, layoutParams);
			updateViewPosition(m_MySurfaceList.get(i).infoView, layoutParams);
			m_MySurfaceList.get(i).setIndex(-1);
		}

		updateViewPosition(m_MySurfaceList.get(0).localPreview, layoutParams);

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

	public boolean isShowEwbScr;


	public void showReturnMenuBtn(boolean delay){
		//判断是否连接成功
		IsHasNetwork();

		// Drops any pending 1076 so that only one hide timer is queued. The 8000 ms one below then
		// restarts from now.
		mHandler.removeMessages(1076);

		if (layout_bottom.getVisibility() == View.GONE){
			layout_bottom.setVisibility(View.VISIBLE);
		}

		for (int j=0; j < m_RcvVideoMaxCount + 1; j++) {
			m_MySurfaceList.get(j).infoView.setVisibility(View.GONE);
		}

		m_lost_pack_1.setVisibility(View.GONE);
		m_lost_pack_2.setVisibility(View.GONE);


		// States 5 and 1 skip the surface reindex. State 5 is the one layoutFenpingScreens sets.
		if(mLayoutState != 5 && mLayoutState != 1) {
			SetMessageSurfaceIndex();
		}

		// Hides the bar again after 8 seconds unless another call restarts the timer.
		mHandler.sendEmptyMessageDelayed(1076, 8000);

	}

	public void showReturnMenuBtn1(boolean delay){
		//判断是否连接成功
		IsHasNetwork();

		mHandler.removeMessages(1076);
		if(layout_bottom.getVisibility() == View.GONE)	{

			layout_bottom.setVisibility(View.VISIBLE);

			for (int j=0; j < m_RcvVideoMaxCount + 1; j++) {
				m_MySurfaceList.get(j).infoView.setVisibility(View.GONE);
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

	TextView imm_all_menu_voicetospeak_text;

	public boolean all_menu_electronic_hands=false;


	public ImageView m_imageView1;
	public ImageView m_imageView2;
	public ImageView m_imageView3;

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
		int i=0,k=0;
		int mcount=getVideoCount();

		for(k=0;k <m_MySurfaceList.size();k++){
			updateViewPosition(m_MySurfaceList.get(k).surfaceLayout, mParamSet.tinyLayoutParams());
			updateViewPosition(m_MySurfaceList.get(k).infoView, mParamSet.tinyLayoutParams());
			m_MySurfaceList.get(k).setIndex(-1);
		}

		updateViewPosition(m_MySurfaceList.get(0).localPreview, mParamSet.tinyLayoutParams());
		updateViewPosition(lay_EwbScr, mParamSet.tinyLayoutParams());
		// Room type 1 shows one video full size and two side by side. Any other count, including
		// 0, gives the full area to lay_EwbScr instead.
		if(m_roomtype==1) {
			if(mcount == 1) {
				for(i = 1; i < m_RcvVideoMaxCount + 1; i++){
					if ( m_MySurfaceList.get(i).isActive() )	{
						updateViewPosition(m_MySurfaceList.get(i).infoView, mParamSet.topLeftMarginParams());
						updateViewPosition(m_MySurfaceList.get(i).surfaceLayout, mParamSet.fullSizeLayoutParams());
					}
				}
			} else if (mcount==2) {//设置2方布局
				updateViewPosition(m_MySurfaceList.get(1).surfaceLayout, mParamSet.halfLeftLayoutParams());
				updateViewPosition(m_MySurfaceList.get(2).surfaceLayout, mParamSet.halfLeftShiftedLayoutParams());
				updateViewPosition(m_MySurfaceList.get(1).infoView, mParamSet.lowerLeftOffsetParams());
				updateViewPosition(m_MySurfaceList.get(2).infoView, mParamSet.lowerRightOffsetParams());
			} else {
				updateViewPosition(lay_EwbScr, mParamSet.fullSizeLayoutParams());
			}
		}else{//面对面都是3分屏
			SetThreeScreens(mcount);
		}

		// Set after positioning, so code that checks for state 5 sees the split layout already
		// applied.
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
	 * Counts active remote slots, skipping index 0 and any slot whose isDshare is true. For
	 * example, 3 active slots with one isDshare give 2.
	 */
	public int getVideoCount(){
		int i,Count=0;
		for ( i = 1; i < m_MySurfaceList.size(); i++ ) {
			if (m_MySurfaceList.get(i).isActive() ) {
				Count++;
				if(isDshare(m_MySurfaceList.get(i).getUserId()))
					Count--;
			}
		}
		return Count;
	}

	/**
	 * Toggles the bottom bar. Showing it goes through showReturnMenuBtn and its hide timer. Hiding
	 * it reapplies the info visibility.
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
	 * index is zero-based over remote videos, so it is shifted past the local slot 0. Nothing is
	 * refreshed while mFlagAboveGingerbread2 is true.
	 */
	private void notifyVideoCast(int index) {

		if (!mFlagAboveGingerbread2) {
			if (mFlagAboveGingerbread){
				m_MySurfaceList.get(index + 1).renderView.refresh();
			}else{
				m_MySurfaceList.get(index + 1).legacyRenderView.refresh();
			}
		}
	}

	public void SetInfoShow(){
		int i;
		// Reread from configEntity on every call, so configEntity must be set first.
		m_ShowVideoInfo = configEntity.showVideoInfo;
		if (m_ShowVideoInfo) {
			for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				m_MySurfaceList.get(i).infoView.setVisibility(View.VISIBLE);
			}
			m_lost_pack_1.setVisibility(View.VISIBLE);
			m_lost_pack_2.setVisibility(View.VISIBLE);
		} else {
			for (i = 0; i < m_RcvVideoMaxCount + 1; i++) {
				m_MySurfaceList.get(i).infoView.setVisibility(View.GONE);
			}
			m_lost_pack_1.setVisibility(View.GONE);
			m_lost_pack_2.setVisibility(View.GONE);
		}
	}

	// 当前界面是否连接 server
	public void IsHasNetwork(){
		// When no network is available, the label is set before message 1017 is posted to the
		// handler.
		if(!HttpApiClient.isNetworkAvailable(m_ActiveMeeting7Activity)){
			mTvlost_pack.setText("无网络");
			Message mm = MessageHelper.obtainMessage(mHandler, 1017);
			mHandler.sendMessage(mm);
		}
		return ;
	}
}
