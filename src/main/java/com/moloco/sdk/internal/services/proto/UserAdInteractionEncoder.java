/*
 * Declares an encoder that turns a UserAdInteraction and a count into a string, with a nested
 * helper that fills in the count's default before delegating.
 */
package com.moloco.sdk.internal.services.proto;

import com.moloco.sdk.UserAdInteraction;

import org.jetbrains.annotations.NotNull;

public interface UserAdInteractionEncoder {

    @NotNull
    String encodeUserAdInteractionExt(@NotNull UserAdInteraction userAdInteraction, int count);

    public static final class EncodeDefaults {
        // Uses 10 for the second argument when its bit is set in the mask.
        public static String encodeUserAdInteractionExt(UserAdInteractionEncoder encoder, UserAdInteraction userAdInteraction, int n, int mask, Object object) {
            // A non-null marker signals a super call, which this default-argument path refuses.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: encodeUserAdInteractionExt");
            }
            // Example: mask 2 with n 3 encodes with 10, while mask 0 keeps 3.
            if ((mask & 2) != 0) {
                n = 10;
            }
            return encoder.encodeUserAdInteractionExt(userAdInteraction, n);
        }
    }

}
