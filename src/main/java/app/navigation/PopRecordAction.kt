/*
 * Pops the top navigator record, detaches its view and tells observers the new stack size. It then
 * shows and reactivates the record now on top, hiding its indicator when the count is not
 * positive. All of this runs while holding the navigator's monitor.
 */
package app.navigation

import android.view.View
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView

class PopRecordAction(private val manager: FragmentNavigator) : () -> Unit {

    override operator fun invoke() {
        // This only excludes other code that locks the same navigator object, and it keeps the
        // peek and the pop below on the same top record.
        synchronized(this.manager) {
            if (!this.manager.records.isEmpty()) {
                // If the top record has no fragment, nothing is popped.
                val currentView = this.manager.records.peek().fragment
                if (currentView != null) {
                    val removedRecord = this.manager.records.pop()
                    // The view map is keyed by the record's toString() value.
                    this.manager.fragmentViews.remove(removedRecord.toString())
                    
                    val parent = currentView.parentView
                    if (parent != null) {
                        parent.removeView(currentView)
                    }
                    
                    for (listener in this.manager.observers) {
                        // Observers get the size after the pop, so a stack of 3 reports 2.
                        listener.onRecordRemoved(removedRecord, this.manager.records.size)
                    }

                    if (this.manager.currentRecord() != null) {
                        val newCurrent = this.manager.currentRecord()
                        if (newCurrent != null) {
                            val newView = newCurrent.fragment
                            if (newView != null) {
                                newView.visibility = View.VISIBLE
                                newView.onActivated()
                                
                                val indicator = newView.contentView
                                if (indicator != null) {
                                    val contentView = indicator as IndicatorView
                                    // A count of zero or less hides the indicator, and 1 or more
                                    // shows it.
                                    if (contentView.count <= 0) {
                                        contentView.visibility = View.GONE
                                    } else {
                                        contentView.visibility = View.VISIBLE
                                    }
                                }
                                
                                newView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
