/*
 * A circular form of OvalLayout whose only change is to supply OvalLayoutCircular as its default
 * style resource.
 */
package com.drarinex.ui_component.widgets

import android.content.Context
import android.util.AttributeSet
import com.drarinex.ui_component.R
import com.drarinex.cammyui.widgets.OvalLayout

class CircularLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : OvalLayout(context, attrs, defStyle) {

  override val defStyleRes: Int
    get() = R.style.OvalLayoutCircular
}
