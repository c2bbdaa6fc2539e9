package com.prinoria.driver.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.prinoria.driver.R;

/**
 * A "please wait" progress dialog for activities, the counterpart of BaseFragment's
 * showLoading/hideLoading.
 */
public class Dialogutils {

    /**
     * One dialog at a time, shared by all callers.
     */
    private static ProgressDialog dialog;

    /**
     * Repeated calls from the same activity reuse the dialog already built for it.
     */
    public static void progressDialog(Activity activity) {
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = new ProgressDialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.setMessage(activity.getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * Does nothing when no dialog is showing, so every callback path can call it. The reference is
     * dropped so the activity is not kept.
     */
    public static void dismissdialog(Activity activity) {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
