/*
 * An action: any enum constant as its kind, plus its text.
 */
package O7

class Action(val kind: Enum<*>, val text: String)
