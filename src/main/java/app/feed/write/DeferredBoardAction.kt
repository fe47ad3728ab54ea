package app.feed.write

/** Runs the board action once the keyboard has been hidden. */
class DeferredBoardAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
