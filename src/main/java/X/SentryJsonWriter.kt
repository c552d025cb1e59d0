/*
 * Each structural and value call forwards to one JsonWriter and returns this through apply, so
 * calls chain; value(logger, Any?) instead hands the value and this writer to
 * ChannelBridge.writeValue, so what it writes lands in the same stream.
 */
package X

import app.bridge.ChannelBridge
import io.sentry.ILogger
import io.sentry.ObjectWriter
import io.sentry.vendor.gson.stream.JsonWriter
import java.io.Writer

/** Writes compact JSON to out; values of any type go through the bridge's writeValue. */
class SentryJsonWriter(out: Writer, private val bridge: ChannelBridge) : ObjectWriter {
    /**
     * One writer for the whole document; its scope stack tracks open arrays, objects and names, so
     * calls must nest and pair as JSON does.
     */
    val writer = JsonWriter(out)

    /**
     * These pick overloads by static type: String goes to value(String?), Boolean to
     * value(Boolean), Number to value(Number?).
     */
    fun stringValue(value: String) = value(value)

    fun booleanValue(value: Boolean) = value(value)

    fun numberValue(value: Number) = value(value)

    override fun beginArray() = apply { writer.beginArray() }

    override fun endArray() = apply { writer.endArray() }

    override fun beginObject() = apply { writer.beginObject() }

    override fun endObject() = apply { writer.endObject() }

    override fun name(name: String) = apply { writer.name(name) }

    override fun value(value: String?) = apply { writer.value(value) }

    override fun jsonValue(value: String?) = apply { writer.jsonValue(value) }

    override fun nullValue() = apply { writer.nullValue() }

    override fun value(value: Boolean) = apply { writer.value(value) }

    override fun value(value: Boolean?) = apply { writer.value(value) }

    override fun value(value: Double) = apply { writer.value(value) }

    override fun value(value: Long) = apply { writer.value(value) }

    override fun value(value: Number?) = apply { writer.value(value) }

    override fun value(logger: ILogger, value: Any?) = apply { bridge.writeValue(this, logger, value) }

    /**
     * Leniency and indent requests change nothing and getIndent reports null, so the output format
     * cannot be changed from outside.
     */
    override fun setLenient(lenient: Boolean) {}

    override fun setIndent(indent: String?) {}

    override fun getIndent(): String? = null
}
