/*
 * One cache entry: a bitmap, its extras, and the size ImageCache counts against maxSize.
 */
package A4

import android.graphics.Bitmap

class ImageResult(val bitmap: Bitmap, val extras: Map<*, *>, val size: Int)
