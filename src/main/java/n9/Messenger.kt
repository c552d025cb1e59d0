/*
 * Contract for handling a method call and answering through a Result.
 */
package n9

interface Messenger {
    fun onMethodCall(methodCall: MethodCall, result: Result)
}
