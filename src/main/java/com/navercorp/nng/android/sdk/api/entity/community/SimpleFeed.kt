/*
 * Carries one feed entry built from optional lounge, content, user and board parts plus a block
 * flag, and lets it be passed between Android components as a Parcelable.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/**
 * [SimpleFeed] : 피드 정보
 * @property privateUserBlock  차단 여부
 */
data class SimpleFeed (
    val lounge: SimpleLounge?,
    val feed: SimpleFeedContent?,
    val user: SimpleUser?,
    val board: SimpleBoardInfo?,
    val privateUserBlock : Boolean = false
) :Parcelable {
    /**
     * Reads the four nested objects and then the flag byte in exactly the order writeToParcel
     * writes them; any nonzero byte restores true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SimpleLounge::class.java.classLoader),
        parcel.readParcelable(SimpleFeedContent::class.java.classLoader),
        parcel.readParcelable(SimpleUser::class.java.classLoader),
        parcel.readParcelable(SimpleBoardInfo::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(lounge, flags)
        parcel.writeParcelable(feed, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(board, flags)
        parcel.writeByte(if (privateUserBlock) 1 else 0)
    }

    /**
     * Uses the lounge's ID first, then the content's loungeId, else an empty string; lounge null
     * with feed.loungeId "abc" gives "abc".
     */
    fun getLoungeId(): String = lounge?.loungeId ?: feed?.loungeId ?: ""

    /**
     * Android finds this companion through its CREATOR name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<SimpleFeed> {
        override fun createFromParcel(parcel: Parcel): SimpleFeed {
            return SimpleFeed(parcel)
        }

        override fun newArray(size: Int): Array<SimpleFeed?> {
            return arrayOfNulls(size)
        }
    }
}
