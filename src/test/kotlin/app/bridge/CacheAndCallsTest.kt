/*
 * Robolectric tests of three bridge roles: an LRU bitmap cache reached through bridge.value, an
 * AsyncCall adapted into a CallResult completed from a worker thread, and a Lookup's nullable
 * answer wrapped in Optional.
 */
package app.bridge

import A4.ImageCache
import A4.ImageRequest
import Fa.Key
import android.graphics.Bitmap
import fb.AsyncCall
import fb.CallResult
import fb.Lookup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.Optional
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CacheAndCallsTest {
    @Test
    fun cachesBitmapsWithinMaxSize() {
        val bridge = ChannelBridge(1000)
        val cache = bridge.value as ImageCache
        // Each 10x10 ARGB_8888 bitmap takes 10*10*4 = 400 bytes.
        val bitmaps = List(3) { Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888) }
        val (a, b, c) = List(3) { ImageRequest("image$it") }
        bridge.applyBitmap(a, bitmaps[0], emptyMap<Any, Any>())
        // Same key again: put subtracts the replaced 400 from the added 400, so the total stays
        // 400 and the newer extras win.
        bridge.applyBitmap(a, bitmaps[0], mapOf("again" to true))
        bridge.applyBitmap(b, bitmaps[1], emptyMap<Any, Any>())
        assertEquals(mapOf("again" to true), cache.get(a)!!.extras)
        assertSame(bitmaps[1], cache.get(b)!!.bitmap)
        // The map keeps access order: after the reads above it runs a, b, and this read makes it
        // b, a, so b is least recently used.
        cache.get(a)
        // A third 400-byte entry goes over the limit, so put drops entries from the least recently
        // used end until it fits: only b.
        bridge.applyBitmap(c, bitmaps[2], emptyMap<Any, Any>())
        assertSame(bitmaps[0], cache.get(a)!!.bitmap)
        assertNull(cache.get(b))
        assertEquals(400, cache.get(c)!!.size)
    }

    @Test
    fun adaptedCallCompletesLater() {
        val bridge = ChannelBridge(0, String::class.java)
        val release = CountDownLatch(1)
        // The worker thread blocks on the latch, so the result cannot be done before countDown.
        val result = bridge.adapt(AsyncCall { release.await(); "done" }) as CallResult
        assertFalse(result.isDone)
        release.countDown()
        assertEquals("done", result.get(5, TimeUnit.SECONDS))
        assertEquals(String::class.java, bridge.responseType())
        val failed = bridge.adapt(AsyncCall<String> { throw IOException("offline") }) as CallResult
        // AsyncCall catches the IOException and passes it to onFailure; get rethrows it wrapped in
        // ExecutionException.
        val error = assertThrows(ExecutionException::class.java) { failed.get(5, TimeUnit.SECONDS) }
        assertEquals("offline", error.cause!!.message)
    }

    @Test
    fun wrapsLookupInOptional() {
        // Key is a data class, so a new Key("a") equals the one the lookup builds.
        val bridge = ChannelBridge(0, Lookup { if (it == Key("a")) "found" else null })
        assertEquals(Optional.of("found"), bridge.lookupOptional(Key("a")))
        assertEquals(Optional.empty<Any>(), bridge.lookupOptional(Key("b")))
    }
}
