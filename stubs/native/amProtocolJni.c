/*
 * Plain stand-in written for this project for the meeting protocol library amProtocolJni_2.2,
 * which ActiveMeeting7Activity loads with System.loadLibrary. It talks to no server: connecting
 * always succeeds, logging in to a room gives that room (reported back through
 * ActiveMeeting7Activity.callbackStatus), and every other call is accepted and does nothing.
 * It exports one JNI function for each native method ActiveMeeting7Activity declares.
 *
 * Build (JAVA_HOME pointing at a JDK):
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *       -o libamProtocolJni_2.2.so amProtocolJni.c
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>
#include <strings.h>

#define FN(name) Java_com_gallelor_android_ActiveMeeting7_ActiveMeeting7Activity_##name

/* Status codes ActiveMeeting7Activity.callbackStatus handles. */
#define CNTS_LoginInit 2
#define CNTS_UserLogin 3
#define CNTS_RoomList 12
#define CNTS_RoomName 16

/* The own user id the "server" hands out, and the room size type (0: ordinary meeting). */
#define MY_USER_ID 1
#define ROOM_TYPE 0
#define MAX_BANDWIDTH 1024

static int g_connected;
static int g_roomId;
static char g_userName[256];
static jlong g_nextEncoder = 1;

static int put_le(unsigned char *p, int v)
{
	p[0] = (unsigned char)(v & 0xff);
	p[1] = (unsigned char)((v >> 8) & 0xff);
	p[2] = (unsigned char)((v >> 16) & 0xff);
	p[3] = (unsigned char)((v >> 24) & 0xff);
	return 4;
}

/* Calls the static ActiveMeeting7Activity.callbackStatus(byte[] rcv, int nlength, int sCmd). */
static void callback_status(JNIEnv *env, jclass cls, const unsigned char *data, int len, int cmd)
{
	jmethodID mid = (*env)->GetStaticMethodID(env, cls, "callbackStatus", "([BII)V");
	jbyteArray arr;
	if (mid == NULL) {
		(*env)->ExceptionClear(env);
		return;
	}
	arr = (*env)->NewByteArray(env, len);
	if (arr == NULL)
		return;
	(*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *)data);
	(*env)->CallStaticVoidMethod(env, cls, mid, arr, (jint)len, (jint)cmd);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
	(*env)->DeleteLocalRef(env, arr);
}

/* Copies a Java byte[] into buf as a NUL-terminated string, cut to size - 1 bytes. */
static void copy_bytes(JNIEnv *env, jbyteArray arr, char *buf, int size)
{
	jsize n;
	buf[0] = 0;
	if (arr == NULL)
		return;
	n = (*env)->GetArrayLength(env, arr);
	if (n > size - 1)
		n = size - 1;
	(*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *)buf);
	buf[n] = 0;
}

/* Finds key in a "&k=v&k=v" login string (keys compared case-insensitively). */
static int param_value(const char *params, const char *key, char *out, int size)
{
	size_t klen = strlen(key);
	const char *p = params;
	out[0] = 0;
	while (p != NULL && *p) {
		if (*p == '&')
			p++;
		if (strncasecmp(p, key, klen) == 0 && p[klen] == '=') {
			const char *v = p + klen + 1;
			const char *end = strchr(v, '&');
			int n = end ? (int)(end - v) : (int)strlen(v);
			if (n > size - 1)
				n = size - 1;
			memcpy(out, v, n);
			out[n] = 0;
			return 1;
		}
		p = strchr(p, '&');
	}
	return 0;
}

/* Room name for a room id; the stand-in keeps no room names of its own. */
static int room_name(int roomId, char *buf, int size)
{
	return snprintf(buf, size, "Room %d", roomId);
}

/*
 * Enters the room: the login data (own user id, room type, bandwidth), the room name and the
 * own user's login, in the layouts ActiveMeeting7Activity.callbackStatus and UserList read.
 */
