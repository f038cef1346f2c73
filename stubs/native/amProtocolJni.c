/*
 * Plain stand-in written for this project for the meeting protocol library amProtocolJni_2.2,
 * which ActiveMeeting7Activity loads with System.loadLibrary. It plays the meeting server in
 * memory: it keeps rooms (the standard room 1275, the HD room 1276 with a room password, and any
 * room a link names), lets the user in, relays what the user sends back to the room (chat lines,
 * status changes, whiteboard strokes, which it keeps and hands to whoever enters the room later)
 * and answers phone calls by checking the number. It exports one JNI function for each native
 * method ActiveMeeting7Activity declares.
 *
 * Like the library, it reports to the app through the UDP port the app hands to
 * nativeConnectServer (UDPServer: packet type 40, the status command, then the data) and calls
 * ActiveMeeting7Activity.callbackEWBData for whiteboard pages.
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
#include <ctype.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

#define FN(name) Java_com_gallelor_android_ActiveMeeting7_ActiveMeeting7Activity_##name

/* Status commands ActiveMeeting7Activity.callbackStatus handles, and the whiteboard page one. */
#define CNTS_LoginInit 2
#define CNTS_UserLogin 3
#define CNTS_UserStatus 5
#define CNTS_EWBPage 8
#define CNTS_HtmlText 11
#define CNTS_RoomList 12
#define CNTS_RoomName 16
#define CNTS_CALLPHONE 19
/* UDPServer's packet type for status commands. */
#define TUT_STATUS 40
/* UserStatus bits. */
#define ST_LOGINSRV 0x0001
#define ST_LOGINCLS 0x0002
#define ST_SPEAKER 0x0100000

/* The own user id the "server" hands out, the room size type (0: ordinary meeting). */
#define MY_USER_ID 1
#define ROOM_TYPE 0
#define MAX_BANDWIDTH 1024
#define ROOM_LIMIT 100
#define MAX_ROOMS 32
#define MAX_STROKES 256

struct room {
	int id;
	const char *password;   /* NULL: no room password */
	int online;
	int strokeCount;        /* whiteboard packets kept for the room, in the order sent */
	unsigned char *strokes[MAX_STROKES];
	int strokeLen[MAX_STROKES];
};

static struct room g_rooms[MAX_ROOMS] = {
	{ 1275, NULL },
	{ 1276, "hd1276" },
};
static int g_roomCount = 2;

static int g_udpPort;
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

static int put_be(unsigned char *p, int v)
{
	p[0] = (unsigned char)((v >> 24) & 0xff);
	p[1] = (unsigned char)((v >> 16) & 0xff);
	p[2] = (unsigned char)((v >> 8) & 0xff);
	p[3] = (unsigned char)(v & 0xff);
	return 4;
}

/* Sends a status command to the app's UDPServer on this machine. */
static void send_status(int cmd, const unsigned char *data, int len)
{
	unsigned char pkt[8 + 4096];
	struct sockaddr_in to;
	int fd;
	if (g_udpPort <= 0 || len < 0 || len > 4096)
		return;
	put_be(pkt, TUT_STATUS);
	put_be(pkt + 4, cmd);
	memcpy(pkt + 8, data, len);
	fd = socket(AF_INET, SOCK_DGRAM, 0);
	if (fd < 0)
		return;
	memset(&to, 0, sizeof(to));
	to.sin_family = AF_INET;
	to.sin_port = htons((unsigned short)g_udpPort);
	to.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	sendto(fd, pkt, 8 + len, 0, (struct sockaddr *)&to, sizeof(to));
	close(fd);
}

/* A user's status bits set (enable 1) or cleared, as UserStatus.OnSetUserStatus reads them. */
static void send_user_status(int userId, int status, int enable)
{
	unsigned char buf[9];
	put_le(buf, userId);
	put_le(buf + 4, status);
	buf[8] = (unsigned char)enable;
	send_status(CNTS_UserStatus, buf, 9);
}

/* Copies a Java byte[] into buf as a NUL-terminated string, cut to size - 1 bytes. */
static int copy_bytes(JNIEnv *env, jbyteArray arr, char *buf, int size)
{
	jsize n;
	buf[0] = 0;
	if (arr == NULL)
		return 0;
	n = (*env)->GetArrayLength(env, arr);
	if (n > size - 1)
		n = size - 1;
	(*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *)buf);
	buf[n] = 0;
	return n;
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

