package fb

import e9.Wrapper

/** Runs its work on a thread of its own and hands the result, or the failure, to the callback. */
class AsyncCall<T>(private val work: () -> T) : Call<T> {
    fun enqueue(callback: Wrapper) {
        Thread {
            val result = try {
                work()
            } catch (e: Exception) {
                return@Thread callback.onFailure(e)
            }
            callback.onResult(result)
        }.start()
    }
}
