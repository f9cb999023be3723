package com.drarinex.drarinex

import android.os.Bundle

/**
 * A view model that keeps its state across process death: it writes it into the saved instance
 * state bundle and reads it back when the model is created again.
 */
interface ParcelableViewModel {
    fun saveState(bundle: Bundle)

    fun restoreState(bundle: Bundle)
}
