/*
 * Rebuilds a BoardContent from a Parcel and allocates null-filled arrays of it for Parcelable.
 */
package app.feed.write

import android.os.Parcel
import android.os.Parcelable
import app.content.BoardContent

class StateParcelCreator: Parcelable.Creator<BoardContent> {

    override fun createFromParcel(parcel: Parcel): BoardContent {
        val boardContent = BoardContent()
        // Reads must follow the order the parcel was written in: the Int id first, then the name.
        boardContent.boardId = parcel.readInt()
        boardContent.boardName = parcel.readString()

        return boardContent
    }

    override fun newArray(size: Int): Array<BoardContent?> = arrayOfNulls(size)
}
