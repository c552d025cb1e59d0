package io.sentry.internal.debugmeta

/** Maps a fraction from 0 to 1 onto the levels from start to end. */
class c_2(private val start: Float, private val end: Float) {
    fun n(fraction: Float): Float = start + (end - start) * fraction
}
