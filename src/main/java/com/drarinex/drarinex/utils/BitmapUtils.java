package com.drarinex.drarinex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for notification pictures and the test images uploaded by the troubleshooting
 * screens.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap so its shorter side is the size and crops the middle to a square of that
     * size (e.g. a notification's large icon).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size, boolean filter) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(size, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(size, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        return Bitmap.createBitmap(scaled, (width - size) / 2, (height - size) / 2, size, size);
    }

    public static Bitmap getBitmapFromAsset(Context context, String fileName) throws IOException {
        try (InputStream input = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(input);
        }
    }

    /**
     * A copy of the bitmap with "index/count time" written in its top left corner.
     */
    public static Bitmap drawTimestamp(Context context, Bitmap bitmap, int index, int count, String time) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextSize(copy.getHeight() / 20f);
        canvas.drawText((index + 1) + "/" + count + " " + time, paint.getTextSize(), paint.getTextSize() * 1.5f, paint);
        return copy;
    }

    public static InputStream toInputStream(Bitmap.CompressFormat format, Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(format, 90, output);
        return new ByteArrayInputStream(output.toByteArray());
    }
}
