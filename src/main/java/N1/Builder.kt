/*
 * Contract for setting extras, an image URI and flags, then building the info.
 */
package N1

import android.net.Uri
import android.os.Bundle

interface Builder {
    fun buildInfo(): BuildInfo

    fun applyExtras(extras: Bundle)

    fun setImageUri(uri: Uri?)

    fun setFlags(flags: Int)
}
