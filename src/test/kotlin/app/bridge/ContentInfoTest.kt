/*
 * Checks that what the bridge is given ends up in the built ContentInfo: clip and source from its
 * constructor, then flags, link URI and extras.
 */
package app.bridge

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentInfoTest {
    @Test
    fun buildsInfoWithWhatWasSet() {
        val clip = ClipData.newPlainText("label", "text")
        val bridge = ChannelBridge(clip, ContentInfo.SOURCE_CLIPBOARD)
        bridge.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        bridge.setImageUri(Uri.parse("content://images/1"))
        bridge.applyExtras(Bundle().apply { putString("k", "v") })
        val info = bridge.buildInfo().holder.info
        // The built info holds the very clip passed in.
        assertSame(clip, info.clip)
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.source)
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.flags)
        // Uri compares by its string form, so a fresh parse equals the stored one.
        assertEquals(Uri.parse("content://images/1"), info.linkUri)
        assertEquals("v", info.extras!!.getString("k"))
    }
}
