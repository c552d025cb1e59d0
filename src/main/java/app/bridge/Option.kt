/*
 * Pairs an OptionKey with a value; OptionKey compares by identity, so each instance is its own
 * key.
 */
package app.bridge

class Option(val key: OptionKey, val value: Any?)

class OptionKey
