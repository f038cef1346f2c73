package com.gallelor.android.ActiveMeeting7;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.com.lanrator.util.MessageHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.drawing.SurfaceEwb;
import com.gallelor.android.util.SurfaceItem;
import java.util.ArrayList;
import com.gallelor.android.bean.MeetingInfo2;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener, View.OnTouchListener, CameraDialog.CameraDialogParent {
	private static String sendFileName;
	private static int sendFileSize;
	private static int sendFileSrcID;
	private static int fileType;
	
	
	public static SurfaceEwb surfaceEwb = null;
	static int nErrorCode = 0;
	public static UserStatus mUserStatus = null;
	public static ClassList mClassList = null;
	public static UserList mUserList = null;

	public static int m_MaxBandWidth = 64;// 当前可用带宽
	public static int m_roomtype = 0;// 本房间是多少人房间

	public static int m_nShowMyVideoImg = -1;

	public static int nMouldWidth = 0;
	public static int nMouldHeight = 0;
	public static int m_cx = 0;
	public static int m_cy = 0;
	public static int m_cw = 0;
	public static int m_ch = 0;


	public static int m_nCurStreamID = -1;

	public static ArrayList<StreamIDCls> m_StreamIDclsList;

	public static String m_strCNT_LiveUpdateUrl = "";

	public static boolean m_isExit = true;

	private static String rcvText = null;

	public static String mRoomName = null;

	public static ArrayList<SurfaceItem> m_MySurfaceList;
	public static class StreamIDCls {
		public int m_StreamID = 0;
		public int m_StreamWidth = 0;
		public int m_StreamHeight = 0;
		public int m_StreamnBandwidth = 0;
	}

	// ************************************************************通讯状态参数************************************************************
	private static int nUpLostRate = -1;
	private static int nUpRealLostRate = -1;
	private static int nUpRestoreLostRate = -1;
	private static int nDownLostRate = -1;
	private static int nDownRealLostRate = -1;
	private static int nDownRestoreLostRate = -1;

	public static LocalHelper localHelper;
	public static boolean isInput = false;
	public static boolean isLogined;
	private static String mStrRcvText;

	public static int CNTS_LoginFailed = 1;// 登录失败
	public static int CNTS_LoginInit = 2;// 服务器初始化信息
	public static int CNTS_UserLogin = 3;// 用户登录
	public static int CNTS_UserLogout = 4;// 用户退出
	public static int CNTS_UserStatus = 5;// 用户状态
	public static int CNTS_StartVoice = 6;// 打开麦克风
	public static int CNTS_StopVoice = 7;// 关闭麦克风
	public static int CNTS_EWBPage = 8;// 服务器主动Page
	public static int CNTS_EWBFileDown = 9;// 服务器主动文件下载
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
	MeetingInfo2 info;

	public static MainHandler mHandler;

	public static void callbackStatus(byte[] rcv, int nlength, int sCmd) {
		if(!m_isExit){
			return;
		}
		if (sCmd == CNTS_LoginInit) // 服务器初始化信息
		{
			Message msg1 = MessageHelper.obtain(mHandler, 1016);
			mHandler.sendMessage(msg1);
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
			try {
				byte[] midData = new byte[4];
			
				int n_startpos = 0;

				System.arraycopy(rcv, n_startpos, midData, 0, 4); // 文件名长度
				n_startpos += 4;

				int filenamelen = UDPServer.toIntegerLE(midData);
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

			byte[] bLiveUpdateUrlData = new byte[nlength];
			System.arraycopy(rcv, 0, bLiveUpdateUrlData, 0, nlength);
			m_strCNT_LiveUpdateUrl = new String(bLiveUpdateUrlData);
			SetLiveUpdateUrl();
			Message msg = MessageHelper.obtain(mHandler, 1013);
			mHandler.sendMessage(msg);
		} else if (sCmd == 0x95) // H264视频数据
		{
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
			
			if (m_MySurfaceList == null || imNvideoIndex + 1 < 0
					|| imNvideoIndex + 1 >= m_MySurfaceList.size()
					|| ncw - 6 < 0 || ncw - 6 > rcv.length - 30) {
				return;
			}
			SurfaceItem item = m_MySurfaceList.get(imNvideoIndex+1);
		 	  
			if(item.decoder!=null){
		 	    
				item.decoder.onRcvH264Data(timestamp, ncy, nFrameType, ncx, nnWidth, nnHeight, rcv, 30, ncw-6);
			 }
			 
		} 
		else if (sCmd == CNTS_LoginFailed) // 登录失败
		{
			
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
			try {
				byte[] midData = new byte[4];
				System.arraycopy(rcv, 0, midData, 0, 4);
				int nlen = UDPServer.toIntegerLE(midData);
				
				
				m_MySurfaceList.get(0).videoStats.nGetDataLength += nlen;
			} catch (Exception exp) {
			}
		} else if (sCmd == CNTS_CombineStreamInfo) // 合成流信息
		{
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
					m_nShowMyVideoImg = nvideoLevel;
					SetMessageSurfaceIndex();
				}

			} catch (Exception exp) {
			}

		} else if (sCmd == CNTS_CALLCALCVOLUME) // 音量
		{
			try {
				byte[] midData = new byte[4];
				System.arraycopy(rcv, 0, midData, 0, 4);
				int nlen = UDPServer.toIntegerLE(midData);

				System.arraycopy(rcv, 4, midData, 0, 4);
			} catch (Exception exp) {
			}
		} else if (sCmd == CNTS_CALLLOSTPACK_INDEX) // 获取各个用户的接收视频数据
		{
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

				m_MySurfaceList.get(nVideoViewIndex + 1).videoStats.nWidth = nUserWidth;
				m_MySurfaceList.get(nVideoViewIndex + 1).videoStats.nGetDataLength += nDataLength;
				m_MySurfaceList.get(nVideoViewIndex + 1).videoStats.nHeight = nUserHeight;	
				m_MySurfaceList.get(nVideoViewIndex + 1).videoStats.m_frame_rate++;
			} catch (Exception exp) {
				Log.d("ActiveMeeting", "catch Exception");
			}

		} else if (sCmd == CNTS_CALLPHONE) // 呼叫电话结果
		{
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
			if (filelength < 0 || filelength > rcv.length - 5) {
				return;
			}

			byte[] dData = new byte[filelength];
			System.arraycopy(rcv, 4, dData, 0, dData.length);
			String filepath = new String(dData);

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

			rcvText = new String(rcv);
			mStrRcvText += rcvText;
			Message msg = MessageHelper.obtain(mHandler, 1029);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_RoomList) // 房间列表
		{
			mClassList.OnGetRoomListData(rcv, nlength);
			Message msg = MessageHelper.obtain(mHandler, 1051);
			mHandler.sendMessage(msg);
		} else if (sCmd == CNTS_RoomName) // 房间名称
		{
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

				int pos = 23;
				if (nTextLen < 0 || nTextLen > rcv.length - pos) {
					return;
				}
				byte[] sendBack = new byte[nTextLen];
				System.arraycopy(rcv, pos, sendBack, 0, nTextLen);
				String s2 = new String(sendBack, 0, nTextLen, "GBK");
				Log.d("ActiveMeeting7", "Show="+ seq+ " FontColor="+ nFontColor+ "FontSize="+ nFontSize+ "  AutoClose="+ nAutoClose+ "  ShowTime="+ nShowTime+ "  Roll="+ nRoll+ "  RollRate="+ nRollRate+ "  TextLen="+ nTextLen+ "  strTextData="+ s2);
				cur.putInt("Show", seq);
				cur.putInt("FontColor", nFontColor);
				cur.putInt("FontSize", nFontSize);
				cur.putInt("AutoClose", nAutoClose);
				cur.putInt("ShowTime", nShowTime);
				cur.putInt("Roll", nRoll);
				cur.putInt("RollRate", nRollRate);
				cur.putString("strTextData", s2);
				msg.setData(cur);
				mHandler.sendMessage(msg);
			} catch (Exception exp) {
			}
		}
	}



}
