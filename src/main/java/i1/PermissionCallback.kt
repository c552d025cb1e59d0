package i1

import app.bridge.ChannelBridge
import e0.SettableFuture

/** Run once loading has finished: the future turns true. */
class PermissionCallback(private val future: SettableFuture<Boolean>, val bridge: ChannelBridge) : Runnable {
    override fun run() {
        future.value = true
    }
}
