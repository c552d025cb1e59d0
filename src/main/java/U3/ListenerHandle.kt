package U3

import java.lang.reflect.Method

/** Unregisters the listener proxy through the given remove method of the target. */
class ListenerHandle(private val method: Method, private val target: Any, private val proxy: Any) {
    fun remove() {
        method.invoke(target, proxy)
    }
}
