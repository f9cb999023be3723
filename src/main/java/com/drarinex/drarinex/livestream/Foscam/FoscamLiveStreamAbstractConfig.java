package com.drarinex.drarinex.livestream.Foscam;

import com.drarinex.drarinex.livestream.LiveStreamConfig;

/**
 * Base for Foscam-style configs, also used by Drarinex; stream id is always null.
 */
public abstract class FoscamLiveStreamAbstractConfig implements LiveStreamConfig {
    /** Foscam models have no stream id. */
    @Override
    public String getStreamId() {
        return null;
    }
}
