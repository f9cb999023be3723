/*
 * Relays a hub connection's state changes into LiveData and, for the selected hub, pushes the hub
 * to the model's subject on connect or disconnect.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub
import timber.log.Timber

class MultiLiveViewCameraModelSpecialInlinedMapLambda1 (
    private val data: MutableLiveData<Connection.ConnectionState>,
    private val hub: ConnectionWinHub,
    private val model: MultiLiveViewCameraModel
    ) : Connection.ConnectionStateListener {
        override fun onStateChanged(connectionState: Connection.ConnectionState) {
            // postValue can be called off the main thread; rapid changes may coalesce to the
            // latest value.
            data.postValue(connectionState)
            // Other states are only posted; the subject receives the same hub for both outcomes.
            if (connectionState == Connection.ConnectionState.CONNECTED) {
                Timber.d("winhubConnection CONNECTED ${model.getCamera().name} ${hub.hubAddress}")
                if (hub.hubId == model.selectedHubId) {
                    model.winHubConnectionSubject.onNext(hub)
                }
            } else if (connectionState == Connection.ConnectionState.DISCONNECTED) {
                Timber.d("winhubConnection DISCONNECTED ${model.getCamera().name} ${hub.hubAddress}")
                if (hub.hubId == model.selectedHubId) {
                    model.winHubConnectionSubject.onNext(hub)
                }
            }
        }
    }
