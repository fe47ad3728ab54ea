/*
 * Parcels a feed's attachment summary as the type's name, then the image URL, then the count.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/** [FeedRepresentContent] : 피드 목록에 보이는 첨부 (종류, 썸네일, 개수) */
data class FeedRepresentContent(
    val contentType: RepresentContentType?,
    val imageUrl: String?,
    val count: Int,
) : Parcelable {
    /**
     * Reads in write order. An absent name gives a null type, and a name unknown to
     * RepresentContentType makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?.let { RepresentContentType.valueOf(it) },
        parcel.readString(),
        parcel.readInt(),
    )

    override fun describeContents(): Int = 0

    /**
     * The order of writes must match the constructor's reads, or the fields come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType?.name)
        parcel.writeString(imageUrl)
        parcel.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<FeedRepresentContent> {
        override fun createFromParcel(parcel: Parcel): FeedRepresentContent = FeedRepresentContent(parcel)
        override fun newArray(size: Int): Array<FeedRepresentContent?> = arrayOfNulls(size)
    }
}
