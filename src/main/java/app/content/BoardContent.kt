package app.content

import android.os.Parcel
import android.os.Parcelable
import app.feed.write.StateParcelCreator
import com.navercorp.nng.android.sdk.api.entity.community.Content

/** The write screen's board row: the chosen board (an id of 0 or less means none is chosen). */
class BoardContent(var boardId: Int = 0, var boardName: String? = null) : Content, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(boardId)
        parcel.writeString(boardName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = StateParcelCreator()
    }
}
