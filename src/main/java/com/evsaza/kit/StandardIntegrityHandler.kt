/*
 * Gets Play Integrity tokens in two steps. prepareProvider asynchronously builds a token provider
 * for a cloud project and stores it. requestToken then uses that stored provider to request a
 * token bound to a hash of the caller's challenge. The provider field is the only state shared
 * between the two calls, and requestToken fails at once if no prepare has succeeded.
 */
package com.evsaza.kit

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest
import java.security.MessageDigest

class StandardIntegrityHandler(private val context: Context) {

    /**
     * Null until a prepare succeeds. Each later successful prepare replaces it, and a failed
     * prepare leaves the previous provider in place.
     */
    private var provider: StandardIntegrityTokenProvider? = null

    fun prepareProvider(
        cloudProjectNumber: Long,
        onReady: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        val integrityManager = IntegrityManagerFactory.createStandard(context)

        val request = PrepareIntegrityTokenRequest.builder()
            .setCloudProjectNumber(cloudProjectNumber)
            .build()

        integrityManager.prepareIntegrityToken(request)
            .addOnSuccessListener { newProvider ->
                this.provider = newProvider
                onReady()
            }
            .addOnFailureListener { exception ->
                onError(exception)
            }
    }

    fun requestToken(
        challengeString: String,
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Copied to a local so the null check and the request use the same provider, even if a
        // prepare completes in between.
        val currentProvider = provider
        if (currentProvider == null) {
            onError(IllegalStateException("Provider not prepared. Call prepareProvider first."))
            return
        }

        // Blank means empty or whitespace only, so "  " is rejected before any hashing.
        if (challengeString.isBlank()) {
            onError(IllegalArgumentException("Challenge string cannot be blank"))
            return
        }

        // Additionally hash the challenge with SHA256
        val md = MessageDigest.getInstance("SHA-256")
        val bytes = md.digest(challengeString.toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters. A
        // byte of 10 becomes "0a", and a negative byte such as -1 becomes "ff".
        val requestHash = bytes.joinToString("") { "%02x".format(it) }

        val tokenRequest = StandardIntegrityTokenRequest.builder()
            .setRequestHash(requestHash)
            .build()

        // Provider failures are passed to onError unchanged, and the token string goes to
        // onSuccess.
        currentProvider.request(tokenRequest)
            .addOnSuccessListener { response ->
                onSuccess(response.token())
            }
            .addOnFailureListener { exception ->
                onError(exception)
            }
    }
}
