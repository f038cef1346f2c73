package com.gallelor.android.ActiveMeeting7;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.util.MessageHelper;
import cn.com.lanrator.util.ToastHelper;

import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.dialog.DocumentServerListDialog;
import com.gallelor.android.entity.ConfigEntity;
import com.gallelor.android.entity.MeetingInfo2;
import com.gallelor.android.util.LayoutParamsFactory;
import com.gallelor.android.util.SurfaceItem;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnClickListener,
		CameraDialog.CameraDialogParent,
		View.OnTouchListener {
	static AudioRecPlay audio;

	public static VidEncWindow vidEncWnd = null;

	public static UserStatus mUserStatus = null;

	public static UserList mUserList = null;

	public static ArrayList<SurfaceItem> m_MySurfaceList;

	public static MainHandler mHandler;

	SettingDialog m_settingDialog;
	public static boolean m_ShowMyVideoCloseBtn = true;
	public static boolean m_ShowVideoInfo = false;

	public static int m_roomtype = 0;

	public static int m_RcvVideoMaxCount = 9;

	Meeting_GridView_Dlg m_Meeting_GridView_Dlg;

	DocumentServerListDialog m_DocumentServerList_Dlg;

	public static int max_video_id = 0;

	public static boolean m_isUsbCamera = false;

	public ConfigEntity configEntity;
	public static boolean is_speak_open = false;
	private static String mStrRcvText;

	LinearLayout layout_bottom = null;
	public LayoutParamsFactory mParamSet = null;
	public int mLayoutState;
	protected String mUserName;
	int userType;
	public int m_x;
	public int m_y;
	public int m_w;
	public int m_h;

	private LinearLayout lay_chatText;
	private TextView m_lost_pack_1;
	private TextView m_lost_pack_2;
	private EditText mChatInput;
	private TextView mTvMeetingName;
	private static Boolean mbExpand = false;
	private LinearLayout mBottomLayChat;
	public static String mRoomName = null;
	MeetingInfo2 info;
	
	public ImageView m_imageViewchat;
	public ImageView m_imageView3;
	
	/** 从IAPP SDK上调管理会员组织界面 */
	public void goInviteActivityInputActivity() {
		try {
			String packageName = ToastHelper.getUpperPackageName(this);// 上层应用的包名
			String clsName = getResources().getString(R.string.imm_sdk_call_upper_interface_clsname);// 上层应用实现的对应接口类名
			if (ToastHelper.isEmpty(packageName) || ToastHelper.isEmpty(clsName)) {
				// 如果上层接口包或类为空，则调用本地的内部接口
				if (userType > 0) {
					// 调用组织会话接口
					clsName = getResources().getString(R.string.imm_sdk_call_org_constact_interface_clsname);
					// The organisation contact class is used only if it lies in packageName;
					// otherwise the plain contact class is used.
					if (!clsName.startsWith(packageName)) {
						clsName = getResources().getString(R.string.imm_sdk_call_constact_interface_clsname);
					}
					ComponentName cn = new ComponentName(packageName, clsName);
					Intent intent = new Intent();
					intent.setComponent(cn);
					startActivity(intent);
				} else {
					Intent intent2 = new Intent(this, InviteActivityInput.class);
					startActivityForResult(intent2, 13);
				}

			} else {
				// 不为空，则调用上层接口
				ComponentName cn = new ComponentName(packageName, clsName);
				Intent intent = new Intent();
				intent.setComponent(cn);
				startActivity(intent);
			}
		} catch (Exception e) {
			Log.e("call_upper", "sdk_call_upper_interface_error");
		}
		// Dismissed on every path, including after a failed launch.
		m_Meeting_GridView_Dlg.dismiss();
	}
	
	/** 打开电话呼叫界面 */
	public void goCallPhoneActivity() {
		Intent intent2 = new Intent(this, CallPhoneActivity.class);
		startActivityForResult(intent2, 14);
	}
	
	/**
	 * 进入设置界面
	 */
	private void goSettingActivity() {

		ShowSettingDialog();
	}


	/**
	 * 用dialog来设置设置信息
	 */
	private void ShowSettingDialog() {
		// The dialog is built and sized once. It is 45% of the display width (576 on a 1280-wide
		// screen), full height and anchored right. Later calls only show it and reload its data.
		if (null == m_settingDialog) {
			m_settingDialog = new SettingDialog(this,
					R.style.imm_FullHeightDialog1);
			m_settingDialog.setCanceledOnTouchOutside(true);
			// set the screen width
			WindowManager.LayoutParams lpDialog = m_settingDialog.getWindow()
					.getAttributes();
			lpDialog.alpha = 1.0f;
			Display display = getWindowManager().getDefaultDisplay();
			lpDialog.width = (int) (display.getWidth() * 0.45); // 宽度
			lpDialog.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度设置为屏幕
			lpDialog.gravity = Gravity.RIGHT;
			m_settingDialog.getWindow().setAttributes(lpDialog);
			final Window w = m_settingDialog.getWindow();
			// 设置dialog的背景
			w.setBackgroundDrawable(new BitmapDrawable());
			w.setWindowAnimations(R.style.imm_mSlide_meet_dlg);
			m_settingDialog.show();
			m_settingDialog.SetData1();
		} else {
			m_settingDialog.show();
			m_settingDialog.SetData1();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			// A cancelled result from request 10 ends the meeting activity.
			if (resultCode == RESULT_OK) {
				mRoomName = data.getStringExtra("roomName");
				if (mTvMeetingName != null) {
					mTvMeetingName.setText(mRoomName);
				}

			} else if (resultCode == RESULT_CANCELED) {
				exit();
			}
		} else if (requestCode == 12) {
			vidEncWnd.setVideoParams();
			audio.setParams();
		} else if (15 == requestCode) {
			// The result Intent, which may be null, is handed to the handler as message 1005.
			Message msg = MessageHelper.obtainMessage(mHandler, 1005);
			msg.obj = data;
			mHandler.sendMessage(msg);
		} else if (40 == requestCode) {
			m_DocumentServerList_Dlg.refreshList();
		}
	}

	public static int getStrlength(String value) {
		if (value == null)
			return 0;
		// Width in display units, not characters: "ab中" gives 1 + 1 + 2 = 4. A null string counts
		// as 0.
		char[] valueChar = value.toCharArray();
		int valueLength = 0;
		for (int i = 0; i < valueChar.length; i++) {
			// 获取一个字符
			valueLength = valueLength + 1;
			if (!isLetter(valueChar[i])) {
				valueLength = valueLength + 1;
			}
		}
		return valueLength;
	}

	public static boolean isLetter(char c) {
		// Code points below 0x80 (ASCII) count as one unit; everything else counts as two.
		int k = 0x80;
		return c / k == 0 ? true : false;
	}

	public void SetBitmap() {
		try {
			String setinfo_name = mUserName;
			// A non-empty configured display name always replaces the login name.
			setinfo_name = (configEntity.displayName.equals("")) ? mUserName : configEntity.displayName;
			String name = setinfo_name;
			Log.i("ActiveMeeting", "[SetBitmap] mUserName=" + mUserName);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			// Names longer than 20 units get the smaller 64 size so the label stays narrower.
			p.setTextSize((getStrlength(name) > 20) ? 64 : 96);
			p.setTypeface(Typeface.DEFAULT_BOLD);
			Matrix matrix = new Matrix();
			Rect rect = new Rect();
			p.getTextBounds(name, 0, name.length(), rect);

			// Width and height are rounded up to multiples of 16. For example, width 100 with left
			// 3 gives (103 + 15) / 16 * 16 = 112.
			int x = ((rect.width() + rect.left + 15) / 16) * 16;
			int y = ((rect.height() + rect.bottom + 15) / 16) * 16;
			int len = x;
			Bitmap bitmap = Bitmap.createBitmap(len, y, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			canvas.setMatrix(matrix);
			// The baseline sits at the bounds height, so glyphs above it fit. The rect.bottom
			// added to the bitmap height leaves room for descenders.
			canvas.drawText(name, 0, rect.height(), p);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			nativeSetNickNameBitmap(
					Bitmap2Bytes(bitmap, x, ((rect.height() + rect.bottom + 15) / 16) * 16),
					bitmap.getWidth(), bitmap.getHeight());
		} catch (Exception e) {
			// On any exception no nickname bitmap reaches the native side.
			return;
		}
	}


	public byte[] Bitmap2Bytes(Bitmap bm, int width, int height) {
		// Four bytes per pixel, matching ARGB_8888. If the copy throws, the array is still
		// returned and keeps whatever was not written as zeros.
		final ByteBuffer dst = ByteBuffer.wrap(new byte[4 * width * height]);
		try {
			bm.copyPixelsToBuffer(dst);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dst.array();
	}

	private void speakStateChanged(boolean isSpeacking) {
		// When opening, the status is set before audio starts. When closing, audio stops before
		// the status changes.
		if (is_speak_open) {
			if (mUserStatus != null) {
				mUserStatus.SetStartVoice(1, isSpeacking);
				if (null != audio) {
					audio.startVoice();
				}
			}
		} else {
			if (mUserStatus != null) {
				
				if (null != audio) {
					audio.stopVoice();
				}
				mUserStatus.SetStartVoice(0, isSpeacking);
			}
		}
		// Runs in both branches, so the local user's hand-up state is always cleared.
		nativeUserStatus(UserStatus.mMyUserID, UserStatus.ST_HANDUP, false);
	}

	public synchronized void startDragView() {
	}

	public void updateViewPosition(View view, android.widget.FrameLayout.LayoutParams params) {
		synchronized (this) {
			String strfather = view.getParent().getClass().getName();
			// Matched by exact class name, so FrameLayout subclasses are not updated here.
			if (strfather.equals("android.widget.FrameLayout")) {
				((FrameLayout) view.getParent()).updateViewLayout(view, params);
			}
			int mx = params.rightMargin;
			int my = params.bottomMargin;
			int x = params.leftMargin;
			int y = params.topMargin;
			int w = params.width;
			int h = params.height;
			int gravity = params.gravity;
			// Index 0 is the local video. Which view counts as local depends on whether the USB
			// camera is active.
			if ((view == m_MySurfaceList.get(0).surfaceView && !m_isUsbCamera)
					|| (view == m_MySurfaceList.get(0).usbCameraView && m_isUsbCamera)) {
				SetBitmapMyVideo(mUserName, x, y, my, w, h, true, 0, gravity);
			}
			// Remote slots start at 1 and are handled only in room type 0.
			for (int i = 1; i < m_MySurfaceList.size(); i++) {
				if (m_roomtype == 0 && view == m_MySurfaceList.get(i).surfaceView) {
					m_MySurfaceList.get(i).nameImageView.bringToFront();
					// Status 110 and unused slots take the empty-name path.
					if (m_MySurfaceList.get(i).isUsed() && m_MySurfaceList.get(i).getVideoStatus() != 110) {
						m_MySurfaceList.get(i).getVideoStatus();
						int userid = m_MySurfaceList.get(i).getUserId();
						for (UserList.UserInfo userinfo : mUserList.m_usermap.values()) {
							if (userinfo.userID == userid) {
								String nickname = userinfo.nickName;
								// Only users whose utpEx is 53, 55 or 59 get a label. If no such
								// user matches the id, the method returns without touching the
								// label.
								if (userinfo.utpEx != 53
										&& userinfo.utpEx != 59
										&& userinfo.utpEx != 55) {
									continue;
								}

								SetBitmapMyVideo(nickname, x, y, my, w, h, true, i,
										gravity);
								return;
							}
						}
						return;
					} else {
						SetBitmapMyVideo("", 0, 0, 0, 0, 0, true, i, gravity);
						return;
					}

				}
			}
		}
	}

	public void SetBitmapMyVideo(String str, int x, int y, int my, int w, int h,
			boolean isme, int index, int gravity) {
		String setinfo_name = str;
		// The str argument is used only when no display name is configured.
		setinfo_name = (configEntity.displayName.equals("")) ? str : configEntity.displayName;
		try {
			// Full-width parentheses become ASCII ones before measuring.
			setinfo_name = setinfo_name.replace("（", "(");
			setinfo_name = setinfo_name.replace("）", ")");
		} catch (Exception e2) {
		}
		try {
			String name = setinfo_name;
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			// Text size scales with the video width against a 1280 base. w = 640 gives 72 * 640 /
			// 1280 = 36, or 32 for names over 20 units.
			int textsize = (getStrlength(name) > 20) ? (64 * w / 1280) : (72 * w / 1280);
			if (isme) {
				m_x = x;
				m_y = y;
				m_w = w;
				m_h = h;
				p.setTextSize(textsize);
			} else {
				p.setTextSize(15);
			}
			Matrix matrix = new Matrix();
			Rect rect = new Rect();
			p.getTextBounds(name, 0, name.length(), rect);
			int len = rect.width();
			// Five pixels of padding are added to both width and height of the label bitmap.
			int len_add = len + 5;
			int temp_height = rect.height() + rect.bottom;
			temp_height += 5;
			Bitmap bitmap = Bitmap.createBitmap(len_add, temp_height,
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			canvas.setMatrix(matrix);
			canvas.drawText(name, 0, rect.height(), p);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			m_MySurfaceList.get(index).nameImageView.setImageBitmap(bitmap);

			int count = getVideoCount();

			// In room type 1 the label is centred over the video and sits on its bottom edge. With
			// x = 0, w = 640 and len_add = 105, the label's left edge is 320 - 52 = 268.
			if (m_roomtype == 1) {
				updateViewPosition(
						m_MySurfaceList.get(index).nameImageView,
						mParamSet.createGravityLayoutParams(x + w / 2 - len_add / 2, y + h
								- temp_height, len_add, temp_height, gravity));
				return;
			}
			int newx = x;
			int newy = y;
			int temp_len = rect.width() + 5;

			if (mLayoutState == 5) {
				if (m_ShowMyVideoCloseBtn) {
					if (count == 0) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else if (count == 1) {
						if (index == 0) {
							// On a 1280 x 720 screen this centres the label at x = 320 and places
							// it at 360 - temp_height + 240.
							newx = mParamSet.screenWidth / 4 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;

						} else {
							newx = mParamSet.screenWidth / 4 * 3 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;
						}
					} else if (count == 2) {
						if (gravity == (Gravity.LEFT | Gravity.TOP)) {
							newx = (mParamSet.screenWidth / 4 - temp_len / 2) + x;
							newy = mParamSet.screenHeight / 2 - temp_height;
						} else {
							newx = (mParamSet.screenWidth / 2 - temp_len / 2) + x;
							newy = mParamSet.screenHeight - temp_height;
						}

					} else if (count == 3) {
						if (gravity == (Gravity.CENTER_VERTICAL
								| Gravity.LEFT)) {
							newx = (mParamSet.screenWidth / 4 - temp_len / 2);
						} else {
							newx = (mParamSet.screenWidth / 4 * 3 - temp_len / 2);
						}

						if (y > my) {
							newy = mParamSet.screenHeight - temp_height;
						} else {
							newy = mParamSet.screenHeight / 2 - temp_height;
						}
					}
				} else {
					// With the close button hidden and no counted videos, the label is laid out at
					// zero size.
					if (count == 0) {
						newx = 0;
						newy = 0;
						temp_len = 0;
						temp_height = 0;
					} else if (count == 1) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else if (count == 2) {
						if (index == 1) {
							newx = mParamSet.screenWidth / 4 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;
						} else if (index == 2) {
							newx = mParamSet.screenWidth / 4 * 3 - temp_len / 2;
							newy = mParamSet.screenHeight / 2 - temp_height
									+ mParamSet.screenWidth * 3 / 16;
						}
					} else if (count == 3) {

						if (gravity == (Gravity.LEFT | Gravity.TOP)) {
							newx = (mParamSet.screenWidth / 4 - temp_len / 2) + x;
							newy = mParamSet.screenHeight / 2 - temp_height;
						} else {
							newx = (mParamSet.screenWidth / 2 - temp_len / 2) + x;
							newy = mParamSet.screenHeight - temp_height;
						}
					}
				}
			} else if (mLayoutState == 0) {
				if (m_ShowMyVideoCloseBtn) {
					// Order matters here: video, then its label, then m_imageView3, so the label
					// stays above the video and m_imageView3 above both.
					if (x >= mParamSet.unitWidth*2) {
						if(this.m_isUsbCamera){
							m_MySurfaceList.get(index).usbCameraView.bringToFront();
						}else{
							m_MySurfaceList.get(index).surfaceView.bringToFront();
						}
						m_MySurfaceList.get(index).nameImageView.bringToFront();
						m_imageView3.bringToFront();
					}
					if (count == 0) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else {
						if (gravity == (Gravity.LEFT | Gravity.TOP)) {
							newx = mParamSet.screenWidth / 2 - temp_len / 2;
							newy = mParamSet.screenHeight - temp_height;
						} else {
							newx = (mParamSet.unitWidth / 2 - temp_len / 2) + x;
							newy = mParamSet.screenHeight - temp_height;
						}
					}
				} else {
					// newx is overwritten below, but the zero width and height still collapse the
					// label.
					if (count == 0) {
						newx = 0;
						temp_len = 0;
						temp_height = 0;
					}

					if (gravity == (Gravity.LEFT | Gravity.TOP)) {
						newx = mParamSet.screenWidth / 2 - temp_len / 2;
						newy = mParamSet.screenHeight - temp_height;
					} else {
						newx = (mParamSet.unitWidth / 2 - temp_len / 2) + x;
						newy = mParamSet.screenHeight - temp_height;
					}

				}
			} else {
				// Layout states other than 0 and 5 collapse the label to 0 x 0.
				newx = 0;
				newy = 0;
				temp_len = 0;
				temp_height = 0;
			}
			((FrameLayout) m_MySurfaceList.get(index).nameImageView.getParent())
					.updateViewLayout(
							m_MySurfaceList.get(index).nameImageView,
							mParamSet.createLayoutParams(newx, newy, temp_len,
									temp_height));

		} catch (Exception e) {
		}
	}

	public synchronized void dropView(View view, int desk_tap) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			int action = (event.getAction());
			// Every event is consumed, since true is returned. Only ACTION_DOWN on the listed view
			// ids does anything.
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
				Log.d("onTouch", "ACTION_CANCEL");
				break;
			default:
				if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
					if (v.getId() == 1012 || v.getId() == 1013 || v.getId() == 1014 || v.getId() == 1003) {
						// While the bottom bar is hidden, a tap brings back the return menu.
						// Otherwise the tap hides the bar and applies the info setting.
						if (layout_bottom.getVisibility() == View.GONE) {
							showReturnMenuBtn(false);

						} else {
							this.m_ShowVideoInfo = configEntity.showVideoInfo;
							if (this.m_ShowVideoInfo) {
								// Covers index 0 plus m_RcvVideoMaxCount received slots, 10 by
								// default, so the list must hold at least that many items.
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).infoView.setVisibility(View.VISIBLE);
								}
								m_lost_pack_1.setVisibility(View.VISIBLE);
								m_lost_pack_2.setVisibility(View.VISIBLE);
							} else {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).infoView.setVisibility(View.GONE);
								}
								m_lost_pack_1.setVisibility(View.GONE);
								m_lost_pack_2.setVisibility(View.GONE);
							}
							layout_bottom.setVisibility(View.GONE);
							SetInfoShow();
						}
						// The tapped view id is stored before SetMessageSurfaceIndex runs.
						max_video_id = v.getId();
						SetMessageSurfaceIndex();
					}
				}
				break;
			}
		}
		return true;
	}

	public boolean GetPointIsRect(Point point, Rect rect) {
		// Strict comparisons: a point lying on any edge counts as outside.
		if (point.x > rect.left && point.y > rect.top && point.x < rect.right && point.y < rect.bottom) {
			return true;
		}
		return false;
	}

	private void expandChatView(Boolean bexpand) {
		if (bexpand) {
			mbExpand = true;
			lay_chatText.setVisibility(View.VISIBLE);
			lay_chatText.startAnimation(AnimationUtils.loadAnimation(
            		getApplicationContext(), R.anim.imm_push_down_in));
			// Expanding the chat text hides the bottom chat bar.
			if (mBottomLayChat.getVisibility() == View.VISIBLE)
				mBottomLayChat.setVisibility(View.GONE);
			m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu7);
		} else {
			mbExpand = false;
			lay_chatText.setVisibility(View.GONE);
			lay_chatText.startAnimation(AnimationUtils.loadAnimation(
            		getApplicationContext(), R.anim.imm_push_down_out));
			m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu2);
		}
	}

	public void initTopWindow() {
		// Collapses only when expanded, so the out animation never replays on a hidden view.
		if (mbExpand) {
			mbExpand = false;
			lay_chatText.setVisibility(View.GONE);
			lay_chatText.startAnimation(AnimationUtils.loadAnimation(
            		getApplicationContext(), R.anim.imm_push_down_out));
		}
	 
	}

	private void sendText() {
		String content_ = mChatInput.getText().toString();
		String chat_send;

		// Empty input, or input while text is banned, is cleared and never sent.
		if (content_.equals("") || UserStatus.bBanText) {
			mChatInput.setText("");
			return;
		}
		// The user name and the content are HTML-encoded; a null user name appears as "null".
		chat_send = "<span style=\"font-size:10pt;line-height:18pt\"><Font face=宋体 color=228800><a href=\"iapp:userid="
				+ UserStatus.mMyUserID + "\">" + TextUtils.htmlEncode(mUserName == null ? "null" : mUserName)
				+ ":</a>&nbsp;" + TextUtils.htmlEncode(content_) + "<br>  </Font></span>";
		mStrRcvText += chat_send;
		// The length passed is the byte count, not the character count. For example, "你好" is 6
		// bytes in UTF-8.
		nativeChatText(chat_send.getBytes(), chat_send.getBytes().length);
		// Message 1029 is posted after the local text is appended.
		Message msg = MessageHelper.obtainMessage(mHandler, 1029);
		mHandler.sendMessage(msg);
		mChatInput.setText("");

	}
	
}
