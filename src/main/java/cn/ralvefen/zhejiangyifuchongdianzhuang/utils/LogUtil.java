/*
 * Passes a tag and message straight to Android's error log.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
