/*
 * Keeps layout nodes in a TreeSet sorted by the given comparator; add and remove return whether
 * the set changed.
 */
package P0

import java.util.TreeSet

class DepthSortedSet(comparator: Comparator<LayoutNode>) {
    private val set = TreeSet(comparator)

    fun add(node: LayoutNode): Boolean = set.add(node)

    fun remove(node: LayoutNode): Boolean = set.remove(node)

    override fun toString(): String = set.toString()
}
