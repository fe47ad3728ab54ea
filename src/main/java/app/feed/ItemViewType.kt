package app.feed

/** A banner entry's tile: FEED (SQUARE) a 1:1 tile, LIST a 280:62 row. */
enum class ItemViewType {
    FEED,
    LIST;

    companion object {
        val SQUARE = FEED
    }
}
