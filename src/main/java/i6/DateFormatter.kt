/*
 * Formats dates as UTC timestamps with milliseconds: Date(1000) gives 1970-01-01T00:00:01.000Z.
 */
package i6

import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

object DateFormatter {
    private val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

    fun format(date: Date): String = iso.format(date.toInstant())
}
