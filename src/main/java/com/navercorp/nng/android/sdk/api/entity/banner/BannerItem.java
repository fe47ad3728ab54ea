package com.navercorp.nng.android.sdk.api.entity.banner;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class BannerItem {
}
