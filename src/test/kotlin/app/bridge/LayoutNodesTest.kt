/*
 * The bridge here keeps layout nodes ordered by depth and logs each add or remove of an unattached
 * node, even a remove that finds nothing.
 */
package app.bridge

import P0.LayoutNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LayoutNodesTest {
    @Test
    fun keepsNodesByDepthAndReportsUnattachedOnes() {
        val bridge = ChannelBridge(11, 0.toByte())
        val deep = LayoutNode(3)
        val top = LayoutNode(1)
        val loose = LayoutNode(2, attached = false)
        bridge.addNode(deep)
        bridge.addNode(top)
        bridge.addNode(loose)
        // Added with depths 3, 1, 2 but listed as 1, 2, 3.
        assertEquals("[$top, $loose, $deep]", bridge.toString())
        assertTrue(bridge.removeNode(loose))
        // The second remove returns false yet is still logged, giving the third message.
        assertFalse(bridge.removeNode(loose))
        assertEquals("[$top, $deep]", bridge.toString())
        assertEquals(
            listOf("add", "remove", "remove").map { "DepthSortedSet.$it called on an unattached node" },
            ShadowLog.getLogsForTag("DebugLog").map { it.msg },
        )
    }
}
