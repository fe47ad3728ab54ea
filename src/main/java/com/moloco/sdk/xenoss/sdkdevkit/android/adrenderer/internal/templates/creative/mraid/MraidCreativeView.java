/*
 * Declares the controls an MRAID creative view offers: running a string command, pushing
 * visibility and MRAID state, showing, hiding, removing and destroying, plus a StateFlow of its
 * view state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidProperties;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface MraidCreativeView {
    /**
     * May throw JSONException while handling the string.
     */
    void execute(@NotNull String value) throws JSONException;

    void setState(boolean visible, @NotNull MraidState mraidState);

    void hide();

    void destroy();

    @NotNull
    StateFlow<MraidProperties.ViewState> getStateFlow();

    void show();

    void remove();
}
