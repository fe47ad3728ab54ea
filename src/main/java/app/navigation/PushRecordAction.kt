/*
 * Wraps the stack's current view in a new named record, so it must run after the view is attached.
 */
package app.navigation

class PushRecordAction(
    private val stackState: StackState,
    private val recordName: String?
) : () -> Unit {

    override operator fun invoke() {
        this.stackState.currentRecord = StackRecord(
            this.recordName, this.stackState.currentView
        )
    }
}
