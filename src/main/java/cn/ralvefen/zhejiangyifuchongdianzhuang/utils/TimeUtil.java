package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

import java.text.SimpleDateFormat;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * A duration in seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String getTime(long second) {
        long hour = second / 3600;
        long minute = second % 3600 / 60;
        return StringUtil.longFormatStr(hour) + ":" + StringUtil.longFormatStr(minute) + ":" + StringUtil.longFormatStr(second % 60);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
    }
}
