/*
 * Serialization error that extends IllegalArgumentException, so handlers for that type also catch
 * it.
 */
package app.serialization

public open class SerializationException : IllegalArgumentException {

    public constructor(message: String?) : super(message)

    public constructor(message: String?, cause: Throwable?) : super(message, cause)
}
