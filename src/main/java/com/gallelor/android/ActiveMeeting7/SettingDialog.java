/*
 * Shows the meeting's video and network settings as a dialog and keeps them in a ConfigEntity
 * loaded from ConfigStore. The constructor first binds the views and click listeners, then setData
 * builds the option lists. The size list is filtered by the camera's preview sizes, and the
 * bitrate list is capped by the activity's bandwidth limit. Each click cycles one setting to its
 * next option and saves the whole entity. Closing through OK or dismiss() posts the entity to the
 * activity handler under message code 1066.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.util.MessageHelper;
import com.gallelor.android.config.ConfigEntity;
import com.gallelor.android.config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

public class SettingDialog extends Dialog implements View.OnClickListener {
	/**
	 * Host activity; the constructor casts the context to it, so the dialog can only be built from
	 * an ActiveMeeting7Activity.
	 */
	ActiveMeeting7Activity m_context;
	public int m_ncompact_array = 0;
	public int m_nVideoFps = 0, m_nlistSize = 0, m_nlistQuality = 0, m_nlistFlow = 0;
	public int m_expedite_array = 0;
	/**
	 * Index into listhardware_expedite_array, mirrored into configEntity.hardDecodeMode.
	 */
	private int m_openhardsolution = 1;
	public LinearLayout m_linear2 = null, m_linear3 = null, m_linear5 = null, linearLayoutsettcpudp = null;
	public Button m_linear9 = null, m_setOK = null, m_setCancel = null;
	public LinearLayout linearLayoutsethard_solution = null;
	private ConfigEntity configEntity;
	private TextView m_tvVideoFps, m_tvlistSize, m_tvlistFlow, tv_tcpudp;
	public TextView tv_setting_hard_solution = null;
	private String[] listVideoFps, listSize, listSizeView, listFlow;
	private String[] listTcpUdp_Array;
	private String[] listhardware_expedite_array;
	LinearLayout imm_setting_context_layout = null;

	/**
	 * Position of the current stream in ActiveMeeting7Activity.m_StreamIDclsList; it is kept when
	 * SetCurStream finds no match.
	 */
	private int m_curStreamIDIndex = 0;

	private TextView m_tv_showvedioinfo;
	private String[] listShowVideoInfo;

	public LinearLayout m_linearshowvideo = null;

	/**
	 * The order matters: setData writes into the TextViews that InitViewPager looks up, so
	 * swapping them leaves those fields null.
	 */
	public SettingDialog(Context context, int theme) {
		super(context, theme);

		m_context = (ActiveMeeting7Activity) context;
		this.setContentView(R.layout.imm_setting_dialog_main);

		configEntity = ConfigStore.load(context);
		InitTextView();
		InitViewPager();
		setData();
	}

	public void SetStream(int streamIDIndex) {

	}

	/**
	 * Sets the activity-wide current stream ID, then does a linear search for its list position;
	 * failures, such as a null list, are swallowed.
	 */
	public void SetCurStream(int streamID) {
		try {
			ActiveMeeting7Activity.m_nCurStreamID = streamID;
			for (int i = 0; i < ActiveMeeting7Activity.m_StreamIDclsList.size(); i++) {
				if (streamID == ActiveMeeting7Activity.m_StreamIDclsList.get(i).m_StreamID) {
					m_curStreamIDIndex = i;
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A current stream ID of -1 means no stream is selected, and nothing is refreshed.
	 */
	public void SetData1() {
		try {
			if (ActiveMeeting7Activity.m_nCurStreamID == -1) {
				return;
			}

			//是否有打开的视频
			SetCurStream(ActiveMeeting7Activity.m_nCurStreamID);
			// 显示在界面上
			if (ActiveMeeting7Activity.m_roomtype == 1) {
				SetStream(m_curStreamIDIndex);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Formats each size as "width*height", for example 640*480 becomes "640*480", the same form as
	 * the size resource entries, so filterUnsupported can match them as strings.
	 */
	private static List<String> sizeListToStringList(List<Camera.Size> sizes) {
		List<String> stringList = new ArrayList<String>();
		for (final Camera.Size size : sizes) {
			stringList.add(String.format("%d*%d", size.width, size.height));
		}
		return stringList;
	}

	/**
	 * Keeps only the listSize entries found in supports, in their original order; a null or empty
	 * supports list leaves listSize untouched.
	 */
	public void filterUnsupported(List<String> supports) {
		if (supports == null || supports.size() <= 0) {
			return;
		}

		// 过滤不可用的配置
		List<String> filtered = new ArrayList<String>();
		for (int i = 0, n = listSize.length; i < n; i++) {
			if (supports.indexOf(listSize[i]) >= 0) {
				filtered.add(listSize[i]);
			}
		}
		listSize = filtered.toArray(new String[filtered.size()]);
	}

	public void setData() {
		listTcpUdp_Array = new String[] {"TCP", "UDP"};

		// The camera parameters are static and may be null, for example before any preview is
		// opened; in that case the full resource list is used unfiltered.
		listSize = m_context.getResources().getStringArray(R.array.imm_camara_setting_size_array);
		if (VidEncWindow.mParameters != null) {
			final List<String> supports = sizeListToStringList(VidEncWindow.mParameters.getSupportedPreviewSizes());
			filterUnsupported(supports);
		}

		listFlow = m_context.getResources().getStringArray(R.array.imm_camara_setting_flow_array);

		//限制最大码率不超过最大带宽
		List<String> mListFlow = new ArrayList<String>();
		// Entries look like "<number> kbps", and the number is the text before the first space.
		// For instance, with entries 256, 512 and 1024 and m_MaxBandWidth 600, the list keeps 256
		// and 512 and stops at 1024. A limit of 0 means no cap.
		for (int i = 0, n = listFlow.length; i < n; i++) {
			if (Integer.parseInt(listFlow[i].substring(0, listFlow[i].indexOf(' '))) > ActiveMeeting7Activity.m_MaxBandWidth && ActiveMeeting7Activity.m_MaxBandWidth != 0) {
				if (mListFlow.size() == 0) {
					mListFlow.add(listFlow[i]); //至少保留一项，防止数组越界
				}
				break;
			} else {
				mListFlow.add(listFlow[i]);
			}
		}

		listFlow = new String[mListFlow.size()];
		for (int i = 0; i < mListFlow.size(); i++) {
			listFlow[i] = mListFlow.get(i).toString();
		}

		// Clamps the stored bitrate to the last kept entry, which the cap loop leaves as the
		// highest allowed. For instance, 800 becomes 512 in the example above, and the result is
		// saved at once.
		if (configEntity.videoBitrate > Integer.parseInt(listFlow[listFlow.length - 1].substring(0, listFlow[listFlow.length - 1].indexOf(' ')))) {
			configEntity.videoBitrate = Integer.parseInt(listFlow[listFlow.length - 1].substring(0, listFlow[listFlow.length - 1].indexOf(' ')));
		}
		saveConfig();

		listSizeView = new String[listSize.length];
		for (int i = 0; i < listSize.length; i++) {
			String size = listSize[i];
			listSizeView[i] = getViewBySize(size);
		}
		listVideoFps = m_context.getResources().getStringArray(R.array.imm_setting_video_fps_array);
		listhardware_expedite_array = m_context.getResources().getStringArray(R.array.imm_setting_video_hardware_expedite_array);

		m_tvVideoFps.setText(configEntity.videoFps + "");
		m_tvlistSize.setText(getViewBySize(configEntity.videoSize));
		m_tvlistFlow.setText(configEntity.videoBitrate + " kbps");

		// 显示网络传输方式
		if (configEntity.transportMode == 0) {
			tv_tcpudp.setText("TCP");
		} else {
			tv_tcpudp.setText("UDP");
		}

		listShowVideoInfo = m_context.getResources().getStringArray(R.array.imm_setting_show_video);

		m_openhardsolution = configEntity.hardDecodeMode;
		// hardDecodeMode is used directly as an array index, so it must lie within the resource
		// array's length.
		tv_setting_hard_solution.setText(listhardware_expedite_array[m_openhardsolution]);

		if (configEntity.showVideoInfo) {
			m_tv_showvedioinfo.setText(listShowVideoInfo[0]);
		} else {
			m_tv_showvedioinfo.setText(listShowVideoInfo[1]);
		}
	}

	/**
	 * Maps a resolution string to a display label; any unknown size gets the same label as
	 * 640*480.
	 */
	public String getViewBySize(String size) {
		if (size.equals("352*288")) {
			return "标清";
		} else if (size.equals("640*480")) {
			return "高清";
		} else if (size.equals("1280*720")) {
			return "超清";
		} else {
			return "高清";
		}
	}

	/**
	 * Inverse of getViewBySize; any unknown label falls back to "640*480".
	 */
	public String getSzieByView(String view) {
		if (view.equals("标清")) {
			return "352*288";
		} else if (view.equals("高清")) {
			return "640*480";
		} else if (view.equals("超清")) {
			return "1280*720";
		} else {
			return "640*480";
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imm_linearLayoutsethard_solution) {
			// Pre-increments, then wraps by the array length, so with three entries the index
			// cycles 0, 1, 2, 0.
			m_openhardsolution = (++m_openhardsolution) % listhardware_expedite_array.length;
			tv_setting_hard_solution.setText(listhardware_expedite_array[m_openhardsolution] + "");
			configEntity.hardDecodeMode = m_openhardsolution;
		} else if (v.getId() == R.id.imm_linearLayoutsetshowvideo) {
			if (configEntity.showVideoInfo) {
				configEntity.showVideoInfo = false;
			} else {
				configEntity.showVideoInfo = true;
			}
			int index = 0;
			if (configEntity.showVideoInfo) {
				index = 0;
			} else {
				index = 1;
			}
			m_tv_showvedioinfo.setText(listShowVideoInfo[index]);
		} else if (v.getId() == R.id.imm_linearLayoutsettcpudp) {
			// 网络类型
			if (configEntity.transportMode == 0) {
				// Switching the transport also forces sendMode to the same value, so the two stay
				// paired until the send row is clicked.
				configEntity.transportMode = 1;
				configEntity.sendMode = 1;
			} else {
				configEntity.transportMode = 0;
				configEntity.sendMode = 0;
			}
			// transportMode doubles as the index into {"TCP", "UDP"}.
			tv_tcpudp.setText(listTcpUdp_Array[configEntity.transportMode]);
		} else if (v.getId() == R.id.imm_linearLayoutsettcpudpsend) {
			//发送数据方式
			if (configEntity.sendMode == 0) {
				configEntity.sendMode = 1;
			} else {
				configEntity.sendMode = 0;
			}
		} else if (v.getId() == R.id.imm_linearLayoutset2) {
			// 帧率
			int currVideoFpsIndex = 0;
			for (int i = 0, n = listVideoFps.length; i < n; i++) {
				if ((configEntity.videoFps + "").equals(listVideoFps[i])) {
					currVideoFpsIndex = i;
					break;
				}
			}
			// Moves to the entry after the current fps and wraps to the first after the last. If
			// the current fps is not in the list, nothing changes.
			for (int i = 0; i < listVideoFps.length; i++) {
				if (configEntity.videoFps == Integer.parseInt(listVideoFps[i])) {
					i = i + 1;
					if (i == listVideoFps.length) { //最大时重置为0
						i = 0;
					}
					configEntity.videoFps = Integer.parseInt(listVideoFps[i]);
					m_tvVideoFps.setText(configEntity.videoFps + "");
				}
			}
		} else if (v.getId() == R.id.imm_linearvideomodelid) {
			try {
				// 选择
				m_curStreamIDIndex = (++m_curStreamIDIndex) % ActiveMeeting7Activity.m_StreamIDclsList.size();
			} catch (Exception e) {
			}
			SetStream(m_curStreamIDIndex);

		} else if (v.getId() == R.id.imm_linearLayoutset3) {
			// 视频大小
			int listSizeLen = listSize.length;
			// Advances to the next supported size, wrapping at the end. A stored size missing from
			// the filtered list leaves the setting unchanged.
			for (int i = 0; i < listSizeLen; i++) {
				if (configEntity.videoSize.equals(listSize[i])) {
					if ((i + 1) == listSizeLen) {
						i = 0;
					} else {
						i = i + 1;
					}
					configEntity.videoSize = listSize[i];
					m_tvlistSize.setText(getViewBySize(configEntity.videoSize));
					break;
				}
			}
		} else if (v.getId() == R.id.imm_linearLayoutset5) {
			// 流量
			int listFlowLen = listFlow.length;
			for (int i = 0; i < listFlowLen; i++) {
				// Matches on the formatted "N kbps" string, so a bitrate not in the capped list is
				// not advanced.
				if (listFlow[i].equals(configEntity.videoBitrate + " kbps")) {
					if ((i + 1) == listFlow.length) {
						i = 0;
					} else {
						i = i + 1;
					}
					configEntity.videoBitrate = Integer.parseInt(listFlow[i].substring(0, listFlow[i].indexOf(' ')));
					m_tvlistFlow.setText(configEntity.videoBitrate + " kbps");
					break;
				}
			}
		} else if (v.getId() == R.id.imm_set_layout1_ok) {
			// Calls the base dismiss so that this path posts the 1066 message only once, here,
			// instead of also through the override.
			saveConfig();
			super.dismiss();

			Message message = MessageHelper.obtain(ActiveMeeting7Activity.mHandler, 1066, configEntity);
			ActiveMeeting7Activity.mHandler.sendMessage(message);
		} else if (v.getId() == R.id.imm_set_layout1_cancel) {
			dismiss();
		}

		// Every click persists the entity, including the OK and cancel paths.
		saveConfig();
	}

	public void saveConfig1() {
		saveConfig();
		dismiss();

		Message message = MessageHelper.obtain(ActiveMeeting7Activity.mHandler, 1066, configEntity);
		ActiveMeeting7Activity.mHandler.sendMessage(message);
	}

	private void InitTextView() {
	}

	/**
	 * Only the fps, size, bitrate, hard-decode, transport and show-info rows get this dialog as
	 * listener; the show-info row starts hidden.
	 */
	private void InitViewPager() {
		imm_setting_context_layout = (LinearLayout) this.findViewById(R.id.imm_setting_context_layout);

		m_tvVideoFps = (TextView) this.findViewById(R.id.imm_tv_camara_fps);
		m_tvlistSize = (TextView) this.findViewById(R.id.imm_setting_camara_size);
		m_tvlistFlow = (TextView) this.findViewById(R.id.imm_setting_camara_flow);

		m_linear2 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset2);
		m_linear3 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset3);
		m_linear5 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset5);

		this.m_linearshowvideo = (LinearLayout) this.findViewById(R.id.imm_linearLayoutsetshowvideo);
		this.m_linearshowvideo.setVisibility(View.GONE);

		tv_tcpudp = (TextView) this.findViewById(R.id.imm_tv_tcpudp);
		tv_setting_hard_solution = (TextView) this.findViewById(R.id.imm_tv_setting_hard_solution);
		m_tv_showvedioinfo = (TextView) this.findViewById(R.id.imm_tv_showvedioinfo);

		linearLayoutsethard_solution = (LinearLayout) this.findViewById(R.id.imm_linearLayoutsethard_solution);
		this.linearLayoutsettcpudp = (LinearLayout) this.findViewById(R.id.imm_linearLayoutsettcpudp);

		linearLayoutsethard_solution.setOnClickListener(this);

		m_linear2.setOnClickListener(this);
		m_linear3.setOnClickListener(this);
		m_linear5.setOnClickListener(this);

		this.linearLayoutsettcpudp.setOnClickListener(this);
		this.m_linearshowvideo.setOnClickListener(this);
	}

	private void saveConfig() {
		ConfigStore.save(this.m_context, configEntity);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		Message message = MessageHelper.obtain(ActiveMeeting7Activity.mHandler, 1066, configEntity);
		ActiveMeeting7Activity.mHandler.sendMessage(message);
	}
}
