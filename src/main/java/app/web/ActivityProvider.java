/*
 * Declares a single accessor through which implementers supply an Activity.
 */
package app.web;

import android.app.Activity;

public interface ActivityProvider {

    Activity getParentActivity();
}
