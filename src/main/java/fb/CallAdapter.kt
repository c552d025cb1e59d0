/*
 * Contract for adapting a call to another object and naming its response type.
 */
package fb

import java.lang.reflect.Type

interface CallAdapter {
    fun adapt(source: Call<*>?): Any

    fun responseType(): Type
}
