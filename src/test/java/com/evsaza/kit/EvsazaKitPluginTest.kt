/*
 * Plays Dart through callKit against a MainActivity that Robolectric builds anew for each test. It
 * covers the plugin's attach and detach, the navigation bar type taken from navigation_mode, and
 * the classic and standard Play Integrity requests, whose expected tokens are the project number,
 * then ':', then the nonce or hash.
 */
package com.evsaza.kit

import android.content.ContentResolver
import android.content.ContextWrapper
import android.content.Intent
import android.provider.Settings
import com.belvora.wellnessapp.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Plays the Dart side against the app launched from its manifest. */
@RunWith(RobolectricTestRunner::class)
class EvsazaKitPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.belvora.wellnessapp")
    /**
     * ?. keeps a missing launcher from breaking every test's setup; only the assertEquals below
     * then fails.
     */
    private val launcher = app.packageManager.resolveActivity(launch, 0)?.activityInfo?.name
    private val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    private val messenger = controller.get().flutterEngine.dartExecutor

    private fun call(method: String, vararg arguments: Pair<String, Any>) = messenger.callKit(method, *arguments)

    @Test
    fun launcherStartsTheAppWhoseEngineAttachesAndDetachesThePlugin() {
        assertEquals(MainActivity::class.java.name, launcher)
        assertEquals("3-button", call("getNavigationBarType"))
        assertEquals("not implemented", call("unknownMethod"))
        // After destroy, the same call expects not implemented, which is the reply when no handler
        // is set on the channel.
        controller.destroy()
        assertEquals("not implemented", call("getNavigationBarType"))
    }

    @Test
    fun navigationBarTypeFollowsNavigationMode() {
        // Mode 7 is outside 0 to 2 and is expected to fall back to 3-button.
        val modes = listOf(0 to "3-button", 1 to "2-button", 2 to "gesture", 7 to "3-button")
        for ((mode, type) in modes) {
            // Each write must show in the very next call, so the handler must not cache the mode
            // between calls.
            Settings.Secure.putInt(app.contentResolver, "navigation_mode", mode)
            assertEquals(type, call("getNavigationBarType"))
        }
        // A settings read that throws falls back to the framework's config_navBarInteractionMode, 0 here.
        val noSettings = object : ContextWrapper(app) {
            override fun getContentResolver(): ContentResolver = throw SecurityException("no settings")
        }
        // The handler is built directly, not over the channel, so the throwing context reaches
        // NavigationBarHandler.
        assertEquals("3-button", NavigationBarHandler(noSettings).getNavigationBarType())
    }

    @Test
    fun classicRequestSendsTheChallengeAsUrlSafeBase64Nonce() {
        // "???" and ">>>" encode to "Pz8/" and "Pj4+" in plain Base64.
        assertEquals("42:Pz8_Pj4-Y2hhbGxlbmdl", call("attestation_classical_request", "gcp" to 42L, "challengeString" to "???>>>challenge"))
        assertEquals("INVALID_ARGUMENT: Missing GCP project number or challenge string", call("attestation_classical_request", "challengeString" to "???>>>challenge"))
        // 42 without L is an Int, and the expected INVALID_ARGUMENT shows that an Int project
        // number counts as missing, not as 42.
        assertEquals("INVALID_ARGUMENT: Missing GCP project number or challenge string", call("attestation_classical_request", "gcp" to 42, "challengeString" to "???>>>challenge"))
        // 0L passes the argument check, so this refusal comes from IntegrityManager and is relayed
        // as INTEGRITY_API_ERROR.
        assertEquals("INTEGRITY_API_ERROR: Cloud project number must be positive: 0", call("attestation_classical_request", "gcp" to 0L, "challengeString" to "???>>>challenge"))
        // "abc" encodes to the 4-character YWJj, short of the 16-character minimum, so even
        // project 42 fails.
        assertEquals("INTEGRITY_API_ERROR: Nonce must be at least 16 characters: YWJj", call("attestation_classical_request", "gcp" to 42L, "challengeString" to "abc"))
    }

    @Test
    fun standardRequestNeedsAPreparedProviderAndSendsTheChallengeHash() {
        // With no earlier prepare the request is refused, so the prepared provider must persist
        // between calls for the request below to succeed.
        assertEquals("STD_REQUEST_ERROR: Provider not prepared. Call prepareProvider first.", call("attestation_standard_request", "challengeString" to "abc"))
        assertEquals("INVALID_ARGUMENT: Missing GCP project number", call("attestation_standard_prepare"))
        assertEquals("STD_PREPARE_ERROR: Cloud project number must be positive: 0", call("attestation_standard_prepare", "gcp" to 0L))
        assertEquals(true, call("attestation_standard_prepare", "gcp" to 42L))
        // The hash is SHA-256 of "abc" in lowercase hex, placed after 42, the project number that
        // prepare kept.
        assertEquals("42:ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", call("attestation_standard_request", "challengeString" to "abc"))
        assertEquals("STD_REQUEST_ERROR: Challenge string cannot be blank", call("attestation_standard_request", "challengeString" to " "))
        assertEquals("INVALID_ARGUMENT: Missing challenge string", call("attestation_standard_request"))
    }
}
