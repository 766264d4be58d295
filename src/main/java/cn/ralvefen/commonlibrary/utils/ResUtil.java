package cn.ralvefen.commonlibrary.utils;

import android.content.Context;

/**
 * Reads the app's resources without a screen's context; init is called once by the Application.
 */
public class ResUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getString(int id, Object... formatArgs) {
        return sContext.getString(id, formatArgs);
    }
}
