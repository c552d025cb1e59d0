/*
 * Contract for applying a bitmap with extras to a request, and for mapping an optional request to
 * an optional result.
 */
package A4

import android.graphics.Bitmap

interface ImageLoader {
    fun applyBitmap(request: ImageRequest, bitmap: Bitmap, extras: Map<*, *>)

    fun createRequest(request: ImageRequest?): ImageResult?
}
