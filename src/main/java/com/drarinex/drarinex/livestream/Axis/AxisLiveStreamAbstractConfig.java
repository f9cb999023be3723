package com.drarinex.drarinex.livestream.Axis;

import com.drarinex.drarinex.livestream.LiveStreamConfig;

/**
 * Base for Axis stream configs; every subclass inherits a null stream id.
 */
public abstract class AxisLiveStreamAbstractConfig implements LiveStreamConfig {
    /** Axis models have no stream id. */
    @Override
    public String getStreamId() {
        return null;
    }
}
