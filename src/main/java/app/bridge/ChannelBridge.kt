/*
 * ChannelBridge is a multi-purpose adapter that keeps one untyped `value` plus an integer `kind`,
 * and each constructor picks both. Most methods cast `value` to whatever they need, such as an
 * alternating name/value header list, a `DepthSortedSet`, an `ImageCache`, a
 * `ContentInfo.Builder`, a wrapped system service or a `ClassLoader`, so a method called on an
 * instance built for another purpose fails on that cast. Among the methods, only `toString`,
 * `onMethodCall` and `getHeaderValue` consult `kind`. JSON output is recursive: `writeValue`
 * dispatches on the runtime type and calls back into itself through `writeArray` and `writeMap`
 * for nested elements.
 */
package app.bridge

import A4.ImageCache
import A4.ImageLoader
import A4.ImageRequest
import A4.ImageResult

import B.MarkerSource

import B2.ItemList

import E1.ContentInfoHelper

import Fa.Headers
import Fa.Key

import Ga.FormatUtils

import I8.LocalDefault

import J.ItemData

import M0.DebugLog

import M8.Notifier

import N1.BuildInfo
import N1.Builder

import O5.LocationHandler

import O7.Action
import O7.ActionHandler

import P0.DepthSortedSet
import P0.LayoutNode
import P0.NodeComparators

import P4.LocationClient
import P4.LocationUtils

import U3.ListenerHandle
import U3.ProxyHandler

import X.SentryJsonWriter

import Y1.TaskHolder

import Z3.Callback

import Z6.ContentInfoHolder

import a2.ViewState

import android.app.Activity
import android.content.ClipData
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.ContentInfo
import android.widget.TextView

import com.google.android.gms.location.LocationAvailability

import d7.Controller

import e0.Futures
import e0.ImmediateResult
import e0.SettableFuture
import e0.StateValue

import e9.Wrapper

import fb.AsyncCall
import fb.Call
import fb.CallAdapter
import fb.CallResult
import fb.Lookup

import ga.StringUtils

import h6.BitmapSize
import h6.HeaderEditor
import h6.IntRanges
import h6.Validator

import i1.ImmediateFuture
import i1.PermissionCallback

import i6.DateFormatter

import io.sentry.ILogger
import io.sentry.JsonSerializable
import io.sentry.SentryLevel
import io.sentry.util.JsonSerializationUtils
import io.sentry.vendor.gson.stream.JsonWriter

import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.URI
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Optional
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray

import kotlin.jvm.internal.ClassReference

import m6.Handler

import n9.MethodCall
import n9.Messenger

import o6.Request

import s1.Matcher

import s9.Entry

/**
 * `kind` chooses a branch in the few methods that switch on it, and `value` holds the state every
 * other method casts to its own expected type.
 */
