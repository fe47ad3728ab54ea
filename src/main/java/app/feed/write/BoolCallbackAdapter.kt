package app.feed.write

/**
 * Adapts a VoidCallback to a Boolean callback. The value is ignored, so the action runs for both
 * true and false.
 */
class BoolCallbackAdapter(val action: VoidCallback) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        action.invoke()
    }
}

/** An action without arguments or result. */
typealias VoidCallback = () -> Unit
