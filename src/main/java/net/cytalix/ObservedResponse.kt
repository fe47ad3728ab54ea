package net.cytalix

import fj.y1_2
import io.ktor.utils.io.e_2
import io.ktor.utils.io.n_2
import kotlin.coroutines.CoroutineContext
import li.g_2
import li.o_2
import oi.c_2

/**
 * Wraps [delegate] and reports the progress of reading its body to [listener].
 */
class ObservedResponse(
    private val delegate: c_2,
    private val callContext: CoroutineContext,
    private val listener: ProgressListener
) : c_2.d_2() {

    /**
     * These three values come straight from the delegate; only the body is wrapped.
     */
    override fun a(): Long? = delegate.a()
    override fun b(): g_2? = delegate.b()
    override fun c(): o_2 = delegate.c()

    /**
     * The delegate's length from a() goes to the wrapping call together with the listener and call
     * context.
     */
    override fun d(): e_2 =
        ji.a_2.a(delegate.toByteReadChannel(), callContext, a(), listener)

    // Turns any kind of content into a channel that can be read.
    private fun c_2.toByteReadChannel(): e_2 =
        when (this) {
            is c_2.a_2 -> io.ktor.utils.io.b_2.c(d())
            is c_2.e_2 -> n_2.h(y1_2.a, callContext, true) { this@toByteReadChannel.d(this.a()) }.b()
            is c_2.b_2 -> d().toByteReadChannel()
            is c_2.c_3 -> e_2.a.a()
            is c_2.d_2 -> d()
        }
}
