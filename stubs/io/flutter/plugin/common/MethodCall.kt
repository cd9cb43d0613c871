// Stand-in for Flutter's method call (Flutter's embedding is not on Maven Central).
package io.flutter.plugin.common

/**
 * Non-map arguments give null here; Flutter's argument() reads a JSONObject and throws
 * ClassCastException for other types.
 */
class MethodCall(val method: String, val arguments: Any?) {
    /** The argument under key, or null when it is absent or of another type. */
    inline fun <reified T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as? T
}
