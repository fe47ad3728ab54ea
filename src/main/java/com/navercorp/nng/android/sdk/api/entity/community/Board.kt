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

/** A board as the screens keep it. */
typealias BoardInfo = Board.Board

/** The whole board list: board id 0, readable and writable without joining. */
val ALL_BOARD_INFO: BoardInfo = Board.Board(0, "전체 게시판", false, false)

val ALL_BOARD: BoardInfo = ALL_BOARD_INFO
