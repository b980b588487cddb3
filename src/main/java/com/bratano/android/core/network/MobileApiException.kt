package com.bratano.android.core.network

/** A mobile API call failed: the server answered with an error, or its answer broke the contract. */
sealed class MobileApiException(message: String, cause: Throwable? = null) : Exception(message, cause) {

    /** The server answered with an error envelope. [userMessage] is the server's text for the user. */
    class Api(
        @JvmField val statusCode: Int,
        @JvmField val code: MobileApiErrorCode,
        @JvmField val userMessage: String,
    ) : MobileApiException(userMessage)

    /** The answer could not be read as the API's envelope. */
    class Contract(
        @JvmField val reason: ContractFailureReason,
        cause: Throwable? = null,
    ) : MobileApiException("Mobile API contract violated: $reason", cause)
}
