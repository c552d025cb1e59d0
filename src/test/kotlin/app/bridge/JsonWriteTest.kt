/*
 * Serializes values through a bridge and a SentryJsonWriter and checks the exact JSON text:
 * escapes, nesting, deep lists and the placeholder for an object that cannot be written.
 */
package app.bridge

import X.SentryJsonWriter
import io.sentry.NoOpLogger
import io.sentry.protocol.SentryPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringWriter
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicIntegerArray

@RunWith(RobolectricTestRunner::class)
class JsonWriteTest {
    class Point(val x: Int, val label: String?)

    class Loop {
        var next: Loop = this
    }

    /**
     * One bridge both builds the writer and receives its value(logger, Any?) calls, so nested
     * values come back to writeValue.
     */
    private fun json(value: Any?): String {
        val out = StringWriter()
        val bridge = ChannelBridge(100)
        bridge.writeValue(SentryJsonWriter(out, bridge), NoOpLogger.getInstance(), value)
        return out.toString()
    }

    @Test
    fun writesNestedValuesAsJson() {
        // linkedMapOf fixes key order; the entry keyed by 5 is left out of the output.
        val value = linkedMapOf(
            "list" to listOf(1, 2.5, "a\"b\\c\n", null, true, 'z'),
            "date" to Date(1_000L),
            "zone" to TimeZone.getTimeZone("Europe/Oslo"),
            "enum" to Thread.State.NEW,
            "array" to arrayOf("p", emptyList<Any>(), emptyMap<String, Any>()),
            "ints" to AtomicIntegerArray(intArrayOf(3, 4)),
            "package" to SentryPackage("pkg", "1.0"),
            "point" to Point(7, null),
            5 to "skipped",
        )
        assertEquals(
            "{\"list\":[1,2.5,\"a\\\"b\\\\c\\u000a\",null,true,\"z\"],\"date\":\"1970-01-01T00:00:01.000Z\"," +
                "\"zone\":\"Europe/Oslo\",\"enum\":\"NEW\",\"array\":[\"p\",[],{}],\"ints\":[3,4]," +
                "\"package\":{\"name\":\"pkg\",\"version\":\"1.0\"},\"point\":{\"x\":7,\"label\":null}}",
            json(value),
        )
    }

    @Test
    fun deepArraysGrowTheScopeStack() {
        var nested: Any = listOf(1)
        // One list plus 40 wraps gives 41 levels, more than the 32 scopes JsonWriter starts with.
        repeat(40) { nested = listOf(nested) }
        assertEquals("[".repeat(41) + "1" + "]".repeat(41), json(nested))
    }

    @Test
    fun unwritableObjectBecomesPlaceholder() {
        // Loop refers to itself, so reading it field by field never ends; it is written as
        // [OBJECT] while the rest of the list is kept.
        assertEquals("[1,\"[OBJECT]\"]", json(listOf(1, Loop())))
    }
}
