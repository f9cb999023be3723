/*
 * An Android FrameLayout that shows images from a URL list through a two-child ViewSwitcher and,
 * while visible with more than one URL, cycles through them on a timer. Setting the loader, the
 * URLs or the placeholder stops any running cycle through the shared stop subject and reloads both
 * children at position 0. startAnimation then advances currentPosition on the main thread on each
 * tick. Visibility changes start or stop the cycle, and detaching stops it.
 */
package com.drarinex.cammyui.widgets.components

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.drarinex.cammyui.R
import com.drarinex.cammyui.interfaces.ImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ImageCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private const val TAG = "ImageCarousel"
    }

    private var animationDisposable: Disposable? = null
    private val animationInterval: Long
    /**
     * Each emission ends the running timer through takeUntil; updateImages and
     * onDetachedFromWindow emit on it.
     */
    private val stopSignal = PublishSubject.create<Any>()
    private val switcher: ViewSwitcher

    var urlLoader: ImageLoader? = null
        set(value) {
            field = value
            updateImages(0)
        }

    var urls: List<String>? = null
        set(value) {
            // A copy is stored, so later changes to the caller's list do not alter the indices the
            // timer uses.
            field = value?.let { ArrayList(it) }
            updateImages(0)
        }

    var currentPosition: Int = 0
        private set(value) {
            field = value
        }

    var placeHolder: Drawable? = null
        set(value) {
            // Assigning null keeps the previous placeholder.
            field = value ?: field
            updateImages(0)
        }


    init {
        animationInterval = context.resources.getInteger(R.integer.image_carousel_default_animation_interval).toLong()
        LayoutInflater.from(context).inflate(R.layout.image_carousel, this, true)
        switcher = findViewById(R.id.view_switcher)
        placeHolder = ColorDrawable(resources.getColor(R.color.QUIET_LIGHTEST))
        (switcher.currentView as ImageView).setImageDrawable(placeHolder)
        (switcher.nextView as ImageView).setImageDrawable(placeHolder)
    }

    fun startAnimation() {
        val imageUrls = urls
        // With zero or one URL there is nothing to cycle, so no timer starts.
        if (urlLoader != null && imageUrls != null && imageUrls.size > 1) {
            // A live subscription means the cycle is already running; returning here prevents two
            // timers advancing the position.
            if (animationDisposable != null && !animationDisposable!!.isDisposed)
                return
            // repeat re-subscribes to the delayed single item, giving one tick every
            // animationInterval milliseconds. Ticks are handled on the main thread because they
            // touch views.
            animationDisposable = Observable.just(Any())
                .delay(animationInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .takeUntil(stopSignal)
                .subscribe({
                        // Wraps around: with 3 URLs, position 2 becomes 3 and is reset to 0.
                        currentPosition++
                        currentPosition = if (currentPosition > imageUrls.size - 1) 0 else currentPosition
                        (switcher.nextView as ImageView).setImageDrawable((switcher.currentView as ImageView).drawable)
                        urlLoader?.loadImage(imageUrls[currentPosition], switcher.nextView as ImageView, null)
                        switcher.showNext()
                    }, {
                        // errors are ignored
                    })
        }
    }

    override fun onDetachedFromWindow() {
        stopSignal.onNext(Any())
        super.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            startAnimation()
        } else {
            // Hiding stops the cycle and reloads the current position into both children, keeping
            // the position.
            updateImages()
        }
    }

    fun updateImages(index: Int = currentPosition) {
        stopSignal.onNext(Any())

        val imageUrls = urls
        val urlLoader = urlLoader
        if (urlLoader != null && imageUrls != null && imageUrls.size > 0) {
            // Clamps the index into the list: with 3 URLs, 5 becomes 2 and -1 becomes 0.
            currentPosition = Math.max(Math.min(imageUrls.size - 1, index), 0)
            urlLoader.loadImage(imageUrls[currentPosition], switcher.currentView as ImageView, null)
            // Both children get the same image, so a switch before the next tick shows no change.
            urlLoader.loadImage(imageUrls[currentPosition], switcher.nextView as ImageView, null)
        } else {
            (switcher.currentView as ImageView).setImageDrawable(placeHolder)
            (switcher.nextView as ImageView).setImageDrawable(placeHolder)
        }
    }

}
