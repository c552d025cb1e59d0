/*
 * Makes a SettableFuture holding the given initial value.
 */
package e0

object Futures {
    fun <T> settable(initial: T): SettableFuture<T> = SettableFuture(initial)
}
