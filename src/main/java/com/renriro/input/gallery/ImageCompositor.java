/*
 * Flattens the annotation layer of an AnnotatedImageView onto the view's image and writes the
 * result as a JPEG in the output directory. It returns a new GalleryImage that points at the
 * written file. The original GalleryImage comes back unchanged when there is no image bitmap, when
 * there are no drawn paths, or when writing fails with an IOException.
 */
package com.renriro.input.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.renriro.composer.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompositor {

    private final File outputDirectory;
    private final ImageLoader imageLoader;

    ImageCompositor(File outputDirectory, ImageLoader imageLoader) {
        this.outputDirectory = outputDirectory;
        this.imageLoader = imageLoader;
    }

    GalleryImage composite(AnnotatedImageView annotatedView, GalleryImage galleryImage) {
        Bitmap annotationsBitmap = annotatedView.getAnnotationsBitmap();
        Bitmap originalBitmap = imageLoader.getBitmapFromView(annotatedView);

        // This returns before clearAnnotations, so the view keeps its drawing when nothing is
        // composited.
        if ((originalBitmap == null) || (annotatedView.getPathCount() == 0)) {
            return galleryImage;
        }

        // A mutable copy is needed for the Canvas, and the loaded bitmap itself is never drawn on.
        Bitmap compositeBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        Canvas canvas = new Canvas(compositeBitmap);
        Rect annotatedSrcRect = getBitmapRect(annotationsBitmap);
        Rect annotatedDestRect = getBitmapRect(originalBitmap);
        // The source rect spans the whole annotation bitmap and the destination spans the whole
        // image, so annotations are scaled to fit. For example, a 1080x1920 layer drawn onto a
        // 540x960 image is halved.
        canvas.drawBitmap(annotationsBitmap, annotatedSrcRect, annotatedDestRect, null);
        // Annotations are cleared before the file is written, so if writing fails the view has
        // lost them even though the original image is returned.
        annotatedView.clearAnnotations();

        FileOutputStream outputStream = null;
        try {
            String annotatedName = galleryImage.getFileName() + "_anno_" + System.currentTimeMillis();
            // createTempFile adds random characters between prefix and suffix, so the real file
            // name differs from annotatedName, which is what gets stored as the file name.
            File outputFile = File.createTempFile(annotatedName, ".jpg", outputDirectory);
            outputStream = new FileOutputStream(outputFile);
            compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);

            // Width, height and file size are copied from the source image, not measured from the
            // new JPEG.
            return new GalleryImage.Builder()
                    .withCaption(galleryImage.getCaption())
                    .withImageWidth(galleryImage.getImageWidth())
                    .withImageHeight(galleryImage.getImageHeight())
                    .withFileSize(galleryImage.getFileSize())
                    .withPreviewPath(galleryImage.getPreviewPath())
                    .withPath(outputFile.getAbsolutePath())
                    .withFileName(annotatedName)
                    .withMimeType(galleryImage.getMimeType())
                    .withAnnotated(true)
                    .build();
        } catch (IOException ex) {
            Log.e("Intercom", "Couldn't composite images: " + ex.getMessage());
            return galleryImage;
        } finally {
            // A close failure is only logged, because the returned image has already been decided.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("Intercom", "Couldn't close stream: " + e.getMessage());
            }
        }
    }

    private static Rect getBitmapRect(Bitmap b) {
        return new Rect(0, 0, b.getWidth(), b.getHeight());
    }
}
