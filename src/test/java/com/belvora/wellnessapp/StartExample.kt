/*
 * Runs the app end to end for a reader: start() builds whatever activity the manifest resolves an
 * intent to, the launcher's engine messenger takes four plugin calls through callKit, and then the
 * intent that the rationale activity started is printed.
 */
package com.belvora.wellnessapp

import android.app.Activity
import android.content.Intent
import com.evsaza.kit.callKit
import io.flutter.embedding.android.FlutterFragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start (see README): Android, here Robolectric, starts the app's launcher activity, the Dart
 * side's calls go over the engine's messenger, then Health Connect's rationale intent is sent. It
 * prints what comes back and asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    private val packageManager = RuntimeEnvironment.getApplication().packageManager

    private fun start(intent: Intent): Activity {
        // The !! makes an intent that no activity handles fail here with a NullPointerException.
        val name = packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        println("$intent -> $name")
        // asSubclass throws ClassCastException if the resolved name is not an Activity.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    @Test
    fun start() {
        // setPackage limits resolution to this app's own launcher.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.belvora.wellnessapp")
        // The cast holds only while the launcher extends FlutterFragmentActivity.
        val messenger = (start(launcher) as FlutterFragmentActivity).flutterEngine.dartExecutor
        val calls = listOf(
            "getNavigationBarType" to arrayOf(),
            "attestation_standard_prepare" to arrayOf("gcp" to 123456789012L),
            "attestation_standard_request" to arrayOf("challengeString" to "server-challenge-0001"),
            "attestation_classical_request" to arrayOf("gcp" to 123456789012L, "challengeString" to "server-challenge-0001"),
        )
        // toMap() only formats the printed arguments; callKit gets the pairs spread as varargs.
        for ((method, arguments) in calls) println("$method(${arguments.toMap()}) -> ${messenger.callKit(method, *arguments)}")

        val rationale = start(Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage("com.belvora.wellnessapp"))
        val started = shadowOf(rationale).nextStartedActivity
        println("started: ${started.action} ${started.toUri(0)}; finished: ${rationale.isFinishing}")
    }
}
