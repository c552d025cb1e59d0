package A4

import android.graphics.Bitmap

interface ImageLoader {
    fun applyBitmap(p: ImageRequest, scalingFuture: Bitmap, measureResult: Map<*, *>)

    fun createRequest(request: ImageRequest?): ImageResult?
}
