/*
 * Read-only current value, shared by the settable and immediate futures.
 */
package e0

interface StateValue<T> {
    val value: T
}
