/*
 * Holds one key of any type, possibly null.
 */
package s9

class Entry(val key: Any?)
