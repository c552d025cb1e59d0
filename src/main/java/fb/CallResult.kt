/*
 * CompletableFuture that also keeps the call whose outcome completes it.
 */
package fb

import java.util.concurrent.CompletableFuture

class CallResult(val call: Call<*>) : CompletableFuture<Any?>()
