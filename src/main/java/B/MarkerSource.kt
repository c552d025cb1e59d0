/*
 * Contract for computing an offset from two floats and for hearing of selection changes by index.
 */
package B

interface MarkerSource {
    fun computeOffset(loadingProgress: Float, previousItem: Float): Float

    fun onSelectionChanged(index: Int)
}
