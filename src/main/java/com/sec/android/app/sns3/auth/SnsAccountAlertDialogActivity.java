/*
 * Shows one alert dialog built from the starting intent's extras and ends the activity on every
 * way out: OK, Cancel, or a cancel by back or an outside touch. OK first tries to open the url
 * with ACTION_VIEW in a new task, logging instead of crashing when nothing can handle it.
 * onDestroy dismisses the dialog so it does not outlive the activity's window.
 */
package com.sec.android.app.sns3.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.secutil.Log;

/**
 * Tells the user why an account cannot be set up yet. The extras give the window title, the
 * dialog's icon, title and message, and the url that the positive button opens (a store page);
 * any other answer just closes the window.
 */
public class SnsAccountAlertDialogActivity extends Activity {
    private static final String TAG = "SnsAccountAlertDialogActivity";

    private AlertDialog mAlertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Final so the OK listener can read it; null when the caller gave no url, and OK then only
        // closes the window.
        final String url = intent.getStringExtra("url");
        setTitle(intent.getStringExtra("title"));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Defaults to 0 when the caller sent no icon_id extra.
        builder.setIcon(intent.getIntExtra("icon_id", 0));
        builder.setTitle(intent.getStringExtra("dlg_title"));
        builder.setMessage(intent.getStringExtra("dlg_message"));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (url != null) {
                    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The viewer starts in its own task, so it stays on screen when this activity
                    // finishes right after.
                    view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(view);
                    } catch (ActivityNotFoundException e) {
                        Log.secE(TAG, "no activity for " + url);
                    }
                }
                // Runs whether or not the url opened, so the empty activity never stays behind the
                // launched page.
                finish();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Back or a touch outside cancels the dialog without either button; this listener still
        // ends the activity instead of leaving a blank window.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from leaking its window when the activity is destroyed
        // while it is still showing, e.g. on a configuration change.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        super.onDestroy();
    }
}
