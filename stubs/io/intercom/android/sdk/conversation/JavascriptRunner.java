// Stand-in for the Intercom Android SDK's JavascriptRunner (not served): runs scripts in a
// WebView, holding them back until its page has finished loading.
package io.intercom.android.sdk.conversation;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class JavascriptRunner {
    private final WebView webView;
    private final List<String> pending = new ArrayList<>();
    private boolean ready;

    public JavascriptRunner(WebView webView) {
        this.webView = webView;
    }

    public synchronized void run(String script) {
        if (ready) {
            evaluate(script);
        } else {
            pending.add(script);
        }
    }

    /** The page is loaded: run what was held back, then run scripts as they come. */
    public synchronized void runPendingScripts() {
        ready = true;
        for (String script : pending) {
            evaluate(script);
        }
        pending.clear();
    }

    public synchronized void clearPendingScripts() {
        pending.clear();
    }

    private void evaluate(final String script) {
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
