package h6

object IntRanges {
    /** The last value that the progression from start towards end by step reaches. */
    fun lastElement(start: Int, end: Int, step: Int): Int = IntProgression.fromClosedRange(start, end, step).last
}
