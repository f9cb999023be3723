package com.drarinex.drarinex.tool.livestream.Foscam;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

/**
 * Base for Foscam and Drarinex configs; getUrl always returns null.
 */
public abstract class FoscamLiveStreamAbstractConfig implements LiveStreamConfig {
    @Override
    public String getUrl() {
        return null;
    }
}
