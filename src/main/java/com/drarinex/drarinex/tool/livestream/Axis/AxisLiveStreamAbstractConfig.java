/*
 * Base for Axis live-stream configs that fixes getUrl to null and leaves the rest of
 * LiveStreamConfig to subclasses.
 */
package com.drarinex.drarinex.tool.livestream.Axis;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

public abstract class AxisLiveStreamAbstractConfig implements LiveStreamConfig {
    @Override
    public String getUrl() {
        return null;
    }
}
