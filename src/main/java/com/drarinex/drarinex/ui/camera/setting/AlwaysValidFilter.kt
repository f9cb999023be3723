/*
 * Maps any list of strings, even an empty one, to true.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.functions.Function

internal object AlwaysValidFilter : Function<List<String>, Boolean> {
  override fun apply(it: List<String>): Boolean = true
}
