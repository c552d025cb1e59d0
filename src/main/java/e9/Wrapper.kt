/*
 * The instance methods route an async outcome into the CallResult held as target, while the
 * companion turns network capabilities into transport names.
 */
package e9

import android.net.NetworkCapabilities
import fb.CallResult

/** Holds a target; as the callback of an AsyncCall, it completes the CallResult it holds. */
class Wrapper(val target: Any?) {
    /**
     * target must be a CallResult; any other type makes the cast throw ClassCastException.
     */
    fun onResult(result: Any?) {
        (target as CallResult).complete(result)
    }

    fun onFailure(failure: Throwable) {
        (target as CallResult).completeExceptionally(failure)
    }

    companion object {
        private val transports = mapOf(
            NetworkCapabilities.TRANSPORT_WIFI to "wifi",
            NetworkCapabilities.TRANSPORT_CELLULAR to "mobile",
            NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
            NetworkCapabilities.TRANSPORT_VPN to "vpn",
            NetworkCapabilities.TRANSPORT_BLUETOOTH to "bluetooth",
        )

        /**
         * Names follow the map's order, not the capabilities': wifi plus vpn give [wifi, vpn];
         * null or no listed transport gives [none].
         */
        fun connectionTypes(capabilities: NetworkCapabilities?): List<String> =
            transports.filterKeys { capabilities?.hasTransport(it) == true }.values.toList().ifEmpty { listOf("none") }
    }
}
