/*
 * Makes a new empty HashMap on each call; instance is one shared object.
 */
package I8

class LocalDefault {
    fun create(): MutableMap<Any, Any?> = HashMap()

    companion object {
        val instance = LocalDefault()
    }
}
