package com.drarinex.drarinex.tool.livestream.dlink;

import com.drarinex.drarinex.tool.livestream.LiveStreamConfig;

/**
 * Common base type of the three configs returned by DlinkLiveStreamFactory.
 */
public abstract class DlinkLiveStreamAbstractConfig implements LiveStreamConfig {

    @Override
    public String getUrl() {
        return "554";
    }
}
