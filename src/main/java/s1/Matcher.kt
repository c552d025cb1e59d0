/*
 * Gives an enum constant's zero-based position in declaration order.
 */
package s1

object Matcher {
    fun ordinalOf(kind: Enum<*>): Int = kind.ordinal
}
