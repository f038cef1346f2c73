/*
 * Receives UDP datagrams on a background thread and dispatches them to static callbacks on
 * ActiveMeeting7Activity. create() must bind the socket before start(). run() then receives into
 * one reused buffer, and callbackParseCmd splits each datagram by its first big-endian 4-byte type
 * word. Fixed-offset fields are read as big-endian ints. Both run and callbackParseCmd stop
 * working once ActiveMeeting7Activity.m_isExit is false.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UDPServer extends Thread {

	/**
	 * Static, so the port found by create() carries over as the starting point for later
	 * instances.
	 */
	public static int PORT = 8000;

	private DatagramSocket dataSocket; // UDP套接字
	private DatagramPacket dataPacket; // UDP连接传输时的数据包
	private byte[] receiveByte; // 接收到的数据
	boolean mActive = true;

	private final String TAG = "UDPServer";

	ActiveMeeting7Activity mContext;

	/**
	 * Type codes compared against the first word of each datagram.
	 */
	static int TUT_EWB = 1;
	static int TUT_VID = 2;
	static int TUT_VOC = 3;
	static int TUT_SCR = 5;
	static int TUT_H264 = 6;

	public UDPServer(Context context) {
		mContext = (ActiveMeeting7Activity) context;
	}

	/**
	 * Closes the socket, then resets mActive to true so that a new run loop would be allowed.
	 */
	public void ClearUDPServerData() {
		if (dataSocket != null) {
			dataSocket.close();
		}
		dataSocket = null;
		dataPacket = null;
		receiveByte = null;
		mContext = null;
		mActive = true;
	}

	/**
	 * Retries binding, incrementing the port after each failure, until one succeeds; for instance,
	 * if 8000 is taken it returns 8001.
	 */
	public int create() {
		while (true) {
			try {
				dataSocket = new DatagramSocket(PORT);
				break;
			} catch (Exception e) {
				PORT++;
				e.printStackTrace();
			}
		}
		return PORT;
	}

	public int getPort() {
		return dataSocket.getLocalPort();
	}

	public void end() {
		mActive = false;
	}

	/**
	 * Little-endian: bs[0] is the low byte, so {0x34, 0x12} gives 0x1234.
	 */
	public static short toShort(byte[] bs) {
		short s = 0;
		short s0 = (short) (bs[0] & 0xff);
		short s1 = (short) (bs[1] & 0xff);
		s1 <<= 8;
		s = (short) (s0 | s1);
		return s;
	}

	public static short toShort2(byte[] bs, int offset) {
		short s = 0;
		short s0 = (short) (bs[offset + 0] & 0xff);
		short s1 = (short) (bs[offset + 1] & 0xff);
		s1 <<= 8;
		s = (short) (s0 | s1);
		return s;
	}

	@Override
	public void run() {

		try {
			//分配内存
			receiveByte = new byte[256 * 1024];
			dataPacket = new DatagramPacket(receiveByte, receiveByte.length);
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
			// end() clears mActive, but the loop only sees the change after receive returns a
			// datagram.
			while (mActive) {
				if (!ActiveMeeting7Activity.m_isExit) {
					mActive = false;
					return;
				}
				// 接受数据
				dataPacket.setLength(receiveByte.length);
				dataSocket.receive(dataPacket);
				int rlen = dataPacket.getLength();
				if (rlen <= 0) {
					Thread.sleep(10);
					continue;
				}

				// 处理数据协议
				// 数据类型 4 字节
				// 数据源头 UID 4 字节
				byte[] parseByte = receiveByte;
				callbackParseCmd(parseByte, rlen);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataSocket != null) {
			dataSocket.close();
		}
	}

	/**
	 * Big-endian: {0, 0, 0, 2} gives 2, with bs[0] as the most significant byte.
	 */
	public static int toInteger(byte[] bs) {
		int n = 0;
		int n0 = bs[0] & 0xff;
		int n1 = bs[1] & 0xff;
		int n2 = bs[2] & 0xff;
		int n3 = bs[3] & 0xff;
		n = n0 << 8;
		n |= n1;
		n <<= 8;
		n |= n2;
		n <<= 8;
		n |= n3;
		return n;
	}

	/**
	 * Little-endian counterpart: {2, 0, 0, 0} gives 2.
	 */
	public static int toIntegerLE(byte[] bs) {
		int n = 0;
		int n0 = bs[0] & 0xff;
		int n1 = bs[1] & 0xff;
		int n2 = bs[2] & 0xff;
		int n3 = bs[3] & 0xff;

		n = n3 << 8;
		n |= n2;
		n <<= 8;
		n |= n1;
		n <<= 8;
		n |= n0;
		return n;
	}

	public static int toIntegerLE2(byte[] bs, int offset) {
		int n = 0;
		int n0 = bs[offset + 0] & 0xff;
		int n1 = bs[offset + 1] & 0xff;
		int n2 = bs[offset + 2] & 0xff;
		int n3 = bs[offset + 3] & 0xff;

		// 小端
		n = n3 << 8;
		n |= n2;
		n <<= 8;
		n |= n1;
		n <<= 8;
		n |= n0;
		return n;
	}

	public static int tobyte(byte[] bs) {
		int b = 0;
		int b0 = bs[0] & 0xff;

		b = b0;
		return b;
	}

	static boolean isRcvVideo;

	private static int mPackIndex = -1;

	// 回调解析到的音视频数据
	public void callbackParseCmd(byte[] srcBuf, int srcLen) {
		if (!ActiveMeeting7Activity.m_isExit) {
			return;
		}

		int dwType = UDPServer.toInteger(srcBuf); // 取得包类型
		if (dwType == TUT_VID) {
			int uid = 0;
			int datatype = 0;
			int timer = 0;
			// A video header needs 16 bytes: type, uid at 4, datatype at 8 and timer at 12, each
			// read through the front of srcdiv.
			if (srcLen < 16) {
				return;
			}

			byte[] srcdiv = new byte[srcLen];
			System.arraycopy(srcBuf, 4, srcdiv, 0, 4);

			uid = UDPServer.toInteger(srcdiv); // 取得用户ID

			System.arraycopy(srcBuf, 8, srcdiv, 0, 4);
			datatype = UDPServer.toInteger(srcdiv);

			System.arraycopy(srcBuf, 12, srcdiv, 0, 4);
			timer = UDPServer.toInteger(srcdiv);

			ActiveMeeting7Activity.callbackVideoData(uid, datatype, timer);

		} else if (dwType == TUT_VOC) {
			byte[] srcdiv = new byte[4];
			System.arraycopy(srcBuf, 4, srcdiv, 0, 4); // 音频数据长度
			int voclen = UDPServer.toInteger(srcdiv);
			// The declared length must fit after the 8-byte header; for instance, with srcLen 108,
			// 100 is accepted and 101 is rejected.
			if (voclen < 0 || voclen > srcLen - 8) {
				return;
			}

			//音频数据位置
			byte[] vocdata = new byte[voclen];
			System.arraycopy(srcBuf, 8, vocdata, 0, vocdata.length);
			ActiveMeeting7Activity.callbackVocData(vocdata, voclen);
		} else if (dwType == TUT_SCR) {
			int uid = 0;
			if (srcLen < 12) {
				return;
			}

			byte[] srcdiv = new byte[4];
			System.arraycopy(srcBuf, 4, srcdiv, 0, 4);

			uid = UDPServer.toInteger(srcdiv); // 取得用户ID
			System.arraycopy(srcBuf, 8, srcdiv, 0, 4);

			int mType = UDPServer.toInteger(srcdiv);

			ActiveMeeting7Activity.callbackScrData(uid, mType);
		} else if (dwType == TUT_EWB) {
		} else if (dwType == 40) {
			if (srcLen < 8) {
				return;
			}
			byte[] srcdiv = new byte[srcLen];

			System.arraycopy(srcBuf, 4, srcdiv, 0, 4);
			int uid = UDPServer.toInteger(srcdiv);
			// The payload after the uid is copied to the start of srcdiv, and its length of srcLen
			// - 8 goes with it.
			System.arraycopy(srcBuf, 8, srcdiv, 0, srcLen - 8);

			ActiveMeeting7Activity.callbackStatus(srcdiv, srcLen - 8, uid);
		}
	}
}
