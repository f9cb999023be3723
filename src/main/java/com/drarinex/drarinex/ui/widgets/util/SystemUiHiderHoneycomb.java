package com.drarinex.drarinex.ui.widgets.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.drarinex.drarinex.ui.BaseActivity;

/**
 * A {@link SystemUiHider} built on {@link View#setSystemUiVisibility(int)}.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {
    /**
     * Set only by the visibility listener, so it stays false until the first visibility change
     * arrives.
     */
    private boolean visible;

    /**
     * The flags to pass to {@link View#setSystemUiVisibility(int)} to show the system UI.
     */
    private int visibleFlags = 0;

    /**
     * The flags to pass to {@link View#setSystemUiVisibility(int)} to hide the system UI.
     */
    private int hiddenFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Flags tested against the reported system UI visibility to know whether the system UI is hidden.
     */
    private int triggerMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Constructor not intended to be called by clients. Use {@link SystemUiHider#create(Activity, View, int)} to
     * instantiate.
     */
    protected SystemUiHiderHoneycomb(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);
        // Bit 2 requests a hidden status bar; the layout flag keeps content laid out as if the bar
        // were gone, so it does not jump when the bar toggles.
        if ((this.flags & 2) != 0) // Full screen
        {
            hiddenFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            triggerMask |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if ((this.flags & 4) != 0) // Hide navigation
        {
            hiddenFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // Hiding navigation also adds FULLSCREEN to the trigger mask, so a hidden status bar
            // alone counts as hidden.
            triggerMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Bits 8 and 16 are ignored below API 19; both also hide the navigation bar.
        if ((this.flags & 8) != 0)
            // Sticky immersive mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                hiddenFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
        if ((this.flags & 16) != 0) {
            // Immersive mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                hiddenFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
        }
    }


    @Override
    public void show2() {
        // Restores only the visible flags set through updateFlags, clearing every hide flag.
        view.setSystemUiVisibility(visibleFlags);
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).getSupportActionBar() != null) {
                ((BaseActivity) activity).getSupportActionBar().show(); // support action bar
            }
        } else if (activity.getActionBar() != null) {
            activity.getActionBar().show(); // framework action bar
        }
    }

    private View.OnSystemUiVisibilityChangeListener visibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int vis) {
            // Any hide flag from the trigger mask in the reported visibility means the system UI
            // is hidden.
            if ((vis & triggerMask) != 0) // System UI hidden
            {
                // Below API 16 the window fullscreen flag is set too, so the status bar stays
                // hidden.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                listener.onVisibilityChange(false);
                visible = false;
            } else // System UI shown
            {
                // Reapplies the visible flags, because the system may have cleared the hide flags
                // on its own, such as after a user touch.
                view.setSystemUiVisibility(visibleFlags);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // Mask-only call: clears FLAG_FULLSCREEN and leaves other window flags alone.
                    activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                listener.onVisibilityChange(true);
                visible = true;
            }
        }
    };

    @Override
    public void initListener() {
        // Must be called before visibility changes can reach the listener or update the visible
        // field.
        view.setOnSystemUiVisibilityChangeListener(visibilityListener);
    }

    @Override
    public void hide2() {
        // Applies every hide flag built in the constructor at once.
        view.setSystemUiVisibility(hiddenFlags);
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).getSupportActionBar() != null) {
                ((BaseActivity) activity).getSupportActionBar().hide(); // support action bar
            }
        } else if (activity.getActionBar() != null) {
            activity.getActionBar().hide(); // framework action bar
        }
    }

    @Override
    public void updateFlags(int values, int flagsMask) {
        super.updateFlags(values, flagsMask);
        // Replaces only the bits in the mask; e.g. visibleFlags 0b101, mask 0b011, values 0b010
        // gives 0b110.
        visibleFlags =
                (visibleFlags & ~flagsMask)
                        | (values & flagsMask);
    }
}
