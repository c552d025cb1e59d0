/*
 * Drives the bridge through method calls whose ReplyResult replies are collected in order: a
 * recording Vibrator shows which VibrationEffect each vibrate branch builds, then come vibrator
 * queries and connection types from a shadowed ConnectivityManager. A method the backing object
 * does not serve replies null.
 */
package app.bridge

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import e9.Wrapper
import m9.ReplyResult
import n9.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class MethodCallTest {
    /** A device vibrator that keeps what it is asked to play. */
    class TestVibrator(private val present: Boolean, private val amplitudes: Boolean) : Vibrator() {
        val played = ArrayList<VibrationEffect>()
        var cancelled = false

        override fun hasVibrator() = present

        override fun hasAmplitudeControl() = amplitudes

        /**
         * The bridge's effects arrive through this overload; the other arguments are ignored.
         */
        override fun vibrate(uid: Int, pkg: String?, effect: VibrationEffect, reason: String?, attributes: VibrationAttributes) {
            played.add(effect)
        }

        override fun cancel() {
            cancelled = true
        }

        /**
         * Routes to cancel() so either form sets cancelled.
         */
        override fun cancel(usage: Int) = cancel()
    }

    /**
     * success(x) adds [x]; notImplemented adds null.
     */
    private val replies = ArrayList<List<Any?>?>()

    private fun call(bridge: ChannelBridge, method: String, vararg args: Pair<String, Any?>) =
        bridge.onMethodCall(MethodCall(method, mapOf(*args)), ReplyResult { replies.add(it) })

    /**
     * A fresh bridge per call with duration 300, repeat -1 and amplitude 80 fixed; only pattern
     * and intensities vary.
     */
    private fun vibrate(vibrator: Vibrator, pattern: List<Int>, intensities: List<Int>) = call(
        ChannelBridge(12, Wrapper(vibrator)), "vibrate",
        "duration" to 300, "pattern" to pattern, "repeat" to -1, "intensities" to intensities, "amplitude" to 80,
    )

    @Test
    fun vibratesInEachBranch() {
        val full = TestVibrator(present = true, amplitudes = true)
        // Pattern and intensities with amplitude control give a waveform with both arrays.
        vibrate(full, listOf(0, 100, 50), listOf(0, 255, 0))
        // Pattern alone gives a waveform with timings only.
        vibrate(full, listOf(0, 100), emptyList())
        // No pattern gives a one-shot of 300 at amplitude 80.
        vibrate(full, emptyList(), emptyList())
        assertEquals(
            listOf(
                VibrationEffect.createWaveform(longArrayOf(0, 100, 50), intArrayOf(0, 255, 0), -1),
                VibrationEffect.createWaveform(longArrayOf(0, 100), -1),
                VibrationEffect.createOneShot(300, 80),
            ),
            full.played,
        )
        // Each vibrate answers success(null), so three [null] replies.
        assertEquals(List(3) { listOf(null) }, replies)
    }

    @Test
    fun withoutAmplitudeControlOrVibrator() {
        val plain = TestVibrator(present = true, amplitudes = false)
        // Without amplitude control the intensities are dropped, and the one-shot below uses
        // DEFAULT_AMPLITUDE instead of 80.
        vibrate(plain, listOf(0, 100), listOf(0, 255))
        vibrate(plain, emptyList(), emptyList())
        assertEquals(
            listOf(
                VibrationEffect.createWaveform(longArrayOf(0, 100), -1),
                VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE),
            ),
            plain.played,
        )
        val none = TestVibrator(present = false, amplitudes = true)
        // With no vibrator nothing plays, yet each call still replies [null], giving four replies
        // in this test.
        vibrate(none, listOf(0, 100), listOf(0, 255))
        vibrate(none, emptyList(), emptyList())
        assertEquals(emptyList<VibrationEffect>(), none.played)
        assertEquals(List(4) { listOf(null) }, replies)
    }

    @Test
    fun answersVibratorQueries() {
        val vibrator = TestVibrator(present = true, amplitudes = false)
        val bridge = ChannelBridge(12, Wrapper(vibrator))
        call(bridge, "hasAmplitudeControl")
        // With a vibrator present, custom vibrations report true even without amplitude control.
        call(bridge, "hasCustomVibrationsSupport")
        call(bridge, "cancel")
        // check is not served by a vibrator-backed bridge, so it replies null.
        call(bridge, "check")
        assertTrue(vibrator.cancelled)
        assertEquals(listOf(listOf(false), listOf(true), listOf(null), null), replies)
    }

    @Test
    fun checksConnectionTypes() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Wifi and vpn are set; the reply lists them in Wrapper's fixed order.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val bridge = ChannelBridge(0, Wrapper(manager))
        call(bridge, "check")
        // Empty capabilities give none.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        call(bridge, "check")
        // vibrate is not served by a connectivity-backed bridge.
        call(bridge, "vibrate")
        assertEquals(listOf(listOf(listOf("wifi", "vpn")), listOf(listOf("none")), null), replies)
    }
}
