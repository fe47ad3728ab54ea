/*
 * Declares a suspending HTTP call: a request plus a callback that edits the ktor request builder,
 * yielding a Result holding a String.
 */
package com.moloco.sdk.acm.http;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import io.ktor.client.request.HttpRequestBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpRequestExecutor {
    @Nullable
    Object execute(@NotNull HttpRequest httpRequest, @NotNull Function1<? super HttpRequestBuilder,
            Unit> configure, @NotNull Continuation<? super Result<String>> continuation);
}
