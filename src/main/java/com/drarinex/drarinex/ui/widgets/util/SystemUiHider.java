package com.drarinex.drarinex.ui.widgets.util;

import android.app.Activity;
import android.view.View;

/**
 * Hides and shows the system UI and the action bar of an activity.
 */

public abstract class SystemUiHider {

    /**
     * The {@link Activity} whose system UI is controlled.
     */
    protected Activity activity;
    /**
     * The {@link View} whose system UI visibility is set.
     */
    protected View view;

    /**
     * Option flags: 2 hides the status bar, 4 hides the navigation bar, 8 and 16 request
     * immersive modes on API 19 and later.
     */
    protected int flags;

/**
     * Creates and returns an instance of {@link SystemUiHider}.
     *
     * @param activity
     *            The activity whose window's system UI should be controlled by this class.
     * @param anchorView
     *            The view whose system UI visibility is set.
     * @param flags
     *            Either 0 or any combination of the option flags.
     */
    public static SystemUiHider create(Activity activity, View anchorView, int flags)
    {
        // Always returns the Honeycomb implementation, whatever the API level.
        return new SystemUiHiderHoneycomb(activity, anchorView, flags);
    }

    /**
     * Receives true when the system UI becomes shown and false when it becomes hidden.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    /**
     * No-op listener so callers never have to check for null before notifying.
     */
    private static OnVisibilityChangeListener emptyListener = new OnVisibilityChangeListener()
    {
        @Override
        public void onVisibilityChange(boolean visible)
        {
        }
    };

    /**
     * Never null: it starts as the no-op listener and the setter swaps null for it.
     */
    protected OnVisibilityChangeListener listener = emptyListener;

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener)
    {
        // Passing null restores the no-op listener instead of storing null.
        this.listener = (listener != null) ? listener : emptyListener;
    }

    /**
     * Constructor not intended to be called by clients. Use
     * {@link SystemUiHider#create(Activity, View, int)} to obtain an instance.
     */
    protected SystemUiHider(Activity activity, View anchorView, int flags)
    {
        // The activity must be non-null, since its window is read here.
        this.activity = activity;
        this.view = anchorView;
        // The returned window is not kept.
        activity.getWindow();
        this.flags = flags;
    }

    /**
     * Sets up the system UI visibility listener.
     */
    public abstract void initListener();

    /**
     * Shows the system UI and the action bar.
     */
    public abstract void show2();

    /**
     * Hides the system UI and the action bar.
     */
    public abstract void hide2();

    /**
     * Updates the flags applied when the system UI is shown.
     */
    public abstract void updateFlags(int values, int flagMask);

}
