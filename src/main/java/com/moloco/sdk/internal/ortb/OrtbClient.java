/*
 * Declares a suspending bid request: a string payload goes in, and an ApiResult comes back holding
 * either a BidResponse or an OrtbError.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.ApiResult;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrtbClient {
    @Nullable
    Object requestBid(@NotNull String payload, @NotNull Continuation<? super ApiResult<BidResponse, OrtbError>> continuation);
}
