/*
 * Pairs a context with a Manager whose error callback, when set, takes integer codes.
 */
package P4

import android.content.Context

class LocationClient(val context: Context, val manager: Manager) {
    class Manager(var errorCallback: ErrorCallback?)

    fun interface ErrorCallback {
        fun onError(code: Int)
    }
}
