/*
 * Checks how MobileApiEnvelopeDecoder turns a response body and its HTTP status into typed data or
 * a MobileApiException. Every case uses the turn-off-all-share-links response as the payload type.
 * A body with ok true yields its decoded data. A body with ok false becomes an Api exception
 * carrying the status, the mapped code and the message. A body that fails to parse, lacks data or
 * disagrees with its status becomes a Contract exception with a reason.
 */
package com.bratano.android.core.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobileApiEnvelopeDecoderTest {
    private val decoder = MobileApiEnvelopeDecoder()
    /**
     * Every decode call below gets this serializer, so each case decodes the same payload shape.
     */
    private val serializer = TurnOffAllShareLinksResponse.Companion.serializer()

    @Test
    fun okBodyYieldsItsData() {
        val data = decoder.decode("""{"ok":true,"data":{"turnedOff":3,"failed":1}}""", 200, serializer)
        assertEquals(3, data.turnedOff)
        assertEquals(1, data.failed)
        // Encoding the result again with the decoder's own json gives back exactly both fields,
        // with no keys added or lost.
        assertEquals("""{"turnedOff":3,"failed":1}""", decoder.json.encodeToString(serializer, data))
    }

    @Test
    fun errorBodyBecomesApiExceptionWithItsCodeStatusAndMessage() {
        val error = assertThrows(MobileApiException.Api::class.java) {
            decoder.decode(
                """{"ok":false,"error":{"code":"family_has_members","message":"Remove the other members first."}}""",
                409,
                serializer,
            )
        }
        assertEquals(409, error.statusCode)
        assertSame(MobileApiErrorCode.FAMILY_HAS_MEMBERS, error.code)
        assertEquals("Remove the other members first.", error.userMessage)

        val unknown = assertThrows(MobileApiException.Api::class.java) {
            decoder.decode("""{"ok":false,"error":{"code":"brand_new","message":"No."}}""", 500, serializer)
        }
        // An error code string with no matching constant maps to UNKNOWN, and the decode still
        // throws an Api exception.
        assertSame(MobileApiErrorCode.UNKNOWN, unknown.code)
    }

    @Test
    fun malformedOrInconsistentBodiesBreakTheContract() {
        fun reason(body: String, status: Int) =
            assertThrows(MobileApiException.Contract::class.java) { decoder.decode(body, status, serializer) }.reason

        assertSame(ContractFailureReason.MALFORMED_ENVELOPE, reason("<html>Bad gateway</html>", 502))
        // The data object lacks failed, so the payload itself can't be decoded; this counts as a
        // malformed envelope, not as missing data.
        assertSame(ContractFailureReason.MALFORMED_ENVELOPE, reason("""{"ok":true,"data":{"turnedOff":3}}""", 200))
        assertSame(ContractFailureReason.MISSING_SUCCESS_DATA, reason("""{"ok":true}""", 200))
        // A well-formed success body sent with a 500 status is rejected, because ok and the HTTP
        // status must agree.
        assertSame(ContractFailureReason.INCONSISTENT_HTTP_STATUS, reason("""{"ok":true,"data":{"turnedOff":1,"failed":0}}""", 500))
    }
}
