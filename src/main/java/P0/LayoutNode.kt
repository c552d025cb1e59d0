/*
 * Layout node with a depth and a fixed attached flag, true by default.
 */
package P0

class LayoutNode(val depth: Int, private val attached: Boolean = true) {
    fun isAttached(): Boolean = attached
}
