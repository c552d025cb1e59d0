/*
 * Named call with arguments; argument returns null for a missing key.
 */
package n9

class MethodCall(val method: String, private val arguments: Map<String, Any?>) {
    fun argument(key: String): Any? = arguments[key]
}
