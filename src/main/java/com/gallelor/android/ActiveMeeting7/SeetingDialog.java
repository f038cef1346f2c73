/*
 * Shows a settings dialog for the meeting activity: it loads a ConfigEntity from ConfigStore,
 * shows each option's current value in a TextView, and lets the user change options by tapping
 * rows. The constructor sets the layout, loads the config, binds views and listeners in
 * InitViewPager, then fills labels from string arrays in setData. That order matters because
 * setData writes to views that InitViewPager looks up. Every tap goes through onClick, which edits
 * configEntity in place and updates the matching label, often through a single-choice AlertDialog.
 * Three tab buttons pick the visible rows through SetGUIDShow, and OK saves the entity and posts
 * it to the activity's static handler.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Build;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.util.MessageHelper;
import com.gallelor.android.config.ConfigEntity;
import com.gallelor.android.config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

//系统设置dialog.
public class SeetingDialog extends Dialog implements View.OnClickListener {
    /**
     * Index into listhardware_expedite_array for the hard-solution row; setData replaces it with
     * the saved value, and onClick cycles or resets it, writing it back to
     * configEntity.hardSolution each time.
     */
    private int m_openhardsolution = 1; // 除华为外，默认 1 为软件

    private Button tv_guid1, tv_guid2, tv_guid3;
    /**
     * Tab button that currently has the highlight colour; setButton restores its normal drawable
     * when another tab is selected.
     */
    private View currentButton;
    /**
     * Tab index 0 to 2, written by setData and SetGUIDShow together with the highlighted button.
     */
    private int currIndex = 0;

    ActiveMeeting7Activity m_context;

    /**
     * Working copy of the settings; every onClick branch mutates it directly, and it reaches
     * ConfigStore only when OK is pressed.
     */
    private ConfigEntity configEntity;

    private LayoutInflater inflater;

    public int m_ncompact_array = 0;
    public int m_nVideoFps = 0;
    public int m_nlistSize = 0;
    public int m_nlistQuality = 0;
    public int m_nlistFlow = 0;
    public int m_expedite_array = 0;

    public LinearLayout m_linear1 = null;
    public LinearLayout m_linear2 = null;
    public LinearLayout m_linear3 = null;
    public LinearLayout m_linear4 = null;
    public LinearLayout m_linear5 = null;
    public LinearLayout m_linear6 = null;
    public LinearLayout m_linear7 = null;
    public LinearLayout m_linear8 = null;
    public LinearLayout linearmaxrcvvideo = null;
    public LinearLayout linearLayoutsettcpudp = null;
    public LinearLayout linearLayoutsettcpudpsend = null;
    public LinearLayout m_linearshowvideo = null;
    public Button m_linear9 = null;
    public Button m_setOK = null;
    public Button m_setCancel = null;

    public LinearLayout linearLayoutsethard_solution = null;
    public TextView tv_setting_hard_solution = null;

    private TextView m_tvvideo_compact_array;
    private TextView m_tvVideoFps;
    private TextView m_tvlistSize;
    private TextView m_tvlistQuality;
    private TextView m_tvlistFlow;
    private TextView m_tvhardware_expedite_array;
    private TextView m_tv_showvedioinfo;

    private TextView tv_tcpudp;
    private TextView tv_tcpudpsend;
    private TextView tv_maxrcvvideo;

    private TextView m_tvcheckbox_AEC;
    private TextView m_tvaudioAlgorithm;

    private String[] listVideoFps;
    private String[] listvideo_compact_array;
    private String[] listSize;
    private String[] listQuality;
    private String[] listFlow;
    private String[] listhardware_expedite_array;

    private String[] listcheckbox_AEC;

    private String[] listaudioAlgorithm;

    private String[] listprotocol;

    private String[] listShowVideoInfo;

    /**
     * Index 0 means TCP and 1 means UDP, matching the 0/1 values stored in recvProtocol and
     * sendProtocol.
     */
    private String[] listTcpUdp_Array;
    private String[] listmaxrcvvideo_Array;

    /**
     * Formats each camera size as width*height with no spaces, e.g. 640 by 480 becomes "640*480",
     * so it can be compared by exact string equality with entries of listSize.
     */
    private static List<String> sizeListToStringList(List<Camera.Size> list) {
        List<String> retList = new ArrayList<String>();
        for (Camera.Size size : list) {
            retList.add(String.format("%d*%d", size.width, size.height));
        }
        return retList;
    }

    /**
     * Narrows listSize to the entries also present in strList, keeping listSize's own order; e.g.
     * listSize {"320*240","640*480","1280*720"} with a camera list holding only "640*480" and
     * "1280*720" becomes {"640*480","1280*720"}. A null or empty strList leaves listSize
     * untouched, but a non-empty list with no matches leaves it empty.
     */
    public void filterUnsupported(List<String> strList) {
        if ((null == strList) || (strList.size() <= 0)) {
            return;
        }

        List<String> retList = new ArrayList<String>();
        // Must run after listSize is loaded from resources, since it reads and replaces that
        // array.
        for (int i = 0, count = listSize.length; i < count; ++i) {
            if (strList.indexOf(listSize[i]) >= 0) {
                retList.add(listSize[i]);
            }
        }

        listSize = retList.toArray(new String[retList.size()]);
    }

    /**
     * The context is cast to ActiveMeeting7Activity, so the dialog can only be created from that
     * activity or a ClassCastException is thrown.
     */
    public SeetingDialog(Context context, int theme) {
        super(context, theme);
        m_context = (ActiveMeeting7Activity) context;
        // Layout must be set before InitViewPager, because every findViewById call there searches
        // this content view.
        setContentView(R.layout.imm_setting_lay1);
        configEntity = ConfigStore.load(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        InitTextView();
        InitViewPager();
        // Runs last because it writes into the TextViews bound by InitViewPager.
        setData();
    }

    private void InitTextView() {

    }

    /**
     * Loads every option array, narrows camera sizes to what the camera reports, and shows the
     * saved value of each option. Most labels are read by indexing an array with a stored integer,
     * so videoCompactMode, videoQuality, hardwareExpedite, aecMode, audioAlgorithm and
     * hardSolution must each be within the length of their array or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private void setData() {

        listTcpUdp_Array = new String[]{"TCP", "UDP"};

        listmaxrcvvideo_Array = new String[]{"4", "6", "9"};

        listSize = m_context.getResources().getStringArray(R.array.imm_camara_setting_size_array);

        // When the static camera parameters are null, listSize keeps every size from the resource
        // array.
        if (null != VidEncWindow.mParameters) {
            List<Camera.Size> supportList = VidEncWindow.mParameters.getSupportedPreviewSizes();
            List<String> strList = sizeListToStringList(supportList);
            filterUnsupported(strList);
        }

        listQuality = m_context.getResources().getStringArray(R.array.imm_camara_setting_quality_array);

        listFlow = m_context.getResources().getStringArray(R.array.imm_camara_setting_flow_array);

        // Scans for the first flow option above the maximum bandwidth; the position found is not used
        int flowLen = listFlow.length;
        for (int i = 0; i < flowLen; i++) {
            // Each flow entry must start with a number followed by a space, e.g. "384 kbps" parses
            // to 384; an entry with no space makes substring throw.
            int flow = Integer.parseInt(listFlow[i].substring(0, listFlow[i].indexOf(' ')));
            if (flow > ActiveMeeting7Activity.m_MaxBandWidth) {
                break;

            }
        }

        listVideoFps = m_context.getResources().getStringArray(R.array.imm_setting_video_fps_array);
        listvideo_compact_array = m_context.getResources()
                .getStringArray(R.array.imm_setting_video_compact_array);
        listhardware_expedite_array = m_context.getResources()
                .getStringArray(R.array.imm_setting_video_hardware_expedite_array);

        listaudioAlgorithm = m_context.getResources().getStringArray(R.array.imm_setting_audio_algorithm_array);
        listcheckbox_AEC = m_context.getResources().getStringArray(R.array.imm_setting_checkbox_AEC);

        listShowVideoInfo = m_context.getResources().getStringArray(R.array.imm_setting_show_video);
        m_tvvideo_compact_array.setText(listvideo_compact_array[configEntity.videoCompactMode]); // 视频模式
        m_tvVideoFps.setText(configEntity.videoFps + ""); // 摄像头帧率
        // The stored size is shown as it is, even if filtering removed it from listSize.
        m_tvlistSize.setText(configEntity.cameraSize); // 摄像头分辨率
        m_tvlistQuality.setText(listQuality[configEntity.videoQuality]); // 视频质量
        // Flow is shown in the same "N kbps" form as listFlow entries, which is what onClick later
        // matches against.
        m_tvlistFlow.setText(configEntity.videoFlow + " kbps"); // 视频流量
        m_tvhardware_expedite_array.setText(listhardware_expedite_array[configEntity.hardwareExpedite]); // 硬件加速
        m_tvcheckbox_AEC.setText(listcheckbox_AEC[configEntity.aecMode]); // 回声消除
        if (configEntity.showVideoInfo) { // 视频信息
            m_tv_showvedioinfo.setText(listShowVideoInfo[0]);
        } else {
            m_tv_showvedioinfo.setText(listShowVideoInfo[1]);
        }
        m_tvaudioAlgorithm.setText(listaudioAlgorithm[configEntity.audioAlgorithm]); // 算法
        if (configEntity.recvProtocol == 0) { // 默认TCP
            tv_tcpudp.setText("TCP");
        } else {
            tv_tcpudp.setText("UDP");
        }
        if (configEntity.sendProtocol == 0) { // 默认TCP
            tv_tcpudpsend.setText("TCP");
        } else {
            tv_tcpudpsend.setText("UDP");
        }
        tv_maxrcvvideo.setText(configEntity.maxRecvVideo + ""); // 最大接收视频

        // Seeds the cycle counter from the saved value so the first tap advances from it rather
        // than from the field default.
        m_openhardsolution = configEntity.hardSolution;
        tv_setting_hard_solution.setText(listhardware_expedite_array[m_openhardsolution]);

        currIndex = 0;
        // Highlights the first tab button; the rows themselves keep whatever visibility the layout
        // gives them until a tab is tapped.
        setButton(tv_guid1);

    }

    @Override
    public void onClick(View view) {
        // Cycles the hard-solution index through the array and wraps, e.g. with two entries 0
        // becomes 1 and 1 becomes 0.
        if (view.getId() == R.id.imm_linearLayoutsethard_solution) {// 硬件加速
            m_openhardsolution++;
            m_openhardsolution %= listhardware_expedite_array.length;
            tv_setting_hard_solution.setText(listhardware_expedite_array[m_openhardsolution] + "");
            configEntity.hardSolution = m_openhardsolution;
        } else if (view.getId() == R.id.imm_linearLayoutsettcpudp) {
            // Flips the receive protocol between 0 and 1 and shows the label at that index of
            // listTcpUdp_Array.
            if (configEntity.recvProtocol == 0) {
                configEntity.recvProtocol = 1;
            } else {
                configEntity.recvProtocol = 0;
            }
            tv_tcpudp.setText(listTcpUdp_Array[configEntity.recvProtocol]);
        } else if (view.getId() == R.id.imm_linearmaxrcvvideo) {
            // Stays past the last item when the current value is not in the list
            int checkedItem = listmaxrcvvideo_Array.length;
            try {
                for (int i = 0; i < listmaxrcvvideo_Array.length; ++i) {
                    // Matches by string form, e.g. maxRecvVideo 6 becomes "6" and selects index 1
                    // of {"4","6","9"}.
                    if (listmaxrcvvideo_Array[i].equals(configEntity.maxRecvVideo + "")) {
                        checkedItem = i;
                        break;
                    }
                }
            } catch (Exception ex) {
                // ignore
            }

            // The title tells the user the choice takes effect after a restart; the picked string
            // is parsed back into an int.
            new AlertDialog.Builder(m_context).setTitle("请选择(重启生效)")
                    .setSingleChoiceItems(listmaxrcvvideo_Array, checkedItem,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    configEntity.maxRecvVideo = Integer
                                            .parseInt(listmaxrcvvideo_Array[which]);
                                    tv_maxrcvvideo
                                            .setText(listmaxrcvvideo_Array[which]);
                                    dialog.dismiss();
                                }

                            }).show();
        } else if (view.getId() == R.id.imm_linearLayoutsettcpudpsend) {
            if (configEntity.sendProtocol == 0) {
                configEntity.sendProtocol = 1;
            } else {
                configEntity.sendProtocol = 0;
            }
            tv_tcpudpsend.setText(listTcpUdp_Array[configEntity.sendProtocol]);
        } else if (view.getId() == R.id.imm_linearLayoutset1) {
            // The stored compact mode is passed straight as the checked position, and the tapped
            // position is stored as the new mode.
            new AlertDialog.Builder(m_context).setTitle("请选择")
                    .setSingleChoiceItems(listvideo_compact_array, configEntity.videoCompactMode,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    configEntity.videoCompactMode = which;
                                    m_tvvideo_compact_array
                                            .setText(listvideo_compact_array[configEntity.videoCompactMode]);
                                    dialog.dismiss();

                                }

                            }).show();
        } else if (view.getId() == R.id.imm_linearLayoutset2) {
            // Starts at -1 so a stored fps that matches no entry can be detected.
            int nListIndex = -1;
            int length = listVideoFps.length;

            for (int i = 0; i < length; i++) {
                if ((configEntity.videoFps + "").equals(listVideoFps[i])) {
                    nListIndex = i;
                    break;
                }
            }

            // When the stored fps is not in the list, the tap does nothing and no picker is shown.
            if (nListIndex < 0 || nListIndex >= length) {
                return;
            }

            new AlertDialog.Builder(m_context).setTitle("请选择")
                    .setSingleChoiceItems(listVideoFps, nListIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // A non-numeric entry throws here and is swallowed, leaving
                                // videoFps and its label unchanged; the picker still closes.
                                configEntity.videoFps = Integer.parseInt(listVideoFps[which]);
                                m_tvVideoFps.setText(configEntity.videoFps + "");
                            } catch (Exception e) {

                            }
                            dialog.dismiss();

                        }

                    }).show();

        } else if (view.getId() == R.id.imm_linearLayoutset3) {
            // Looks up the stored size in the filtered listSize; when nothing matches, the first
            // entry is preselected.
            int nListIndex = 0;
            int length = listSize.length;
            for (int i = 0; i < length; i++) {
                if (configEntity.cameraSize.equals(listSize[i])) {
                    nListIndex = i;
                    break;
                }
                if (i == (length - 1)) // 未找到
                {
                    nListIndex = 0;
                    break;
                }
            }

            new AlertDialog.Builder(m_context).setTitle("请选择")
                    .setSingleChoiceItems(listSize, nListIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores the size string itself, so it is always one that survived
                            // filterUnsupported.
                            configEntity.cameraSize = listSize[which];
                            m_tvlistSize.setText(configEntity.cameraSize);
                            dialog.dismiss();
                        }
                    }).show();

        } else if (view.getId() == R.id.imm_linearLayoutset4) {
            // Position and stored quality are the same value, so the picker both preselects and
            // saves by index.
            new AlertDialog.Builder(m_context).setTitle("请选择")
                    .setSingleChoiceItems(listQuality, configEntity.videoQuality,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    configEntity.videoQuality = which;
                                    m_tvlistQuality
                                            .setText(listQuality[configEntity.videoQuality]);
                                    dialog.dismiss();
                                }
                            }).show();
        } else if (view.getId() == R.id.imm_linearLayoutset5) {

            int length = listFlow.length;
            int nListIndex = 0;

            for (int i = 0; i < length; i++) {
                // Compares against the display form "N kbps", so an entry with any other suffix
                // never matches and index 0 is preselected.
                if (listFlow[i].equals(configEntity.videoFlow + " kbps")) {
                    nListIndex = i;
                    break;
                }
            }

            new AlertDialog.Builder(m_context).setTitle("请选择")
                    .setSingleChoiceItems(listFlow,
                            nListIndex == length ? 0 : nListIndex,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        // Parses the leading number of the chosen entry, up to the
                                        // first space.
                                        configEntity.videoFlow = Integer
                                                .parseInt(listFlow[which].substring(
                                                        0,
                                                        listFlow[which]
                                                                .indexOf(' ')));
                                    } catch (Exception e) {
                                        // An entry that cannot be parsed stores 384 and shows "384
                                        // kbps".
                                        configEntity.videoFlow = 384;
                                    }
                                    m_tvlistFlow.setText(configEntity.videoFlow
                                            + " kbps");
                                    dialog.dismiss();

                                }

                            }).show();
        } else if (view.getId() == R.id.imm_linearLayoutset6) {
            // Flips hardwareExpedite between 0 and 1; any other stored value also becomes 0.
            if (configEntity.hardwareExpedite == 0) {
                configEntity.hardwareExpedite = 1;
            } else {
                configEntity.hardwareExpedite = 0;
            }
            m_tvhardware_expedite_array.setText(listhardware_expedite_array[configEntity.hardwareExpedite]);

        } else if (view.getId() == R.id.imm_linearLayoutset2_1) {
            // The tapped position becomes aecMode and selects the label from the same array.
            new AlertDialog.Builder(m_context).setTitle("请选择")
                    .setSingleChoiceItems(listcheckbox_AEC, configEntity.aecMode,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    configEntity.aecMode = which;
                                    m_tvcheckbox_AEC
                                            .setText(listcheckbox_AEC[configEntity.aecMode]);
                                    dialog.dismiss();
                                }
                            }).show();
        } else if (view.getId() == R.id.imm_linearLayoutset2_2) {
            new AlertDialog.Builder(m_context).setTitle("请选择")
                    .setSingleChoiceItems(listaudioAlgorithm, configEntity.audioAlgorithm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    configEntity.audioAlgorithm = which;
                                    m_tvaudioAlgorithm
                                            .setText(listaudioAlgorithm[configEntity.audioAlgorithm]);
                                    dialog.dismiss();

                                }

                            }).show();
        } else if (view.getId() == R.id.imm_linearLayoutsetshowvideo) {
            // Label index 0 is used when info is shown and 1 when hidden, the same mapping setData
            // uses.
            int num = 1;
            if (configEntity.showVideoInfo) {
                configEntity.showVideoInfo = false;
                num = 1;
            } else {
                configEntity.showVideoInfo = true;
                num = 0;
            }

            m_tv_showvedioinfo.setText(listShowVideoInfo[num]);
        } else if (view.getId() == R.id.imm_linearLayoutset2_3) {
            // The manufacturer string is checked in upper and lower case only; other spellings
            // take the software path.
            if (Build.MANUFACTURER.contains("HUAWEI") || Build.MANUFACTURER.contains("huawei")) {
                m_openhardsolution = 0; //华为默认硬视编
            } else {
                m_openhardsolution = 1; //其它默认软视编
            }
            tv_setting_hard_solution.setText(listhardware_expedite_array[m_openhardsolution] + "");
            configEntity.hardSolution = m_openhardsolution; //除华为外，默认 1 为软件

            configEntity.videoCompactMode = 1; // 视频模式
            m_tvvideo_compact_array.setText(listvideo_compact_array[configEntity.videoCompactMode]);

            // Uses the third fps entry, so the fps array must hold at least three numeric strings.
            configEntity.videoFps = Integer.parseInt(listVideoFps[2]);
            m_tvVideoFps.setText(configEntity.videoFps + ""); // 摄像头帧率

            tv_tcpudpsend.setText("TCP"); // 默认Sent TCP
            tv_tcpudp.setText("UDP"); // 默认recv UDP
            configEntity.recvProtocol = 1; // 默认recv UDP
            configEntity.sendProtocol = 0;

            // The default size is snapped to the filtered list just below, so it is only kept when
            // the camera supports it.
            configEntity.cameraSize = "640*480"; // 摄像头分辨率
            configEntity.maxRecvVideo = 4; // 默认 4 方
            tv_maxrcvvideo.setText(configEntity.maxRecvVideo + "");

            // If "640*480" is not in listSize, the first entry is used instead; e.g.
            // {"320*240","1280*720"} gives "320*240".
            int nListIndex = 0;
            int length = listSize.length;
            for (int i = 0; i < length; i++) {
                if (configEntity.cameraSize.equals(listSize[i])) {
                    nListIndex = i;
                    break;
                }
                if (i == (length - 1)) // 未找到
                {
                    nListIndex = 0;
                    break;
                }
            }

            configEntity.cameraSize = listSize[nListIndex];
            m_tvlistSize.setText(configEntity.cameraSize);
            configEntity.videoQuality = 1;
            m_tvlistQuality.setText(listQuality[configEntity.videoQuality]); // 视频质量
            // Uses the fourth flow entry, so listFlow needs at least four entries in "N unit"
            // form.
            configEntity.videoFlow = Integer.parseInt(listFlow[3].substring(0, listFlow[3].indexOf(' ')));
            m_tvlistFlow.setText(configEntity.videoFlow + " kbps");

            configEntity.hardwareExpedite = 1;
            m_tvhardware_expedite_array.setText(listhardware_expedite_array[configEntity.hardwareExpedite]); // 硬件加速
            configEntity.aecMode = 0;
            m_tvcheckbox_AEC.setText(listcheckbox_AEC[configEntity.aecMode]); // 回声消除
            configEntity.audioAlgorithm = 1;
            m_tvaudioAlgorithm.setText(listaudioAlgorithm[configEntity.audioAlgorithm]); // 算法
            configEntity.showVideoInfo = false;
            m_tv_showvedioinfo.setText(listShowVideoInfo[1]);
        } else if (view.getId() == R.id.imm_set_layout1_ok) {
            // Saves before dismissing and then notifies the activity, passing the same entity
            // object the dialog edited.
            saveConfig();
            this.dismiss();
            Message msg = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler,
                    1066, configEntity);
            ActiveMeeting7Activity.mHandler.sendMessage(msg);

        } else if (view.getId() == R.id.imm_set_layout1_cancel) {
            // Cancel only closes the dialog; edits stay in this dialog's configEntity and are not
            // written to ConfigStore.
            this.dismiss();
        } else if (view.getId() == R.id.imm_tv_guid1) {
            SetGUIDShow(0);
        } else if (view.getId() == R.id.imm_tv_guid2) {
            SetGUIDShow(1);
        } else if (view.getId() == R.id.imm_tv_guid3) {
            SetGUIDShow(2);
        }
    }

    /**
     * Shows one group of rows and hides the rest: tab 0 shows the five video rows, tab 1 the two
     * audio rows, and tab 2 the row of m_linear6 plus max receive video, show info, both protocols
     * and hard solution. The reset button is never hidden here, and any other index changes
     * nothing.
     */
    public void SetGUIDShow(int tabIndex) {
        switch (tabIndex) {
            case 0:
                currIndex = 0;
                m_linear1.setVisibility(View.VISIBLE);
                m_linear2.setVisibility(View.VISIBLE);
                m_linear3.setVisibility(View.VISIBLE);
                m_linear4.setVisibility(View.VISIBLE);
                m_linear5.setVisibility(View.VISIBLE);
                m_linear6.setVisibility(View.GONE);
                m_linear7.setVisibility(View.GONE);
                m_linear8.setVisibility(View.GONE);
                linearmaxrcvvideo.setVisibility(View.GONE);
                m_linearshowvideo.setVisibility(View.GONE);
                linearLayoutsettcpudp.setVisibility(View.GONE);
                linearLayoutsethard_solution.setVisibility(View.GONE);
                linearLayoutsettcpudpsend.setVisibility(View.GONE);
                setButton(tv_guid1);
                break;
            case 1:
                currIndex = 1;
                m_linear1.setVisibility(View.GONE);
                m_linear2.setVisibility(View.GONE);
                m_linear3.setVisibility(View.GONE);
                m_linear4.setVisibility(View.GONE);
                m_linear5.setVisibility(View.GONE);
                m_linear6.setVisibility(View.GONE);
                m_linear7.setVisibility(View.VISIBLE);
                m_linear8.setVisibility(View.VISIBLE);
                linearmaxrcvvideo.setVisibility(View.GONE);
                m_linearshowvideo.setVisibility(View.GONE);
                linearLayoutsettcpudp.setVisibility(View.GONE);
                linearLayoutsethard_solution.setVisibility(View.GONE);
                linearLayoutsettcpudpsend.setVisibility(View.GONE);
                setButton(tv_guid2);
                break;
            case 2:
                currIndex = 2;
                m_linear1.setVisibility(View.GONE);
                m_linear2.setVisibility(View.GONE);
                m_linear3.setVisibility(View.GONE);
                m_linear4.setVisibility(View.GONE);
                m_linear5.setVisibility(View.GONE);
                m_linear6.setVisibility(View.VISIBLE);
                m_linear7.setVisibility(View.GONE);
                m_linear8.setVisibility(View.GONE);
                linearmaxrcvvideo.setVisibility(View.VISIBLE);
                m_linearshowvideo.setVisibility(View.VISIBLE);
                linearLayoutsettcpudp.setVisibility(View.VISIBLE);
                linearLayoutsethard_solution.setVisibility(View.VISIBLE);
                linearLayoutsettcpudpsend.setVisibility(View.VISIBLE);
                setButton(tv_guid3);
                break;
        }
    }

    /**
     * Binds every TextView, row and button from the content view and registers this dialog as
     * their click listener. It must run after setContentView and before setData, and each id must
     * exist in the layout or the listener calls throw a NullPointerException.
     */
    private void InitViewPager() {

        m_tvvideo_compact_array = (TextView) findViewById(R.id.imm_tv_video_compact);
        m_tvVideoFps = (TextView) findViewById(R.id.imm_tv_camara_fps);
        m_tvlistSize = (TextView) findViewById(R.id.imm_setting_camara_size);
        m_tvlistQuality = (TextView) findViewById(R.id.imm_setting_camara_quality);
        m_tvlistFlow = (TextView) findViewById(R.id.imm_setting_camara_flow);
        m_tvhardware_expedite_array = (TextView) findViewById(R.id.imm_setting_camara_hardware_expedite);
        m_tvcheckbox_AEC = (TextView) findViewById(R.id.imm_tv_checkbox_aec);
        m_tvaudioAlgorithm = (TextView) findViewById(R.id.imm_tv_audioalgorithm);
        m_tv_showvedioinfo = (TextView) findViewById(R.id.imm_tv_showvedioinfo);

        tv_tcpudp = (TextView) findViewById(R.id.imm_tv_tcpudp);
        tv_tcpudpsend = (TextView) findViewById(R.id.imm_tv_tcpudpsend);
        tv_maxrcvvideo = (TextView) findViewById(R.id.imm_tv_maxrcvvideo);
        tv_setting_hard_solution = (TextView) findViewById(R.id.imm_tv_setting_hard_solution);
        linearLayoutsethard_solution = (LinearLayout) this.findViewById(R.id.imm_linearLayoutsethard_solution);
        linearLayoutsethard_solution.setOnClickListener(this);
        linearLayoutsettcpudp = (LinearLayout) this.findViewById(R.id.imm_linearLayoutsettcpudp);
        linearLayoutsettcpudpsend = (LinearLayout) this.findViewById(R.id.imm_linearLayoutsettcpudpsend);

        m_linear1 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset1);
        m_linear2 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset2);
        m_linear3 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset3);
        m_linear4 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset4);
        m_linear5 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset5);
        m_linear6 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset6);
        m_linear7 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset2_1);
        m_linear8 = (LinearLayout) this.findViewById(R.id.imm_linearLayoutset2_2);
        linearmaxrcvvideo = (LinearLayout) this.findViewById(R.id.imm_linearmaxrcvvideo);
        tv_guid1 = (Button) findViewById(R.id.imm_tv_guid1);
        tv_guid2 = (Button) findViewById(R.id.imm_tv_guid2);
        tv_guid3 = (Button) findViewById(R.id.imm_tv_guid3);
        m_linearshowvideo = (LinearLayout) this.findViewById(R.id.imm_linearLayoutsetshowvideo);
        // The reset control is a Button, and its id is the one onClick treats as restore-defaults.
        m_linear9 = (Button) this.findViewById(R.id.imm_linearLayoutset2_3);
        m_linear1.setOnClickListener(this);
        tv_guid1.setOnClickListener(this);
        tv_guid2.setOnClickListener(this);
        tv_guid3.setOnClickListener(this);
        m_linear2.setOnClickListener(this);
        m_linear3.setOnClickListener(this);
        m_linear4.setOnClickListener(this);
        m_linear5.setOnClickListener(this);
        m_linear6.setOnClickListener(this);
        m_linear7.setOnClickListener(this);
        m_linear8.setOnClickListener(this);
        linearmaxrcvvideo.setOnClickListener(this);
        linearLayoutsettcpudpsend.setOnClickListener(this);
        linearLayoutsettcpudp.setOnClickListener(this);
        m_linearshowvideo.setOnClickListener(this);
        m_linear9.setOnClickListener(this);
        m_setOK = (Button) this.findViewById(R.id.imm_set_layout1_ok);
        m_setCancel = (Button) this.findViewById(R.id.imm_set_layout1_cancel);
        m_setOK.setOnClickListener(this);
        m_setCancel.setOnClickListener(this);
    }

    /**
     * Restores the normal drawable on the previously highlighted button, unless it is the same
     * one, and then gives the new button the highlight colour. On the first call currentButton is
     * null, so only the new button changes.
     */
    private void setButton(View button) {
        if (currentButton != null) {
            if (currentButton.getId() != button.getId()) {
                currentButton.setBackgroundDrawable(m_context.getResources().getDrawable(
                        R.drawable.imm_set_btnitem1));
            }
        }
        button.setBackgroundColor(m_context.getResources().getColor(
                R.color.imm_xiala_color));
        currentButton = button;
    }

    /**
     * Persists the whole entity through ConfigStore using the activity as context.
     */
    private void saveConfig() {
        ConfigStore.save(m_context, configEntity);
    }
}
