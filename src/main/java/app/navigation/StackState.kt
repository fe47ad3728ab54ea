package app.navigation

class StackState(stackingListener: LifecycleListener) {
    var currentRecord: StackRecord? = null
    var currentView: BaseFragment? = null
    /**
     * Entries are nullable, so null records may be stored.
     */
    val records = ArrayList<StackRecord?>()
}