static void enter_room(JNIEnv *env, jclass cls, int roomId)
{
	unsigned char buf[512];
	char name[128];
	int n, len;

	g_roomId = roomId;

	n = 0;
	n += put_le(buf + n, MY_USER_ID);
	n += put_le(buf + n, ROOM_TYPE);
	n += put_le(buf + n, MAX_BANDWIDTH);
	callback_status(env, cls, buf, n, CNTS_LoginInit);

	len = room_name(roomId, name, sizeof(name));
	n = 0;
	n += put_le(buf + n, len);
	memcpy(buf + n, name, len);
	n += len;
	callback_status(env, cls, buf, n, CNTS_RoomName);

	/* UserList.onUserLogin: user id, type, status bits, terminal kind, name length, name. */
	len = (int)strlen(g_userName);
	if (len > (int)sizeof(buf) - 20)
		len = (int)sizeof(buf) - 20;
	n = 0;
	n += put_le(buf + n, MY_USER_ID);
	n += put_le(buf + n, 0);               /* attendee */
	n += put_le(buf + n, 0x0001 | 0x0002); /* ST_LOGINSRV | ST_LOGINCLS */
	n += put_le(buf + n, 0);               /* terminal kind */
	n += put_le(buf + n, len);
	memcpy(buf + n, g_userName, len);
	n += len;
	callback_status(env, cls, buf, n, CNTS_UserLogin);
}

/*
 * Connects with the "&srvip=..&username=..&roomid=.." login string. A room id other than 0 is
 * entered at once; room id 0 asks for the room list, which holds one room without a password
 * (ClassList.OnGetRoomListData layout).
 */
JNIEXPORT void JNICALL FN(nativeConnectServer)(JNIEnv *env, jclass cls, jbyteArray cip, jint cport, jint clientflags)
{
	char params[2048];
	char value[64];
	int roomId;

	copy_bytes(env, cip, params, sizeof(params));
	param_value(params, "username", g_userName, sizeof(g_userName));
	roomId = param_value(params, "roomid", value, sizeof(value)) ? atoi(value) : 0;
	g_connected = 1;

	if (roomId != 0) {
		enter_room(env, cls, roomId);
	} else {
		unsigned char buf[256];
		char name[128];
		int n = 0;
		int len = room_name(1, name, sizeof(name));
		n += put_le(buf + n, 1);       /* room count */
		n += put_le(buf + n, 1);       /* room id */
		n += put_le(buf + n, 0);       /* users online */
		n += put_le(buf + n, 100);     /* user limit */
		n += put_le(buf + n, 0);       /* hosts online */
		n += put_le(buf + n, len);
		memcpy(buf + n, name, len);
		n += len;
		n += put_le(buf + n, 0);       /* no password */
		n += put_le(buf + n, ROOM_TYPE);
		n += put_le(buf + n, 0);       /* utp */
		callback_status(env, cls, buf, n, CNTS_RoomList);
	}
}

/* Logs in to a room from the room list; 0 means success. */
JNIEXPORT jint JNICALL FN(nativeLoginRoom)(JNIEnv *env, jclass cls, jint RoomNumber, jbyteArray PassWord, jint NickNameID)
{
	if (!g_connected)
		return -1;
	enter_room(env, cls, RoomNumber);
	return 0;
}

JNIEXPORT void JNICALL FN(nativeLogoutServer)(JNIEnv *env, jclass cls)
{
	g_connected = 0;
	g_roomId = 0;
}

JNIEXPORT void JNICALL FN(nativeDisconnectServer)(JNIEnv *env, jobject self)
{
	g_connected = 0;
	g_roomId = 0;
}

/* Hands out a non-zero encoder handle; no video is encoded. */
JNIEXPORT jlong JNICALL FN(nativeCompressBegin)(JNIEnv *env, jclass cls, jint width, jint height, jint Framerate, jint fps, jint FrameType, jint KeyInterval, jbyteArray VideoOutBuf, jboolean issupporturl)
{
	return g_nextEncoder++;
}

/* The remaining calls are accepted and do nothing. */

JNIEXPORT void JNICALL FN(nativeAskUserDetails)(JNIEnv *env, jclass cls, jint userId)
{
}

JNIEXPORT void JNICALL FN(nativeFrame)(JNIEnv *env, jclass cls, jint Rate)
{
}

JNIEXPORT void JNICALL FN(nativeSetVideoSurface)(JNIEnv *env, jclass cls, jobject surface, jboolean virtual3D, jint surfaceid)
{
}

JNIEXPORT void JNICALL FN(nativeChangeProtocol)(JNIEnv *env, jclass cls, jint nHostid, jint nProtVersion)
{
}

JNIEXPORT void JNICALL FN(nativeSetSmartNetBWCtrl)(JNIEnv *env, jclass cls, jboolean islow, jboolean isDebugmode)
{
}

JNIEXPORT void JNICALL FN(nativeUserStatus)(JNIEnv *env, jclass cls, jint mystartpos, jint secondpos, jboolean status)
{
}

