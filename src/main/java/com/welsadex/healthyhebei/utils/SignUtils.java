package com.welsadex.healthyhebei.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the gateway envelope: every key but "sign" whose value is not null, sorted, joined as
 * "k=v&k=v", then "&key=secret"; the MD5 of that text (UTF-8) in upper-case hex. Object values
 * such as params count as their JSON text with sorted keys, so both ends build the same string.
 */
public class SignUtils {

    public static String sign(com.alibaba.fastjson.JSONObject json, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(json).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null) continue;
            Object v = e.getValue();
            String value = v instanceof String ? (String) v : JSON.toJSONString(v, SerializerFeature.MapSortField);
            text.append(e.getKey()).append('=').append(value).append('&');
        }
        text.append("key=").append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02X", b & 0xFF));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
