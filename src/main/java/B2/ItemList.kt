/*
 * Read-only list of entries, each wrapping one nullable item; entryAt throws
 * IndexOutOfBoundsException outside 0 until size.
 */
package B2

class ItemList(private val entries: List<Entry>) {
    val size: Int get() = entries.size

    fun entryAt(index: Int): Entry = entries[index]

    class Entry(val item: Any?)
}
