/*
 * Tests header building through the bridge: line parsing, trimming, case-insensitive lookup and
 * removal, and validation. JUnit makes a new instance per test, so each starts with no headers.
 */
package app.bridge

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class HeadersTest {
    private val bridge = ChannelBridge(5, 0.toByte())

    private fun headers() = bridge.buildHeaders().namesAndValues.toList()

    @Test
    fun buildsReadsAndRemovesHeaders() {
        // The line splits at its first colon and the value is trimmed; addHeaderPair trims too, so
        // " 1 " becomes 1.
        bridge.addHeaderLine("Content-Type: text/plain")
        bridge.addHeaderPair("X-A", " 1 ")
        bridge.setHeader("x-a", "2")
        bridge.addValidHeader("Accept", "*/*")
        assertArrayEquals(
            arrayOf("Content-Type", "text/plain", "X-A", "1", "x-a", "2", "Accept", "*/*"),
            bridge.buildHeaders().namesAndValues,
        )
        // Lookup ignores case; both X-A and x-a match, and the later pair, 2, wins.
        assertEquals("2", bridge.getHeaderValue("X-a"))
        // Removal also ignores case and drops both pairs.
        bridge.removeHeader("X-A")
        assertEquals(listOf("Content-Type", "text/plain", "Accept", "*/*"), headers())
        assertNull(bridge.getHeaderValue("x-a"))
    }

    @Test
    fun linesWithoutNameKeepTheirValue() {
        // A leading colon gives an empty name with the rest as value; a line with no colon is all
        // value.
        bridge.addHeaderLine(":authority")
        bridge.addHeaderLine("plain")
        // Only the first colon splits: a:b:c gives a and b:c.
        bridge.addHeaderLine("a:b:c")
        assertEquals(listOf("", "authority", "", "plain", "a", "b:c"), headers())
        assertEquals("plain", bridge.getHeaderValue(""))
    }

    @Test
    fun badHeadersAreRejectedAndNotAdded() {
        val name = assertThrows(IllegalArgumentException::class.java) { bridge.addValidHeader("Content Type", "x") }
        assertEquals("Unexpected char 0x20 at 7 in header name: Content Type", name.message)
        assertThrows(IllegalArgumentException::class.java) { bridge.addValidHeader("", "x") }
        assertThrows(IllegalArgumentException::class.java) { bridge.setHeader("a\u00e9", "x") }
        val value = assertThrows(IllegalArgumentException::class.java) { bridge.setHeader("A", "x\u0001") }
        assertEquals("Unexpected char 0x01 at 1 in value of header A", value.message)
        bridge.setHeader("A", "tab\tok")
        // Each failed call threw before adding, so only the tab-holding value remains; tab is
        // allowed in values.
        assertEquals(listOf("A", "tab\tok"), headers())
    }
}
