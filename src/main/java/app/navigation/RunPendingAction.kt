/*
 * Runs each queued runnable in order, skipping nulls, then empties the queue.
 */
package app.navigation

class RunPendingAction(private val manager: FragmentNavigator) : () -> Unit {

    override operator fun invoke() {
        for (runnable in this.manager.pendingRuns) {
            runnable?.run()
        }
        this.manager.pendingRuns.clear()
    }
}
