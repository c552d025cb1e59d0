package ga

object StringUtils {
    /** defaults is the mask of arguments left at their defaults; ignoreCase stays false. */
    fun indexOf(text: CharSequence, char: Char, startIndex: Int, defaults: Int): Int = text.indexOf(char, startIndex)

    fun trim(text: CharSequence): CharSequence = text.trim()
}
