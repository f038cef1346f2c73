package com.gallelor.android.util;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials for sorting room names: each common Chinese character (GB2312 level 1) becomes
 * the lower-case initial of its reading, other characters stay as they are. "会议室" gives "hys".
 */
public class HanziToPinyin {
	private static HanziToPinyin instance;

	/** First GB2312 area/position code of each initial, and the end of level 1 (5590). */
	private static final int[] BOUNDARIES = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final char[] INITIALS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	public String getPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			sb.append(c < 0x80 ? c : initial(c));
		}
		return sb.toString();
	}

	private static char initial(char c) {
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length < 2) {
				return c;
			}
			int code = ((b[0] & 0xff) - 0xa0) * 100 + ((b[1] & 0xff) - 0xa0);
			for (int i = 0; i < INITIALS.length; i++) {
				if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
					return INITIALS[i];
				}
			}
		} catch (UnsupportedEncodingException e) {
			// no GB2312 on this system: keep the character
		}
		return c;
	}
}
