package app.navigation

/** Told of every record the navigator pushes or pops, with the stack depth after the change. */
interface NavigationObserver {
    fun onRecordAdded(stackRecord: StackRecord, stackSize: Int)
    fun onRecordRemoved(stackRecord: StackRecord, stackSize: Int)
}
