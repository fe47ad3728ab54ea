/*
 * Supplies a shared OrtbClient built from the network factory's HTTP client; getClient and
 * getCachedClient read one Lazy, while createClient makes a new client on each call.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.NetworkClientFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class OrtbClientHolder {

    @NotNull
    public static final Lazy lazyClient = LazyKt.lazy(OrtbClientHolder::createClient);

    @NotNull
    public static final OrtbClient getClient() {
        return getCachedClient();
    }

    public static final OrtbBidClient createClient() {
        return new OrtbBidClient(NetworkClientFactory.getHttpClient());
    }

    public static final OrtbClient getCachedClient() {
        return (OrtbClient) lazyClient.getValue();
    }
}
