/*
 * Functional interface taking one value of any type, null included.
 */
package Z3

fun interface Callback {
    fun accept(value: Any?)
}
