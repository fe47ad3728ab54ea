/*
 * Wraps a sink so that IOExceptions from write, flush or close go to a callback and are never
 * thrown. After the first failure, later writes drain their bytes without forwarding them.
 */
package cache

import ik.e_2
import ik.i0_2
import ik.n_2

import java.io.IOException

class ErrorHandlingSink(delegate: i0_2, private val onException: (IOException) -> Unit) :
    n_2(delegate) {

    private var hasErrors = false

    override fun Q(source: e_2, byteCount: Long) {
        // After the first failure the remaining bytes are discarded
        if (this.hasErrors) {
            // Skipping still consumes the bytes from the source, so the caller sees them as
            // written.
            source.skip(byteCount)
            return
        }

        try {
            super.Q(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            e.let(onException)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            e.let(onException)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            e.let(onException)
        }
    }


}
