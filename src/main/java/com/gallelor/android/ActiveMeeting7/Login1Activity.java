/*
 * Drives the login screen: it turns launch-link parameters and the stored ConfigEntity into one
 * '&'-joined parameter string and passes it to native connect calls on ActiveMeeting7Activity.
 * onCreate loads the config, derives a hardware id from the Wi-Fi MAC and parses the intent in
 * getParameterByIntent, which calls loginMeeting; loginMeeting builds m_params and calls
 * SetCOnnectServer. Results come back as messages on the static MyHandler, which acts on the
 * static m_LoginActivity: a room-list message leads to rcvNotifyShowMeetingList, and error codes
 * lead to dialogs, one of which retries with forceKickout added. State is shared through static
 * fields of ActiveMeeting7Activity such as isAnonymous, mbServerUtf8, mClassList and m_roomid.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.lanrator.dialog.CustomDialog;
import cn.com.lanrator.userlist.RoomListAdapter;
import cn.com.lanrator.util.MeetingListCallback;
import cn.com.lanrator.util.MessageHelper;
import cn.com.lanrator.util.PreferenceHelper;
import cn.com.lanrator.util.ToastHelper;
import cn.com.lanrator.vo.Room;

import com.gallelor.android.config.ConfigEntity;
import com.gallelor.android.config.ConfigStore;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Login1Activity extends Activity implements View.OnClickListener {
	private String TAG = "Login1Activity";
	/**
	 * Request code that onActivityResult checks; any result for it ends this activity.
	 */
	public static final int REQ_LOGIN_list = 30;
	private static final int REQ_LOGIN_list_cancel = 31;
	public static final String PREF = "ACTIVEMEETING_PREF";
	public static final String PREF_SERVERIP = "ServerIP";
	public static final String PREF_SERVERPORT = "ServerPort";
	public static final String PREF_ENTERPRISE = "Enterprise";
	public static final String PREF_USERNAME = "UserName";
	public static final String PREF_PASSWORD = "Password";
	public static final String PREF_PROTOCOL = "Protocol";
	public static final String PREF_ROOMID = "RoomID";
	public static final String PREF_CHECKENTERPRISE = "CheckEnterprise";
	public static final String PREF_CHECKSAVEPASSWORD = "CheckSavePassword";
	public static final String PREF_CHECKANONYMOUS = "CheckAnonymous";
	public static final String PREF_NOTEPATH = "NotePath";
	public static final String PREF_CLASSPWD = "PasswordMeeting";
	private ConfigEntity configEntity;
	public static final String PREF_APPLETYPE = "applyType";
	/**
	 * Boolean preference key that changeNotifyRoomList sets to true whenever it removes a room
	 * entry.
	 */
	public static final String LOGED_NOTIFY_ROOM_INFOS_UPDATE = "loged.notify.room.infos.update";
	/**
	 * Preference key for a JSON object whose keys are room ids written as strings.
	 */
	public static final String LOGED_NOTIFY_ROOM_INFOS = "loged.notify.room.infos.storage.json";
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private PendingIntent mPendingIntent;
	private Intent mIntent;

	private ListView mMeetingList = null;
	private RoomListAdapter joinRoomAdapter;

	private int mHID = 0;
	public String mUserName;
	String txtRoomID = "";
	String txtServerIP = "";
	String txtEnterpriseName = "";
	/**
	 * Default TCP port, sent as srvtcpport unless the link supplies its own srvtcpport value.
	 */
	String txtServerPort = "11010";
	String txtUserName = "";
	String txtPasswordUser = "";
	String txtPasswordMeeting = "";// 会议密码
	/**
	 * Starts as an empty string, so "&guid=" is still appended, with an empty value, when the link
	 * has no guid.
	 */
	String loginGUID = "";
	String loginAreaID = "";
	String mRoomName = "";
	/**
	 * Host used as srvip in liveUc mode; getParameterByIntent replaces it with txtServerIP when
	 * the link carries a non-zero ServerUTF8.
	 */
	public String LIVEUC_SERVER = "master.conference.example";
	/**
	 * The three master addresses are appended, each with port 11010, only in liveUc mode and only
	 * when non-empty.
	 */
	public String MASTER_IP0 = "";//公网 master地址
	public String MASTER_IP1 = "";//公网 master地址
	public String MASTER_IP2 = "";//公网 master地址
	String m_classpwd = "";// 会议密码

	public boolean m_isBack = false;
	public ImageView imm_imageView1 = null;
	public RelativeLayout imm_title_login = null;
	public RelativeLayout imm_title_loginlist = null;
	private int resID;

	/**
	 * Static callback that rcvNotifyShowMeetingList notifies first, before it decides how to
	 * handle the room list.
	 */
	public static MeetingListCallback m_MeetingListBack = null;
	String roomid_input = "";
	/**
	 * Last built parameter string; SetCOnnectServer sends it again when a reconnect is requested,
	 * so it must be set before any reconnect.
	 */
	public String m_params = "";
	/**
	 * Set true once the room list is bound; while it is true, onLayoutClick leaves the soft
	 * keyboard alone.
	 */
	private boolean showMeeting = false; // 显示会议列表

	/**
	 * Static so that code outside this activity can post login results to it; onCreate sets it and
	 * SetClearData nulls it.
	 */
	public static MyHandler myHandler = null;
	public static Login1Activity m_LoginActivity = null;
	private SharedPreferences sp;
	AlphaAnimation alphaAnimation2;
	/**
	 * True when the parameters came from the URI path form; loginMeeting then saves credentials
	 * into the IMM_IPHONE preferences if a user id was given.
	 */
	boolean linkFromUriPath = false;
	int struserID = 0;

	/**
	 * Handler that receives native login events; it checks the weak reference, then works through
	 * the static m_LoginActivity.
	 */
	public static class MyHandler extends Handler {
		WeakReference<Activity> mActivityReference;

		public MyHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// Stops quietly once the activity passed to the constructor has been collected.
				Activity activity = mActivityReference.get();
				if (activity == null) {
					return;
				}
				super.handleMessage(msg);
				switch (msg.what) {
				// Shows the room list, or logs straight into a room, from
				// ActiveMeeting7Activity.mClassList.
				case 1069:
					m_LoginActivity.rcvNotifyShowMeetingList();
					break;
				case 1070:
					// Reports result code 21 to the caller and closes.
					m_LoginActivity.setResult(21);
					m_LoginActivity.finish();
					break;
				case 1072:
					// The contains check keeps the flag from being appended again on repeated
					// retries, so m_params holds one forceKickout at most.
					if (!m_LoginActivity.m_params.contains("forceKickout")) {
						m_LoginActivity.m_params = m_LoginActivity.m_params
								+ "&forceKickout=1";
					}
					m_LoginActivity.SetCOnnectServer();
					break;
				case 1068:
					// Releases the static references and the fields of this screen.
					m_LoginActivity.SetClearData();
					break;
				case 1071:
					// login result reported with an error code in arg1
					int error = msg.arg1;
					String showMeg = "";
					// The do/while(false) lets code 0 break out with no dialog, while every other
					// code builds a message first.
					do {
						if (error == 0) {
							break;
						}
						switch (error) {
						case 1:
							showMeg = m_LoginActivity
									.getString(R.string.imm_login_error_userwrong);
							break;
						// Code 2 offers a forced login: OK adds forceKickout and reconnects, while
						// Cancel closes this screen and tells the main activity to exit.
						case 2:
							showMeg = m_LoginActivity
									.getString(R.string.imm_login_error_userlogined);
							final CustomDialog.Builder dialog = new CustomDialog.Builder(m_LoginActivity)
									.setTitle(m_LoginActivity
											.getString(R.string.imm_prompt));
							dialog.setMessage((showMeg + m_LoginActivity
									.getString(R.string.imm_login_error_userlogined_forceKickout)))
									.setPositiveButton(m_LoginActivity
											.getString(R.string.imm_tv_ok),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialogInterface,
														int which) {
													if (!m_LoginActivity.m_params
															.contains("forceKickout")) {
														m_LoginActivity.m_params = m_LoginActivity.m_params
																+ "&forceKickout=1";
													}

													dialog.stopCountdown();
													m_LoginActivity
															.SetCOnnectServer();
													dialogInterface.dismiss();
												}
											})
									.setNegativeButton(m_LoginActivity
											.getString(R.string.imm_tv_cancel),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialogInterface,
														int which) {
													dialogInterface.dismiss();
													dialog.stopCountdown();
													m_LoginActivity.finish();
													m_LoginActivity
															.activityeixt();
												}
											}).create().show();
							// The countdown is started after show(), with the OK label and 10 as
							// arguments; the early return keeps the generic alert below from also
							// appearing.
							dialog.startCountdown(m_LoginActivity
									.getString(R.string.imm_tv_ok), 10);
							return;
						case 6:
							showMeg = m_LoginActivity
									.getString(R.string.imm_login_error_countlimit);
							break;
						case 16:
							showMeg = m_LoginActivity
									.getString(R.string.imm_login_error_nopower);
							break;
						case 8:
							showMeg = m_LoginActivity
									.getString(R.string.imm_login_error_noslaver);
							break;
						// Any code not listed above, such as 3, gets the generic network error
						// text.
						default:
							showMeg = m_LoginActivity
									.getString(R.string.imm_login_error_internet);
							break;
						}
						// Every non-zero error except 2 ends in this alert, and its only button
						// closes the screen and the main activity.
						new AlertDialog.Builder(m_LoginActivity)
								.setTitle(
										m_LoginActivity
												.getString(R.string.imm_prompt))
								.setMessage(showMeg)
								.setPositiveButton(
										m_LoginActivity
												.getString(R.string.imm_ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												m_LoginActivity.finish();
												m_LoginActivity.activityeixt();

											}
										}).show();
						break;
					} while (false);
					break;
				}
			} catch (Exception e) {
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_isBack = false;
		setContentView(R.layout.imm_login);

		imm_imageView1 = (ImageView) findViewById(R.id.imm_imageView1);
		imm_title_login = (RelativeLayout) findViewById(R.id.imm_title_login);
		imm_title_loginlist = (RelativeLayout) findViewById(R.id.imm_title_loginlist);
		imm_imageView1.setVisibility(View.VISIBLE);
		
		// Chooses the background by launch mode: a drawable named by a string resource, with the
		// bundled drawable passed as the last argument.
		if(isActiveMeetingRoomList()){
			resID=ToastHelper.getResourceId(this, getString(R.string.imm_iativemeeting_login_roomlist_third_party), "drawable", R.drawable.imm_login_acitvemmeeting_bg);
		}else{
			resID=ToastHelper.getResourceId(this,  getString(R.string.imm_login_meeting_bg_third_party), "drawable", R.drawable.imm_login_meeting_bg);
		}
		imm_imageView1.setBackgroundResource(resID);
		// The handler and the static self reference are set before any native call, so results can
		// reach this instance.
		myHandler = new MyHandler(this);
		m_LoginActivity = Login1Activity.this;
		configEntity = ConfigStore.load(this);
		imm_title_login.setVisibility(View.GONE);
		imm_title_loginlist.setVisibility(View.GONE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 获取本机物理地址
		
		this.mHID = this.LocalMacAddressToInt(this.getLocalMacAddress());

		sp = PreferenceHelper.getPreferences(this);		
		findViews();
		setListeners();
		// Order matters: restorePrefs runs first, then getParameterByIntent, which may already
		// call loginMeeting and fill m_params.
		restorePrefs();
		getParameterByIntent();
		try {
			// txtRoomID is "" when no link was parsed, so parseInt throws and the
			// room-notification cleanup is skipped; a link without roomid gives "0".
			changeNotifyRoomList(Integer.parseInt(txtRoomID));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Auto-login runs only when no link has already started a login, since m_params is still
		// "" in that case.
		if(configEntity.autoLogin&&!configEntity.liveUc&&"".equals(m_params)){
			loginMeeting();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns null when the Wi-Fi manager reports no connection info; otherwise the MAC string as
	 * the platform reports it.
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null) {
			return null;
		}
		return info.getMacAddress();
	}

	/**
	 * Reads the last two octets as one hex number, e.g. "aa:bb:cc:dd:0e:1f" gives "0e1f", which is
	 * 3615; so the result is always between 0 and 65535.
	 */
	public int LocalMacAddressToInt(String macAddress) {
		if (macAddress == null) {
			Log.d(TAG, "getMacAddress : null ");
			return 0;
		}

		int hid = 0;
		String[] temp = macAddress.split(":");
		if (temp.length == 6) {
			hid = Integer
					.parseInt(temp[4] + temp[5], 16);
		}
		return hid;
	}

	private void findViews() {
		mMeetingList = (ListView) findViewById(R.id.lv_join_roomList);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Hides the keyboard when the layout is tapped; a null current focus throws inside the try and
	 * is only logged.
	 */
	public void onLayoutClick(View v) {
		if (!showMeeting) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the parameter string, which always starts with '&', saves state and connects; liveUc
	 * mode and direct-server mode differ in srvip, username format and the serverutf8 flag.
	 */
	void loginMeeting() {
		String temp = "";
		if (configEntity.liveUc) {

			if (ActiveMeeting7Activity.isAnonymous) {// 匿名用户
				// Anonymous liveUc login needs a room id; without one it only shows a toast and
				// sends nothing.
				if (txtRoomID == null || "".equals(txtRoomID)) {
					Toast.makeText(this,
							getString(R.string.imm_tip_inputRoomID),
							Toast.LENGTH_SHORT).show();
					return;
				}
				temp += "&srvip=" + LIVEUC_SERVER;
				temp += "&username=";
				temp += txtUserName;
				temp += "&classpwd=";
				temp += txtPasswordMeeting;
				temp += "&usertype=0";
				temp += "&anonymoususer=1";
				temp += "&roomid=";
				temp += txtRoomID;
				temp += "&password=";
				temp += txtPasswordMeeting;

			} else {
				temp += "&srvip=" + LIVEUC_SERVER;

				temp += "&username=";

				// A name already holding '|' is sent as it is; otherwise the enterprise is added
				// in front, e.g. "ent" and "user1" become "ent|user1".
				if (txtUserName.indexOf("|") >= 0) {
					temp += txtUserName;
				} else {
					temp += txtEnterpriseName + "|" + txtUserName;
				}
				temp += "&roomid=";
				temp += txtRoomID;
				temp += "&password=";
				temp += txtPasswordUser;

				if (linkFromUriPath) {
					if (struserID != 0) {
						SharedPreferences iphoneSp = this.getSharedPreferences("IMM_IPHONE", MODE_PRIVATE);
						SharedPreferences.Editor editor = iphoneSp.edit();
						editor.putString("loginname", ConfigEntity.loginName);
						editor.putInt("userId", struserID);
						editor.putString("username", txtEnterpriseName + "|"
								+ ConfigEntity.loginName);
						editor.putString("password", ConfigEntity.password);
						editor.commit();
					}
				}

			}
			// In liveUc mode appVer 0 sends appver=2, appVer 1 sends appver=1, and any other value
			// adds no appver.
			if (configEntity.appVer == 0) {
				temp += "&appver=2";
			} else if (configEntity.appVer == 1) {
				temp += "&appver=1";
			}
			// liveUc always uses UTF-8, and SetCOnnectServer reads this flag to choose the byte
			// encoding.
			ActiveMeeting7Activity.mbServerUtf8 = true;
			temp += "&serverutf8=1";
		} else {
			if (ActiveMeeting7Activity.isAnonymous) {// 匿名用户
				temp += "&srvip=" + txtServerIP;
				temp += "&username=";
				temp += txtUserName;
				temp += "&classpwd=";
				temp += txtPasswordMeeting;
				temp += "&usertype=0";
				temp += "&anonymoususer=1";
				temp += "&roomid=";
				temp += txtRoomID;
				temp += "&password=";
				temp += txtPasswordMeeting;
			} else {

				temp += "&srvip=" + txtServerIP;
				temp += "&username=";
				temp += txtUserName;
				temp += "&roomid=";
				temp += txtRoomID;
				temp += "&password=";
				temp += txtPasswordUser;
			}
			// In direct mode any appVer other than 1 sends appver=2.
			if (configEntity.appVer == 0) {
				temp += "&appver=2";
			} else if (configEntity.appVer == 1) {
				temp += "&appver=1";
			} else {
				temp += "&appver=2";
			}

			// Only that one fixed server name switches direct mode to UTF-8; every other server
			// gets GBK-encoded parameters.
			if (txtServerIP.equals("master.conference.example")) {
				ActiveMeeting7Activity.mbServerUtf8 = true;
				temp += "&serverutf8=1";
			} else {
				ActiveMeeting7Activity.mbServerUtf8 = false;
			}
            // Room id "0" is the room-list login, and only then is a link-supplied room name sent.
            if ("0".equals(txtRoomID)){
                if(mRoomName != null) {
                    temp += "&roomname=" + mRoomName;
                }
            }
		}
		if(configEntity.liveUc){
			if(!MASTER_IP0.equals("")){
				temp += "&master_ip0=" + MASTER_IP0+"&master_port0="+11010;
			}
			if(!MASTER_IP1.equals("")){
				temp += "&master_ip1=" + MASTER_IP1+"&master_port1="+11010;
			}
			if(!MASTER_IP2.equals("")){
				temp += "&master_ip2=" + MASTER_IP2+"&master_port2="+11010;
			}
		}
		temp += "&srvtcpport=";
		temp += txtServerPort;
		temp += "&rcvprotocol=";
		temp += configEntity.rcvProtocol;
		temp += "&sendprotocol=";
		temp += configEntity.sendProtocol;
		if (loginGUID != null) {
			temp += "&guid=";
			temp += loginGUID;
		}

		// The MAC-derived id computed in onCreate; it is 0 when no MAC was available.
		temp += "&hid=";
		temp += this.mHID;
		if (loginAreaID != null) {
			temp += "&areaid=";
			temp += loginAreaID;

		}

		// Passwords are masked before logging, while the unmasked string is kept in m_params.
		Log.d(this.TAG, maskSecrets(temp));
		this.savePrefs();

		// The file directories are passed to native code before the connect call that follows.
		ActiveMeeting7Activity.m_roomid = txtRoomID;
		m_params = temp;
		ActiveMeeting7Activity.nativeSetFileDir(
				ActiveMeeting7Activity.mLocalFilePath.getBytes(), getApplicationContext().getFilesDir().getAbsolutePath().getBytes());
		SetCOnnectServer();
	}

	// hides password values before login parameters are written to the log
	private static String maskSecrets(String params) {
		return params.replaceAll("(?i)(password|classpwd)=[^&]*", "$1=***");
	}

	/**
	 * Sends m_params to native code, GBK-encoded unless mbServerUtf8 is set, then passes the IP
	 * and version strings; callers must set m_params first.
	 */
	public void SetCOnnectServer() {

		if (!ActiveMeeting7Activity.mbServerUtf8) {
			try {
				ActiveMeeting7Activity.nativeConnectServer(
						m_params.getBytes("GBK"), 3, UDPServer.PORT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Uses the platform default charset, which is UTF-8 on Android.
			ActiveMeeting7Activity.nativeConnectServer(m_params.getBytes(), 3,
					UDPServer.PORT);
		}
        ActiveMeeting7Activity.nativeSetIPVersion(ActiveMeeting7Activity.m_StrIP.getBytes(), ActiveMeeting7Activity.strVersion.getBytes());
	}

	/**
	 * Binds a Room list built from mClassList.roomList in the same order, so a tapped position
	 * indexes roomList directly.
	 */
	public void showMeetingList() {
		List<Room> dataSourceList = new ArrayList<Room>();
		if (ActiveMeeting7Activity.mClassList.roomList.size() > 0) {
			for (ClassList.ClassInfo info : ActiveMeeting7Activity.mClassList.roomList) {
				Room r = new Room();
				r.id = info.roomid;
				r.name = info.roomName;
				r.password = info.roomPass;
				r.hostOnline = info.nTOnline;
				r.onlineCount = info.nOnlineUser;
				r.maxCount = info.nTotalUser;
				dataSourceList.add(r);
			}
		}
		joinRoomAdapter = new RoomListAdapter(Login1Activity.this,
				dataSourceList);

		AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final ClassList.ClassInfo currentInfo = ActiveMeeting7Activity.mClassList.roomList
						.get(position);
				// A room with a non-null password asks for it in a dialog; an empty entry only
				// shows a toast and keeps the dialog flow open.
				if (currentInfo.roomPass != null) {
					final EditText editPwd = new EditText(
							Login1Activity.this);
					new AlertDialog.Builder(Login1Activity.this)
							.setTitle(
									getString(R.string.imm_meeting_password_title))
							.setView(editPwd)
							.setPositiveButton(
									getString(R.string.imm_ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
												inputMethodManager
														.hideSoftInputFromWindow(
																editPwd.getWindowToken(),
																InputMethodManager.HIDE_NOT_ALWAYS);
											} catch (Exception e) {
												e.printStackTrace();
											}

											String pwd = editPwd.getText()
													.toString();
											if ("".equals(pwd)) {
												Toast.makeText(
														getApplicationContext(),
														getResources()
																.getString(
																		R.string.imm_password_no_null),
														Toast.LENGTH_SHORT)
														.show();
												return;
											}
											// A return value of 0 counts as success and ends this
											// screen with RESULT_OK and the room name; any other
											// value shows a wrong-password toast.
											if (0 == ActiveMeeting7Activity.nativeLoginRoom(
													currentInfo.roomid,
													pwd.getBytes(),
													pwd.getBytes().length)) {
												showMeeting = false;
												Intent intent = new Intent();
												intent.putExtra("roomName",currentInfo.roomName);
												setResult(RESULT_OK, intent);
												Login1Activity.this.finish();
											} else {
												Toast.makeText(
														getApplicationContext(),
														getResources()
																.getString(
																		R.string.imm_room_password_error),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									})
							.setNegativeButton(
									getString(R.string.imm_cancel1),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
												inputMethodManager
														.hideSoftInputFromWindow(
																editPwd.getWindowToken(),
																InputMethodManager.HIDE_NOT_ALWAYS);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).show();
				} else {			
					// A room without a password is joined without checking the native return
					// value.
					ActiveMeeting7Activity.nativeLoginRoom(currentInfo.roomid, null, 0);
					showMeeting = false;
					Intent intent = new Intent();
					intent.putExtra("roomName", currentInfo.roomName);
					setResult(Activity.RESULT_OK, intent);
					Login1Activity.this.finish();
				}

			}
		};
		mMeetingList.setAdapter(joinRoomAdapter);
		mMeetingList.setOnItemClickListener(itemListener);
		showMeeting = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK also closes this screen, but without setting a
		// result.
		if (requestCode == REQ_LOGIN_list) {
			if (resultCode == RESULT_OK) {
				setResult(Activity.RESULT_OK, new Intent());
				Login1Activity.this.finish();
			} else {
				Login1Activity.this.finish();
			}
		}
	}

	/**
	 * Handles the room-list event: several rooms show the list, one room is joined directly, and
	 * no rooms lead to an alert that exits.
	 */
	public void rcvNotifyShowMeetingList() {
		if (null != Login1Activity.m_MeetingListBack) {
			Login1Activity.m_MeetingListBack.onMeetingListReceived();
		}
		if (ActiveMeeting7Activity.mClassList.roomList.size() > 1) {
			imm_imageView1.setVisibility(View.GONE);
			imm_title_login.setVisibility(View.VISIBLE);
			imm_title_loginlist.setVisibility(View.VISIBLE);
			showMeetingList();
		} else if (ActiveMeeting7Activity.mClassList.roomList.size() == 1) {
			ClassList.ClassInfo currentInfo = ActiveMeeting7Activity.mClassList.roomList
					.get(0);
			// A single open room is joined at once with no password.
			if (null == currentInfo.roomPass) {
				ActiveMeeting7Activity.nativeLoginRoom(currentInfo.roomid,
						null, 0);
				Intent intent = new Intent();
				intent.putExtra("roomName", currentInfo.roomName);
				setResult(RESULT_OK, intent);
				Login1Activity.this.finish();
				return;
			}
			// A single protected room is joined only when the classpwd from the link matches its
			// password; otherwise a toast is shown and the screen stays open.
			if (m_classpwd.equals(ActiveMeeting7Activity.mClassList.roomList.get(0).roomPass)) {
				ActiveMeeting7Activity.nativeLoginRoom(currentInfo.roomid, m_classpwd.getBytes(), m_classpwd.getBytes().length);
				Intent intent = new Intent();
				intent.putExtra("roomName", currentInfo.roomName);
				setResult(RESULT_OK, intent);
				Login1Activity.this.finish();
			} else {
				Toast.makeText(Login1Activity.this,
						getResources().getString(R.string.imm_no_login_room),
						Toast.LENGTH_LONG).show();
			}
		} else {
			try {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.imm_prompt))
						.setMessage(getString(R.string.imm_room_no_use))
						.setPositiveButton(getString(R.string.imm_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Login1Activity.this.finish();
										Login1Activity.this.activityeixt();

									}
								}).show();
			} catch (Exception er) {
			}
		}
	}

	/**
	 * Asks the main activity to shut down by sending message 1019, and only if its handler exists.
	 */
	public void activityeixt() {
		if (ActiveMeeting7Activity.mHandler != null) {
			Message msg1 = MessageHelper
					.obtainMessage(ActiveMeeting7Activity.mHandler, 1019);
			ActiveMeeting7Activity.mHandler.sendMessage(msg1);
		}
	}

	private void setListeners() {
	}

	private void savePrefs() {
	}

	private void restorePrefs() {
		// Copies the configured note path into the static field of the main activity.
		ActiveMeeting7Activity.mNotefilePath = configEntity.noteFilePath;
	}

	/**
	 * Parses the launch link into the login fields, then calls loginMeeting; a number-format or
	 * decoding error stops the parse and no login starts.
	 */
	public void getParameterByIntent() {
		Intent intent = getIntent();
		if (intent == null)
			return;
		Uri uri = getIntent().getData();
		try {
			String linkdata;
			if (uri != null && uri.getScheme() != null && uri.getHost() != null
					&& uri.getPath() != null) {
				Log.i("ActiveMeeting7", "scheme=" + uri.getScheme() + " host="
						+ uri.getHost() + "path=" + maskSecrets(uri.getPath()));
				// The URI form takes its parameters from the path with the leading '/' removed.
				if (uri.getPath().charAt(0) == '/') {
					linkdata = uri.getPath().substring(1);
				} else {
					linkdata = uri.getPath();
				}
				linkFromUriPath = true;
			} else {
				// The fallback form must name a mode: e.g. "liveuc:srvip=h&roomid=5" sets liveUc
				// and keeps "srvip=h&roomid=5"; a string naming neither mode is ignored.
				String dataUri = intent.getDataString();
				if (dataUri == null) {
					return;
				}
				Log.d(TAG, maskSecrets(dataUri));
				if (dataUri.contains("activemeeting")) {
					configEntity.liveUc = false;
				} else {
					if (dataUri.contains("liveuc")) {
						configEntity.liveUc = true;
					} else {
						return;
					}
				}
				int index = dataUri.indexOf(':');
				linkdata = (String) dataUri.subSequence(index + 1,
						dataUri.length());
			}
			// Reset before parsing, so a link without roomid logs in with room 0, the room-list
			// mode.
			txtRoomID = "0";
			Log.d(TAG, maskSecrets(linkdata));
			String strResolution;
			String splitList[] = linkdata.split("&");
			for (int i = 0; i < splitList.length; i++) {
				strResolution = splitList[i];
				String splitList1[] = strResolution.split("=");
				// A pair without a value is skipped, and only the text between the first and
				// second '=' is kept, so "a=b=c" gives "b".
				if (splitList1.length > 1) {
					if (splitList1[0].compareToIgnoreCase("srvip") == 0) {
						txtServerIP = splitList1[1];
						// The server from the link is also stored under join_et_server.
						SharedPreferences.Editor editor = PreferenceHelper.getPreferences(this).edit();
						editor.putString("join_et_server", splitList1[1]);
						editor.commit();
					} else if (splitList1[0].compareToIgnoreCase("enterprisename") == 0) {
						txtEnterpriseName = splitList1[1];
					} else if (splitList1[0].compareToIgnoreCase("srvtcpport") == 0) {
						txtServerPort = splitList1[1];
					} else if (splitList1[0].compareToIgnoreCase("username") == 0) {
						// Uses isAnonymous as it stands at this point, so an anonymoususer pair
						// placed later in the link does not affect how username is handled.
						if (!ActiveMeeting7Activity.isAnonymous) {
							txtUserName = URLDecoder.decode(splitList1[1],"UTF-8");
						}
					} else if (splitList1[0].compareToIgnoreCase("nickname") == 0) {
						// nickname fills the user name only when username has not set it already.
						if (txtUserName == null || txtUserName.equals("")) {
							txtUserName = URLDecoder.decode(splitList1[1],"UTF-8");
						}
					} else if (splitList1[0].compareToIgnoreCase("password") == 0) {

						txtPasswordUser = splitList1[1];
						ConfigEntity.password = splitList1[1];
					} else if (splitList1[0].compareToIgnoreCase("roomid") == 0) {
						txtRoomID = splitList1[1];
					} else if (splitList1[0]
							.compareToIgnoreCase("classpwd") == 0) {
						txtPasswordMeeting = splitList1[1];
						m_classpwd = splitList1[1];
					} else if (splitList1[0]
							.compareToIgnoreCase("sendprotocol") == 0) {
						configEntity.sendProtocol = Integer.parseInt(splitList1[1]);
					} else if (splitList1[0]
							.compareToIgnoreCase("revprotocol") == 0) {
						// The key checked here is "revprotocol", and its value sets rcvProtocol.
						configEntity.rcvProtocol = Integer.parseInt(splitList1[1]);
					} else if (splitList1[0]
							.compareToIgnoreCase("anonymoususer") == 0) {
						ActiveMeeting7Activity.isAnonymous = Integer.parseInt(splitList1[1]) == 1;
					} else if (splitList1[0]
							.compareToIgnoreCase("guid") == 0) {
						loginGUID = splitList1[1];
					} else if (splitList1[0]
							.compareToIgnoreCase("areaid") == 0) {
						loginAreaID = splitList1[1];
					} else if (splitList1[0]
							.compareToIgnoreCase("AppVer") == 0) {
						configEntity.appVer = Integer.parseInt(splitList1[1]);
					} else if (splitList1[0]
							.compareToIgnoreCase("roomname") == 0) {
						mRoomName = splitList1[1];
					} else if (splitList1[0]
							.compareToIgnoreCase("mode") == 0) {
						ActiveMeeting7Activity.mode = Integer.parseInt(splitList1[1]);
					} else if (splitList1[0]
							.compareToIgnoreCase("userid") == 0) {
						struserID = Integer.parseInt(splitList1[1]);
					} else if (splitList1[0]
							.compareToIgnoreCase("ServerUTF8") == 0) {
						// A non-zero value copies txtServerIP into LIVEUC_SERVER, so srvip has to
						// come before ServerUTF8 in the link to take effect.
						if (Integer.parseInt(splitList1[1]) == 0) {
							configEntity.liveUc = false;
						} else {
							configEntity.liveUc = true;
							LIVEUC_SERVER = txtServerIP;
						}
					} else if (splitList1[0]
								.compareToIgnoreCase("master_ip0") == 0) {
						MASTER_IP0 = splitList1[1];
					}else if (splitList1[0]
								.compareToIgnoreCase("master_ip1") == 0) {
						MASTER_IP1 = splitList1[1];
					}else if (splitList1[0]
								.compareToIgnoreCase("master_ip2") == 0) {
						MASTER_IP2 = splitList1[1];
					}
				}
			}
			
			loginMeeting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every '%' and reads each pair of hex digits as a byte, then decodes the bytes as
	 * UTF-8, e.g. "%41%42" gives "AB"; an odd last digit is dropped.
	 */
	public String toStringHex2(String s) {
		s = s.replaceAll("%", "");
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(
						i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");// 使用指定的字符集将字节数组构造成字符串
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

	/**
	 * Same hex-pair decoding as toStringHex2, but the input must hold no '%' signs.
	 */
	public static String toStringHex1(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(
						i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");// 使用指定的字符集将字节数组构造成字符串
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

	/**
	 * Copies plain characters one by one and decodes each intLen-long chunk that starts at a '%';
	 * with intLen 6, "x%41%42y" gives "xABy".
	 */
	public String toStringHex(String keyword, int intLen) {
		if (keyword.indexOf("%") < 0) {
			return keyword;
		}
		String result = "";
		while (keyword.indexOf("%") >= 0) {
			int num = keyword.indexOf("%");
			if (num == 0) {
				// Assumes at least intLen characters remain from the '%' onward, because substring
				// would throw otherwise.
				String s = keyword.substring(0, intLen);
				String rest = keyword.substring(intLen);
				s = s.replaceAll("%", "");
				byte[] baKeyword = new byte[s.length() / 2];
				for (int i = 0; i < baKeyword.length; i++) {
					try {
						baKeyword[i] = (byte) (0xff & Integer.parseInt(s
								.substring(i * 2, i * 2 + 2), 16));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					s = new String(baKeyword, "utf-8");// 使用指定的字符集将字节数组构造成字符串
					result += s;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				keyword = rest;
			} else {
				String firstChar = "";
				firstChar = keyword.substring(0, 1);
				result += firstChar;
				keyword = keyword.substring(1);
			}
		}

		result += keyword;
		return result;

	}
	/**
	 * Builds a fullscreen waiting dialog that uses the same background as the login screen.
	 */
	void initWaitingDialog() {
		mDlg_waiting = new Dialog(Login1Activity.this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		inflater = this.getLayoutInflater();
		layDialog = (LinearLayout) inflater.inflate(R.layout.imm_waiting1,
				null);	
		layDialog.setBackgroundResource(resID);
		mDlg_waiting.setContentView(layDialog); 
	}

	@Override
	protected void onPause() {
		// Saves the config on pause, so link-driven changes such as liveUc, protocols and appVer
		// carry over to later launches.
		ConfigStore.save(this, configEntity);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// A room-list link runs in portrait; every other launch runs in landscape.
		if(isActiveMeetingRoomList()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private Dialog mDlg_waiting = null;
	private LinearLayout layDialog = null;
	LayoutInflater inflater = null;

	/**
	 * Needs mNotification to be created beforehand, since only its contentView is replaced here.
	 */
	private void initializeNotificationView(String title, String content,
			int icon) {
		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.imm_notification);
		contentView.setImageViewResource(R.id.imm_notification_image, icon);
		contentView.setTextViewText(R.id.imm_notification_text_tiele, title);
		contentView.setTextViewText(R.id.imm_notification_text_content, content);
		mNotification.contentView = contentView;
	}

	/**
	 * Reloads configEntity from the store on each call, replacing the field, and returns true only
	 * in non-liveUc mode when the link text contains "roomid=0".
	 */
	private boolean isActiveMeetingRoomList(){
		configEntity = ConfigStore.load(this);
		String dataUri = getIntent().getDataString();
		if(!configEntity.liveUc&&dataUri!=null&&dataUri.toLowerCase().contains("roomid=0")){
			return true;
		}
		return false;
	}

	/**
	 * Removes the saved entry for this room from the stored JSON and raises the update flag;
	 * nothing is written when there is no entry.
	 */
	public void changeNotifyRoomList(int roomid) {

		String roomInfoJSONObjectStorage = sp.getString(
				LOGED_NOTIFY_ROOM_INFOS, "");
		SharedPreferences.Editor editor = sp.edit();
		JSONObject roomInfosJSONObject;

		try {
			if (roomInfoJSONObjectStorage == null || roomInfoJSONObjectStorage.equals("")) {
				roomInfosJSONObject = new JSONObject();
			} else {
				// Stored text that is not valid JSON throws a JSONException, which is only logged.
				roomInfosJSONObject = new JSONObject(roomInfoJSONObjectStorage);
			}
			
			if (!roomInfosJSONObject.isNull(roomid + "")) {
				roomInfosJSONObject.remove(roomid + "");
				editor.putString(LOGED_NOTIFY_ROOM_INFOS,
						roomInfosJSONObject.toString());
				editor.putBoolean(LOGED_NOTIFY_ROOM_INFOS_UPDATE, true);
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Drops the static handler, the static activity and callback references and the view fields,
	 * and resets the login values to their defaults.
	 */
	public void SetClearData() {
		imm_imageView1 = null;
		imm_title_login = null;
		imm_title_loginlist = null;
		m_MeetingListBack = null;
		m_isBack = false;
		m_params = null;
		showMeeting = false;
		myHandler = null;
		configEntity = null;
		sp = null;
		inflater = null;
		alphaAnimation2 = null;
		linkFromUriPath = false;
		struserID = 0;
		sp = null;
		inflater = null;
		alphaAnimation2 = null;
		roomid_input = "";
		m_classpwd = "";
		LIVEUC_SERVER = "master.conference.example";
		mHID = 0;
		myHandler = null;
		configEntity = null;
		mUserName = null;
		m_LoginActivity = null;
	}
}
