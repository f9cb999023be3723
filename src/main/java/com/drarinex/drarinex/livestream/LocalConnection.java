/*
 * Tracks the LAN connection state of one camera and holds the live-stream config and
 * stream-pattern string derived from that camera. setState normalises requested states before
 * handing them to Connection. It times the CONNECTING phase, so a repeated CONNECTING request
 * after 30 seconds is turned into CONNECTINGEXTENDED.
 */
package com.drarinex.drarinex.livestream;

import android.content.Context;

import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.utils.LogUtils;

public class LocalConnection extends Connection {
    private static final String TAG = LogUtils.makeLogTag(LocalConnection.class);
    public LiveStreamConfig liveStreamConfig;
    public String streamName;
    /**
     * Wall-clock millis at which the current CONNECTING phase began; every non-connecting state
     * handled in setState resets it to 0.
     */
    public long connectingStartTime;

    public LocalConnection(Camera camera, final Context context) {
        super(camera);
        connectionState = CONNECTION_STATE.IDLE;
        liveStreamConfig = LiveStreamConfigFactory.create(camera.getManufacturer(), camera.getModel(), camera.getMacAddress());
        if (liveStreamConfig != null) {
            // streamName stays null when the camera has no config; getStreamType yields a string
            // resource id that is resolved here.
            streamName = context.getString(liveStreamConfig.getStreamType());
        }
    }

    @Override
    public void setState(Connection.CONNECTION_STATE state) {
        CONNECTION_STATE pastState = connectionState;
        switch (state) {
            case CONNECTING:
                //If the old state was on Connecting, then this change was already done
                if ((pastState == CONNECTION_STATE.CONNECTING) || (pastState == CONNECTION_STATE.CONNECTINGEXTENDED)) {
                    if(pastState == CONNECTION_STATE.CONNECTINGEXTENDED) {
                        state = CONNECTION_STATE.CONNECTINGEXTENDED;
                    } else if (System.currentTimeMillis() - connectingStartTime > 30000) {
                        // Example: after starting at t=0, a CONNECTING request at t=10s stays
                        // CONNECTING and one at t=31s becomes CONNECTINGEXTENDED. Once extended,
                        // later CONNECTING requests never drop back.
                        state = CONNECTION_STATE.CONNECTINGEXTENDED;
                    } else {
                        state = CONNECTION_STATE.CONNECTING;
                    }
                } else {
                    // Entering CONNECTING from any other state starts a fresh timer.
                    connectingStartTime = System.currentTimeMillis();
                    state = CONNECTION_STATE.CONNECTING;
                }
                break;

            case CONNECTINGEXTENDED:
                connectingStartTime = 0;
                state = CONNECTION_STATE.CONNECTINGEXTENDED;
                break;
            case DISCONNECTED:
                connectingStartTime = 0;
                state = CONNECTION_STATE.DISCONNECTED;
                break;
            case WRONGCREDENTIALS:
                connectingStartTime = 0;
                state = CONNECTION_STATE.WRONGCREDENTIALS;
                break;

            case CONNECTED:
                connectingStartTime = 0;
                state = CONNECTION_STATE.CONNECTED;
                break;

        }
        // States not listed in the switch, such as IDLE, pass through unchanged and leave the
        // timer as it was.
        super.setState(state);
    }
}
