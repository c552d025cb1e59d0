/*
 * Sizes a bitmap by its allocated bytes; 10x10 ARGB_8888 gives 10*10*4 = 400.
 */
package h6

import android.graphics.Bitmap

object BitmapSize {
    fun byteCount(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
