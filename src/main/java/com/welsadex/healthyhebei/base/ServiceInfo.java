/*
 * Lookup tables from service codes to display names and icons. HashMap accepts a null key, so
 * null, "(null)" and empty codes map to a blank name and the trant icon, while other unknown codes
 * return null.
 */
package com.welsadex.healthyhebei.base;

import com.welsadex.healthyhebei.R;

import java.util.HashMap;
import java.util.Map;

public class ServiceInfo {
	public static final Map<String, String> serviceNames = new HashMap<String, String>() {{
		put(null, "");
		put("(null)", "");
		put("", "");
		put("inquiry_4", "图文咨询");
		put("inquiry_5", "视频咨询");
		put("accompany", "陪诊服务");
	}};

	public static final Map<String, Integer> serviceIcons = new HashMap<String, Integer>() {{
		put(null, R.drawable.trant);
		put("(null)", R.drawable.trant);
		put("", R.drawable.trant);
		put("inquiry_4", R.drawable.service1);
		put("inquiry_5", R.drawable.service2);
		put("accompany", R.drawable.service3);
	}};
}
