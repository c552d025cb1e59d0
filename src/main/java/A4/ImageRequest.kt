package A4

/** The key a bitmap is cached under. */
data class ImageRequest(val key: Any)
