package app.feed

/**
 * 아무 동작도 하지 않는 액션.
 */
object EmptyAction : () -> Unit {
    /**
     * A shared no-op passed where a callback is required.
     */
    override fun invoke() = Unit
}
