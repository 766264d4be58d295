package com.youth.banner;

/**
 * Stand-in for the Banner library's constants that the app passes to Banner.
 */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
