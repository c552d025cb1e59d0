/*
 * Functional interface returning what is found for a body, or null.
 */
package fb

fun interface Lookup {
    fun lookupOptional(body: Any?): Any?
}
