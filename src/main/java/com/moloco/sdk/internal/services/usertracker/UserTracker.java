/*
 * Declares a suspending source of the user id and a suspending track call that takes a string and
 * completes with Unit.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserTracker {
    @Nullable
    Object getUserId(@NotNull Continuation<? super String> continuation);

    @Nullable
    Object track(@NotNull String value, @NotNull Continuation<? super Unit> continuation);
}
