package com.navercorp.nng.android.sdk.api.entity.community

/** A row of the board list: a group title (viewType BOARD_GROUP) or a board. */
class Board(val viewType: String?, val groupName: String?, val board: Board?) {
    class Board(
        val boardId: Int,
        val boardName: String?,
        val memberAccessBoard: Boolean,
        val memberWriteBoard: Boolean,
    )
}
