/*
 * Builds an AlertDialog from a title, a message and up to two buttons, shows it at once and
 * returns it; any failure along the way yields null instead of an exception.
 */
package com.drarinex.drarinex.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public static AlertDialog createAlertDialog(
        Context context,
        String title,
        String message,
        final DialogInterface.OnClickListener positiveListener,
        String positiveText,
        final DialogInterface.OnClickListener negativeListener,
        String negativeText
    ) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder.create();

            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            // A button is added only when its text is non-null; its listener may still be null.
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.show();
            return dialog;
        } catch (Exception e) {
            // Every exception ends here, so callers must check the result for null before using
            // it.
            e.printStackTrace();
            return null;
        }
    }
}
