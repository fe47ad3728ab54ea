/*
 * Declares the SDK init lifecycle as two suspending calls: initialize returns an ApiResult of
 * InitConfig or InitError, and reset completes with Unit.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.InitConfig;
import com.moloco.sdk.internal.ApiResult;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitService {
    /**
     * Mediation info is required here, while InitConfigFetcher accepts null.
     */
    @Nullable
    Object initialize(@NotNull String value, @NotNull MediationInfo mediationInfo, @NotNull Continuation<? super ApiResult<InitConfig, InitError>> continuation);

    @Nullable
    Object reset(@NotNull Continuation<? super Unit> continuation);
}
