/*
 * Turns an uncaught exception into a dialog on the given activity instead of the default crash.
 * The handler posts to the UI thread, logs the error, and shows the root cause's message as the
 * title above the full stack trace in a scrolling view. Pressing Exit dismisses the dialog and
 * ends the process with status 1.
 */
package com.drarinex.drarinex.nvrwebrtc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;

    public UnhandledExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the full stack trace of the throwable as a string.
     */
    private static String formatStackTrace(Throwable t) {
        // printStackTrace includes the chain of causes, so the body shows every nested cause, not
        // only the top exception.
        final StringWriter traceBuffer = new StringWriter();
        final PrintWriter traceWriter = new PrintWriter(traceBuffer);
        t.printStackTrace(traceWriter);
        return traceBuffer.toString();
    }

    /**
     * Follows getCause down to the last link. Example: a RuntimeException wrapping an IOException
     * with message "x" gives "x", so the title reads "Fatal error: x"; a root with no message
     * gives "null" in the title.
     */
    private static String rootCauseMessage(Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause.getMessage();
    }

    @Override
    public void uncaughtException(Thread unusedThread, final Throwable throwable) {
        // Views and dialogs have to be built on the UI thread, so the work is posted there and the
        // crashing thread returns once it has posted it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String title = "Fatal error: " + rootCauseMessage(throwable);
                final String msg = formatStackTrace(throwable);
                TextView errorView = new TextView(activity);
                errorView.setText(msg);
                // A small text size keeps long trace lines readable without much wrapping.
                errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                ScrollView scrollingContainer = new ScrollView(activity);
                scrollingContainer.addView(errorView);
                Log.e("AppRTCMobileActivity", title + "\n\n" + msg);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Exit ends the whole process with a non-zero status rather than handing
                        // the exception back to any earlier handler.
                        System.exit(1);
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title)
                        .setView(scrollingContainer)
                        .setPositiveButton("Exit", listener)
                        .show();
            }
        });
    }
}