/* The room of that id; a room a link names that the server doesn't know yet is opened for it. */
static struct room *find_room(int roomId, int open)
{
	int i;
	for (i = 0; i < g_roomCount; i++)
		if (g_rooms[i].id == roomId)
			return &g_rooms[i];
	if (!open || g_roomCount == MAX_ROOMS)
		return NULL;
	memset(&g_rooms[g_roomCount], 0, sizeof(struct room));
	g_rooms[g_roomCount].id = roomId;
	return &g_rooms[g_roomCount++];
}

/* Calls the static ActiveMeeting7Activity.callbackEWBData(byte[] pData, int length, int cmd). */
static void callback_ewb(JNIEnv *env, jclass cls, const unsigned char *data, int len, int cmd)
{
	jmethodID mid = (*env)->GetStaticMethodID(env, cls, "callbackEWBData", "([BII)V");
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

/*
 * The room's kept whiteboard as one "all data" page (type 2): the packet count, then each packet
 * with its length, all 4-byte little-endian, as SurfaceEwb.onReceiveAllData reads it.
 */
static void send_whiteboard(JNIEnv *env, jclass cls, struct room *r)
{
	unsigned char *buf;
	int i, n = 0, size = 8;
	if (r->strokeCount == 0)
		return;
	for (i = 0; i < r->strokeCount; i++)
		size += 4 + r->strokeLen[i];
	buf = malloc(size);
	if (buf == NULL)
		return;
	n += put_le(buf + n, 2);
	n += put_le(buf + n, r->strokeCount);
	for (i = 0; i < r->strokeCount; i++) {
		n += put_le(buf + n, r->strokeLen[i]);
		memcpy(buf + n, r->strokes[i], r->strokeLen[i]);
		n += r->strokeLen[i];
	}
	callback_ewb(env, cls, buf, n, CNTS_EWBPage);
	free(buf);
}

/*
 * Enters the room: the login data (own user id, room type, bandwidth), the room name and the
 * own user's login, in the layouts ActiveMeeting7Activity.callbackStatus and UserList read. The
 * first one in a room holds its speaker role (and with it the whiteboard); the room's kept
 * whiteboard follows.
 */
static void enter_room(JNIEnv *env, jclass cls, struct room *r)
{
	unsigned char buf[512];
	char name[128];
	int n, len;

	g_roomId = r->id;

	n = 0;
	n += put_le(buf + n, MY_USER_ID);
	n += put_le(buf + n, ROOM_TYPE);
	n += put_le(buf + n, MAX_BANDWIDTH);
	send_status(CNTS_LoginInit, buf, n);

	len = room_name(r->id, name, sizeof(name));
	n = 0;
	n += put_le(buf + n, len);
	memcpy(buf + n, name, len);
	n += len;
	send_status(CNTS_RoomName, buf, n);

	/* UserList.onUserLogin: user id, type, status bits, terminal kind, name length, name. */
	len = (int)strlen(g_userName);
	if (len > (int)sizeof(buf) - 20)
		len = (int)sizeof(buf) - 20;
	n = 0;
	n += put_le(buf + n, MY_USER_ID);
	n += put_le(buf + n, 0);               /* attendee */
	n += put_le(buf + n, ST_LOGINSRV | ST_LOGINCLS);
	n += put_le(buf + n, 0);               /* terminal kind */
	n += put_le(buf + n, len);
	memcpy(buf + n, g_userName, len);
	n += len;
	send_status(CNTS_UserLogin, buf, n);

	if (r->online++ == 0)
		send_user_status(MY_USER_ID, ST_SPEAKER, 1);
	send_whiteboard(env, cls, r);
}

/* Leaves the room the user is in. */
static void leave_room(void)
{
	struct room *r = find_room(g_roomId, 0);
	if (r != NULL && r->online > 0)
		r->online--;
	g_roomId = 0;
}

/*
 * Connects with the "&srvip=..&username=..&roomid=.." login string; the last argument is the
 * app's UDP port. A room id other than 0 is entered at once; room id 0 asks for the room list
 * (ClassList.OnGetRoomListData layout).
 */
JNIEXPORT void JNICALL FN(nativeConnectServer)(JNIEnv *env, jclass cls, jbyteArray cip, jint cport, jint clientflags)
{
	char params[2048];
	char value[64];
	int roomId;

	leave_room();       /* a new connection ends the one before */
	copy_bytes(env, cip, params, sizeof(params));
	param_value(params, "username", g_userName, sizeof(g_userName));
	roomId = param_value(params, "roomid", value, sizeof(value)) ? atoi(value) : 0;
	g_udpPort = clientflags;

	if (roomId != 0) {
		enter_room(env, cls, find_room(roomId, 1));
	} else {
		unsigned char buf[4096];
		char name[128];
		int i, len, n = 0;
		n += put_le(buf + n, g_roomCount);
		for (i = 0; i < g_roomCount && n < (int)sizeof(buf) - 200; i++) {
			struct room *r = &g_rooms[i];
			int plen = r->password ? (int)strlen(r->password) : 0;
			len = room_name(r->id, name, sizeof(name));
			n += put_le(buf + n, r->id);
			n += put_le(buf + n, r->online);
			n += put_le(buf + n, ROOM_LIMIT);
			n += put_le(buf + n, 0);       /* hosts online */
			n += put_le(buf + n, len);
			memcpy(buf + n, name, len);
			n += len;
			n += put_le(buf + n, plen);
			memcpy(buf + n, r->password ? r->password : "", plen);
			n += plen;
			n += put_le(buf + n, ROOM_TYPE);
			n += put_le(buf + n, 0);       /* utp */
		}
		send_status(CNTS_RoomList, buf, n);
	}
}

/*
 * Logs in to a room from the room list with the password typed (NULL for none): 0 and the room
 * is entered, 1 for a room the server doesn't have, 2 for a wrong room password.
 */
JNIEXPORT jint JNICALL FN(nativeLoginRoom)(JNIEnv *env, jclass cls, jint RoomNumber, jbyteArray PassWord, jint NickNameID)
{
	char pwd[256];
	struct room *r = find_room(RoomNumber, 0);
	if (r == NULL)
		return 1;
	copy_bytes(env, PassWord, pwd, sizeof(pwd));
	if (r->password != NULL && strcmp(r->password, pwd) != 0)
		return 2;
	enter_room(env, cls, r);
	return 0;
}

JNIEXPORT void JNICALL FN(nativeLogoutServer)(JNIEnv *env, jclass cls)
{
	leave_room();
}

JNIEXPORT void JNICALL FN(nativeDisconnectServer)(JNIEnv *env, jobject self)
{
	leave_room();
}

/* A chat line goes to everyone in the room, the sender included. */
JNIEXPORT void JNICALL FN(nativeChatText)(JNIEnv *env, jobject self, jbyteArray ConentText, jint userid)
{
	char text[4096];
	int n = copy_bytes(env, ConentText, text, sizeof(text));
	if (g_roomId != 0 && n > 0)
		send_status(CNTS_HtmlText, (const unsigned char *)text, n);
}

/* The own status bits, confirmed to the room. */
JNIEXPORT void JNICALL FN(nativeChangeStatus)(JNIEnv *env, jclass cls, jint userid, jint Status)
{
	/* Called as (state, enable) by UserStatus.ChangeMyStatus. */
	if (g_roomId != 0)
		send_user_status(MY_USER_ID, userid, Status);
}

/* A user's status bits set or cleared, confirmed to the room. */
JNIEXPORT void JNICALL FN(nativeUserStatus)(JNIEnv *env, jclass cls, jint mystartpos, jint secondpos, jboolean status)
{
	/* Called as (user id, status bits, on). */
	if (g_roomId != 0)
		send_user_status(mystartpos, secondpos, status ? 1 : 0);
}

/*
 * Calls a phone into the room: the call goes through (result 0) for a number of at least 11
 * digits starting with the trunk prefix 0 (CallPhoneActivity adds it to a mobile number, a landline
 * has it), and fails (1) otherwise.
 */
JNIEXPORT jint JNICALL FN(nativeCallUserPhone)(JNIEnv *env, jclass cls, jbyteArray UserName, jbyteArray UserPhone)
{
	char phone[64];
	unsigned char buf[4];
	int i, n = copy_bytes(env, UserPhone, phone, sizeof(phone));
	int ok = n >= 11 && phone[0] == '0';
	for (i = 0; i < n && ok; i++)
		ok = isdigit((unsigned char)phone[i]);
	put_le(buf, ok ? 0 : 1);
	send_status(CNTS_CALLPHONE, buf, 4);
	return 0;
}

/* A whiteboard packet (a stroke, an erase, a clear): the room keeps it for who enters later. */
JNIEXPORT jint JNICALL FN(nativeEWBData)(JNIEnv *env, jclass cls, jbyteArray EWBData, jint width)
{
	struct room *r = find_room(g_roomId, 0);
	unsigned char *copy;
	if (r == NULL || EWBData == NULL || width <= 0 || width > (*env)->GetArrayLength(env, EWBData)
			|| r->strokeCount == MAX_STROKES)
		return -1;
	copy = malloc(width);
	if (copy == NULL)
		return -1;
	(*env)->GetByteArrayRegion(env, EWBData, 0, width, (jbyte *)copy);
	r->strokes[r->strokeCount] = copy;
	r->strokeLen[r->strokeCount++] = width;
	return 0;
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
