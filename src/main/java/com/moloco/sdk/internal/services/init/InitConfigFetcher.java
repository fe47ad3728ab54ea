/*
 * Declares a suspending fetch of the SDK init config from a string, optional mediation info and an
 * event recorder, yielding an ApiResult of InitConfig or InitError.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.InitConfig;
import com.moloco.sdk.acm.recorder.EventRecorder;
import com.moloco.sdk.internal.ApiResult;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitConfigFetcher {
    @Nullable
    Object fetchConfig(@NotNull String value, @Nullable MediationInfo mediationInfo, @NotNull EventRecorder eventRecorder, @NotNull Continuation<? super ApiResult<InitConfig, InitError>> continuation);
}
