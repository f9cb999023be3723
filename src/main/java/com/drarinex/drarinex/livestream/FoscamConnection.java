/*
 * Extends Connection with peer-to-peer session fields and turns a numeric status code into a
 * CONNECTION_STATE. For code 1 the result depends on the current state and on how long it has
 * lasted, measured from stateChangedTime. A connection that was up first drops into a short
 * recovery stage, then a longer reconnect stage, and then falls back to CONNECTING, while a
 * CONNECTING stage that lasts over 60 s becomes CONNECTINGEXTENDED. Every call ends in setState,
 * so listeners hear about each code even when the state stays the same.
 */
package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.models.CameraProductAllInfo;
import com.daltavia.sdk.P2PModeInfo;

import java.util.ArrayList;
import java.util.List;

public class FoscamConnection extends Connection {

    public boolean p2pReady = false;
    public boolean p2pInitialised = false;
    public boolean p2pConnecting = false;
    public boolean p2pFailed = false;
    public String uid;
    public int sessionId;
    public CameraProductAllInfo productInfo = null;
    public int retryCount;
    public P2PModeInfo p2pModeInfo;
    public List<String> supportedStreams = new ArrayList<>();
    public boolean streamingActive = false;

    /**
     * True only while the state is exactly CONNECTED; the CONNECTING variants count as not
     * connected.
     */
    public boolean isConnected() {
        return getState() == CONNECTION_STATE.CONNECTED;
    }

    public FoscamConnection(Camera camera) {
        super(camera);
    }

    public void setStateFromCode(int connectionState) {
        CONNECTION_STATE newState;
        // Snapshot of the state before this code is applied; the code 1 branches key off it.
        CONNECTION_STATE current = this.state;
        switch (connectionState) {
            case 0:
                newState = CONNECTION_STATE.CONNECTING;
                break;
            case 1:
                if (current == CONNECTION_STATE.CONNECTED) {
                    newState = CONNECTION_STATE.CONNECTINGRECOVER;
                    stateChangedTime = System.currentTimeMillis();
                } else if (current == CONNECTION_STATE.CONNECTINGRECOVER) {
                    // Recovery escalates to CONNECTINGRECONNECT after 6 s; that state change
                    // resets the timer, so the reconnect stage's 60 s counts from the escalation.
                    if (System.currentTimeMillis() - stateChangedTime > 6000) {
                        newState = CONNECTION_STATE.CONNECTINGRECONNECT;
                    } else {
                        newState = CONNECTION_STATE.CONNECTINGRECOVER;
                    }
                } else if (current == CONNECTION_STATE.CONNECTINGRECONNECT) {
                    if (System.currentTimeMillis() - stateChangedTime > 60000) {
                        newState = CONNECTION_STATE.CONNECTING;
                        // Restarts the timer, so the new CONNECTING stage gets its own 60 s before
                        // it is extended.
                        stateChangedTime = System.currentTimeMillis();
                    } else {
                        newState = CONNECTION_STATE.CONNECTINGRECONNECT;
                    }
                } else if (current == CONNECTION_STATE.CONNECTING) {
                    // Example: CONNECTING entered at t=0 and code 1 at t=61 s gives 61,000 >
                    // 60,000, so the state becomes CONNECTINGEXTENDED and stays there on later 1
                    // codes.
                    if (System.currentTimeMillis() - stateChangedTime > 60000) {
                        newState = CONNECTION_STATE.CONNECTINGEXTENDED;
                    } else {
                        newState = CONNECTION_STATE.CONNECTING;
                    }
                } else if (current == CONNECTION_STATE.CONNECTINGEXTENDED) {
                    newState = CONNECTION_STATE.CONNECTINGEXTENDED;
                } else {
                    // From IDLE, DISCONNECTED, WRONGCREDENTIALS or CANCELING_JOBS, code 1 restarts
                    // at CONNECTING with a fresh timer.
                    newState = CONNECTION_STATE.CONNECTING;
                    stateChangedTime = System.currentTimeMillis();
                }
                break;
            case 2:
                newState = CONNECTION_STATE.CONNECTED;
                break;
            case 4:
            case 6:
            case 7: // login fail, wrong user name or password
                newState = CONNECTION_STATE.WRONGCREDENTIALS;
                break;
            // Any code not listed above, including 3, 5 and negative values, maps to DISCONNECTED.
            default:
                newState = CONNECTION_STATE.DISCONNECTED;
                break;
        }
        super.setState(newState);
    }
}
