package com.navercorp.nng.android.sdk.api.entity.banner;

/**
 * One banner: its image and where a click lands (a feed, a board menu or an in-game scheme).
 */
public class BannerItem {
    private long feedId;
    private String imageUrl;
    private BannerGroup.TypeLanding landingType;
    private Integer boardId;
    private String aosScheme;

    public long getFeedId() { return feedId; }
    public String getImageUrl() { return imageUrl; }
    public BannerGroup.TypeLanding getLandingType() { return landingType; }
    public Integer getBoardId() { return boardId; }
    public String getAosScheme() { return aosScheme; }
}
