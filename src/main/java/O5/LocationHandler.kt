/*
 * Contract for receiving a location-availability update of any type.
 */
package O5

interface LocationHandler {
    fun onLocationAvailable(update: Any?)
}
