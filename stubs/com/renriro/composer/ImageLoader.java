// Stand-in for ImageLoader of the messenger SDK's image composer (com.renriro, not served; only its
// ImageCompositor survived in the tree): hands out the bitmap an image view shows.
package com.renriro.composer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageLoader {
    /** The full-size bitmap shown by an ImageView, or null when the view shows none. */
    public Bitmap getBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }
}
