package cn.ralvefen.commonlibrary.utils;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Sizes and places a dialog's window.
 */
public class DialogUtil {

    /**
     * The window spans the screen's width unless wrapWidth, and wraps its content's height unless
     * matchHeight.
     */
    public static void adjustDialogLayout(Dialog dialog, boolean matchHeight, boolean wrapWidth) {
        Window window = dialog.getWindow();
        window.setLayout(wrapWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                matchHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }
}
