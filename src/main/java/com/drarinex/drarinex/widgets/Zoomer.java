package com.drarinex.drarinex.widgets;

import android.content.Context;

/**
 * Zoom animation state of a zoomable view, read once per frame from computeScroll: while an
 * animation runs, computeZoom advances it and getCurrentZoom gives the factor relative to the
 * zoom at its start. No animation is running until one is started, so the factor stays 1.
 */
public class Zoomer {

    private float currentZoom = 1f;
    private boolean finished = true;

    public Zoomer(Context context) {
    }

    /**
     * Advances a running animation; false when none is running.
     */
    public boolean computeZoom() {
        return !finished;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }
}
