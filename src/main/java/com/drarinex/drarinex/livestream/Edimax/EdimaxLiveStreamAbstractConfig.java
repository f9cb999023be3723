package com.drarinex.drarinex.livestream.Edimax;

import com.drarinex.drarinex.livestream.LiveStreamConfig;

/**
 * Base for Edimax stream configs; every subclass inherits a null stream id.
 */
public abstract class EdimaxLiveStreamAbstractConfig implements LiveStreamConfig {
    /** Edimax models have no stream id. */
    @Override
    public String getStreamId() {
        return null;
    }
}
