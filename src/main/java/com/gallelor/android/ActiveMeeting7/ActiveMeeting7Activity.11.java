package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanrator.util.MessageHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.model.ConfigEntity;
import com.gallelor.android.model.ConfigStore;
import com.gallelor.android.model.MeetingInfo2;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.ScrollTextView;
import com.gallelor.android.util.SurfaceItem;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener, View.OnTouchListener,  CameraDialog.a_2 {

	public static Boolean mFlagAboveGingerbread = false;
	public static Boolean mFlagAboveGingerbread2 = false;
	
	public static UserList mUserList = null;
	public static boolean m_ShowLay_EwbScr_change = false;
	public static ArrayList<SurfaceItem>  m_MySurfaceList;
	public static 	int m_RcvVideoMaxCount=9;
	Timer timerpaomadeng_id= null;
	LayoutInflater inflater = null;
	public LayoutParamsFactory mParamSet = null;
	
	public  static  ArrayList<StreamIDCls> m_StreamIDclsList ;
	private static boolean m_isStopVideoDoubleStream= false;
	private static boolean m_isStopVideoStream = false;
	public static int m_nCurStreamID = -1;
	public static int m_ShowVideoIndex = 0;
	public static MainHandler mHandler;
	static int m_AutoClose=-1;
	static int m_ShowTime=0;
	static   MainHandler mMainHandler;
	public int mLayoutState;
	protected String mUserName;
	int m_displayWidth;
	public int m_startx;
	static Runnable _vcR = new Runnable() {
		public void run() {
			Message msg = MessageHelper
					.obtain(mMainHandler, 2004);
			mMainHandler.sendMessage(msg);
		}
	};

	public ConfigEntity configEntity;

	public void SetCNTS_VideoCast(int nChannel, boolean state, int userid,
			int surfaceindex) {
		// The native item is cleared before the list is updated. This happens even when
		// surfaceindex is out of range.
		if (state == false) {
			ActiveMeeting7Activity.nativeClearVideoItem(surfaceindex);
		}

		if (surfaceindex >= 0 && surfaceindex < m_RcvVideoMaxCount) {
			// The list is offset by one: remote surface 0 lives in element 1, so the list needs at
			// least m_RcvVideoMaxCount + 1 entries (surface 8 of 9 uses element 9).
			m_MySurfaceList.get(surfaceindex+1).setSurfaceIndex(surfaceindex);
			m_MySurfaceList.get(surfaceindex+1).setShowing(state);
			m_MySurfaceList.get(surfaceindex+1).setUserId(userid);
			m_MySurfaceList.get(surfaceindex+1).setChannel(nChannel);
			// Only one renderer is opened or closed, preferring V2, then V1, then the plain view,
			// as the flags and present views allow.
			if (mFlagAboveGingerbread2 && (null != m_MySurfaceList.get(surfaceindex +1).getRenderViewV2())) {
					m_MySurfaceList.get(surfaceindex+1).getRenderViewV2().setOpen(state);
			} else if (mFlagAboveGingerbread && (null != m_MySurfaceList.get(surfaceindex+1).renderViewV1)) {
				m_MySurfaceList.get(surfaceindex+1).getRenderViewV1().setOpen(state);
			}else if (null != m_MySurfaceList.get(surfaceindex +1).renderView) {
					m_MySurfaceList.get(surfaceindex +1).getRenderView().setOpen(state);
			}	
		}

		// User state is updated even when the surface index was rejected. isShowing follows state
		// whether or not the channel is found.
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
	 * mHandler must be set before this is called.
	 */
	public static void SetMessageSurfaceIndex(){
		Message msg = MessageHelper.obtain(mHandler, 1031);
		mHandler.sendMessage(msg);
	}
	public void SetCNTS_VideoCast2(int nChannel, boolean state, int userid,
			int surfaceindex) {
		if(state == false)
		{
			// Closing a dshare channel resets the layout. If any user has type 3, 1 or 15, speaker
			// status is left alone. Otherwise the speaker flag of userid is cleared once per other
			// matching user.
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

		// This variant accepts only surfaces 0 to 2.
		if (surfaceindex >= 0 && surfaceindex < 3) {
			m_MySurfaceList.get(surfaceindex+1).setSurfaceIndex(surfaceindex);

			m_MySurfaceList.get(surfaceindex+1).setShowing(state);
			m_MySurfaceList.get(surfaceindex+1).setUserId(userid);
			m_MySurfaceList.get(surfaceindex+1).setChannel(nChannel);
			if (mFlagAboveGingerbread2 && (null != m_MySurfaceList.get(1).getRenderViewV2())) {		
					m_MySurfaceList.get(surfaceindex +1).getRenderViewV2().setOpen(state);
			} else if (mFlagAboveGingerbread && (null != m_MySurfaceList.get(1).renderViewV1)) {			
					m_MySurfaceList.get(surfaceindex +1).getRenderViewV1().setOpen(state);
			} else if (null != m_MySurfaceList.get(1).renderView) {
					m_MySurfaceList.get(surfaceindex+1).getRenderView().setOpen(state);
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
		// Only a dshare channel touches the stream flags. m_isStopVideoStream is true only while
		// this user's own dshare is open. On open, a key frame is requested so the surface starts
		// from a full picture.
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
	 * Dispatches on "cmd". getString also turns a numeric cmd into text, so 106 and "106" both
	 * match. Unknown commands and any parse error are ignored without notice.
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
				
				// Confirming the dialog replies with cmd 111 through SetsigninUser.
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
	 * "body" must hold an int "cmd", or no acknowledgement is sent. The reply has method 110 and
	 * body cmd 2 and goes to userid.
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
	public void SetconfigEntity(JSONObject jsonObject,String cmdstring){
		try {
			Log.i("ActiveMeeting", "SetconfigEntity start");
			JSONObject body_Object = jsonObject.getJSONObject("body");

			// Each field has its own try, so a missing key skips only that field.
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
			
			// This lookup is outside the inner tries. Without "media", the remaining fields, the
			// final save and the handler message are all skipped.
			JSONObject body1_Object = body_Object.getJSONObject("media");
			try {
				int echo_suppression = body1_Object.getInt("echo_suppression");
				// The flag is inverted: echo_suppression 1 stores echoSuppressionOff 0, and 0
				// stores 1. SetJson maps it back the same way.
				int iselasticity = echo_suppression == 0 ? 1 : 0;			
					configEntity.echoSuppressionOff = iselasticity;
			} catch (Exception e) {
				
			}
			
			try {
				int iselasticity = body1_Object.getInt("showlayout");			
					m_ShowVideoIndex = iselasticity;
			} catch (Exception e) { 
			}
			
			try {
				int play_audio_volume = body1_Object
						.getInt("play_audio_volume");
				AudioManager me = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int nMaxVolume = me.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Percent to stream index with integer truncation: 50 % with a maximum of 15 gives
				// 750 / 100 = 7.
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
			
			// All parsed fields are saved in one pass. devname was already saved above.
			ConfigStore.save(this, configEntity);
		
			Message msg = MessageHelper.obtain(mHandler, 1066,configEntity);
			mHandler.sendMessage(msg);
			// Pushes the new values into the settings dialog only while it is showing.
			if (m_settingDialog != null && m_settingDialog.isShowing()) {
				m_settingDialog.setData();
				m_settingDialog.SetData1();
			}
			Log.i("ActiveMeeting", "SetconfigEntity end");
		} catch (Exception e) {}
	}
	public void SetJSON_GetMediaInfo(){

		JSONObject jsonObject = new JSONObject();
		try {
			SetJson();
			jsonObject.put("cmd", 105);

			JSONObject body_object = new JSONObject();

			// An empty device name is replaced by the user name and kept in configEntity.
			if (configEntity.devName.equals( "")) {
				configEntity.devName = mUserName;
			}
			body_object.put("devname", configEntity.devName);					

			body_object
					.put("showlayout",11);  

			AudioManager me = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			
			int nMaxVolume = me.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Multiplying by 100 before dividing keeps the percentage: 7 of 15 gives 700 / 15 =
			// 46. A 50 % setting read back here comes out as 46, since both directions truncate.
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
									
				// Each string in the array must contain a space, or substring throws. Only the
				// text before the first space is sent.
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
			// m_StreamIDclsList must be non-null here. Ids are sent in list order.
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
	JsonBody jsonbody ;
	private String[] listSize;
	private String[] listrecording_equipment;
	/**
	 * Produces strings in the same "W*H" form as the resource list, e.g. "640*480", so indexOf can
	 * compare them.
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
	 * Keeps listSize order and drops entries the camera did not report. A null or empty list
	 * leaves listSize unchanged.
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
	 * Rebuilds jsonbody from scratch. configEntity.videoSize must be "W*H", or parseInt throws out
	 * of this method.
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
		String[] resolution = getNode(configEntity.videoSize, "*");
		video0.width = Integer.parseInt(resolution[0]);
		video0.height = Integer.parseInt(resolution[1]);		
		video0.bandwidth =configEntity.videoBandwidth;		
		video0.arr_size = new ArrayList<ActiveMeeting7Activity.ViewSize>();
		
		try {
			// Without camera parameters, or if the query fails, the full resource size list is
			// offered.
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
	 * Splits on every delimiter: "640*480" gives {"640", "480"}, and "640*" gives {"640"} because
	 * an empty tail is dropped. A delimiter at position 0 ends the scan, so "*480" stays one
	 * piece. Null input returns null.
	 */
	public static String[] getNode(String source, String delimit) {
		if (source == null) {
			return null;
		}

		Vector<String> v = new Vector<String>();
		int len = delimit.length();
		int start = 0, index;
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
			node_array[i] = (String) v.elementAt(i);

		}
		return node_array;
	}
	int m_RollRate ;
	SettingDialog m_settingDialog;
		
	private static int fileType;
	private static int sendFileSrcID;
	private static String sendFileName;
	private static int sendFileSize;
	private ScrollTextView paomadeng_id ;
	/**
	 * The sender name stays empty if sendFileSrcID is not in the user map. Refusing only closes
	 * the dialog.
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
	 * Moves the text left by m_RollRate + 3 pixels per call, e.g. 5 px for rate 2. Once the text
	 * is fully off the left edge, it restarts at the display width.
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
	 * A zero delay still runs _vcR later on the handler's thread, not inline.
	 */
	public void SetVcR(){
		mMainHandler.postDelayed(_vcR,0);	
	}
	int m_textLength;
	String m_Downfilename;
	MeetingInfo2 info;
	/**
	 * The earlier timer is cancelled so only one close is pending. It fires after m_ShowTime
	 * seconds (5 gives 5000 ms), and only when m_AutoClose is 1.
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
	 * Tracks the directory of the latest file. Only the first one switches the layout. A path
	 * without "/" throws in substring and is caught, leaving the name unchanged.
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
				// Any path containing the stored directory text counts as the same directory.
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
	 * The change flag is cleared only when the layout is not 1.
	 */
	public void SetEWb_layout_change(){
		if(mLayoutState != 1)
			m_ShowLay_EwbScr_change = false;
	}
	public void SetEWb_layout_Normal(){
		m_ShowLay_EwbScr_change = false;
	}
}
