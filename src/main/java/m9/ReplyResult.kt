package m9

import n9.Result

/**
 * Passes the reply on to the caller: [result] for success, [code, message, details] for an error,
 * and null when the method is not implemented.
 */
class ReplyResult(private val reply: (List<Any?>?) -> Unit) : Result {
    override fun success(result: Any?) = reply(listOf(result))

    override fun error(code: String, message: String?, details: Any?) = reply(listOf(code, message, details))

    override fun notImplemented() = reply(null)
}
