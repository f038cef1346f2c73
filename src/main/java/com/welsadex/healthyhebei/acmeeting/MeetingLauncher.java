package com.welsadex.healthyhebei.acmeeting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.com.lanrator.vo.MeetingInfo;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens the meeting screen for a MeetingInfo. The login data travels as the intent's data, in
 * the form Login1Activity.getParameterByIntent reads:
 * activemeeting:srvip=..&username=..&password=..&roomid=..&classpwd=..&anonymoususer=0&ServerUTF8=0
 */
public class MeetingLauncher {

	public void launch(Activity activity, MeetingInfo mi) {
		Intent intent = new Intent(activity, ActiveMeeting7Activity.class);
		intent.setData(Uri.parse(buildLink(mi)));
		activity.startActivity(intent);
	}

	/** The login screen URL-decodes only the user name, so only that value is encoded. */
	static String buildLink(MeetingInfo mi) {
		StringBuilder sb = new StringBuilder();
		sb.append(mi.head == null ? "activemeeting" : mi.head).append(':');
		sb.append("srvip=").append(text(mi.srvIP));
		if (mi.enterprisename != null && mi.enterprisename.length() > 0) {
			sb.append("&enterprisename=").append(mi.enterprisename);
		}
		sb.append("&username=").append(encode(text(mi.username)));
		sb.append("&password=").append(text(mi.userpass));
		sb.append("&roomid=").append(mi.roomId);
		sb.append("&classpwd=").append(text(mi.roompass));
		sb.append("&anonymoususer=").append(mi.isAnonymous);
		sb.append("&ServerUTF8=").append(mi.serverUTF8);
		return sb.toString();
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
