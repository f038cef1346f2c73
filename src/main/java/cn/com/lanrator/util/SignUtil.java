/*
 * Builds an API signature from the prefix, then each parameter name and value in sorted key order
 * with no separators, then the suffix, and passes that string to SignDigest. For example, {b=2,
 * a=1} with prefix "P" and suffix "U" digests "Pa1b2U".
 */
package cn.com.lanrator.util;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
    /**
     * 将所有需要参与接口签名的参数封装到 StringBuffer里
     * @param paramsMap
     * @param sb
     * @return StringBuffer
     */
    public static StringBuffer appendParams(TreeMap<String,String> paramsMap,StringBuffer sb){
        if(paramsMap==null){
            return null;
        }
        // Copying into a fresh TreeMap fixes natural string key order even if the caller's map
        // used its own comparator. A null value is appended as the text null.
        Map<String, String> params = new TreeMap<String, String>();
        params.putAll(paramsMap);
        Iterator<String> iter = params.keySet().iterator();
        while (iter.hasNext()) {
            String name = iter.next();
            sb.append(name).append(params.get(name));
        }
        return sb;
    }

    /**
     * 签名
     * @param paramsMap 所有需要签名的参数Map
     * @param t_key 追加在字符串底部的字符
     * @param t_value 插入在字符串头部的字符
     * @return 签名
     */
    public static String sign(TreeMap<String,String> paramsMap,String t_key,String t_value){
        // sign needs a non-null map, because appendParams returns null for a null map.
        StringBuffer sb = new StringBuffer(t_value);
        appendParams(paramsMap,sb).append(t_key);
        return new SignDigest().digest(sb.toString());
    }

}
