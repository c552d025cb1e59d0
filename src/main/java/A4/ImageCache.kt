package A4

import android.graphics.Bitmap
import io.sentry.ILogger
import java.lang.reflect.Modifier

/**
 * Keeps bitmaps by request while their sizes add up to at most maxSize, dropping the least
 * recently used first. maxDepth bounds how deep preprocess reads an unknown object's fields.
 */
class ImageCache(private val maxSize: Int, private val maxDepth: Int) {
    private val entries = LinkedHashMap<ImageRequest, ImageResult>(16, 0.75f, true)
    private var size = 0

    @Synchronized
    fun put(request: ImageRequest, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
        this.size += size - (entries.put(request, ImageResult(bitmap, extras, size))?.size ?: 0)
        val eldest = entries.values.iterator()
        while (this.size > maxSize && eldest.hasNext()) {
            this.size -= eldest.next().size
            eldest.remove()
        }
    }

    @Synchronized
    fun get(request: ImageRequest): ImageResult? = entries[request]

    /** Gives an object of no known type as a map of its fields' names and values. */
    fun preprocess(logger: ILogger, obj: Any?): Any? = fields(obj, 0)

    private fun fields(obj: Any?, depth: Int): Any? {
        if (obj == null || obj.javaClass.isArray || obj.javaClass.name.startsWith("java")) return obj
        check(depth < maxDepth) { "Deeper than $maxDepth: ${obj.javaClass.name}" }
        val map = LinkedHashMap<String, Any?>()
        for (field in obj.javaClass.declaredFields) {
            if (Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
            field.isAccessible = true
            map[field.name] = fields(field.get(obj), depth + 1)
        }
        return map
    }
}
