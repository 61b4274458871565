// Stands in for AndBase's AbDialogUtil: a progress dialog that can be removed later, and a message alert.
package com.ab.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

public class AbDialogUtil {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        if (indeterminateDrawable != 0) {
            dialog.setIndeterminateDrawable(ContextCompat.getDrawable(context, indeterminateDrawable));
        }
        dialog.show();
        progressDialog = dialog;
    }

    public static void removeDialog(Context context) {
        final ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
