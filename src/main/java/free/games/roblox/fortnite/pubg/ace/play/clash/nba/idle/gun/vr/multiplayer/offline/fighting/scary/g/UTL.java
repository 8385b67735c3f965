/*
 * Helpers for the activity's backend requests: a timestamp in seconds, the request sign, flat
 * JSON-to-map parsing, MD5 hex, and fixed bundle and version values. SignWithMap builds on md5,
 * and each request pairs getTime and getBundle with a sign over the same values.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UTL {

    /**
     * Current time in whole seconds since the epoch; for example, 12345678 ms gives "12345".
     */
    public static String getTime() {
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.getTimeInMillis()/1000);
    }

    // 按键名排序拼接参数并附加密钥，取MD5大写作为签名
    public static String SignWithMap(Map<String, String> params){
        int i = 0;
        String tem = "";
        // Keys are sorted so the sign does not depend on HashMap order. Values are joined without
        // encoding, and a null value appears as the text null. For example, {time=5, bundle=b}
        // builds bundle=b&time=5& followed by the fixed key pair, and the MD5 of that text is
        // upper-cased.
        Object[] keys =  params.keySet().toArray();
        Arrays.sort(keys);
        while (i < keys.length){
            tem = tem + keys[i]+"="+params.get(keys[i])+"&";
            i++;
        }
        tem = tem + "key=YOUR_SIGN_KEY";
        return md5(tem).toUpperCase(Locale.ROOT);
    }

    /**
     * Reads only the top level, so nested objects and arrays stay as JSONObject or JSONArray
     * values. Text that is not valid JSON prints a stack trace and returns null.
     */
    public static Map<String, Object> getMapForJson(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * MD5
     *
     * @param str
     *            String
     * @return String
     */
    public static String md5(String str) {
        // Null or empty input returns an empty string, not the hash of empty text.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Hashes the bytes in the default charset. Each byte becomes two lowercase hex digits,
            // with zero padding, so 0x0a gives 0a and the result has 32 characters.
            byte[] bytes = md5.digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns a fixed bundle value that is sent and signed, rather than one read from BuildConfig.
     */
    public static String getBundle() {
        return "com.google.huanxiangsanguo";
    }

    public static String getVersion(){
        return "1.0";
    };

}
