package app.device

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates of the lounge's answers, read by pattern and shown as year.month.day. */
object DateUtil {
    /** Null when the text is null or does not match the pattern. */
    fun parse(text: String?, pattern: String): Date? =
        text?.let { SimpleDateFormat(pattern, Locale.KOREA).parse(it, ParsePosition(0)) }

    fun format(date: Date?): String =
        date?.let { SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(it) } ?: ""
}
