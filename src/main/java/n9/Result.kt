/*
 * Reply channel: a success value, an error triple, or not implemented.
 */
package n9

interface Result {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)

    fun notImplemented()
}
