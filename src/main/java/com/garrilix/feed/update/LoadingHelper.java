/*
 * Keeps at most one ProgressDialog in a static field shared by all callers, tied through
 * setOwnerActivity to the activity that created it. showWithListener reuses that dialog for the
 * same activity, updating message, cancelability and cancel listener, or cancels it and builds a
 * new one for a different activity. dismiss and dismissFor cancel a showing dialog and clear the
 * field.
 */
package com.garrilix.feed.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class LoadingHelper {
    private static ProgressDialog progressDialog;

    /**
     * Acts only when the stored dialog is showing and owned by exactly this activity, so one
     * screen cannot close another's dialog.
     */
    public static void dismissFor(Activity activity) {
        if (null != progressDialog && progressDialog.isShowing() && progressDialog.getOwnerActivity() == activity) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public static void showWithListener(final Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {

        if (null != activity && !activity.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(message);
                progressDialog.setOwnerActivity(activity);
                progressDialog.setOnCancelListener(onCancelListener);
                progressDialog.setCancelable(cancelable);
            } else {
                Activity ownerActivity = progressDialog.getOwnerActivity();
                // 传入的Activity是同一个
                if (activity.equals(ownerActivity)) {
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.setOnCancelListener(onCancelListener);
                } else {
                    dismiss();
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.setOwnerActivity(activity);
                    progressDialog.setOnCancelListener(onCancelListener);
                }
            }
            // Shown at most once per dialog; a repeat call only updates the settings.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * The loading text cannot be cancelled by the user, and no cancel listener is set.
     */
    public static void showLoading(Activity activity) {
        showWithListener(activity, "加载中", false, null);
    }

}
