/*
 * Declares a suspending flush for crash reports that completes with Unit through its continuation.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashReporter {
    @Nullable
    Object flush(@NotNull Continuation<? super Unit> continuation);
}
