package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * A button that can show it is busy: while loading it shows a spinner (and the loading text, if
 * one is set) and ignores clicks.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var loadingText: CharSequence? = null
    private var idleText: CharSequence? = null
    private var loading = false
    private val spinner = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
        setColorSchemeColors(currentTextColor)
    }

    fun setLoadingText(@StringRes resId: Int) {
        loadingText = context.getText(resId)
    }

    fun setIsLoading(isLoading: Boolean) {
        if (loading == isLoading) return
        loading = isLoading
        if (isLoading) {
            idleText = text
            loadingText?.let { text = it }
            val size = textSize.toInt()
            spinner.setBounds(0, 0, size, size)
            setCompoundDrawables(spinner, null, null, null)
            spinner.start()
        } else {
            spinner.stop()
            setCompoundDrawables(null, null, null, null)
            if (loadingText != null) text = idleText
        }
        isClickable = !isLoading
    }
}
