/*
 * Marks whether a value is numeric or a time.
 */
package app.media

enum class ValueKind {
    NUMERIC,

    TIME
}
