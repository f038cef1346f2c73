package com.gallelor.android.ActiveMeeting7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.lanrator.util.CommonUtil;
import cn.com.lanrator.util.MessageHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.config.SpKeys;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import org.json.JSONObject;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener, View.OnTouchListener,
		CameraDialog.CameraDialogParent {
	/////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// 用于CallBack 回调函数 创建的相关对象 //////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////
	static AudioRecPlay audio;
	
	/**
	 * bmpBufferScreen wraps mPixelScreen, so bytes written into the array by native code are read
	 * through the buffer; the two are always replaced together.
	 */
	static ByteBuffer bmpBufferScreen;
	static byte[] mPixelScreen;
	
	/**
	 * Indexed by 0-based stream id, one less than the matching m_MySurfaceList slot.
	 */
	public static ArrayList<PixelVideoCls> mPixelVideoList;
	/////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// 其他视频资源 Begin //////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////
	/*绘图窗口调用对象*/
	public static SurfaceEwb surfaceEwb = null;
	
	/*采集视频编码对象指针*/
	public static VidEncWindow vidEncWnd = null;
	
	static VidDecWindow1 screenDecWnd = null;
	/*用户状态列表*/
	public static ArrayList<SurfaceItem> m_MySurfaceList = null;
	public static MainHandler mHandler = null;
	
	///////////////////////////////// 各种Layout ///////////////////////////////
	public LayoutParamsFactory mParamSet = null;
	
	//USB摄像头标记
	public static boolean m_isUsbCamera = false;
	
	/*音视频会议室配置文件*/
	public static SharedPreferences sp = null;
	
	// 绘图窗口布局
	private LinearLayout lay_EwbScr;
	// 默认布局
	private LinearLayout lay_DefaultScr;
	
	// 视频关闭按钮
	public ImageView m_imageView1;
	public ImageView m_imageView2;
	public ImageView m_imageView3;
	
	// 版本号
	private static String versionName;
	
	static int SCR_MODE_SCR = 1;
	static int mCurScreenMode = 0;
	private static String sendFileName;
	public static boolean m_UpLoadFile = false;//是否正在上传文件
	
	public static Boolean mFlagAboveGingerbread = false; /*标志Android版本是否大于等于v2.3*/
	public static Boolean mFlagAboveGingerbread2 = false; /*标志Android版本是否大于等于v4.2*/

	public static boolean m_NeedShare = true; //共享按钮状态
	
	public static boolean m_ShowLay_EwbScr = false;//是否显示绘图窗口
	public static boolean m_ShowMyVideoCloseBtn = true;//是否显示视频窗口关闭按钮
	/**
	 * This bounds accepted stream ids (0..8 by default) and the remote-slot loops in
	 * SetThreeScreens.
	 */
	public static int m_RcvVideoMaxCount = 9;//接收视频最大数量
	
	public static String m_strCNT_LiveUpdateUrl = "";//接口地址
	
	public static JSONObject docUploadJson = null;//文件上传记录
	private static String docUpoadFilePath = "";//文件路径
	
	public static String m_roomid = "";//会议号
	
	public static boolean m_isExit = true;//退出会议
	
	/**
	 * Command codes that callbackEWBData handles; any other cmd is ignored.
	 */
	public static int CNTS_EWBPage = 8;
	public static int CNTS_EWBFileDown = 9;
	public static int CNTS_CNT_UploadCallback = 160;
	
	/**
	 * Slot 0 is the local video, slots 1..m_RcvVideoMaxCount are remote, so the list must hold at
	 * least m_RcvVideoMaxCount + 1 entries. Modes 0 to 3 show 1 to 4 videos.
	 */
	public void SetThreeScreens(int i_screenMode) { // 使用VideoLayout参数重新排列所有的视图
		if(m_ShowMyVideoCloseBtn) { 
			
			if(i_screenMode == 1) { /* 一次打开两个视频 */
				// 播放器
				updateViewPosition(m_MySurfaceList.get(0).labelView, mParamSet.lowerLeftOffsetParams());
				if(m_isUsbCamera) {
					updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.halfLeftLayoutParams());
				} else {
					updateViewPosition(m_MySurfaceList.get(0).videoView, mParamSet.halfLeftLayoutParams());
				}
				// 其他视频
				boolean bBtThreeScr = true;
				// Only the first in-use remote stream that is not a shared document gets the right
				// half; the loop breaks right after it.
				for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
					if(m_MySurfaceList.get(j).isInUse() && !isDshare(m_MySurfaceList.get(j).getNodeId())) {
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.lowerRightOffsetParams());
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.halfLeftShiftedLayoutParams());
							break;
						}
						bBtThreeScr = false;
					}
				}
			}
			else if(i_screenMode == 2) { /* 一次打开3个视频 */
	            //播放器
	            if(m_isUsbCamera) {
	            	updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.leftPanelParams());
	            } else {
	            	updateViewPosition(m_MySurfaceList.get(0).videoView, mParamSet.leftPanelParams());
				}
	            updateViewPosition(m_MySurfaceList.get(0).labelView, mParamSet.leftMarginParams());
				// 其他视频
	            boolean bBtThreeScr = true;
	            // The first two qualifying remote streams fill the top and bottom panels; later
	            // ones are left where they are.
	            for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
	            	// 跳过共享视频
					if(m_MySurfaceList.get(j).isInUse() && !isDshare(m_MySurfaceList.get(j).getNodeId())) {
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.topHalfLeftParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.leftShiftParams());
							bBtThreeScr = false;
						} else {
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.bottomPanelParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.topShiftParams());
							break;
						}
					}
				}
			} else if (i_screenMode == 3){ /* 一次打开4个视频 */
				// jEnd walks the list and skips one shared-document slot before each pane. Slots
				// are not checked with isInUse here. The USB camera view is used only when slot 0
				// itself is shown.
				int jStart = 0;
				int jEnd = jStart;
				if( isDshare(m_MySurfaceList.get(0).getNodeId()) ){//若0号首路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				//左下角大视频
				if(m_isUsbCamera && jEnd == 0) {
					updateViewPosition(m_MySurfaceList.get(jEnd).usbCameraView, mParamSet.bottomLeftParams());
				} else {
					updateViewPosition(m_MySurfaceList.get(jEnd).videoView, mParamSet.bottomLeftParams());
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.bottomLeftInsetParams());
				jEnd = jEnd + 1;
				if( isDshare(m_MySurfaceList.get(jEnd).getNodeId()) ){//若第2路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).videoView, mParamSet.topLeftParams());
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.topLeftInsetParams());
				jEnd = jEnd + 1;
				if( isDshare(m_MySurfaceList.get(jEnd).getNodeId()) ){//若第3路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				// Reaching index 4 stops the layout, so the remaining panes keep their old
				// positions.
				if(jEnd == 4) { // 一般看到此情况,要反查看是否视频初始化顺序有问题
					return;
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).videoView, mParamSet.bottomRightParams());
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.bottomRightInsetParams());
				jEnd = jEnd + 1;
				if( isDshare(m_MySurfaceList.get(jEnd).getNodeId()) ){//若第4路是静态文档视频则相关页面显示的位置顺延一路
					jEnd=jEnd+1;
				}
				if(jEnd == 4) { /* 一般看到此情况,要反查看是否视频初始化顺序有问题 */
					return;
				}
				updateViewPosition(m_MySurfaceList.get(jEnd).videoView, mParamSet.topRightParams());
				updateViewPosition(m_MySurfaceList.get(jEnd).labelView, mParamSet.topRightInsetParams());
            }
			else if (i_screenMode == 0) { /* 一次打开1个视频 */
				if(m_isUsbCamera) {
					updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.fullSizeLayoutParams());
				} else {
					updateViewPosition(m_MySurfaceList.get(0).videoView, mParamSet.fullSizeLayoutParams());
				}
				updateViewPosition(m_MySurfaceList.get(0).labelView, mParamSet.topLeftMarginParams());
            }
		} else {
			// With the close button hidden, the local video is shrunk and the remote streams or
			// the drawing window take the screen below.
			updateViewPosition(m_MySurfaceList.get(0).videoView, mParamSet.tinyLayoutParams());
		}
			
		if(!m_ShowMyVideoCloseBtn) {
			if (i_screenMode == 1) { /* 一次打开两个视频 */
				// This pass does not skip shared-document streams. The drawing window takes the
				// shifted half whenever a document is shown or screen mode is active.
				if(m_ShowLay_EwbScr && (surfaceEwb.isDocumentShown() || mCurScreenMode == SCR_MODE_SCR)) {
					// 其他视频
					boolean bBtThreeScr = true;
					for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
						if(m_MySurfaceList.get(j).isInUse()) {
							if(bBtThreeScr) {
								updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.halfLeftLayoutParams());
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
						if(m_MySurfaceList.get(j).isInUse()) {
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.topLeftMarginParams());
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.fullSizeLayoutParams());
							break;
						}
					}
				}
			} else if(i_screenMode == 2) {
				// 其他视频
	            boolean bBtThreeScr = true;
	            for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
	            	// 跳过共享视频
					if(m_MySurfaceList.get(j).isInUse() && !isDshare(m_MySurfaceList.get(j).getNodeId())) {
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.halfLeftLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.lowerLeftOffsetParams());
							bBtThreeScr = false;
						} else {
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.halfLeftShiftedLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.lowerRightOffsetParams());
							break;
						}
					}
				}
			} else if (i_screenMode == 3){
				// 其他视频
	            boolean bBtThreeScr = true;
	            boolean bTowTimeFull = false;
	            // The first two qualifying streams take the bottom and top halves, and the third
	            // takes the right half.
	            for(int j=1; j<m_RcvVideoMaxCount+1; j++) {
					if(m_MySurfaceList.get(j).isInUse() && !isDshare(m_MySurfaceList.get(j).getNodeId())) {
						if(bTowTimeFull) {
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.rightHalfParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.topShiftParams());
							break;
						}
						if(bBtThreeScr) {
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.bottomHalfLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.leftMarginParams());
							bBtThreeScr = false;
						} else {
							updateViewPosition(m_MySurfaceList.get(j).videoView, mParamSet.topHalfLayoutParams());
							updateViewPosition(m_MySurfaceList.get(j).labelView, mParamSet.leftShiftParams());
							bTowTimeFull = true;
						}
					}
				}
			} else if(i_screenMode == 0) {
				updateViewPosition(lay_EwbScr, mParamSet.fullSizeLayoutParams());	
			}
		}
	}
	
	public void layoutInScreen(View preView, View browseView){
		updateViewPosition(browseView, mParamSet.matchParentParams());
		floatingView(preView);

	}
	
	/*隐藏播放器*/
	public void layoutVideoCliseScreen() {
		for(int i=0; i<m_MySurfaceList.size(); i++) {
			// 其他视频
			updateViewPosition(m_MySurfaceList.get(i).videoView, mParamSet.tinyLayoutParams());
			// 视频位置
			updateViewPosition(m_MySurfaceList.get(i).labelView, mParamSet.tinyLayoutParams());	
			// 视频分辨率
			m_MySurfaceList.get(i).setResolution(-1);
		}
		// 播放器
		updateViewPosition(m_MySurfaceList.get(0).usbCameraView, mParamSet.tinyLayoutParams());
		/* 关闭其他视频 */
		for(int i=1; i<m_MySurfaceList.size(); i++) {
			// Streams 100 and 110 stay open; every other in-use remote stream is closed and marked
			// closed.
			if(m_MySurfaceList.get(i).isInUse() &&
					m_MySurfaceList.get(i).streamId != 100 && 
					m_MySurfaceList.get(i).streamId != 110) {
				nativeOpenCloseVideo(m_MySurfaceList.get(i).userId, m_MySurfaceList.get(i).streamId);
				m_MySurfaceList.get(i).setVideoOpen(false);
				m_MySurfaceList.get(i).videoClosed = true;
			}
		}
		// Publishing stops before capture, and the close buttons are hidden afterwards.
		nativeSetStopVideoCast(m_MySurfaceList.get(0).userId, 0); /* 我对其他视频发布停止 */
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
	
	public static String getVersionInfo (){
		String strVersion = "";
		// A null versionName appears as the text "null".
		strVersion = android.os.Build.MODEL + " " + versionName;
		return strVersion;
	}
	
	public void SetcallbackScrData(int width, int height) {
		int j = 0;
		j = screenDecWnd.SetBitmapSize(width, height);
		// The buffer is RGB565, two bytes per pixel, so 1280x720 needs 1,843,200 bytes. If the
		// size differs or SetBitmapSize returns 1, nothing is drawn on this call; a new array is
		// allocated and handed to native code instead.
		if ( bmpBufferScreen != null && mPixelScreen.length == width*height*2 && j!=1) {
			try {
				synchronized (screenDecWnd.VideoBit) {

					// copyPixelsFromBuffer reads from the current position and advances it, so
					// without the rewind every copy after the first would run past the end.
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
			
			// The screen buffer is registered with id 10; the video path passes its dwStreamID in
			// this slot.
			nativeSetVideoBuffer(mPixelScreen, width, height, 10);
		}
		
	} 
	
	public static void callbackVocData(byte[] data, int length) {
		// Callbacks are dropped while m_isExit is false.
		if(!m_isExit) {
			return;
		}
		if (length > 0 && ActiveMeeting7Activity.audio != null) {
			ActiveMeeting7Activity.audio.playBuffer(data, length);
		}
	}
	
	public static void callbackScrData(int width, int height) {
		if(!m_isExit) {
			return;
		}
		// Each side is checked on its own, so a 1080x1920 portrait frame is rejected because its
		// height exceeds 1080.
		if (width > 1920|| height > 1080) { //不支持超过1080*1920的解码
			return;
		}
		
		if (screenDecWnd == null) { //屏幕解码窗口不存在
			return;
		}
		Message message = MessageHelper.obtain(mHandler, 1009, width, height); 
		mHandler.sendMessage(message); 
		
	}
	
	public void SetcallbackVideoData(int width, int height, int dwStreamID) {
		// dwStreamID is 0-based and indexes mPixelVideoList directly, but m_MySurfaceList at +1
		// because slot 0 holds the local video.
		if(dwStreamID >= 0 && dwStreamID < m_RcvVideoMaxCount) {
			// On 4.2 and above this method does nothing; on 2.3 the GL view is resized only when
			// the size actually changes.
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
	
	public static void callbackVideoData(int width, int height, int dwStreamID){
		if(!m_isExit) {
			return;
		}
		Message message = MessageHelper.obtain(mHandler, 1008, Integer.valueOf(width), height, dwStreamID);
		mHandler.sendMessage(message);
	}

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
			if (pData == null || pData.length < 4) {
				return;
			}
			byte[] szFileNameLenByte = new byte[4];
			System.arraycopy( pData, 0, szFileNameLenByte, 0, 4 );
			int iszFileNameLen = UDPServer.toIntegerLE(szFileNameLenByte);
			// Layout is a 4-byte little-endian name length, the name, then one flag byte at 4 +
			// length. The second test makes sure that flag byte exists: a 5-byte name needs pData
			// of at least 10 bytes, with the flag at index 9.
			if (!isLengthInRange(pData, 4, iszFileNameLen) || iszFileNameLen + 4 >= pData.length) {
				return;
			}
			byte[] szFileName = new byte[iszFileNameLen];
			System.arraycopy( pData, 4, szFileName, 0, iszFileNameLen );
			String FileName = new String(szFileName);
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
			
			// Layout: 4-byte name length, name, 4-byte upload-name length, upload name, 4-byte run
			// type, 4-byte status, 4-byte file length, file bytes, all little-endian. Only the
			// three variable lengths are range-checked; a short buffer, a null pData or a null
			// docUploadJson ends in the catch, which only logs and leaves m_UpLoadFile and
			// m_NeedShare as they were.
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
				
				if ( nFileStatus == 0) {//上传成功
					if( !docUploadJson.has(""+m_roomid) ) {
						docUploadJson.put(""+m_roomid, new JSONObject());
					}
					// Keyed by room id, then by local path; backslashes become forward slashes.
					// The whole JSON is rewritten to prefs on every success.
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
					
					// m_NeedShare is reset only on failure; success leaves it unchanged.
					m_NeedShare = true;
				}
				m_UpLoadFile = false;
			} catch (Exception e) {
				Log.i("ActiveMeeting", "callbackEWBData 160 Exception"); 
			}
		}
	}
	
	/**
	 * The subtraction form avoids int overflow: with offset 4 and len Integer.MAX_VALUE, offset +
	 * len would wrap negative and pass, while data.length - offset cannot go negative once offset
	 * <= data.length has been checked.
	 */
	private static boolean isLengthInRange(byte[] data, int offset, int len) {
		return data != null && offset >= 0 && len >= 0 && offset <= data.length && len <= data.length - offset;
	}
	
	public static void SetLiveUpdateUrl(){
		try {
			if(ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.contains("|")){
				int begin = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.indexOf("|");
				int end = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.lastIndexOf("|");

				String strLive = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.substring(begin, end+1);
				// Everything from the first to the last '|' is replaced, then any stray '|' is
				// removed. "a|x|b" and "a|b" both become "aCONST_SERVERb", so a second call
				// changes nothing.
				ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.replace(strLive, "CONST_SERVER");
				ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl = ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl.replace("|", "");
				Log.i("", "strCNT_LiveUpdateUrl="+ActiveMeeting7Activity.m_strCNT_LiveUpdateUrl);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
}
