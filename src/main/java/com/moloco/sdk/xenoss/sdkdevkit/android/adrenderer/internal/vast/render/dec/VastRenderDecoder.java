/*
 * Combines VastRenderable and Renderer, adding a stream of VastRenderEvent values and a release
 * call.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Renderer;

import ij.g_2;

import org.jetbrains.annotations.NotNull;

public interface VastRenderDecoder extends VastRenderable, Renderer {
    @NotNull
    g_2<VastRenderEvent> getEventFlow();

    void release();
}
