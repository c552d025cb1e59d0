/*
 * Marker interface for a call yielding T; it declares no members.
 */
package fb

interface Call<T>
