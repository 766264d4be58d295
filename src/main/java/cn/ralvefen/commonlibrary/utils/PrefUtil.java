/*
 * Wraps one private preferences file, named after the package plus "_preferences", in a static
 * instance that getDefault returns. getDefault gives null until init has run, and another init
 * replaces the instance. putString hands back an uncommitted editor; the save methods apply at
 * once. Each get returns its defVal when the key is absent.
 */
package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences store; init is called once by the Application.
 */
public class PrefUtil {

    private static PrefUtil sDefault;

    private final SharedPreferences mPreferences;

    private PrefUtil(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        sDefault = new PrefUtil(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public static PrefUtil getDefault() {
        return sDefault;
    }

    public SharedPreferences.Editor putString(String key, String value) {
        // Nothing is stored until the caller calls apply or commit on the returned editor, which
        // lets further puts join the same edit.
        return mPreferences.edit().putString(key, value);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        putString(key, value).apply();
    }

    public String getString(String key, String defVal) {
        // A key stored under another type makes SharedPreferences throw ClassCastException rather
        // than return defVal; the same holds for every getter here.
        return mPreferences.getString(key, defVal);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defVal) {
        return mPreferences.getInt(key, defVal);
    }

    public void saveLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defVal) {
        return mPreferences.getLong(key, defVal);
    }

    public void saveFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float defVal) {
        return mPreferences.getFloat(key, defVal);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defVal) {
        return mPreferences.getBoolean(key, defVal);
    }
}
