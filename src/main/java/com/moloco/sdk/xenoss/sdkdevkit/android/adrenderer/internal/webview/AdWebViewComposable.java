/*
 * Captures every argument of WebViewKt.AdWebView in final fields, so the call can later run as a
 * two-argument function of a composer and changed flags. Invoking it replays the same AdWebView
 * call with the stored values and whatever composer and flags it is given. The fields never change
 * after construction.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import runtime.Composer;

public final class AdWebViewComposable implements Function2 {
    /**
     * Fields keep the AdWebView parameter order, which invoke passes through unchanged.
     */
    public final Activity $activity;
    public final AdState $adState;
    public final WebView $webView;
    public final int $layoutId;
    public final Function1 $onLoad;
    public final Function0 $onError;
    public final Function10 $onMessage;
    public final AdConfig $adConfig;
    public final Function11 $content;
    public final Function11 $footer;
    public final Function0 $onRetry;
    public final int $mode;
    public final int $style;
    /**
     * Arguments are stored as given, and none is checked for null here.
     */
    public AdWebViewComposable(Activity activity, AdState adState, WebView webView, int layoutId, Function1 onLoad, Function0 onError, Function10 onMessage, AdConfig adConfig, Function11 content, Function11 footer, Function0 onRetry, int mode, int style) {
        this.$activity = activity;
        this.$adState = adState;
        this.$webView = webView;
        this.$layoutId = layoutId;
        this.$onLoad = onLoad;
        this.$onError = onError;
        this.$onMessage = onMessage;
        this.$adConfig = adConfig;
        this.$content = content;
        this.$footer = footer;
        this.$onRetry = onRetry;
        this.$mode = mode;
        this.$style = style;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return WebViewKt.AdWebView(this.$activity, this.$adState, this.$webView, this.$layoutId, this.$onLoad, this.$onError, this.$onMessage, this.$adConfig, this.$content, this.$footer, this.$onRetry, this.$mode, this.$style, (Composer) composer, (Integer) changed);
    }
}
