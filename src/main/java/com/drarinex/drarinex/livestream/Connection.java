/*
 * Holds a camera's connection state and reports every state assignment to the registered
 * listeners. Subclasses map their transport's status into CONNECTION_STATE through setState, which
 * records when the state last really changed so callers can time how long a state has lasted. A
 * new connection starts in CONNECTING.
 */
package com.drarinex.drarinex.livestream;

import android.support.annotation.CallSuper;

import com.drarinex.drarinex.models.Camera;

import java.util.ArrayList;
import java.util.List;

public class Connection {

    public static enum CONNECTION_STATE {IDLE,
        CONNECTING, CONNECTINGEXTENDED, CONNECTINGRECONNECT, CONNECTINGRECOVER,
        CONNECTED, DISCONNECTED, WRONGCREDENTIALS, CANCELING_JOBS}

    public interface ConnectionStateListener {
        void onStateChanged(CONNECTION_STATE newState);
    }

    public Camera camera;
    public List<ConnectionStateListener> listeners = new ArrayList<>();
    protected CONNECTION_STATE state;
    /**
     * Wall-clock milliseconds of the last actual state change, first set at construction.
     */
    public long stateChangedTime;

    public Connection(Camera camera) {
        this.camera = camera;
        state = CONNECTION_STATE.CONNECTING;
        stateChangedTime = System.currentTimeMillis();
    }

    public void notifyListeners() {
        // Listeners are called one after another on the caller's thread, in registration order.
        for (ConnectionStateListener l : listeners) {
            l.onStateChanged(state);
        }
    }

    public void removeListener(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    public void addListener(ConnectionStateListener listener) {
        // Removing first stops a listener from being registered twice; re-adding moves it to the
        // end of the notification order.
        listeners.remove(listener);
        listeners.add(listener);
    }

    public final CONNECTION_STATE getState() {
        return state;
    }

    /**
     * Listeners are notified even when the new state equals the old one; stateChangedTime is only
     * updated when the state actually changes.
     */
    @CallSuper
    public void setState(CONNECTION_STATE state) {
        if (this.state != state) {
            stateChangedTime = System.currentTimeMillis();
        }
        this.state = state;
        notifyListeners();
    }
}
