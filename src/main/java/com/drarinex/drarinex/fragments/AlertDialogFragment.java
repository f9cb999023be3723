/*
 * Shows a one-button alert with an icon, an upper-cased title and a message, taken from the
 * arguments set by newInstance. The button calls positiveListener if one is set at click time.
 * onDismiss passes each dismissal to dismissListener2 after the fragment's own handling.
 * setCancelable writes its flag into the arguments as well as the live dialog, so onCreateDialog
 * builds a rebuilt dialog with the same setting.
 */
package com.drarinex.drarinex.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.drarinex.drarinex.injection.InjectedDialogFragment;

public final class AlertDialogFragment extends InjectedDialogFragment {

    private OnClickListener positiveListener;
    private OnDismissListener dismissListener2;

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismissal handling before the
        // listener is told.
        super.onDismiss(dialog);
        if (dismissListener2 != null) {
            dismissListener2.onDismiss(dialog);
        }
    }

    /**
     * Needs the arguments from newInstance, since getArguments() is used without a null check. The
     * dialog may be null before onCreateDialog, hence that check.
     */
    @Override
    @CallSuper
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        getArguments().putBoolean("cancelable", cancelable);
    }

    public static AlertDialogFragment newInstance(
            @DrawableRes int icon,
            CharSequence title, CharSequence message,
            CharSequence buttonLabel) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        args.putCharSequence("title", title);
        args.putCharSequence("message", message);
        args.putCharSequence("buttonLabel", buttonLabel);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onActivityReady() {
    }

    @NonNull
    @Override
    @SuppressLint("RestrictedApi")
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        int icon = getArguments().getInt("icon");
        CharSequence title = getArguments().getCharSequence("title");
        CharSequence message = getArguments().getCharSequence("message");
        CharSequence buttonLabel =
                getArguments().getCharSequence("buttonLabel");
        // Both default to true; "cancelable on touch" is honoured only if something puts that key
        // into the arguments.
        boolean cancelable = getArguments().getBoolean("cancelable", true);
        boolean cancelableOnTouch =
                getArguments().getBoolean("cancelable on touch", true);

        Builder builder = new Builder(getActivity());
        builder.setIcon(icon);
        // A null title is passed on as no title.
        builder.setTitle(title == null ? null : title.toString().toUpperCase());
        builder.setMessage(message);
        // The anonymous listener reads positiveListener at click time, so setting it after the
        // dialog is shown still takes effect.
        builder.setPositiveButton(buttonLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(cancelableOnTouch);
        return alertDialog;
    }


    /**
     * Not kept in the arguments, so a recreated fragment needs the listener set again.
     */
    public void setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }
}
