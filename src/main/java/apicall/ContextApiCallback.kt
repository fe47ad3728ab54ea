/*
 * Shows a loading indicator at pre-execute, but only when the context is an Activity. After the
 * superclass hook runs, it hides the indicator at every post-execute.
 */
package apicall

import android.app.Activity
import android.content.Context
import loading.LoadingIndicator

abstract class ContextApiCallback<T : Any>(private val context: Context?) : EmptyApiCallback<T>() {
    override fun onPostExecute(isSuccess: Boolean) {
        super.onPostExecute(isSuccess)
        LoadingIndicator.instance.hide()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        if (context != null &&
            context is Activity
        ) {
            LoadingIndicator.instance.show(context)
        }
    }
}
