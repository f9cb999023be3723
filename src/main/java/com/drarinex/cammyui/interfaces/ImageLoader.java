/*
 * Declares a single callback for loading the image at a path into an ImageView alongside a
 * ProgressBar.
 */
package com.drarinex.cammyui.interfaces;

import android.widget.ImageView;
import android.widget.ProgressBar;

public interface ImageLoader
{
    void loadImage(String path, ImageView imageView, ProgressBar progressBar);
}
