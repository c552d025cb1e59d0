/*
 * Writes text to the Android log under the notifier's tag; showWarning and showError fix the
 * priority at WARN and ERROR.
 */
package h6

import M8.Notifier
import android.util.Log

object HeaderEditor {
    fun show(notifier: Notifier, text: String, priority: Int) {
        Log.println(priority, notifier.tag, text)
    }

    fun showWarning(notifier: Notifier, text: String) = show(notifier, text, Log.WARN)

    fun showError(notifier: Notifier, text: String) = show(notifier, text, Log.ERROR)
}
