package app.navigation

class StackState(stackingListener: LifecycleListener) {
    var currentRecord: StackRecord? = null
    var currentView: BaseFragment? = null
    /**
     * The steps of one push or replace (attach the view, then make the record), run in order by
     * process().
     */
    val steps = ArrayList<() -> Unit>()

    fun process() = steps.forEach { it() }
}
