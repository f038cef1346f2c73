package com.gallelor.android.ActiveMeeting7;

import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.UVCCamera;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.ScrollTextView;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;
import com.gallelor.android.model.MeetingInfo2;
import java.util.ArrayList;

// This file holds part of the class: the video and layout arrangement logic,
// the shared-screen switching, and the menu click handling. The members it uses
// that are declared elsewhere in the class are:
//   private final void stopCapture()
//   public void exit()
//   private synchronized void showToolbar(boolean z)
//   private void goSettingActivity()
//   public void updateViewPosition(View view, FrameLayout.LayoutParams params)
//   private void expandChatView(Boolean b1)
//   public void Setlay_EwbScr()
//   public void Setlay_DShare()
//   public boolean SetVoiceSpeak()
//   public void Setall_menu_fenping()
//   private void showPopUpList()
//   private void showDocumentDialog()
//   public void layoutNormal(boolean z)
//   public int getVideoCount()
//   public void layoutFenpingScreens()
//   public void layoutVideoCliseScreen()
//   public static void SetMessageSurfaceIndex()
//   public void OnCheckCameraStatus(boolean z)
//   private void OpenCloseAllVideo()
//   private void ChangeVideoModel()
//   public static native void nativeCGlobal_UploadFile_UploadOneFile(byte[] p0, int p1, byte[] p2)
//   public static native void nativeDownloadFile(byte[] p0, int p1)
//   public static native void nativeUserStatus(int p0, int p1, boolean p2)
//   public boolean isDshare(int i)
//   public static class MainHandler extends Handler
public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener, View.OnTouchListener,
		CameraDialog.CameraDialogParent {
	public static ActiveMeeting7Activity m_ActiveMeeting7Activity = null;
	public static VidEncWindow vidEncWnd = null;
	public static SurfaceEwb surfaceEwb = null;
	public static ArrayList<SurfaceItem> m_MySurfaceList = null;
	/**
	 * Ends with "/", so file names are appended directly.
	 */
	public static String mLocalFilePath = Environment
			.getExternalStorageDirectory() + "/ActiveMeeting7/";
	public static UserStatus mUserStatus = null;
	public static UserList mUserList = null;
	/** 上传文件状态 */
	public static boolean m_UpLoadFile = false;
	public static boolean m_NeedShare = true;
	// 是否显示Ewb Or Scr
	public static boolean m_ShowLay_EwbScr = false;
	// 是否显示 关闭视频按钮
	public static boolean m_ShowMyVideoCloseBtn = true;
	public static int m_roomtype = 0;
	public static int m_nShowMyVideoImg = -1;
	public static int m_RcvVideoMaxCount = 9;
	/** 双流停止 */
	private static boolean m_isStopVideoDoubleStream = false;

	public static int m_cx = 0;
	public static int m_cy = 0;
	public static int m_cw = 0;
	public static int m_ch = 0;
	/**
	 * 0 means no video is maximised.
	 */
	public static int max_video_id = 0;
	private static String docUpoadFilePath = "";

	public static boolean m_isUsbCamera = false;// 是否正在使用usb摄像头
	public static boolean m_HaveUsbCamera = false;// 是否有usb摄像头
	public static boolean m_isExit = true;
	private static Boolean mbExpand = false;
	MeetingInfo2 info;

	public static MainHandler mHandler;
	static MainHandler mMainHandler;
	private ScrollTextView paomadeng_id;
	LinearLayout layout_bottom = null;
	public LayoutParamsFactory mParamSet = null;
	public ImageView m_imageView1;
	public ImageView m_imageView2;
	public ImageView m_imageView3;
	public LinearLayout imm_all_menu_attendees_layout;
	public LinearLayout imm_all_menu_camara_change_layout;
	public LinearLayout imm_all_menu_document_layout;
	public LinearLayout imm_all_menu_fenping_layout;
	public LinearLayout imm_all_menu_hangup_layout;
	public LinearLayout imm_all_menu_setting_layout;
	public LinearLayout imm_all_menu_video_controll_layout;
	public LinearLayout imm_all_menu_video_model_layout;
	public LinearLayout imm_all_menu_voicetospeak_layout;
	private UVCCamera mUVCCamera;
	public int mLayoutState;
	public boolean m_isFirstLogin;
	private int mCaptureState;
	public LinearLayout m_imageViewwb_layout;
	public boolean all_menu_electronic_hands;
	public boolean video_open_status;
	public int m_startx;

	private void SetSurfaceIndex() {
		synchronized (ActiveMeeting7Activity.this) {
			if (m_isExit) {
				boolean max_video = false;
				updateViewPosition(lay_EwbScr, mParamSet.getResetParams());
				WindowManager wm = this.getWindowManager();
				Display display = wm.getDefaultDisplay();
				int x_cu = display.getWidth();
				int y_cu = display.getHeight();
				int videoCount = getVideoCount();
				// The closed-video layout returns before the factory is rebuilt and before the
				// marquee and default screen are reset.
				if (!video_open_status) {
					layoutVideoCliseScreen();
					return;
				} else {
					updateViewPosition(lay_DefaultScr, mParamSet.getResetParams());
					updateViewPosition(paomadeng_id, mParamSet.getMarqueeParams(m_startx));
				}
				// Rebuilt from the current display size on every call, so size changes are picked
				// up. The resets above still use the previous factory, so mParamSet must be set
				// before the first call.
				mParamSet = new LayoutParamsFactory(x_cu, y_cu,
						ActiveMeeting7Activity.this);
				mParamSet.calculate();
				updateViewPosition(layout_bottom, mParamSet.getBottomParams());
				// Every surface and its background go back to the reset params, and the image
				// position is cleared to -1. Only the surfaces the branches below place again end
				// up positioned. The scan also records whether max_video_id still names a surface.
				for (int n = 0; n < m_MySurfaceList.size(); n++) {
					updateViewPosition(m_MySurfaceList.get(n).surfaceView,
							mParamSet.getResetParams());
					updateViewPosition(m_MySurfaceList.get(n).getBackgroundView(),
							mParamSet.getResetParams());
					m_MySurfaceList.get(n).setImagePosition(-1);
					if (m_MySurfaceList.get(n).surfaceView.getId() == max_video_id)
						max_video = true;
				}
				// Surface 0 is always the local one. The list must not be empty here.
				updateViewPosition(m_MySurfaceList.get(0).usbCameraView,
						mParamSet.getResetParams());
				// The maximised id no longer matches any surface, so it is cleared to 0, meaning
				// none.
				if (max_video == false)
					max_video_id = 0;// 设置最大化的关闭
				updateViewPosition(lay_EwbScr, mParamSet.getResetParams());
				if (mLayoutState == 1)// 最大化电子白板
				{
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
					FrameLayout.LayoutParams[] paramSet = mParamSet.getSplitParams();
					if (m_roomtype == 0)// 普通课堂
					{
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
										mParamSet.getFirstImageParams());

								// Message 1031 is sent once, after 1000 ms, on the first layout
								// after login.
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
							// Only the first remote surface with video is placed. Both variants
							// break after one placement.
							for (int indexSurface = 1; indexSurface < max; indexSurface++) {
								if (!m_MySurfaceList.get(indexSurface).hasVideo())
									continue;

								if (isDshare(m_MySurfaceList.get(indexSurface).getUserId())) {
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
								// The first remote surface with video takes slot 0 with image 0.
								// The second takes slot 2 with image 2, and then the loop stops.
								// Surface 0 is the local one, so the scan starts at 1.
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).hasVideo()) {
										indexSurface++;
										continue;
									}
									if (isDshare(m_MySurfaceList.get(indexSurface)
											.getUserId()))
										dshare = true;
									// dshare is never cleared inside the loop. After the first
									// shared user is found, every later surface also goes through
									// the share variant.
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
								m_imageView1.setVisibility(View.VISIBLE);

								// Without the close button the second remote video takes slot 1
								// but still uses image 2.
								int indexSurface = 1;
								int index = 0;
								boolean dshare = false;
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).hasVideo()) {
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
								// Remote videos fill slots 0, 2 and 3 with matching images. The
								// local video goes to the right-bottom only after they are placed.
								int indexSurface = 1;
								int index = 0;
								int index2 = 0;
								boolean dshare = false;
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).hasVideo()) {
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
								// Without the close button remote videos fill slots 0, 1 and 2.
								int indexSurface = 1;
								int index = 0;
								int index2 = 0;
								boolean dshare = false;
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface).hasVideo()) {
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
						m_imageViewwb_layout.setVisibility(View.GONE);//不显示工具栏
						// This path reads surfaces 1 and 2, so the list needs at least three
						// entries. Only videoCount == 1 is laid out. Shared users are skipped here
						// rather than placed with the share variant.
						if (m_MySurfaceList.get(1).hasVideo()
								|| m_MySurfaceList.get(2).hasVideo()) {
							if (videoCount == 1) {
								m_MySurfaceList.get(0).setImagePosition(0);
								// 放置对方视频
								int indexSurface = 1;
								while (indexSurface < m_MySurfaceList.size()) {
									if (!m_MySurfaceList.get(indexSurface)
											.hasVideo()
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
								SetMyVideoLayout(mParamSet.width,
										mParamSet.height,
										0,
										0);
							}
						} else {
							if (m_ShowMyVideoCloseBtn)// 显示关闭视频按钮
							{
								if(m_isUsbCamera)
									updateViewPosition(m_MySurfaceList.get(0).usbCameraView, paramSet[0]);
								else
									updateViewPosition(m_MySurfaceList.get(0).surfaceView, paramSet[0]);
								// getSplitParams() must return at least five entries for slot 4.
								updateViewPosition(lay_EwbScr, paramSet[4]);
								updateViewPosition(m_MySurfaceList.get(0).imageView, mParamSet.getFirstImageParams());
							} else {
								updateViewPosition(lay_EwbScr, paramSet[0]);
							}
						}
					}
				}
			}
		}
	}

	public void SetMyVideoLayout(int cx, int cy, int cw, int ch) {
		// 设置自己的布局
		if (m_nShowMyVideoImg == 0) {
			if(m_isUsbCamera)
				updateViewPosition(m_MySurfaceList.get(0).usbCameraView,
						mParamSet.getMyVideoParams(m_cx, m_cy, m_cw, m_ch, cx, cy,
								cw, ch));
			else
				updateViewPosition(m_MySurfaceList.get(0).surfaceView,
						mParamSet.getMyVideoParams(m_cx, m_cy, m_cw, m_ch, cx, cy,
							cw, ch));

		}
	}

	/**
	 * Puts the local video at the right-bottom and its image at the second image position (1).
	 */
	public void SetMyVideoRightBottom() {
		m_imageView1.setVisibility(View.VISIBLE);
		if(m_isUsbCamera)
			updateViewPosition(m_MySurfaceList.get(0).usbCameraView,
					mParamSet.getRightBottomParams());
		else
			updateViewPosition(m_MySurfaceList.get(0).surfaceView,
					mParamSet.getRightBottomParams());
		m_MySurfaceList.get(0).setImagePosition(1);
		updateViewPosition(m_MySurfaceList.get(0).imageView,
				mParamSet.getSecondImageParams());
	}

	public void SetOtherVideoFpm(int indexSurface, int nLayerID,
			int nImage_id, FrameLayout.LayoutParams[] paramSet) {
		updateViewPosition(m_MySurfaceList.get(indexSurface).surfaceView,
				paramSet[nLayerID]);
		m_MySurfaceList.get(indexSurface).setImagePosition(nImage_id);
		// nImage_id 0 to 3 picks the image params. Any other value sets the image position but
		// leaves the image view where it is.
		switch (nImage_id) {
		case 0:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getFirstImageParams());
			break;
		case 1:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getSecondImageParams());
			break;
		case 2:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getThirdImageParams());
			break;
		case 3:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getFourthImageParams());
			break;
		}
	}

	public void SetOtherVideoFpmShare(int indexSurface, int nLayerID,
			int nImage_id, FrameLayout.LayoutParams[] paramSet) {
		// Only surfaces 1 and 2 are handled. Index 3 and up are ignored, which keeps the +1 below
		// inside the first four surfaces.
		if (indexSurface >= 3)
			return;
		// The view moved is the next surface's (indexSurface + 1), while the image position and
		// image view changed are the current one's. The list must hold at least indexSurface + 2
		// entries.
		updateViewPosition(m_MySurfaceList.get(indexSurface + 1).surfaceView,
				paramSet[nLayerID]);
		m_MySurfaceList.get(indexSurface).setImagePosition(nImage_id);
		switch (nImage_id) {
		case 0:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getFirstImageParams());
			break;
		case 1:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getSecondImageParams());
			break;
		case 2:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getThirdImageParams());
			break;
		case 3:
			updateViewPosition(
					m_MySurfaceList.get(indexSurface).imageView,
					mParamSet.getFourthImageParams());
			break;
		}
	}

	private LinearLayout lay_EwbScr;
	private LinearLayout lay_DefaultScr;
	private LinearLayout lay_chatText;

	public void onAllMenuClick(View view) {
		int id = view.getId();
		if (id == R.id.imm_all_menu_attendees_layout) {
			showToolbar(false);
			showPopUpList();
		} else if (id == R.id.imm_all_menu_electronic_hands) {
			// The flag flips only after SetHandup runs. With mUserStatus null the click changes
			// nothing.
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
			// The whiteboard flag is left alone while it is maximised (state 1), but the surfaces
			// are re-laid out either way.
			if (mLayoutState != 1) {
				m_ShowLay_EwbScr = !m_ShowLay_EwbScr;
			}
			SetMessageSurfaceIndex();
		} else if (id == R.id.imm_all_menu_voicetospeak_layout) {
			showToolbar(true);
			SetVoiceSpeak();
		} else if (id == R.id.imm_all_menu_written_communication) {
			// Ignored until the chat layout exists.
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
			if (m_HaveUsbCamera){
				// With a USB camera present: if none is open, the picker is shown. If one is open,
				// it is stopped and released, and the built-in preview is restored. If
				// m_isUsbCamera is set while mUVCCamera is null, nothing happens.
				if (!m_isUsbCamera && mUVCCamera == null) {
					CameraDialog.showDialog(this);
				} else if (mUVCCamera != null) {
					stopCapture();
					mUVCCamera.d();
					mUVCCamera = null;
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
				// Any user of type 1 or 3 other than me counts as a teacher present.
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
	long m_vtime;
	Meeting_GridView_Dlg m_Meeting_GridView_Dlg;

	private void updateUserList() {
		if (m_Meeting_GridView_Dlg != null
				&& m_Meeting_GridView_Dlg.isShowing()) {
			// Refreshes at most once per 1000 ms. A call inside the window removes any pending
			// 2007 and posts a new one, so a burst ends in a single refresh a second after the
			// last call.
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

	public void SetYunDuanZhuanHuan(String nFilePath, String RemoteFilename) {
		docUpoadFilePath = nFilePath;
		m_UpLoadFile = true;
		mMainHandler.sendEmptyMessageDelayed(1078, 500);
		// Message 1078 is posted and m_UpLoadFile is set even for a null or empty path. The upload
		// itself only starts for a non-empty path. RemoteFilename must then be non-null, or
		// getBytes() throws. Both strings are encoded with the platform default charset.
		if (nFilePath != null && !nFilePath.equals("")) {
			m_UpLoadFile = true;
			nativeCGlobal_UploadFile_UploadOneFile(nFilePath.getBytes(),
					255, RemoteFilename.getBytes());
		}
		// Cleared on every call, whether or not an upload started.
		m_NeedShare = false;
	}

	public void ShareFile(String filename) {
		surfaceEwb.setEwbMode(false);
		surfaceEwb.active = true;
		// Outside admin mode, the local user claims the speaker role when nobody holds speaker or
		// admin status.
		if (!UserStatus.bAdminMode && !mUserList.HaveSpeakerOrAdmin()) {
			nativeUserStatus(UserStatus.mMyUserID,
					UserStatus.ST_SPEAKER, true);
		}
		surfaceEwb.loaded = false;
		Log.i("ActiveMeeting", "ShareFile: file1:" + mLocalFilePath + filename);
		// A local copy is opened directly. Otherwise a download is requested by name, and page 0
		// is still shown straight away.
		if (surfaceEwb.fileExists(mLocalFilePath + filename)) {
			Log.i("ActiveMeeting", "ShareFile: file:" + mLocalFilePath + filename);
			surfaceEwb.openFile(mLocalFilePath + filename, true);
			
		} else {
			nativeDownloadFile((filename).getBytes(), 4);
		}
		
		surfaceEwb.showPage(0);
		// Must be set before SetSurfaceIndex so the maximised whiteboard branch is taken.
		mLayoutState = 1;
		SetSurfaceIndex();
	}
}
