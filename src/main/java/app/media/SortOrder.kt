/*
 * Ranking direction whose toString returns the raw constant text.
 */
package app.media

enum class SortOrder(private val rawValue: String) {
    LowerIsBetter("LOWER_IS_BETTER"),

    HigherIsBetter("HIGHER_IS_BETTER");

    override fun toString(): String {
        return rawValue
    }
}