class ChannelBridge(
    val kind: Int,
    var value: Any?,
) :
    ImageLoader,
    ActionHandler,
    Builder,
    Messenger,
    MarkerSource,
    Handler,
    LocationHandler,
    CallAdapter,
    Lookup {

    /**
     * Kind 16 holds a `ViewState` around the given text view.
     */
    constructor(view: TextView) : this(16, ViewState(view))
    /**
     * Kind 9 holds what the helper creates from the clip and flags; `buildInfo`, `applyExtras`,
     * `setImageUri` and `setFlags` all treat this value as a `ContentInfo.Builder`.
     */
    constructor(data: ClipData, flags: Int) : this(9, ContentInfoHelper.create(data,  flags))

    /**
     * Kind 29 holds an `ImageCache`, which `applyBitmap` fills and `writeValue` uses to preprocess
     * objects it has no rule for.
     */
    constructor(maxSize: Int) : this(29, ImageCache(maxSize, 8))

    constructor(enabled: Boolean) : this(15, AtomicBoolean(enabled))

    /**
     * The character is ignored and `value` starts as null, so any method that casts `value` to a
     * non-null type throws on such an instance.
     */
    constructor(kind: Int, t: Char) : this(kind, null as Any?)

    /**
     * Kind 0 copies the options into a map; when two options share a key, the one iterated later
     * overwrites the earlier entry.
     */
    constructor(options: Set<Option>
    ) : this(0, HashMap<Any, Any?>().also {
        for (option in options) {
            it[option.key] = option.value
        }
    })

    /**
     * The byte is unused; only `kind` picks the value: kind 11 gets a depth-ordered node set for
     * `addNode`/`removeNode`, kind 6 a `LocalDefault` instance, and any other kind, such as the
     * header kind 5, an empty list with capacity 20.
     */
    constructor(kind: Int, state: Byte)
            : this(kind = kind, value = when (kind) {
        6 -> LocalDefault.instance.create()
        11 -> DepthSortedSet(NodeComparators.byDepth)
        else -> ArrayList<Any>(20)
    })

    /**
     * An unattached node is only reported, not rejected; the removal still runs and its result is
     * returned.
     */
    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            DebugLog.reportError("DepthSortedSet.remove called on an unattached node")
        }
        return (value as DepthSortedSet).remove(node)
    }

    /**
     * The list stores pairs as name at an even index and value at the next odd index, so a match
     * removes both. Stepping back by 2 and then forward by 2 rescans the same index after the
     * shift. For example, [A,1,B,2,a,3] without "a" becomes [B,2] after two checks.
     */
    fun removeHeader(name: String) {
        val list = value as ArrayList<String>
        var i = 0
        while (i < list.size) {
            if (name.equals(list[i], ignoreCase = true)) {
                list.removeAt(i)
                list.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * The branch order decides the output. `JsonSerializable` is tested before `Collection` and
     * the enum test comes late, so a type matching several checks uses the first one. Date and
     * TimeZone failures are logged and written as JSON null. Anything unmatched is preprocessed by
     * the stored `ImageCache` and written again, and a failure there writes the string "[OBJECT]".
     */
    fun writeValue(jsonWriter: SentryJsonWriter, sentryLogger: ILogger, value: Any?) {
        if (value == null) {
            jsonWriter.nullValue()
        } else if (value is Char) {
            jsonWriter.stringValue(value.toString())
        } else if (value is String) {
            jsonWriter.stringValue(value)
        } else if (value is Boolean) {
            jsonWriter.booleanValue(value)
        } else if (value is Number) {
            jsonWriter.numberValue(value)
        } else if (value is Date) {
            try {
                jsonWriter.stringValue(DateFormatter.format(value))
            } catch (ex: Exception) {
                sentryLogger.log(SentryLevel.ERROR, "Error when serializing Date", ex)
                jsonWriter.nullValue()
            }

        } else if (value is TimeZone) {
            try {
                jsonWriter.stringValue(value.id)
            } catch (ex: Exception) {
                sentryLogger.log(SentryLevel.ERROR, "Error when serializing TimeZone", ex)
                jsonWriter.nullValue()
            }

        } else if (value is JsonSerializable) {
            value.serialize(jsonWriter, sentryLogger)
        } else if (value is Collection<*>) {
            writeArray(jsonWriter, sentryLogger, value)
        } else if (value.javaClass.isArray) {
            writeArray(jsonWriter, sentryLogger, Arrays.asList(*value as Array<Any>))
        } else if (value is Map<*, *>) {
            writeMap(jsonWriter, sentryLogger, value)
        } else if (value is Locale) {
            jsonWriter.stringValue(value.toString())
        } else if (value is AtomicIntegerArray) {
            val clone = JsonSerializationUtils.atomicIntegerArrayToList(value)
            writeArray(jsonWriter, sentryLogger, clone)
        } else if (value is AtomicBoolean) {
            jsonWriter.booleanValue(value.get())
        } else if (value is URI) {
            jsonWriter.stringValue(value.toString())
        } else if (value is InetAddress) {
            jsonWriter.stringValue(value.toString())
        } else if (value is UUID) {
            jsonWriter.stringValue(value.toString())
        } else if (value is Currency) {
            jsonWriter.stringValue(value.toString())
        } else if (value is Calendar) {
            val clone = JsonSerializationUtils.calendarToMap(value)
            writeMap(jsonWriter, sentryLogger, clone)
        } else if (value.javaClass.isEnum) {
            jsonWriter.stringValue(value.toString())
        } else try {
            val preprocessed = (this.value as ImageCache).preprocess(sentryLogger, value)
            writeValue(jsonWriter, sentryLogger, preprocessed)
        } catch (ex: Exception) {
            sentryLogger.log(SentryLevel.ERROR, "Failed serializing unknown object.", ex)
            jsonWriter.stringValue("[OBJECT]")
        }
    }

    /**
     * The array is opened on the underlying gson writer itself rather than through `beginArray`,
     * and each element is written back through `writeValue`.
     */
    fun writeArray(jsonWriter: SentryJsonWriter, sentryLogger: ILogger, collection: Collection<*>) {
        // Opens the array directly on the underlying writer, growing its scope stack when full
        val writer = jsonWriter.writer as JsonWriter
        // A pending object key must be flushed before the value, and `beforeValue` emits any
        // separator the enclosing scope needs; without these the '[' would appear without its key
        // or comma.
        writer.writeDeferredName()
        writer.beforeValue()
        if (writer.stackSize == writer.stack.size) {
            writer.stack = Arrays.copyOf(writer.stack, writer.stackSize * 2)
        }
        // The new array scope is pushed so that nested values and the closing call see the writer
        // inside this array.
        writer.stack[writer.stackSize++] = 1
        writer.out.write('['.code)
        for (value in collection) {
            writeValue(jsonWriter, sentryLogger, value)
        }
        // Pops the array scope and writes ']'.
        writer.close(1, 2, ']')
    }

    /**
     * Entries whose keys are not strings are skipped without a log, so a map keyed by numbers
     * serializes as an empty object.
     */
    fun writeMap(jsonWriter: SentryJsonWriter, sentryLogger: ILogger, map: Map<*, *>) {
        jsonWriter.beginObject()
        for (key in map.keys) {
            if (key !is String) {
                continue
            }
            jsonWriter.name(key)
            writeValue(jsonWriter, sentryLogger, map[key])
        }
        jsonWriter.endObject()
    }

    /**
     * `value` must be a `ClassLoader`; the interface is loaded reflectively through it each time
     * this runs, once per use in `addWindowLayoutListener`.
     */
    fun loadConsumerClass(): Class<*> {
        val classLoader = (this.value as ClassLoader)
        return classLoader.loadClass("java.util.function.Consumer")
    }

    /**
     * Like `removeNode`, an unattached node is only reported and is still added.
     */
    fun addNode(node: LayoutNode) {
        if (!node.isAttached()) {
            DebugLog.reportError("DepthSortedSet.add called on an unattached node")
        }
        (this.value as DepthSortedSet).add(node)
    }

    /**
     * Starts the call asynchronously, with a `Wrapper` around the result as its callback, and
     * returns that result object at once instead of waiting for completion.
     */
    override fun adapt(source: Call<*>?): Any {
        val call = source as AsyncCall<*>

        val result = CallResult(call)
        call.enqueue(Wrapper(result))
        return result
    }

    /**
     * Builds the accumulated `ContentInfo` and returns it wrapped in a holder.
     */
    override fun buildInfo(): BuildInfo {
        return BuildInfo(ContentInfoHolder((this.value as ContentInfo.Builder).build()))
    }

    /**
     * The bitmap's byte count is computed here and stored with the entry, so the cache can account
     * size per request.
     */
    override fun applyBitmap(request: ImageRequest, bitmap: Bitmap, extras: Map<*, *>) {
        val size: Int = BitmapSize.byteCount(bitmap)
        (value as ImageCache).put(
            request,
            bitmap,
            extras,
            size
        )
    }

    /**
     * Returns true only when a registry exists and the entry recorded for this request has a key
     * listed in the registry's names; a missing registry gives false.
     */
    override fun isEnabled(request: Request): Boolean {
        val controller = value as Controller

        val registry = controller.registry
        if (registry != null) {
            val key = ((controller.entries.byRequest as HashMap<*, *>)[request] as Entry).key

            if (registry.names.contains(key))
                return true
        }

        return false
    }

    override fun applyExtras(extras: Bundle) {
        ContentInfoHelper.setExtras(this.value as ContentInfo.Builder, extras)
    }

    /**
     * The check runs under the client's lock. When `p` is 1000 or more and location is also
     * disabled for the client's context, the manager's error callback, if one is set, receives
     * code 3; otherwise nothing happens.
     */
    override fun onLocationAvailable(update: Any?) {
        val client = update as LocationClient

        val availability = value as LocationAvailability
        synchronized(client) {
            val isAvailable = availability.p < 1000
            if (!isAvailable) {
                if (!LocationUtils.isLocationEnabled(client.context)) {
                    val errorCallback = client.manager.errorCallback
                    if (errorCallback != null) {
                        errorCallback.onError(3)
                    }
                }
            }
        }
    }

    /**
     * Always zero, whatever the progress.
     */
    override fun computeOffset(loadingProgress: Float, previousItem: Float) = 0f

    /**
     * Never creates a request result; it always returns null.
     */
    override fun createRequest(request: ImageRequest?): ImageResult? {
        return null
    }

    /**
     * `value` must itself be a `Lookup`; its possibly null answer for the key is wrapped in an
     * `Optional`.
     */
    override fun lookupOptional(body: Any?): Any {
        val key = body as Key
        return Optional.ofNullable((value as Lookup).lookupOptional(key))
    }

    override fun setImageUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(this.value as ContentInfo.Builder, uri)
    }

    /**
     * Selection changes are ignored.
     */
    override fun onSelectionChanged(index: Int) {}

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(this.value as ContentInfo.Builder, flags)
    }

    /**
     * Delegates to the stored level range.
     */
    override fun getLevel(fraction: Float): Float = (this.value as io.sentry.internal.debugmeta.LevelRange).levelAt(fraction)

    /**
     * Ordinals 0, 1 and 2 map to a plain notice with argument 6, a warning and an error; any other
     * ordinal is ignored.
     */
    override fun handleAction(action: Action) {
        when (Matcher.ordinalOf(action.kind)) {
            0 -> HeaderEditor.show(this.value as Notifier, action.text, 6)
            1 -> HeaderEditor.showWarning(this.value as Notifier, action.text)
            2 -> HeaderEditor.showError(this.value as Notifier, action.text)
        }
    }

    /**
     * Kind 12 answers vibration calls on a wrapped `Vibrator`; every other kind answers only
     * "check" through a wrapped `ConnectivityManager`.
     */
    override fun onMethodCall(methodCall: MethodCall, result: n9.Result) {
        when (kind) {
            12 -> {
                val vibrator = (value as Wrapper).target as Vibrator
                when (methodCall.method) {
                    "vibrate" -> {
                        // The mode is chosen in order. A non-empty pattern with non-empty
                        // intensities gives a waveform with amplitudes. A non-empty pattern alone
                        // gives a timings-only waveform. Otherwise duration and amplitude make a
                        // one-shot. For example, pattern [0,100,50,200] with intensities
                        // [0,255,0,128] takes the first branch.
                        val duration = methodCall.argument("duration") as Int?
                        val pattern = (methodCall.argument("pattern")) as List<Int>
                        val repeat = methodCall.argument("repeat") as Int?
                        val intensities = (methodCall.argument("intensities")) as List<Int>?
                        val amplitude = methodCall.argument("amplitude") as Int?

                        if (!pattern.isNullOrEmpty() && !intensities!!.isEmpty()) {
                            // `repeat` is required in both waveform modes; by the Android API it
                            // is an index into the pattern, with -1 meaning no repeat.
                            val repeat = repeat!!
                            val pattern = LongArray(pattern.size) { i -> pattern[i].toLong() }
                            val intensities = IntArray(intensities.size) { i -> intensities[i] }

                            // On a device without a vibrator nothing is played, yet the call still
                            // reports success below.
                            if (vibrator.hasVibrator()) {
                                // Intensities are used only when amplitude control exists;
                                // otherwise the same timings play at default strength.
                                if (vibrator.hasAmplitudeControl()) {
                                    vibrator.vibrate(
                                        VibrationEffect.createWaveform(
                                            pattern,
                                            intensities,
                                            repeat
                                        ), AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                            .setUsage(AudioAttributes.USAGE_ALARM).build()
                                    )
                                } else {
                                    vibrator.vibrate(
                                        VibrationEffect.createWaveform(pattern, repeat),
                                        AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                            .setUsage(AudioAttributes.USAGE_ALARM).build()
                                    )
                                }
                            }
                        } else if (pattern.size > 0) {
                            // If pattern is present, the pattern will be used, even if the amplitude is provided.
                            val repeat = repeat!!
                            val pattern = LongArray(pattern.size) { i -> pattern[i].toLong() }

                            if (vibrator.hasVibrator()) {
                                vibrator.vibrate(
                                    VibrationEffect.createWaveform(pattern, repeat),
                                    AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .setUsage(AudioAttributes.USAGE_ALARM).build()
                                )
                            }
                        } else {
                            // In one-shot mode both duration and amplitude must be present.
                            val duration = duration!!.toLong()
                            val amplitude = amplitude!!

                            if (vibrator.hasVibrator()) {
                                // Without amplitude control the requested amplitude is replaced by
                                // `DEFAULT_AMPLITUDE`.
                                if (vibrator.hasAmplitudeControl()) {
                                    vibrator.vibrate(
                                        VibrationEffect.createOneShot(
                                            duration,
                                            amplitude
                                        ),
                                        AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                            .setUsage(AudioAttributes.USAGE_ALARM).build()
                                    )
                                } else {
                                    vibrator.vibrate(
                                        VibrationEffect.createOneShot(
                                            duration,
                                            VibrationEffect.DEFAULT_AMPLITUDE
                                        ),
                                        AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                            .setUsage(AudioAttributes.USAGE_ALARM).build()
                                    )
                                }
                            }
                        }
                        // Success is reported for every vibrate path, including devices without a
                        // vibrator.
                        result.success(null)
                    }

                    "hasAmplitudeControl" -> {
                        result.success(vibrator.hasAmplitudeControl())
                    }

                    "hasCustomVibrationsSupport" -> {
                        // This is a constant answer and does not query the device.
                        result.success(true)
                    }

                    "cancel" -> {
                        vibrator.cancel()
                        result.success(null)
                    }

                    else -> result.notImplemented()
                }
            }

            else -> {
                // Reports the connection types derived from the active network's capabilities; any
                // other method name is answered as not implemented.
                if ("check" == methodCall.method) {
                    val connectivityManager =
                        (value as Wrapper).target as ConnectivityManager
                    val network =
                        Wrapper.connectionTypes(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
                    result.success(network)
                } else {
                    result.notImplemented()
                }
            }

        }
    }

    /**
     * Name and value are validated first, so an invalid header throws before anything is stored.
     */
    fun setHeader(name: String, value: String) {
        Validator.checkName(name)
        Validator.checkValue(value, name)
        this.addHeaderPair(name, value)
    }

    /**
     * A line with a separating colon found by the search is split at it. A line without one but
     * starting with ':' keeps an empty name and the text after that colon, so ":path" stores ""
     * and "path". Any other line is stored whole as a value with an empty name.
     */
    fun addHeaderLine(line: String) {
        val indexOf = StringUtils.indexOf(line, ':', 1, 4)
        if (indexOf != -1) {
            this.addHeaderPair(line.substring(0, indexOf), line.substring(indexOf + 1))
        } else if (line[0] == ':') {
            this.addHeaderPair("", line.substring(1))
        } else {
            this.addHeaderPair("", line)
        }
    }

    /**
     * Name and trimmed value are appended together, which keeps the even-name, odd-value layout
     * that the removal, lookup and build methods rely on.
     */
    fun addHeaderPair(name: String, value: String) {
        (this.value as ArrayList<String>).add(name)
        (this.value as ArrayList<String>).add(StringUtils.trim(value).toString())
    }

    override fun responseType(): Type = (value as Type)

    /**
     * The name must be non-empty and made only of characters 0x21 through 0x7E. "X Y" fails at
     * index 1 with 0x20. The value is only trimmed, not checked.
     */
    fun addValidHeader(name: String, value: String) {
        val length = name.length
        require(length > 0) {
            "name is empty"
        }
        var i = 0
        while (i < length) {
            val charAt = name.get(i)
            if ('!' <= charAt && charAt < '\u007f') {
                i++
            } else {
                throw IllegalArgumentException(
                    FormatUtils.format("Unexpected char %#04x at %d in header name: %s", charAt.code, i, name)
                )
            }
        }
        this.addHeaderPair(name, value)
    }

    /**
     * The list is copied into an array in name/value order, so later edits to the list do not
     * reach the built headers.
     */
    fun buildHeaders(): Headers {
        return Headers((value as ArrayList<String>).toTypedArray())
    }

    /**
     * Kind 11 shows the node set's own text; other kinds use the default object text.
     */
    override fun toString(): String {
        return when (kind) {
            11 -> (value as DepthSortedSet).toString()
            else -> super.toString()
        }
    }

    /**
     * Builds a dynamic proxy implementing `Consumer` from the stored class loader, whose handler
     * forwards to the callback. It registers the proxy reflectively for the activity and returns a
     * handle holding the remove method, the target and that same proxy, so removal passes the
     * identical instance. Reflection failures propagate to the caller.
     */
    fun addWindowLayoutListener(windowLayoutInfo: Any, valueClass: ClassReference, activity: Activity, callback: Callback): ListenerHandle {
        val proxy = Proxy.newProxyInstance(
            value as ClassLoader,
            arrayOf(loadConsumerClass()),
            ProxyHandler(valueClass, callback)
        )
        windowLayoutInfo::class.java
            .getMethod(
                "addWindowLayoutInfoListener",
                Activity::class.java,
                loadConsumerClass()
            ).invoke(
                windowLayoutInfo,
                activity,
                proxy
            )

        return ListenerHandle(
            windowLayoutInfo::class.java.getMethod("removeWindowLayoutInfoListener", loadConsumerClass()),
            windowLayoutInfo,
            proxy
        )
    }

    /**
     * Only the cast has an effect: it throws when `value` is not an `ImmediateResult`.
     */
    fun checkState() {
        (value as ImmediateResult)::class.java
    }

    fun getIntPref(key: String, defaultValue: Int): Int {
        return (value as SharedPreferences).getInt(key, defaultValue)
    }

    /**
     * For kind 5, the scan runs from the end, so with [A,1,a,2] a lookup of "a" returns "2", the
     * last occurrence. Other kinds read a string preference and return null when it is absent.
     */
    fun getHeaderValue(name: String): String? {
        return when (kind) {
            5 -> {
                // Scans the name/value pairs from the last one backwards
                val list = value as ArrayList<String>
                var i = list.size - 2
                val last = IntRanges.lastElement(i, 0, -2)
                if (last <= i) {
                    while (true) {
                        if (name.equals(list[i], ignoreCase = true)) return list[i + 1]
                        if (i == last) break
                        i -= 2
                    }
                }
                null
            }
            else -> {
                (value as SharedPreferences).getString(name, null)
            }
        }
    }

    /**
     * A load state of 1 answers true at once. Otherwise a settable future is registered with the
     * task holder through a `PermissionCallback` that also receives this bridge, and that future
     * is returned unresolved.
     */
    fun requestPermissions(): StateValue<Boolean> {
        val taskHolder = TaskHolder.getInstance()
        return when (taskHolder.loadState()) {
            1 -> {
                ImmediateFuture(true)
            }

            else -> {
                val settableFuture: SettableFuture<Boolean> = Futures.settable(false)
                taskHolder.registerCallback(PermissionCallback(settableFuture, this))
                settableFuture
            }
        }
    }

    /**
     * Negative or out-of-range indexes return false without touching the list.
     */
    fun hasEntryAt(atIndex: Int): Boolean {
        if (atIndex >= 0) {
            val list = value as ItemList
            if (atIndex < list.size) {
                // Only the entry's item is cast; the answer stays false
                list.entryAt(atIndex).item as ItemData
            }
        }
        return false
    }
}
