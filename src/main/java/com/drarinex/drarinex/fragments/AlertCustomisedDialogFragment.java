/*
 * Shows a dialog whose body is a layout inflated from the resource ID given to newInstance, with a
 * positive and a negative button. The positive button hands the callback the inflated view along
 * with the dialog, so the caller can read whatever inputs the layout holds. The negative button
 * passes its click to a plain listener. Both go through forwarders, so the callback and the
 * listener may be set after the dialog is built.
 */
package com.drarinex.drarinex.fragments;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.drarinex.drarinex.injection.InjectedDialogFragment;

public final class AlertCustomisedDialogFragment extends InjectedDialogFragment {

	/**
	 * Ignores the button code and passes customView, the view inflated by the latest
	 * onCreateDialog.
	 */
	OnClickListener positiveForwarder = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback != null) {
                callback.onButtonClick(dialog, customView);
            }
        }
    };
    /**
     * Replaced each time onCreateDialog runs, and null before the first call.
     */
    View customView;

    Callback callback;

    private OnClickListener negativeListener;
    /**
     * Runs whatever negativeListener holds at click time. With none set, the click only closes the
     * dialog, as AlertDialog buttons do.
     */
    OnClickListener negativeForwarder = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog, which);
            }
        }
    };

    public static AlertCustomisedDialogFragment newInstance(
            @LayoutRes int customResId,
            CharSequence positiveButtonLabel, CharSequence negativeButtonLabel) {
        AlertCustomisedDialogFragment dialog = new AlertCustomisedDialogFragment();
        Bundle args = new Bundle();
        args.putInt("customResId", customResId);
        args.putCharSequence("positiveButtonLabel", positiveButtonLabel);
        args.putCharSequence("negativeButtonLabel", negativeButtonLabel);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    protected void onActivityReady() {
    }

    @NonNull
    @android.annotation.SuppressLint("RestrictedApi")
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int customResId = getArguments().getInt("customResId");
        CharSequence positiveButtonLabel =
                getArguments().getCharSequence("positiveButtonLabel");
        CharSequence negativeButtonLabel =
                getArguments().getCharSequence("negativeButtonLabel");
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        customView = inflater.inflate(customResId, null);
        Builder builder = new Builder(getActivity());
        builder.setView(customView);
        builder.setPositiveButton(positiveButtonLabel, positiveForwarder);
        builder.setNegativeButton(negativeButtonLabel, negativeForwarder);
        return builder.create();
    }

    public void setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @MainThread
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by callers to read the custom view's contents when the positive button is
     * pressed.
     */
    public interface Callback {
        void onButtonClick(DialogInterface dialog, View customView);
    }
}
