/*
 * Base for the quadrant live stream configs. It implements LiveStreamConfig, answers getUrl with
 * null, and leaves the other members to its subclasses.
 */
package com.drarinex.drarinex.tool.livestream.quadrant;

import androidx.annotation.Nullable;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

public abstract class QuadrantLiveStreamAbstractConfig implements LiveStreamConfig {
    public QuadrantLiveStreamAbstractConfig() {
    }

    @Override
    @Nullable
    public String getUrl() {
        return null;
    }
}
