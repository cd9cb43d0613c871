/*
 * Lets tests reach the com.evsaza.kit handler as Dart would, folding success, error and
 * not-implemented replies into one printable value.
 */
package com.evsaza.kit

import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/**
 * Plays the Dart side: sends a call on com.evsaza.kit and returns its reply, an error as
 * "CODE: message", once the main thread has run what the call left for it.
 */
fun BinaryMessenger.callKit(method: String, vararg arguments: Pair<String, Any>): Any? {
    // Left as "no reply" if no callback fires.
    var reply: Any? = "no reply"
    send("com.evsaza.kit", MethodCall(method, mapOf(*arguments)), object : MethodChannel.Result {
        override fun success(result: Any?) { reply = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "$errorCode: $errorMessage" }
        override fun notImplemented() { reply = "not implemented" }
    })
    // Idling runs the tasks queued on the main looper, such as Task listeners, so replies that are
    // posted after send returns still arrive.
    shadowOf(Looper.getMainLooper()).idle()
    return reply
}
