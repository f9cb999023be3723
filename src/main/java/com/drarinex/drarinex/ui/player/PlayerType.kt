/*
 * Models three kinds of player content. Incident and Event each hold a mutable state that starts
 * as Loading and is replaced by a Success carrying the loaded data. LiveView has no state, and
 * isLoading folds all three cases into one flag.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.data.db.model.Snapshot
import com.drarinex.domain.IncidentCameraList

sealed class PlayerType {
    class Incident : PlayerType() {
        sealed class State {
            object Loading: State()
            class Success @JvmOverloads constructor(
                val incident: com.drarinex.data.db.model.Incident,
                val incidentCameraList: IncidentCameraList,
                var cameraId: String,
                val timestamp: Long = 0L,
                val snapshotListMap: Map<String, List<Snapshot>> = HashMap(),
                val personSnapshotListMap: Map<String, List<Snapshot>> = HashMap(),
                val playSectionMap: Map<String, List<PlayerFragment.PlaySection>> = HashMap()
            ): State()
        }

        var state: State = State.Loading
    }

    class Event : PlayerType() {
        sealed class State {
            object Loading: State()
            class Success @JvmOverloads constructor(
                val event: com.drarinex.data.db.model.Event,
                val playSections: List<PlayerFragment.PlaySection>,
                var incidentVideoLoadFailedAtFirstPart: Boolean = false,
                var nextEventLoadCalled: Boolean = false
            ): State()

        }

        var state: State = State.Loading
    }

    object LiveView : PlayerType()

    val isLoading: Boolean
        get() {
            // The when is exhaustive over the sealed class, so adding a new subclass forces a
            // branch here.
            return when (this) {
                is LiveView -> false
                is Incident -> state is Incident.State.Loading
                is Event -> state is Event.State.Loading
            }
        }
}
