/*
 * Mutable StateValue; volatile makes each write visible to readers on other threads.
 */
package e0

class SettableFuture<T>(@Volatile override var value: T) : StateValue<T>
