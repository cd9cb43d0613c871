/*
 * Bridges Flutter method calls on the "com.evsaza.kit" channel to three native handlers.
 * onAttachedToEngine must run first, because it creates the channel and the handlers that every
 * later call uses. onMethodCall routes each call by method name, and each handler checks its own
 * arguments. The reply goes through the Result either at once or from an asynchronous callback.
 */
package com.evsaza.kit

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class EvsazaKitPlugin :
    FlutterPlugin,
    MethodCallHandler {
    // The MethodChannel that handles the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Live as long as this plugin instance. The standard handler keeps the prepared provider
     * between calls, so attestation_standard_prepare must succeed before
     * attestation_standard_request can return a token.
     */
    private lateinit var classicalIntegrityHandler: ClassicalIntegrityHandler
    private lateinit var standardIntegrityHandler: StandardIntegrityHandler
    private lateinit var navigationBarHandler: NavigationBarHandler

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.evsaza.kit")
        channel.setMethodCallHandler(this)

        // All three handlers share this one application context from the binding.
        val context = flutterPluginBinding.applicationContext
        classicalIntegrityHandler = ClassicalIntegrityHandler(context)
        standardIntegrityHandler = StandardIntegrityHandler(context)
        navigationBarHandler = NavigationBarHandler(context)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // An unrecognised method name answers notImplemented, which the Dart side receives as a
        // MissingPluginException.
        when (call.method) {
            "attestation_classical_request" -> handleClassicalRequest(call, result)
            "attestation_standard_prepare" -> handleStandardPrepare(call, result)
            "attestation_standard_request" -> handleStandardRequest(call, result)
            "getNavigationBarType" -> handleGetNavigationBarType(result)
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the call handler stops further calls from reaching onMethodCall.
        channel.setMethodCallHandler(null)
    }

    private fun handleClassicalRequest(
        call: MethodCall,
        result: Result,
    ) {
        val gcpProjectNumber = call.argument<Long>("gcp")
        val challengeString = call.argument<String>("challengeString")

        // Both arguments are required. If either is null, no Play request starts and
        // INVALID_ARGUMENT is returned at once.
        if (gcpProjectNumber != null && challengeString != null) {
            // A Play failure is reported as INTEGRITY_API_ERROR with the exception's localized
            // message. A success returns the raw token string.
            classicalIntegrityHandler.requestToken(
                cloudProjectNumber = gcpProjectNumber,
                challengeString = challengeString,
                onSuccess = { token -> result.success(token) },
                onError = { exception -> result.error("INTEGRITY_API_ERROR", exception.localizedMessage, null) }
            )
        } else {
            result.error("INVALID_ARGUMENT", "Missing GCP project number or challenge string", null)
        }
    }

    private fun handleStandardPrepare(
        call: MethodCall,
        result: Result,
    ) {
        val gcpProjectNumber = call.argument<Long>("gcp")
        // The early return keeps the Result from being answered a second time by the prepare
        // callbacks.
        if (gcpProjectNumber == null) {
            result.error("INVALID_ARGUMENT", "Missing GCP project number", null)
            return
        }
        // Replies true once the provider has been stored. A failure comes back as
        // STD_PREPARE_ERROR with the exception message.
        standardIntegrityHandler.prepareProvider(
            cloudProjectNumber = gcpProjectNumber,
            onReady = { result.success(true) },
            onError = { exception -> result.error("STD_PREPARE_ERROR", exception.message, null) }
        )
    }

    private fun handleStandardRequest(
        call: MethodCall,
        result: Result,
    ) {
        val challengeString = call.argument<String>("challengeString")
        if (challengeString == null) {
            result.error("INVALID_ARGUMENT", "Missing challenge string", null)
            return
        }
        // A missing provider or a blank challenge is rejected inside the handler. Both surface
        // here as STD_REQUEST_ERROR, not INVALID_ARGUMENT.
        standardIntegrityHandler.requestToken(
            challengeString = challengeString,
            onSuccess = { result.success(it) },
            onError = { result.error("STD_REQUEST_ERROR", it.message, null) }
        )
    }

    private fun handleGetNavigationBarType(result: Result) {
        // Any exception is reported as NAVIGATION_BAR_ERROR instead of escaping the channel call.
        try {
            result.success(navigationBarHandler.getNavigationBarType())
        } catch (e: Exception) {
            result.error("NAVIGATION_BAR_ERROR", e.localizedMessage, null)
        }
    }
}
