/*
 * Contract for loading an image from a nullable URL into an ImageView, optionally with a
 * ProgressBar, and for clearing a view. Implementations must supply clear and
 * loadImageWithProgress.
 */
package com.drarinex.ui_component.interfaces

import android.widget.ImageView
import android.widget.ProgressBar

interface ImageLoader {
    fun clear(imageView : ImageView)
    fun loadImageWithProgress(
        url: String?,
        imageView: ImageView,
        progressBar: ProgressBar?
    )

    // Does nothing unless an implementation overrides it
    fun loadImage(
        url: String?, width: Int, height: Int,
        placeholderResourceId: Int, errorResourceId: Int,
        imageView: ImageView, progressBar: ProgressBar?
    ) {
    }
}
