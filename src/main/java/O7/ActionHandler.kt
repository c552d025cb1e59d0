/*
 * Contract for receiving one Action, a kind with its text.
 */
package O7

interface ActionHandler {
    fun handleAction(action: Action)
}
