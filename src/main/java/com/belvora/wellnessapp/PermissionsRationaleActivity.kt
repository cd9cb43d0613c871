/*
 * Opens the privacy policy in an external viewer when launched, then closes without drawing any
 * screen of its own.
 */
package com.belvora.wellnessapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens the privacy policy URL and finishes immediately.
 */
class PermissionsRationaleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // Finishing right after the hand-off keeps this empty activity off the back stack.
        finish()
    }

    companion object {
        private const val PRIVACY_POLICY_URL = "https://static.company.example/privacy-enprivacy-en.html"
        private const val TAG = "PermissionsRationale"
    }
}
