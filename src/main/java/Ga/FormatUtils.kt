/*
 * Formats with Locale.US so digits and signs never vary with the device locale.
 */
package Ga

import java.util.Locale

object FormatUtils {
    fun format(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)
}
