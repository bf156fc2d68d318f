/*
 * Static helpers over the app's default SharedPreferences, which is fetched once from
 * TapApplication.application when the class loads, so that field must be set before first use.
 * Every put goes through apply, which calls commit, so each write is a synchronous disk write on
 * the calling thread. SharedPreferences has no double type, so doubles are stored as strings and
 * parsed back on read.
 */
package org.telvemex.fount.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.telvemex.fount.TapApplication;

public class Preference {
    private static SharedPreferences pref = PreferenceManager
            .getDefaultSharedPreferences(TapApplication.application);

    /**
     * 存储文本信息
     */
    public static void putString(String key, String value) {

        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        apply(edit);

    }

    /**
     * 存储Double类型
     */
    public static void putDouble(String key, double value) {
        SharedPreferences.Editor edit = pref.edit();
        // Stores the decimal text, so 1.5 becomes "1.5"; a non-numeric string later saved under
        // the same key makes getDouble throw NumberFormatException.
        edit.putString(key, String.valueOf(value));
        apply(edit);
    }

    /**
     * 设置int类型
     */
    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        apply(edit);
    }

    /**
     * 设置boolean值
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        apply(edit);

    }

    /**
     * 得到Int类型的值
     */
    public static int getInt(String key) {
        return pref.getInt(key, 0);
    }

    /**
     * 得到Int类型的值
     */
    public static int getInt(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    /**
     * 得到具体的字符串
     */
    public static String getString(String key) {
        // A missing key yields the empty string, not null.
        return pref.getString(key, "");

    }

    /**
     * 得到shareprefence存储的值,如果没有存储过值就直接返回传进来的defaultValue值
     */
    public static String getString(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    /**
     * 如果double没有存储过，就返回0
     */
    public static double getDouble(String key) {
        // 从sp中得到字符串类型的double值，如果为空就返回0
        String stringValue = pref.getString(key, "");
        // Empty covers both a missing key and a stored empty string, and either case returns 0.
        if (TextUtils.isEmpty(stringValue)) {
            return 0;
        }
        // 返回sp中存储字符串对应的double值
        return Double.parseDouble(pref.getString(key, ""));
    }

    /**
     * @return 如果没有存储过double，就返回默认值
     */
    public static double getDouble(String key, double defaultValue) {
        String stringValue = pref.getString(key, "");
        if (TextUtils.isEmpty(stringValue)) {
            return defaultValue;
        }
        // Reads the key a second time; the default given here matters only if the value vanished
        // between the two reads.
        return Double.parseDouble(pref.getString(key, "" + defaultValue));

    }

    /**
     * 获取偏好中存储的boolean类型数据
     *
     * @param key 存储节点名称
     * @return 存储节点对应的值；如果没有存储过直接返回传进来的默认值
     */
    public static boolean getBoolean(String key, boolean defaultVaule) {
        boolean result = pref.getBoolean(key, defaultVaule);
        return result;
    }

    /**
     * 同步提交编辑内容
     */
    public static void apply(SharedPreferences.Editor edit) {
        // commit blocks until the write finishes and returns whether it succeeded; the result is
        // dropped, so callers cannot detect a failed write.
        edit.commit();
    }
}
