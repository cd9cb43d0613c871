/*
 * Requests a one-off Play Integrity token. The caller's challenge is turned into a nonce and sent
 * with the cloud project number. The outcome comes back through one of the two callbacks.
 */
package com.evsaza.kit

import android.content.Context
import android.util.Base64
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest

class ClassicalIntegrityHandler(private val context: Context) {

    /**
     * Returns nothing itself. The token or the error arrives later, when the Play task completes.
     * For example, challenge "abc" is encoded as UTF-8 bytes and becomes the nonce "YWJj". A
     * success passes the response's token string straight to onSuccess.
     */
    fun requestToken(
        cloudProjectNumber: Long,
        challengeString: String,
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // The nonce is sent as URL-safe Base64 without line wrapping
        val base64Challenge = Base64.encodeToString(challengeString.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)

        val integrityManager = IntegrityManagerFactory.create(context)

        val integrityTokenRequest = IntegrityTokenRequest.builder()
            .setNonce(base64Challenge)
            .setCloudProjectNumber(cloudProjectNumber)
            .build()

        integrityManager.requestIntegrityToken(integrityTokenRequest)
            .addOnSuccessListener { response ->
                onSuccess(response.token())
            }
            .addOnFailureListener { exception ->
                onError(exception)
            }
    }
}
