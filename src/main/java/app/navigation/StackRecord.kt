package app.navigation

/** One entry of the navigator's stack: the fragment shown and the tag it is kept under. */
class StackRecord(val name: String?, val fragment: BaseFragment?) {
    /** The navigator keys its fragment views by this, the same tag they are registered under. */
    override fun toString(): String = name ?: ""
}
