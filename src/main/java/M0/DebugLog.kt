/*
 * Logs error messages under the fixed tag DebugLog.
 */
package M0

import android.util.Log

object DebugLog {
    fun reportError(message: String) {
        Log.e("DebugLog", message)
    }
}
