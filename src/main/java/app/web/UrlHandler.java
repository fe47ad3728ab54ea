/*
 * Abstract base whose subclasses report whether they accept a URL for a WebView.
 */
package app.web;

import android.webkit.WebView;

public abstract class UrlHandler {

    public abstract boolean shouldOverrideUrl(WebView webView, String url);

    public abstract boolean canHandleUrl(String url);
}
