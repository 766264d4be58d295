/*
 * Handles runtime permissions in three steps. hasPermissions reports whether every listed
 * permission is already granted. requestPermissions finds the Activity behind a Fragment or
 * Activity, and when the system asks for a rationale for any permission it shows the rationale
 * first, otherwise it requests at once. The host must pass its own onRequestPermissionsResult on
 * to the static method here, which splits the answer into granted and denied lists and calls each
 * receiver that implements PermissionCallbacks.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for runtime permissions for an Activity or a Fragment, and hands the answer to
 * its PermissionCallbacks.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * With no perms the loop never runs and the result is true; one ungranted permission is enough
     * to return false.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system; when it says the user should first be told why, the rationale is shown
     * and the question follows on 确定.
     */
    public static void requestPermissions(final Object object, String rationale, final int requestCode, final String... perms) {
        // object must be a support Fragment or an Activity; anything else fails the cast with
        // ClassCastException.
        Activity activity = object instanceof Fragment ? ((Fragment) object).getActivity() : (Activity) object;
        boolean showRationale = false;
        for (String perm : perms) {
            // Combined with OR: a rationale needed for any one permission shows the dialog for the
            // whole set, and once true the short-circuit skips the remaining checks.
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            executePermissionsRequest(object, perms, requestCode);
            return;
        }
        // 取消 has no listener, so cancelling only closes the dialog: no request is made and no
        // result callback follows.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executePermissionsRequest(object, perms, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        // Requesting through the Fragment sends the answer to the fragment's
        // onRequestPermissionsResult rather than the activity's, so the host that must forward it
        // differs by route.
        if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read in step with permissions: for [CAMERA, LOCATION] with [GRANTED,
        // DENIED], granted becomes [CAMERA] and denied [LOCATION]. Empty arrays, as when the
        // request is interrupted, leave both lists empty.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that do not implement PermissionCallbacks are skipped; one request can trigger
        // both callbacks, with granted called first, and an empty list never triggers its
        // callback.
        for (Object object : receivers) {
            if (object instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
