package com.navercorp.nng.android.sdk.api.entity.community

/** The lounge's boards the user may read and those they may write to. */
class Boards(val accessibleBoardViews: List<Board>?, val writableBoardViews: List<Board>?)
