/*
 * Gathers the companion-ad, playback, tracking and display roles into one renderable VAST unit,
 * which also reports its RenderState, can be started and may lack a creative id.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RenderState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.Displayable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastPlayable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastTrackable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VastRenderable extends CompanionAd, VastPlayable, VastTrackable, Displayable {
    @NotNull
    RenderState getState();

    void start();

    @Nullable
    String getCreativeId();
}
