/*
 * Exposes one mute-button composable, taken from NativeMuteButtons.Default once when the class
 * loads, through a static field and a getter that returns that same instance.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

import runtime.Composer;

import org.jetbrains.annotations.NotNull;

public final class NativeMuteButtonComposablesKt {

    @NotNull
    public static final Function5<c0.h_2, Boolean, Function0<Unit>, Composer, Integer, Unit> muteButtonContent = NativeMuteButtons.Default.create();

    @NotNull
    public static final Function5<c0.h_2, Boolean, Function0<Unit>, Composer, Integer, Unit> getMuteButtonContent() {
        return muteButtonContent;
    }
}