JNIEXPORT void JNICALL FN(nativeChange)(JNIEnv *env, jclass cls, jint surtype, jint surchange, jint pos)
{
}

JNIEXPORT void JNICALL FN(nativeSetStopVideoCast)(JNIEnv *env, jclass cls, jint userid, jint surfaceID)
{
}

JNIEXPORT void JNICALL FN(nativeSetChangeSurfaceIndex)(JNIEnv *env, jclass cls, jint OldSurfaceIndexID, jint NewSurfaceIndexID)
{
}

JNIEXPORT void JNICALL FN(nativeSetChangeorientation)(JNIEnv *env, jclass cls, jboolean isLand)
{
}

JNIEXPORT void JNICALL FN(nativeChangeStatus)(JNIEnv *env, jclass cls, jint userid, jint Status)
{
}

JNIEXPORT jint JNICALL FN(nativeOpenCloseVideo)(JNIEnv *env, jclass cls, jint userid, jint Status)
{
	return 0;
}

JNIEXPORT void JNICALL FN(nativeClearVideoItem)(JNIEnv *env, jclass cls, jint surfaceID)
{
}

JNIEXPORT void JNICALL FN(nativeSelectCombineStream)(JNIEnv *env, jclass cls, jint nExStreamId)
{
}

JNIEXPORT void JNICALL FN(nativeAndroidSDKINT)(JNIEnv *env, jclass cls, jboolean runIcsOrMoreThrans)
{
}

JNIEXPORT void JNICALL FN(nativeSetDrawMode)(JNIEnv *env, jclass cls, jint DrawMode)
{
}

JNIEXPORT void JNICALL FN(nativeCGlobal_1UploadFile_1UploadOneFile)(JNIEnv *env, jclass cls, jbyteArray szNewStoreName, jint resourceid, jbyteArray uploadname)
{
}

JNIEXPORT void JNICALL FN(nativeCGlobal_1UploadFile_1GetStatus)(JNIEnv *env, jclass cls, jint bufferid)
{
}

JNIEXPORT void JNICALL FN(nativeCGlobal_1SendExpandJsonData)(JNIEnv *env, jclass cls, jbyteArray jsonbody, jint bodylen, jboolean pktype)
{
}

JNIEXPORT void JNICALL FN(nativeDownloadFile)(JNIEnv *env, jclass cls, jbyteArray filePath, jint fileTyppe)
{
}

JNIEXPORT void JNICALL FN(nativeSetIPVersion)(JNIEnv *env, jclass cls, jbyteArray bIP6, jbyteArray bIP6ServerAddr)
{
}

JNIEXPORT jint JNICALL FN(nativeCallUserPhone)(JNIEnv *env, jclass cls, jbyteArray UserName, jbyteArray UserPhone)
{
	return 0;
}

JNIEXPORT void JNICALL FN(nativeShowBitmap)(JNIEnv *env, jclass cls, jbyteArray BitMap, jint width, jint height)
{
}

