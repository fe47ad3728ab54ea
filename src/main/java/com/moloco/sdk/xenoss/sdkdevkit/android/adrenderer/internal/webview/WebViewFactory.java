/*
 * Holds the arguments for WebViewKt.createWebView and acts as a one-argument function of a
 * Context, so a view can be built once a Context is at hand; each call passes the same stored
 * values.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig;

import ij.z_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;

public final class WebViewFactory implements Function1 {
    /**
     * Stored values are final and shared by every invoke, so repeated calls reuse the same WebView
     * and callbacks.
     */
    public final Function10 $renderFunction;
    public final WebView $webView;
    public final int $timeoutMs;
    public final z_2 $adListener;
    public final Function1 $onDismiss;
    public final Function0 $onClose;
    public final AdConfig $config;
    public final Function0 $onClick;

    public WebViewFactory(Function10 renderFunction, WebView webView, int timeoutMs, z_2 adListener, Function1 onDismiss, Function0 onClose, AdConfig config, Function0 onClick) {
        this.$renderFunction = renderFunction;
        this.$webView = webView;
        this.$timeoutMs = timeoutMs;
        this.$adListener = adListener;
        this.$onDismiss = onDismiss;
        this.$onClose = onClose;
        this.$config = config;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object context) {
        return WebViewKt.createWebView(this.$renderFunction, this.$webView, this.$timeoutMs, this.$adListener, this.$onDismiss, this.$onClose, this.$config, this.$onClick, (Context) context);
    }
}
