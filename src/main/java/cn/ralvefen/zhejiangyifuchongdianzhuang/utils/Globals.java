/*
 * Holds process-wide mutable static state: a service phone number, a latitude and longitude, and
 * two first-time flags that start as true.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

/**
 * 全局
 */

public class Globals {

    //服务电话
    public static String servicePhone;

    //纬度
    public static double latitude;

    //经度
    public static double longitude;

    //是否首次加载
    public static boolean isLoadFirst = true;

    public static boolean isResetFirst = true;
}
