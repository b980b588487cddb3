/*
 * Converts a response body and HTTP status into the typed payload or a thrown MobileApiException.
 * Parse failures become MALFORMED_ENVELOPE contract errors. An ok envelope must come with a 2xx
 * status and non-null data. Any other envelope is raised as an Api error carrying the status, the
 * mapped code and the message.
 */
package com.bratano.android.core.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class MobileApiEnvelopeDecoder {
    val json: Json = defaultJson

    fun <T> decode(body: String, httpStatusCode: Int, serializer: KSerializer<T>): T {
        val envelope = try {
            json.decodeFromString(WireEnvelope.serializer(serializer), body)
        } catch (error: SerializationException) {
            throw MobileApiException.Contract(ContractFailureReason.MALFORMED_ENVELOPE, error)
        } catch (error: IllegalArgumentException) {
            throw MobileApiException.Contract(ContractFailureReason.MALFORMED_ENVELOPE, error)
        }

        if (envelope.ok) {
            if (httpStatusCode !in 200..299) {
                throw MobileApiException.Contract(ContractFailureReason.INCONSISTENT_HTTP_STATUS)
            }
            return envelope.data ?: throw MobileApiException.Contract(
                ContractFailureReason.MISSING_SUCCESS_DATA
            )
        }

        // Codes matching no wireValue, or a missing error object, fall back to UNKNOWN.
        val code = MobileApiErrorCode.entries.firstOrNull { it.wireValue == envelope.error?.code }
            ?: MobileApiErrorCode.UNKNOWN
        throw MobileApiException.Api(httpStatusCode, code, envelope.error?.message ?: "Request failed.")
    }

    companion object {
        val defaultJson = Json {}
    }
}
