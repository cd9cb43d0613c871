/*
 * Adds a fresh EvsazaKitPlugin to the engine it is given; FlutterFragmentActivity calls it once
 * per engine, in onCreate.
 */
package io.flutter.plugins

import com.evsaza.kit.EvsazaKitPlugin
import io.flutter.embedding.engine.FlutterEngine

/**
 * Registers the app's Flutter plugins with the engine; Flutter's tooling writes this into an app.
 */
object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(EvsazaKitPlugin())
    }
}
