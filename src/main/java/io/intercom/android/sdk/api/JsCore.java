/*
 * Drives a hidden WebView that loads a bundled page and sends it actions as JSON arguments to
 * core.handleAction. create builds the WebView, installs a JsCoreWebViewClient that shares the
 * same JavascriptRunner, starts loading, and sends a set-user action. logEvent wraps an event name
 * and its metadata into a LOG_EVENT action.
 */
package io.intercom.android.sdk.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import io.intercom.android.sdk.Provider;
import io.intercom.android.sdk.conversation.JavascriptRunner;
import io.intercom.android.sdk.conversation.WebViewConversationAction;
import io.intercom.android.sdk.identity.AppIdentity;
import io.intercom.android.sdk.identity.UserIdentity;
import io.intercom.com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JsCore {
    private static final String WEB_PAGE_URL = "file:///android_asset/core.html";
    private final JavascriptRunner javascriptRunner;
    private final Gson gson;

    @SuppressLint("SetJavaScriptEnabled")
    public static JsCore create(Context context, AppIdentity appIdentity, Provider<UserIdentity> userIdentityProvider, Gson gson) {
        WebView webView = new WebView(context);
        JavascriptRunner javascriptRunner = new JavascriptRunner(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JsCoreWebViewClient(javascriptRunner));
        webView.loadUrl(WEB_PAGE_URL);
        JsCore jsCore = new JsCore(javascriptRunner, gson);
        // This is sent right after loadUrl, before the page has finished. The client calls
        // runPendingScripts once loading finishes.
        jsCore.sendWebViewAction(WebViewConversationAction.setUser(appIdentity, userIdentityProvider.get()));
        return jsCore;
    }

    public JsCore(JavascriptRunner javascriptRunner, Gson gson) {
        this.javascriptRunner = javascriptRunner;
        this.gson = gson;
    }

    void sendWebViewAction(WebViewConversationAction event) {
        // Gson's output is placed directly into the call as a JavaScript object literal.
        javascriptRunner.run("core.handleAction(" + gson.toJson(event) + ");");
    }

    public void logEvent(String eventName, Map<String, ?> eventMetadata) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", eventName);
        // The metadata map is nested under "metadata" and serialized by Gson along with the name.
        params.put("metadata", eventMetadata);
        sendWebViewAction(new WebViewConversationAction("LOG_EVENT", params));
    }
}
