package com.gallelor.android.config;

/**
 * The meeting's settings (video, audio, transport, login). ConfigStore keeps the instance
 * fields between runs; the static fields hold values of the current login only.
 */
public class ConfigEntity {
	/** Login name and password of the current login (the link's user name and password). */
	public static String loginName = "";
	public static String password = "";
	/** Protocol values handed to nativeChangeProtocol when the settings change. */
	public static int protocolType = 0;
	public static int protocolFlag = 0;
	/** Shows the statistics line on each video window. */
	public static boolean showVideoInfo = false;

	public boolean autoLogin = false;
	/** true for the "liveuc" link form, false for "activemeeting". */
	public boolean liveUc = false;
	/** 0 or 1, as the link's AppVer gives it. */
	public int appVer = 0;
	public String displayName = "";
	public String devName = "";
	public String noteFilePath = "/mnt/sdcard/note.txt";

	/** Receive and send protocol: 0 TCP, 1 UDP. */
	public int rcvProtocol = 1;
	public int recvProtocol = 1;
	public int sendProtocol = 0;
	public int transportMode = 1;
	public int sendMode = 0;

	/** Number of remote video windows (4 means three remote windows plus the own one). */
	public int rcvVideoCount = 4;
	public int maxRecvVideo = 4;

	/** Sizes as "W*H". */
	public String cameraSize = "640*480";
	public String videoSize = "640*480";
	public String resolution = "640*480";
	public int videoFps = 15;
	/** kbps. */
	public int videoBitrate = 384;
	public int videoFlow = 384;
	public int videoBandwidth = 384;
	public int videoQuality = 1;
	public int videoCompactMode = 1;
	public int videoCompressParam = 0;
	/** 1 software, 0 hardware coding. */
	public int hardSolution = 1;
	public int hardDecodeMode = 1;
	public int hardwareExpedite = 1;
	public boolean showVideoStats = false;

	public int aecMode = 0;
	public int audioAlgorithm = 1;
	public int echoSuppressionOff = 0;
}
