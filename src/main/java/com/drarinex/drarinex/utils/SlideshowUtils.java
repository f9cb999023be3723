package com.drarinex.drarinex.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SlideshowUtils {


    /**
     * Loads urls[slideLoaderIndex] into the hidden view of the switcher, shows it, and, when there
     * are several urls, schedules the next slide one second after each successful load. The index
     * must be within urls.
     */
    static void loadSlide(final Picasso picasso, final RecyclerView.ViewHolder holder, final ViewSwitcher switcher, final Handler handler,
                          final String[] urls, final String mainUrl, final int slideLoaderIndex) {

        // url array
        if (urls == null) {
            return;
        }
        // position in the grid
        final int position = holder.getAdapterPosition();
        // request callback if there is more than one url
        final Callback requestListener;

        if (urls.length > 1) {
            requestListener = new Callback() {
                @Override
                public void onSuccess() {
                    // we were successful, prepare a message for the next url
                    final int nextslideLoaderIndex = (slideLoaderIndex < urls.length - 1) ? slideLoaderIndex + 1 : 0;

                    if (position == holder.getAdapterPosition()) {
                        // our grid item is still displayed, so post another loadImage message a second later
                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again when the message runs, because the holder may have
                                // been recycled during the one-second delay.
                                if (position == holder.getAdapterPosition()) {
                                    //load the next image
                                    loadSlide(picasso, holder, switcher, handler, urls, mainUrl, nextslideLoaderIndex);
                                }
                            }
                        }, switcher, (SystemClock.uptimeMillis() + 1000));
                    }
                }

                @Override
                public void onError() {

                }
            };
        } else {
            // no callback neeeded
            requestListener = null;
        }
        if (!TextUtils.isEmpty(urls[slideLoaderIndex])) {
            // creating the request
            RequestCreator requestCreator = picasso.load(urls[slideLoaderIndex]).tag(mainUrl);

            // display the latest image to be displayed as a background on the imageView, so the transition properly come up to it
            Drawable drawable = ((ImageView) switcher.getCurrentView()).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                requestCreator = requestCreator
                        .placeholder(new BitmapDrawable(bitmap));
            }

            // loading the image
            requestCreator
                    .into((ImageView) switcher.getNextView(), requestListener);

            // switch to the view receiving the new image
            switcher.showNext();
        } else if (requestListener != null) {
            // the url is empty, notify the callback
            requestListener.onError();
        }
    }

    public static void startSlideshow(
            Picasso picasso,
            RecyclerView.ViewHolder holder,
            ViewSwitcher imageViewSwitcher,
            Handler slideshowHandler,
            String[] slideshowUrls,
            String cameraUid
    ) {
        // our gridView slide loader is starting at 0
        int slideLoaderIndex = 0;
        // starting the hanlder, loading image 0
        loadSlide(picasso, holder, imageViewSwitcher, slideshowHandler, slideshowUrls, cameraUid, slideLoaderIndex);
    }

    public static void stopSlideshow(
        Picasso picasso,
        ViewSwitcher imageViewSwitcher,
        Handler slideshowHandler
    ) {
        // cancelling pending request messages
        slideshowHandler.removeCallbacksAndMessages(imageViewSwitcher);
        // cancel any pending picasso request
        picasso.cancelRequest((ImageView) imageViewSwitcher.getNextView());
        picasso.cancelRequest((ImageView) imageViewSwitcher.getCurrentView());
    }

    public static void cancelSlideshowRequests(Picasso picasso, Handler slideshowHandler, String cameraUid) {
        // A null token clears every pending message on this handler, not just this slideshow's.
        slideshowHandler.removeCallbacksAndMessages(null);
        picasso.cancelTag((Object) cameraUid);
    }
}
