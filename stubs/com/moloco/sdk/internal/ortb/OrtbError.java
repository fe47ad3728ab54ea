// A plain stand-in for a type of the ad SDK whose pieces sit in com/moloco; the SDK itself can't be had
// here, and nothing in this program calls these pieces: they only need the type to exist.
package com.moloco.sdk.internal.ortb;

public final class OrtbError {
}
