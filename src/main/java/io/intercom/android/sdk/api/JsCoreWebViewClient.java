/*
 * Intercepts WebView requests to serve the core script from a gzip-compressed raw resource and
 * answers favicon requests with an empty response. It also steers the shared JavascriptRunner:
 * pending scripts run when a page finishes and are cleared on a load error. The newer
 * request-based callbacks forward to the string-based ones, so every API level takes the same
 * path.
 */
package io.intercom.android.sdk.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.intercom.android.sdk.R;
import io.intercom.android.sdk.conversation.JavascriptRunner;
import io.intercom.android.sdk.logger.LumberMill;
import io.intercom.okio.GzipSource;
import io.intercom.okio.Okio;

import java.io.InputStream;

class JsCoreWebViewClient extends WebViewClient {
    private static final String JS_MIME_TYPE = "text/javascript";
    private static final String UTF_8 = "UTF-8";
    private static final String CORE_JS_URL = "http://local-storage/core.js";
    private final JavascriptRunner jsRunner;

    JsCoreWebViewClient(JavascriptRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // On Lollipop and later the request overload forwards the URL string to the older
        // overload.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url){
        if (isRequestForFavicon(url)) {
            // An empty response with no data keeps the WebView from fetching a favicon at all.
            return new WebResourceResponse(null, null, null);
        }
        // Only an exact URL match is served. Every other URL returns null, which lets the WebView
        // load it normally.
        if (CORE_JS_URL.equals(url)) {
            // The stream is null if the resource is missing or fails to open.
            return new WebResourceResponse(JS_MIME_TYPE, UTF_8, getCoreJsStream(view.getContext()));

        }
        return null;
    }

    @Nullable
    private InputStream getCoreJsStream(Context context){
        try {
            InputStream compressedStream = context.getResources().openRawResource(R.raw.intercom_core_f507adc3);
            // The resource is decompressed as the WebView reads the stream, not all at once up
            // front.
            return Okio.buffer(new GzipSource(Okio.source(compressedStream))).inputStream();
        } catch (Resources.NotFoundException e) {
            LumberMill.getLogger().internal("Couldn't find JS: " + e.getMessage());
        } catch (Exception e) {
            LumberMill.getLogger().internal("Couldn't load JS: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Pending scripts run after any page finishes, whatever its URL.
        jsRunner.runPendingScripts();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Favicon errors are ignored so a missing icon does not drop queued scripts.
        if(isRequestForFavicon(failingUrl)) {
            return;
        }
        jsRunner.clearPendingScripts();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // On M and later this callback also fires for subresources, so any non-favicon resource
        // error clears pending scripts.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    private boolean isRequestForFavicon(String url) {
        // This is a substring test, so any URL containing /favicon.ico matches, query strings
        // included.
        return url.contains("/favicon.ico");
    }
}
