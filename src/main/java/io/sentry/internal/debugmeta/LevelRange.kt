package io.sentry.internal.debugmeta

/** Maps a fraction from 0 to 1 onto the levels from start to end. */
class LevelRange(private val start: Float, private val end: Float) {
    fun levelAt(fraction: Float): Float = start + (end - start) * fraction
}
