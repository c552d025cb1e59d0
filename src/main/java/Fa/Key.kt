/*
 * Data class around one nullable body, so keys with equal bodies are equal and hash alike.
 */
package Fa

data class Key(val body: Any?)
