/*
 * Checks header text char by char, throwing IllegalArgumentException naming the first bad char's
 * code and index.
 */
package h6

import Ga.FormatUtils

object Validator {
    fun checkName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        // Names allow only visible ASCII, so a space fails: in Content Type it sits at index 7.
        check(name, "header name: $name") { it in '!'..'~' }
    }

    fun checkValue(value: String, name: String) = check(value, "value of header $name") { it == '\t' || it in ' '..'~' }

    private fun check(text: String, where: String, allowed: (Char) -> Boolean) {
        for ((i, c) in text.withIndex()) {
            // %#04x pads to four chars including the 0x prefix: a space gives 0x20, code 1 gives
            // 0x01.
            require(allowed(c)) { FormatUtils.format("Unexpected char %#04x at %d in %s", c.code, i, where) }
        }
    }
}
