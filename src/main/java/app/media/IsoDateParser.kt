package app.media

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Parses a date string of the form "yyyy-MM-dd'T'HH:mm:ssZ".
 */
object IsoDateParser {

    // Returns null below API 26, where java.time is not available.
    fun parseIsoDate(isoDate: String): ZonedDateTime? {
        // Below API 26 every input yields null, so callers must handle null even for well-formed
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val format: DateTimeFormatter = DateTimeFormatter.ofPattern(
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )

            // Throws DateTimeParseException on mismatch; Z needs an offset such as +0900, so a
            // trailing "Z" letter fails.
            return ZonedDateTime.parse(isoDate, format)
        } else {
            return null
        }
    }
}
