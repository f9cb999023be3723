/*
 * Extends the player fragment's binding. After the parent binds its views, the constructor reads
 * four hub error messages from string resources into fields of EventPlayerFragment. The messages
 * are resolved through the context of the source view.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.drarinex.drarinex.R;

public class EventPlayerFragment_ViewBinding extends PlayerFragment_ViewBinding {
    @UiThread
    public EventPlayerFragment_ViewBinding(EventPlayerFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.eventHubVideoNotFoundErrMsg = res.getString(R.string.PLAYER_EVENT_ERR_HUB_VIDEO_NOT_FOUND);
        target.eventHubCommandErrMsg = res.getString(R.string.PLAYER_EVENT_ERR_HUB_COMMAND_UNKNOWN);
        target.eventHubCommandTimeoutErrMsg = res.getString(R.string.PLAYER_EVENT_ERR_HUB_COMMAND_TIMEOUT);
        target.eventHubConnectionErrMsg = res.getString(R.string.PLAYER_EVENT_ERR_HUB_CONNECTION);
    }
}
