/*
 * Declares a suspending call that turns a string into a bid token, returning an ApiResult that
 * carries either the BidToken or an ApiError.
 */
package com.moloco.sdk.internal.bidtoken;

import com.moloco.sdk.internal.ApiError;
import com.moloco.sdk.internal.ApiResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidTokenProvider {
    @Nullable
    Object createBidToken(@NotNull String value, @NotNull Continuation<? super ApiResult<BidToken, ApiError>> continuation);
}
