/*
 * Robolectric tests for the bridge's host-facing calls, each building a bridge around a different
 * object: window-layout listeners, location-off reports, registry checks, logging by action kind,
 * level and preference reads, permission futures and the values various constructor arguments
 * expose.
 */
package app.bridge

import B2.ItemList
import J.ItemData
import M8.Notifier
import O7.Action
import P4.LocationClient
import Y1.TaskHolder
import Z3.Callback
import a2.ViewState
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.util.Log
import android.widget.TextView
import com.google.android.gms.location.LocationAvailability
import d7.Controller
import i1.ImmediateFuture
import io.sentry.internal.debugmeta.LevelRange
import o6.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import s9.Entry
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer
import kotlin.jvm.internal.ClassReference

@RunWith(RobolectricTestRunner::class)
class HostCallsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The device's window-layout side: keeps its listeners. */
    class WindowLayout {
        // Kept in registration order; ArrayList.remove asks the passed proxy's equals, which
        // ProxyHandler answers by identity.
        val listeners = ArrayList<Consumer<Any>>()

        fun addWindowLayoutInfoListener(activity: Activity, listener: Consumer<Any>) {
            listeners.add(listener)
        }

        fun removeWindowLayoutInfoListener(listener: Consumer<Any>) {
            listeners.remove(listener)
        }
    }

    /**
     * The expected log in showsActionsByKind maps NOTICE and ERROR to error, WARNING to warning,
     * and OTHER to nothing.
     */
    enum class Kind { NOTICE, WARNING, ERROR, OTHER }

    @Test
    fun windowLayoutListenerDeliversAndRemoves() {
        val bridge = ChannelBridge(0, javaClass.classLoader)
        val layout = WindowLayout()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val received = ArrayList<Any?>()
        // Both register with String as value class; only the first collects what arrives.
        val first = bridge.addWindowLayoutListener(layout, ClassReference(String::class.java), activity, Callback { received.add(it) })
        bridge.addWindowLayoutListener(layout, ClassReference(String::class.java), activity, Callback { })
        val listener = layout.listeners[0]
        listener.accept("layout")
        assertEquals(listOf("layout"), received)
        // An Int fails the cast to String before the callback sees it.
        assertThrows(ClassCastException::class.java) { listener.accept(1) }
        // This removes the first proxy only; since equality is identity, the second registration
        // stays.
        first.remove()
        assertEquals(1, layout.listeners.size)
        assertFalse(layout.listeners.contains(listener))
    }

    @Test
    fun reportsLocationOffOnlyFromThreshold() {
        val errors = ArrayList<Int>()
        val client = LocationClient(context, LocationClient.Manager { errors.add(it) })
        val location = shadowOf(context.getSystemService(LocationManager::class.java))
        // The shadow makes the system LocationManager report location off.
        location.setLocationEnabled(false)
        // Only one error reaches the callback across these calls; per the test name, 999 stays
        // under the threshold and 1000 meets it while location is off.
        ChannelBridge(0, LocationAvailability(999)).onLocationAvailable(client)
        ChannelBridge(0, LocationAvailability(1000)).onLocationAvailable(client)
        // Same input with no callback set: nothing is reported and nothing throws.
        ChannelBridge(0, LocationAvailability(1000)).onLocationAvailable(LocationClient(context, LocationClient.Manager(null)))
        location.setLocationEnabled(true)
        ChannelBridge(0, LocationAvailability(5000)).onLocationAvailable(client)
        assertEquals(listOf(3), errors)
    }

    @Test
    fun enabledWhenEntryKeyIsRegistered() {
        // Request compares by identity, so these are two distinct map keys.
        val known = Request()
        val unknown = Request()
        val entries = Controller.Entries(hashMapOf(known to Entry("k"), unknown to Entry("z")))
        val bridge = ChannelBridge(0, Controller(Controller.Registry(listOf("k")), entries))
        // The entry key k is among the registry names; z is not.
        assertTrue(bridge.isEnabled(known))
        assertFalse(bridge.isEnabled(unknown))
        assertFalse(ChannelBridge(0, Controller(null, entries)).isEnabled(known))
    }

    @Test
    fun showsActionsByKind() {
        val bridge = ChannelBridge(0, Notifier("notices"))
        // Each kind's name is also the action text, so log messages name their kind.
        Kind.values().forEach { bridge.handleAction(Action(it, it.name)) }
        assertEquals(
            listOf("NOTICE" to Log.ERROR, "WARNING" to Log.WARN, "ERROR" to Log.ERROR),
            ShadowLog.getLogsForTag("notices").map { it.msg to it.type },
        )
    }

    @Test
    fun readsLevelAndPreferences() {
        // 10 + (20 - 10) * 0.5 = 15, as LevelRange.levelAt computes it.
        assertEquals(15f, ChannelBridge(0, LevelRange(10f, 20f)).getLevel(0.5f))
        val prefs = context.getSharedPreferences("bridge", Context.MODE_PRIVATE)
        // commit writes synchronously, so the reads below see both values.
        prefs.edit().putInt("count", 4).putString("name", "value").commit()
        val bridge = ChannelBridge(0, prefs)
        assertEquals(4, bridge.getIntPref("count", 0))
        // With preferences behind it, getHeaderValue reads a string preference; a missing key
        // gives null.
        assertEquals("value", bridge.getHeaderValue("name"))
        assertNull(bridge.getHeaderValue("missing"))
    }

    @Test
    fun permissionsFollowLoadState() {
        val bridge = ChannelBridge(0, null)
        val pending = bridge.requestPermissions()
        // Assumes loading has not finished yet; TaskHolder's process-wide state, once 1, never
        // returns to 0.
        assertFalse(pending.value)
        // finishLoading sets state 1 and runs the registered callbacks outside the lock, which
        // turns the pending future true.
        TaskHolder.getInstance().finishLoading()
        assertTrue(pending.value)
        val loaded = bridge.requestPermissions()
        assertTrue(loaded is ImmediateFuture && loaded.value)
    }

    @Test
    fun remainingCallsRunAsWritten() {
        val list = ChannelBridge(0, ItemList(listOf(ItemList.Entry(ItemData()), ItemList.Entry("other"))))
        // Indexes 0, -1 and 2 give false without throwing; index 1, holding a String, throws on a
        // cast.
        assertFalse(list.hasEntryAt(0) || list.hasEntryAt(-1) || list.hasEntryAt(2))
        assertThrows(ClassCastException::class.java) { list.hasEntryAt(1) }
        ChannelBridge(0, ImmediateFuture(true)).checkState()
        assertEquals(0f, list.computeOffset(0.5f, 1f))
        assertNull(list.createRequest(null))
        list.onSelectionChanged(1)
        val first = OptionKey()
        val second = OptionKey()
        // Each Option becomes a key-to-value entry in the exposed map.
        assertEquals(mapOf(first to "a", second to "b"), ChannelBridge(setOf(Option(first, "a"), Option(second, "b"))).value)
        // Other constructor shapes expose an empty map, a true AtomicBoolean, a ViewState around
        // the TextView, or null.
        assertEquals(emptyMap<Any, Any>(), ChannelBridge(6, 0.toByte()).value)
        assertTrue((ChannelBridge(true).value as AtomicBoolean).get())
        assertTrue(ChannelBridge(TextView(context)).value is ViewState)
        assertNull(ChannelBridge(3, 'c').value)
    }
}
