/*
 * Creates view models through a wrapped factory, then hands the optional Bundle to restoreState
 * when the model is a ParcelableViewModel.
 */
package com.drarinex.drarinex

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BundleAwareViewModelFactory(
        private val arguments: Bundle?,
        private val provider: ViewModelProvider.Factory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = provider.create(modelClass)

        if (arguments != null && model is ParcelableViewModel) {
            model.restoreState(arguments)
        }

        return model
    }
}
