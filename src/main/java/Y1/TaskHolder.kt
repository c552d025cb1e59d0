package Y1

/** Holds the load state: 1 once loading has finished, when the registered callbacks run. */
class TaskHolder {
    private var state = 0
    private val callbacks = ArrayList<Runnable>()

    @Synchronized
    fun loadState(): Int = state

    @Synchronized
    fun registerCallback(callback: Runnable) {
        callbacks.add(callback)
    }

    fun finishLoading() {
        val pending = synchronized(this) {
            state = 1
            callbacks.toList().also { callbacks.clear() }
        }
        pending.forEach { it.run() }
    }

    companion object {
        private val instance = TaskHolder()

        fun getInstance(): TaskHolder = instance
    }
}
