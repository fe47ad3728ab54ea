/*
 * Callbacks for a dialog's two buttons; both default to doing nothing.
 */
package kr.welmeto.sdk.core.ui.dialog

interface DialogEvent {
    fun positive() {}
    fun negative() {}
}
