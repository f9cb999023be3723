package com.drarinex.drarinex.net.drarinex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.drarinex.drarinex.utils.LogUtils;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads images for Picasso through OkHttp with a disk cache of its own, so snapshots already
 * seen can be shown again at once from disk, also without Picasso.
 */
public class DrarinexImageDownloader {
    private static final String TAG = LogUtils.getClassTag(DrarinexImageDownloader.class);
    private static final String CACHE_DIR = "picasso-cache";

    private final Cache cache;
    private final OkHttpClient client;
    private final Downloader downloader;

    public DrarinexImageDownloader(Context context, long cacheSize) {
        cache = new Cache(new File(context.getCacheDir(), CACHE_DIR), cacheSize);
        client = new OkHttpClient.Builder().cache(cache).build();
        downloader = new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                return DrarinexImageDownloader.this.load(uri.toString(), networkPolicy);
            }

            @Override
            public void shutdown() {
                try {
                    cache.close();
                } catch (IOException ignored) {
                }
            }
        };
    }

    public Downloader getDownloader() {
        return downloader;
    }

    private Downloader.Response load(String url, int networkPolicy) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        } else if (networkPolicy != 0) {
            CacheControl.Builder cacheControl = new CacheControl.Builder();
            if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                cacheControl.noCache();
            }
            if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                cacheControl.noStore();
            }
            builder.cacheControl(cacheControl.build());
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new Downloader.ResponseException(response.code() + " " + response.message(), networkPolicy, response.code());
        }
        // Only an answer that never went to the network counts as coming from the cache.
        boolean fromCache = response.cacheResponse() != null && response.networkResponse() == null;
        return new Downloader.Response(body.byteStream(), fromCache, body.contentLength());
    }

    /**
     * The image from the disk cache, without going to the network; null when it isn't cached or
     * can't be read. Blocks on disk, so callers keep it off the main thread where they can.
     */
    public Bitmap getCachedBitmap(String url) {
        if (url == null) {
            return null;
        }
        Request request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_CACHE).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            try (InputStream stream = body.byteStream()) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.logDebug(TAG, "no cached image for " + url);
            return null;
        }
    }

    public void clearCache() {
        try {
            cache.evictAll();
        } catch (IOException e) {
            LogUtils.logErrorWithCause(TAG, "can't clear the image cache", e);
        }
    }
}
