package P0

object NodeComparators {
    /** Shallower nodes first; nodes at the same depth are told apart by identity. */
    val byDepth: Comparator<LayoutNode> = compareBy<LayoutNode> { it.depth }.thenBy { System.identityHashCode(it) }
}
