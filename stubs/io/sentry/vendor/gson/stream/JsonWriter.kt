// Stand-in for Sentry's vendored JsonWriter, which keeps private the members that
// ChannelBridge.writeArray uses. Compiled ahead of the jar's class, it writes compact JSON with
// the same scope codes: 1 empty array, 2 nonempty array, 3 empty object, 4 name written,
// 5 nonempty object, 6 empty document, 7 nonempty document.
package io.sentry.vendor.gson.stream

import java.io.Writer

class JsonWriter(val out: Writer) {
    var stack = IntArray(32).also { it[0] = 6 }
    var stackSize = 1
    private var deferredName: String? = null

    fun beginArray() = open(1, '[')

    fun endArray() = close(1, 2, ']')

    fun beginObject() = open(3, '{')

    fun endObject() = close(3, 5, '}')

    fun name(name: String) = apply {
        check(deferredName == null) { "Nesting problem." }
        deferredName = name
    }

    fun value(value: String?) = if (value == null) nullValue() else raw(quote(value))

    fun jsonValue(value: String?) = if (value == null) nullValue() else raw(value)

    fun nullValue() = raw("null")

    fun value(value: Boolean?) = raw(value.toString())

    /**
     * A NaN or infinite number is written out as raw text here, whereas the library's writer
     * throws IllegalArgumentException for it unless it is lenient.
     */
    fun value(value: Number?) = raw(value.toString())

    fun close(empty: Int, nonempty: Int, bracket: Char) = apply {
        val scope = stack[stackSize - 1]
        check((scope == empty || scope == nonempty) && deferredName == null) { "Nesting problem." }
        stackSize--
        out.write(bracket.code)
    }

    fun writeDeferredName() {
        val name = deferredName ?: return
        val scope = stack[stackSize - 1]
        if (scope == 5) out.write(','.code) else check(scope == 3) { "Nesting problem." }
        stack[stackSize - 1] = 4
        out.write(quote(name))
        deferredName = null
    }

    fun beforeValue() {
        when (stack[stackSize - 1]) {
            1 -> stack[stackSize - 1] = 2
            2 -> out.write(','.code)
            4 -> {
                out.write(':'.code)
                stack[stackSize - 1] = 5
            }
            6 -> stack[stackSize - 1] = 7
            else -> throw IllegalStateException("Nesting problem.")
        }
    }

    private fun open(empty: Int, bracket: Char) = apply {
        writeDeferredName()
        beforeValue()
        if (stackSize == stack.size) stack = stack.copyOf(stackSize * 2)
        stack[stackSize++] = empty
        out.write(bracket.code)
    }

    private fun raw(text: String) = apply {
        writeDeferredName()
        beforeValue()
        out.write(text)
    }

    private fun quote(text: String): String = buildString {
        append('"')
        for (c in text) {
            when {
                c == '"' || c == '\\' -> append('\\').append(c)
                c < ' ' -> append(String.format("\\u%04x", c.code))
                else -> append(c)
            }
        }
        append('"')
    }
}
