/*
 * A deferred step that hangs a fragment view in its container at full width and height and makes
 * it visible; it does nothing unless both are non-null.
 */
package app.navigation

import android.view.View
import android.view.ViewGroup

class AttachViewAction(
    private val view: BaseFragment?,
    private val container: ViewGroup?,
    private val stackState: StackState
) : () -> Unit {

    override operator fun invoke() {
        if (this.view != null && this.container != null) {
            this.container.addView(
                this.view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            this.view.parentView = this.container
            this.view.visibility = View.VISIBLE
            // This is set last because the record-building step that follows reads currentView to
            // build its record.
            this.stackState.currentView = this.view
        }
    }
}
