/*
 * Base for the Quadrant stream configs; a subclass reports a null stream id unless it overrides
 * getStreamId.
 */
package com.drarinex.drarinex.livestream.quadrant;

import com.drarinex.drarinex.livestream.LiveStreamConfig;

public abstract class QuadrantLiveStreamAbstractConfig implements LiveStreamConfig{

    @Override
    public String getStreamId() {
        return null;
    }
}
