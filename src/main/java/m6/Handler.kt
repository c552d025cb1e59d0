/*
 * Contract for deciding if a request is enabled and for mapping a fraction to a level.
 */
package m6

import o6.Request

interface Handler {
    fun isEnabled(request: Request): Boolean

    fun getLevel(fraction: Float): Float
}
