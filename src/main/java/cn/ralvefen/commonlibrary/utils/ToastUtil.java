package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts, one at a time: a new one replaces the one on screen.
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showOne(Context context, String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
