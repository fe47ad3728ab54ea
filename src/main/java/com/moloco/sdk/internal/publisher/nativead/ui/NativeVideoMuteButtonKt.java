/*
 * Builds the composable used as the native video mute button. Inside a replaceable Compose group,
 * it asks VastComposables.MuteButton for a button content function and returns that function. It
 * passes a fixed color and the mute and unmute icons, each resolved through the composer. Tracing
 * starts and ends around the work only when Compose tracing is active.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import c1.d2_2;

import com.moloco.sdk.VideoMuteIcons;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposables;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AdServices;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function7;

import runtime.Composer;
import runtime.ComposerKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeVideoMuteButtonKt {

    @NotNull
    public static final Function7<c0.h_2, Boolean, Boolean, Function2<? super AdServices.Interaction.Button, ? super AdServices.Interaction.Button.Type, Unit>, Function1<? super Boolean, Unit>, Composer, Integer, Unit> nativeVideoMuteButton(@Nullable Composer composer,
            int changed) {
        // The group key here must pair with endReplaceableGroup below; returning before that call
        // would leave the composer's groups unbalanced.
        composer.startReplaceableGroup(-1062465295);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1062465295, changed, -1,
                    "com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton (NativeVideoMuteButton.kt:11)");
        }

        long color = d2_2.b.g();
        // The last two arguments are the Compose changed and default bitmasks.
        Function7 function7 = VastComposables.MuteButton(0L, 0L, null, 0L, x0.a_2.a.m(), null, color, u1.c_2.c(VideoMuteIcons.muteIcon, composer, 0),
                u1.c_2.c(VideoMuteIcons.unmuteIcon, composer, 0), null, composer, 1597440, 559);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Closes the group opened at the top, after traceEventEnd, so the trace section and the
        // group end in the reverse order of opening.
        composer.endReplaceableGroup();

        return function7;
    }
}