JNIEXPORT void JNICALL FN(nativeStopContentStream)(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL FN(nativeSetDisplayPos)(JNIEnv *env, jobject self, jint scr_posleftX, jint scr_postopY, jint scr_prewidth, jint scr_preheight, jint surfaceid)
{
}

JNIEXPORT void JNICALL FN(nativeMaxVideo)(JNIEnv *env, jobject self, jint streamid)
{
}

JNIEXPORT jint JNICALL FN(nativeEWBData)(JNIEnv *env, jclass cls, jbyteArray EWBData, jint width)
{
	return 0;
}

JNIEXPORT jint JNICALL FN(nativeEWBDataToUser)(JNIEnv *env, jclass cls, jbyteArray EWBData, jint width, jint delay, jint userid)
{
	return 0;
}

JNIEXPORT jint JNICALL FN(nativeEWBRestoreLastData)(JNIEnv *env, jclass cls, jbyteArray EWBData, jint width, jint userid)
{
	return 0;
}

JNIEXPORT void JNICALL FN(nativeCreateVidBitmap)(JNIEnv *env, jobject self, jobject videoBit, jint erecorder_type_recorder_sound)
{
}

JNIEXPORT void JNICALL FN(nativeDestroyVidBitmap)(JNIEnv *env, jobject self, jint erecorder_type_recorder_sound)
{
}

JNIEXPORT void JNICALL FN(nativeSetVoiceAgcRatio)(JNIEnv *env, jclass cls, jfloat VoiceAgcRatio)
{
}

JNIEXPORT void JNICALL FN(nativeEnableAEC)(JNIEnv *env, jobject self, jint echo_suppression, jint Echo_DamAmount, jint qereqmode)
{
}

JNIEXPORT void JNICALL FN(nativeSetSurpportMediaCodecDecoder)(JNIEnv *env, jclass cls, jint codecmode, jint yuvfromat, jint actualwidth)
{
}

JNIEXPORT void JNICALL FN(nativeRequestKeyFrame)(JNIEnv *env, jclass cls, jlong streamid, jint requestkeyinterval)
{
}

JNIEXPORT void JNICALL FN(nativeSetAudioAlgorithm)(JNIEnv *env, jclass cls, jint SendInit)
{
}

JNIEXPORT jint JNICALL FN(nativeCompressBuffer)(JNIEnv *env, jobject self, jlong vcencIns, jint width, jint height, jint outlen, jboolean isnv21)
{
	return 0;
}

JNIEXPORT jint JNICALL FN(nativeCompressEnd)(JNIEnv *env, jclass cls, jlong vcencIns)
{
	return 0;
}

JNIEXPORT void JNICALL FN(nativeInit)(JNIEnv *env, jclass cls, jint serversvn)
{
}

JNIEXPORT void JNICALL FN(nativeNv21ToNv12)(JNIEnv *env, jclass cls, jbyteArray NV21buf, jint width, jint aspectRatio)
{
}

JNIEXPORT void JNICALL FN(nativeNv21ToYv12)(JNIEnv *env, jclass cls, jbyteArray NV21buf, jint width, jint aspectRatio)
{
}

JNIEXPORT void JNICALL FN(nativeCastUserVoice)(JNIEnv *env, jobject self, jint userid, jboolean stop)
{
}

JNIEXPORT void JNICALL FN(nativeCastUserVideo)(JNIEnv *env, jobject self, jint userid, jint videotype, jboolean stop)
{
}

JNIEXPORT void JNICALL FN(nativeCastVoice)(JNIEnv *env, jobject self, jint userid, jint voiocetype)
{
}

JNIEXPORT void JNICALL FN(nativeSetCGlobal_1InitAssPower)(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL FN(nativeIsSendVoice)(JNIEnv *env, jclass cls, jboolean isSendVoice)
{
}

JNIEXPORT void JNICALL FN(nativeChatText)(JNIEnv *env, jobject self, jbyteArray ConentText, jint userid)
{
}

JNIEXPORT void JNICALL FN(nativeChangeClassStatus)(JNIEnv *env, jobject self, jint classid, jboolean myclassstatus)
{
}

JNIEXPORT jint JNICALL FN(nativeSendCmpVideo)(JNIEnv *env, jclass cls, jint vcencIns, jint CmpLayer, jbyteArray CmpData, jint DataLen)
{
	return 0;
}

JNIEXPORT void JNICALL FN(nativeSetCGlobal_1SetAssPower)(JNIEnv *env, jclass cls, jint userid, jint power, jboolean enable)
{
}

JNIEXPORT jboolean JNICALL FN(nativeSetCGlobal_1IsAssHavePower)(JNIEnv *env, jclass cls, jint userid, jint power)
{
	return JNI_FALSE;
}

JNIEXPORT void JNICALL FN(nativeSetCGlobal_1RecallPower)(JNIEnv *env, jclass cls, jint userid)
{
}

JNIEXPORT void JNICALL FN(nativeSetCGlobal_1RecallAllPower)(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL FN(nativeSetCGlobal_1RecallSpeaker)(JNIEnv *env, jclass cls, jint userid)
{
}

JNIEXPORT void JNICALL FN(nativeSetVideoBuffer)(JNIEnv *env, jclass cls, jbyteArray videobuffer, jint Width, jint Height, jint abccolor)
{
}

JNIEXPORT jint JNICALL FN(nativeSetFileDir)(JNIEnv *env, jclass cls, jbyteArray sysdir, jbyteArray datadir)
{
	return 0;
}

JNIEXPORT void JNICALL FN(nativeSendMtctrlJsonAck)(JNIEnv *env, jclass cls, jbyteArray mtModifyMsg)
{
}

JNIEXPORT void JNICALL FN(nativeSetNickNameBitmap)(JNIEnv *env, jclass cls, jbyteArray bitmap, jint Width, jint Height)
{
}

JNIEXPORT void JNICALL FN(nativeRawVoiceCaptured)(JNIEnv *env, jobject self, jbyteArray pData, jint nLen)
{
}
