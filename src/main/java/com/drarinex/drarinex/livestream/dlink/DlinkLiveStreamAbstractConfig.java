/*
 * Base for the D-Link stream configs, supplying a fixed stream id that subclasses may override.
 */
package com.drarinex.drarinex.livestream.dlink;

import com.drarinex.drarinex.livestream.LiveStreamConfig;

public abstract class DlinkLiveStreamAbstractConfig implements LiveStreamConfig{
    @Override
    public String getStreamId() {
        return "554";
    }
}
