package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * [SimpleFeedContent] : 피드 콘텐츠
 * @property feedId         피드 Id
 * @property loungeId       게시글이 작성된 라운지 ID
 * @property originalLoungeId 원본 게시글이 작성된 라운지 ID
 * @property title          콘텐츠의 타이틀
 * @property buff           버프
 * @property commentCount   댓글 갯수
 * @property readCount      읽은 갯수
 * @property createdDate    피드 생성일
 * @property representContent  표시할 콘텐츠
 */
data class SimpleFeedContent (
    @SerializedName(value = "feedId", alternate = ["tempFeedId"])
    val feedId: Int,
    val originalLoungeId: String?,
    val loungeId: String?,
    val title: String?,
    val buff: Int,
    val commentCount: Int,
    val readCount: Int,
    val createdDate: String?,
    val representContent: FeedRepresentContent?
): Parcelable {
    /**
     * Mirrors writeToParcel field for field: feedId, the two lounge IDs, title, the three
     * counters, date, then content.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(FeedRepresentContent::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feedId)
        // originalLoungeId comes before loungeId here and in the constructor. Both are String?, so
        // swapping only one side raises no error but exchanges the two IDs.
        parcel.writeString(originalLoungeId)
        parcel.writeString(loungeId)
        parcel.writeString(title)
        parcel.writeInt(buff)
        parcel.writeInt(commentCount)
        parcel.writeInt(readCount)
        parcel.writeString(createdDate)
        // A null representContent is written as null and read back as null.
        parcel.writeParcelable(representContent, flags)
    }

    companion object CREATOR : Parcelable.Creator<SimpleFeedContent> {
        override fun createFromParcel(parcel: Parcel): SimpleFeedContent {
            return SimpleFeedContent(parcel)
        }

        override fun newArray(size: Int): Array<SimpleFeedContent?> {
            return arrayOfNulls(size)
        }
    }
}
