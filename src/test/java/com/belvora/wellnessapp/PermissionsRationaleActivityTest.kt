/*
 * Checks that Health Connect's permissions-rationale intent resolves through the manifest to
 * PermissionsRationaleActivity, and that starting the activity opens the privacy policy page in a
 * new task and then finishes.
 */
package com.belvora.wellnessapp

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsRationaleActivityTest {
    @Test
    fun rationaleIntentOpensThePrivacyPolicyAndFinishes() {
        val rationale = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage("com.belvora.wellnessapp")
        val packageManager = RuntimeEnvironment.getApplication().packageManager
        // Resolving first proves that the manifest's intent filter handles the action, not just
        // that the class exists.
        assertEquals(PermissionsRationaleActivity::class.java.name, packageManager.resolveActivity(rationale, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(PermissionsRationaleActivity::class.java, rationale).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://static.company.example/privacy-enprivacy-en.html", started.dataString)
        // Masking with NEW_TASK checks only that flag, so other flags on the started intent don't
        // affect the result.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertTrue(activity.isFinishing)
    }
}
