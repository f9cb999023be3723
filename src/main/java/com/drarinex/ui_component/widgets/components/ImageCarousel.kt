/*
 * A FrameLayout that cycles through a list of image URLs inside a ViewSwitcher and loads each one
 * through an ImageLoader. Setting the loader, the URL list or the placeholder resets the view to
 * the first page through showPage, which also stops any running animation. startAnimation runs a
 * repeating RxJava timer on the main thread. Each tick advances the position, loads the new URL
 * into the hidden view and flips the switcher. Becoming visible calls startAnimation; hiding or
 * detaching emits on stopSignal, which ends the timer through takeUntil.
 */
package com.drarinex.ui_component.widgets.components

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

import com.drarinex.ui_component.R
import com.drarinex.ui_component.interfaces.ImageLoader

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class ImageCarousel
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    // Delay in milliseconds between two page flips.
    private val animationInterval: Long = resources.getInteger(R.integer.image_carousel_default_animation_interval).toLong()
    private val viewSwitcher: ViewSwitcher
    private var animationDisposable: Disposable? = null
    // Emitting on this subject stops a running animation
    private val stopSignal = PublishSubject.create<Any>()

    var urlLoader: ImageLoader? = null
        set(loader) {
            field = loader
            showPage(0)
        }

    var urls: List<String>? = null
        set(urls) {
            // The list is copied, so later changes to the caller's list do not change the pages.
            field = if (urls != null) ArrayList(urls) else null
            showPage(0)
        }

    var currentPosition = 0
        private set

    var placeHolder: Drawable? = null
        set(placeHolder) {
            // A null placeholder keeps the previous drawable but still resets to page 0.
            if (placeHolder != null) {
                field = placeHolder
            }
            showPage(0)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.image_carousel, this, true)
        viewSwitcher = findViewById(R.id.view_switcher)

        // The setter calls showPage(0). With no loader set yet, that only fills both views with
        // the placeholder.
        placeHolder = ColorDrawable(resources.getColor(R.color.QUIET_LIGHTEST))
        (viewSwitcher.currentView as ImageView).setImageDrawable(placeHolder)
        (viewSwitcher.nextView as ImageView).setImageDrawable(placeHolder)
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
            // Hiding the view stops the animation and keeps the current page: a list in a window not shown calls
            // this at each layout pass, and reloading the page here asked for the next pass.
            stopSignal.onNext(Any())
        }
    }

    fun startAnimation() {
        val urlList = urls
        // With fewer than two URLs there is nothing to cycle through.
        if (urlLoader == null || urlList == null || urlList.size <= 1) {
            return
        }

        // Already animating
        if (animationDisposable != null && !animationDisposable!!.isDisposed) {
            return
        }

        // Because repeat resubscribes after each delayed item, flips come one interval apart until
        // stopSignal emits.
        animationDisposable = Observable.just(Any())
                .delay(animationInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .takeUntil(stopSignal)
                .subscribe(
                        Consumer {
                            // The position wraps around. With 3 URLs, position 2 becomes 3 and
                            // then resets to 0.
                            currentPosition++
                            currentPosition = if (currentPosition > urlList.size - 1) 0 else currentPosition

                            if (urlLoader != null) {
                                val url = urlList[currentPosition]
                                // The hidden view gets the new image. showNext then reveals it,
                                // and the previously shown view becomes the next target.
                                val nextImage = viewSwitcher.nextView as ImageView
                                urlLoader!!.loadImageWithProgress(url, nextImage, null)
                            }
                            viewSwitcher.showNext()
                        },
                        Consumer { _ -> }
                )
    }

    @JvmOverloads fun showPage(position: Int = currentPosition) {
        // Any running timer stops so it cannot flip pages during the reload. The animation
        // restarts only when startAnimation is called again.
        stopSignal.onNext(Any())

        val urlList = urls
        if (urlLoader == null || urlList == null || urlList.isEmpty()) {
            urlLoader?.clear(viewSwitcher.currentView as ImageView)
            urlLoader?.clear(viewSwitcher.nextView as ImageView)
            (viewSwitcher.currentView as ImageView).setImageDrawable(placeHolder)
            (viewSwitcher.nextView as ImageView).setImageDrawable(placeHolder)
            return
        }

        // The position is clamped into range. With 3 URLs, 5 becomes 2 and -1 becomes 0.
        currentPosition = Math.max(Math.min(urlList.size - 1, position), 0)
        (viewSwitcher.currentView as ImageView).setImageDrawable(placeHolder)
        (viewSwitcher.nextView as ImageView).setImageDrawable(placeHolder)

        if (urlLoader != null) {
            val url = urlList[currentPosition]
            val currentImage = viewSwitcher.currentView as ImageView
            urlLoader!!.loadImageWithProgress(url, currentImage, null)
        }
        // The hidden view gets the same image, so both sides of the switcher show the current
        // page.
        if (urlLoader != null) {
            val url = urlList[currentPosition]
            val nextImage = viewSwitcher.nextView as ImageView
            urlLoader!!.loadImageWithProgress(url, nextImage, null)
        }
    }
}
