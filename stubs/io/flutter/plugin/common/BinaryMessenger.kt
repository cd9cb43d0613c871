// Stand-in for Flutter's messenger (Flutter's embedding is not on Maven Central): calls are handed
// on as MethodCall objects, not encoded, to the handler set for their channel name.
package io.flutter.plugin.common

/**
 * A class here; Flutter's BinaryMessenger is an interface that carries ByteBuffer messages.
 */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** What the Dart side sends; with no handler on the channel, the result is told not implemented. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}
