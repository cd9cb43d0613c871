// Stand-in for Play Integrity (a Google Play service, not on Maven Central). No device verdict is
// made here: a token is the request's cloud project number and its nonce or request hash, joined by
// ':'. A cloud project number that is not positive, or a nonce under 16 characters, is refused.
package com.google.android.play.core.integrity

import android.content.Context
import com.google.android.gms.tasks.Task

object IntegrityManagerFactory {
    @JvmStatic
    fun create(context: Context) = IntegrityManager()

    @JvmStatic
    fun createStandard(context: Context) = StandardIntegrityManager()
}

private fun <T> answer(cloudProjectNumber: Long, nonce: String? = null, token: () -> T): Task<T> = when {
    cloudProjectNumber <= 0 -> Task(null, IllegalArgumentException("Cloud project number must be positive: $cloudProjectNumber"))
    // Only the length is checked here; Play Integrity also refuses a nonce that is not web-safe
    // Base64 or is too long.
    nonce != null && nonce.length < 16 -> Task(null, IllegalArgumentException("Nonce must be at least 16 characters: $nonce"))
    else -> Task(token())
}

class IntegrityManager {
    fun requestIntegrityToken(request: IntegrityTokenRequest) =
        answer(request.cloudProjectNumber, request.nonce) { IntegrityTokenResponse("${request.cloudProjectNumber}:${request.nonce}") }
}

/** Its own builder: builder() gives an empty request, build() the request as set. */
class IntegrityTokenRequest {
    var nonce = ""
        private set
    var cloudProjectNumber = 0L
        private set

    fun setNonce(nonce: String) = apply { this.nonce = nonce }

    fun setCloudProjectNumber(cloudProjectNumber: Long) = apply { this.cloudProjectNumber = cloudProjectNumber }

    fun build() = this

    companion object {
        @JvmStatic
        fun builder() = IntegrityTokenRequest()
    }
}

class IntegrityTokenResponse(private val token: String) {
    fun token() = token
}

class StandardIntegrityManager {
    fun prepareIntegrityToken(request: PrepareIntegrityTokenRequest) =
        answer(request.cloudProjectNumber) { StandardIntegrityTokenProvider(request.cloudProjectNumber) }

    class PrepareIntegrityTokenRequest {
        var cloudProjectNumber = 0L
            private set

        fun setCloudProjectNumber(cloudProjectNumber: Long) = apply { this.cloudProjectNumber = cloudProjectNumber }

        fun build() = this

        companion object {
            @JvmStatic
            fun builder() = PrepareIntegrityTokenRequest()
        }
    }

    class StandardIntegrityTokenProvider(private val cloudProjectNumber: Long) {
        /**
         * Always succeeds here, whatever the hash; Play Integrity's provider request can fail.
         */
        fun request(request: StandardIntegrityTokenRequest) =
            Task(StandardIntegrityToken("$cloudProjectNumber:${request.requestHash}"))
    }

    class StandardIntegrityTokenRequest {
        var requestHash = ""
            private set

        fun setRequestHash(requestHash: String) = apply { this.requestHash = requestHash }

        fun build() = this

        companion object {
            @JvmStatic
            fun builder() = StandardIntegrityTokenRequest()
        }
    }

    class StandardIntegrityToken(private val token: String) {
        fun token() = token
    }
}
