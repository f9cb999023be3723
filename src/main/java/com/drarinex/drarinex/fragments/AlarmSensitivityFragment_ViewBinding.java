/*
 * Connects the sensitivity fragment's views and click handlers to an inflated view, and undoes
 * this on unbind. The constructor looks up each required view by id, stores it on the fragment,
 * and gives the three level views click listeners that call the fragment's click methods. It keeps
 * its own references to those three views so that unbind can detach their listeners after clearing
 * the fragment's fields. unbind may run only once.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmSensitivityFragment_ViewBinding implements Unbinder {
    private AlarmSensitivityFragment target;
    /**
     * Kept apart from the fragment's fields because unbind nulls those fields before it removes
     * the listeners.
     */
    private View highSensitivityView;
    private View mediumSensitivityView;
    private View lowSensitivityView;

    @UiThread
    public AlarmSensitivityFragment_ViewBinding(final AlarmSensitivityFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the exception that Utils throws
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.high_sensitivity, "field 'highSensitivityText' and method 'onHighSensitivityClick'");
        target.highSensitivityText = view;
        highSensitivityView = view;
        // The butterknife debouncing listener drops rapid repeat clicks, on top of the fragment's
        // own saving flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHighSensitivityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.medium_sensitivity, "field 'mediumSensitivityText' and method 'onMediumSensitivityClick'");
        target.mediumSensitivityText = view;
        mediumSensitivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMediumSensitivityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.low_sensitivity, "field 'lowSensitivityText' and method 'onLowSensitivityClick'");
        target.lowSensitivityText = view;
        lowSensitivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLowSensitivityClick();
            }
        });
        target.highTick = Utils.findRequiredView(source, R.id.high_tick, "field 'highTick'");
        target.mediumTick = Utils.findRequiredView(source, R.id.medium_tick, "field 'mediumTick'");
        target.lowTick = Utils.findRequiredView(source, R.id.low_tick, "field 'lowTick'");
        // Looks the tick ids up again in the order high, low, medium. These are the same view
        // objects as the three tick fields above, so hiding the list hides those views.
        target.visibles = Utils.listOf(
          Utils.findRequiredView(source, R.id.high_tick, "field 'visibles'"), 
          Utils.findRequiredView(source, R.id.low_tick, "field 'visibles'"), 
          Utils.findRequiredView(source, R.id.medium_tick, "field 'visibles'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmSensitivityFragment target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on views
        // that have already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.highSensitivityText = null;
        target.mediumSensitivityText = null;
        target.lowSensitivityText = null;
        target.highTick = null;
        target.mediumTick = null;
        target.lowTick = null;
        target.visibles = null;

        highSensitivityView.setOnClickListener(null);
        highSensitivityView = null;
        mediumSensitivityView.setOnClickListener(null);
        mediumSensitivityView = null;
        lowSensitivityView.setOnClickListener(null);
        lowSensitivityView = null;
    }
}
