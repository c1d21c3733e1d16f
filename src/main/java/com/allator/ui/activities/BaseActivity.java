/*
 * Gives the app's activities shared behaviour. onCreate gets the analytics instance. showProgress
 * and hideProgress toggle one dialog, which cannot be cancelled and holds only a spinner. The
 * showMessage and showError overloads all build a titled dialog through showDialog.
 */
package com.allator.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.allator.R;
import com.allator.ui.dialogs.AppmallDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the app's activities: analytics, the progress overlay and the message dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Made on the first showProgress and reused after that, so at most one progress dialog exists
     * per activity.
     */
    private Dialog progress;
    /**
     * Only read and written through isStarted and setStarted.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public void showProgress() {
        if (progress == null) {
            progress = new Dialog(this);
            progress.setCancelable(false);
            progress.setContentView(new ProgressBar(this));
        }
        // The dialog is not shown on a finishing activity, and not shown a second time while it is
        // up.
        if (!isFinishing() && !progress.isShowing()) progress.show();
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing()) progress.dismiss();
    }

    public void showMessage(String title, String text) {
        showDialog(title, text, null, true);
    }

    public void showMessage(String text, View.OnClickListener onOk) {
        showDialog(getString(R.string.message), text, onOk, true);
    }

    /**
     * @param cancelable whether the dialog may be closed by back or a tap outside it
     */
    public void showError(String msg, boolean cancelable) {
        showDialog(getString(R.string.error), msg, null, cancelable);
    }

    private void showDialog(String caption, String text, View.OnClickListener onOk, boolean cancelable) {
        // When the activity is finishing or its state is saved, the message is dropped, not
        // queued, because a fragment cannot be added at that point.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) return;
        AppmallDialog dialog = new AppmallDialog();
        Bundle args = new Bundle();
        // The caption and text travel in the fragment's arguments, so the dialog keeps them if it
        // is recreated.
        args.putString("caption", caption);
        args.putString("description", text);
        dialog.setArguments(args);
        // Plain messages and errors pass a null listener here.
        dialog.setOkListener(onOk);
        dialog.setCancelable(cancelable);
        dialog.show(getSupportFragmentManager(), "message");
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}
