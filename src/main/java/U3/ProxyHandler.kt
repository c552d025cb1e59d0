package U3

import Z3.Callback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.jvm.internal.ClassReference

/** Stands behind a Consumer proxy: each accepted value goes to the callback, cast by valueClass. */
class ProxyHandler(private val valueClass: ClassReference, private val callback: Callback) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "accept" -> callback.accept(valueClass.jClass.cast(args!![0]))
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "Consumer proxy for $callback"
        else -> throw UnsupportedOperationException(method.toString())
    }
}
