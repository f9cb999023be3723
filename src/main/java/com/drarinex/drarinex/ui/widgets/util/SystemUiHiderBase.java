package com.drarinex.drarinex.ui.widgets.util;

import android.app.Activity;
import android.view.View;

/**
 * A base implementation of {@link SystemUiHider}.
 */
public abstract class SystemUiHiderBase extends SystemUiHider {
    /**
     * Constructor not intended to be called by clients. Use {@link SystemUiHider#create(Activity, View, int)} to
     * instantiate.
     */
    protected SystemUiHiderBase(Activity aActivity, View aAnchorView, int aFlags) {
        super(aActivity, aAnchorView, aFlags);
    }


    /**
     * Does nothing here; subclasses that track flags override it and still call this.
     */
    @Override
    public void updateFlags(int flags, int flagMask) {

    }
}
