package com.prilato.nha2.Utilties;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal progress dialog. dismissDialogue may be called more than once; later calls do nothing.
 */
public class ShowProgressDialogue {

    private ProgressDialog mProgressDialog;

    public void setProgressDialog(Context context, String message) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissDialogue() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
