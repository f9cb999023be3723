package com.drarinex.drarinex.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Lifecycle registry for view models.
 */
public final class ViewModelLifecycleOwner implements LifecycleOwner {

    /**
     * The registry which represents the lifecycle of this view model.
     */
    private final LifecycleRegistry registry = createRegistry();

    /**
     * Internal helper which creates the lifecycle registry and advances it to the created and
     * resumed state.
     */
    private final LifecycleRegistry createRegistry() {
        // Built during field initialization, so the registry already holds a reference to this
        // owner before the constructor finishes.
        LifecycleRegistry registry = new LifecycleRegistry(this);
        // Events are sent in order created, started, resumed; observers added later still receive
        // the current resumed state.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return registry;
    }

    /**
     * Destroys the lifecycle of this view model.
     */
    public final void destroy() {
        // Steps back through paused and stopped before destroyed, mirroring the order used on
        // creation.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

}
