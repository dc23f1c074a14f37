/*
 * Serializes Request and Sdp objects with toJson and reads frames back through the shared gson
 * instance into JsonRpcObject, checking the JSON-RPC 2.0 shape that each side relies on. Requests
 * carry version, method and params with unsigned base-36 ids, and they leave params out when it is
 * null. An incoming object with a method parses as a Request and any other object as a Response. A
 * Response reports an error ahead of any result, names known error codes, and fails when it has
 * neither. An SDP travels as a lowercase type plus its text and converts back to a WebRTC
 * SessionDescription.
 */
package io.teltevio.connectlive.jsonrpc

import com.google.gson.JsonParser
import io.teltevio.connectlive.entity.Sdp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.webrtc.SessionDescription

/** The JSON-RPC 2.0 framing the provisioning, room and data-channel calls rest on. */
class JsonRpcFramingTest {
    private fun parse(json: String) = gson.fromJson(json, JsonRpcObject::class.java)

    @Test
    fun requestCarriesVersionMethodParamsTreeAndBase36Id() {
        // The two requests are built back to back, so their ids are consecutive.
        val first = JsonParser.parseString(Request(mapOf("token" to "t"), "ExtendTTL").toJson()).asJsonObject
        val second = JsonParser.parseString(Request(mapOf("token" to "t"), "ExtendTTL").toJson()).asJsonObject
        assertEquals("2.0", first["jsonrpc"].asString)
        assertEquals("ExtendTTL", first["method"].asString)
        assertEquals("t", first["params"].asJsonObject["token"].asString)
        // Each request takes the next id, 1373 further on, written unsigned in base 36.
        val step = second["id"].asString.toULong(36) - first["id"].asString.toULong(36)
        assertEquals(1373uL, step)
        // Unsigned formatting keeps a minus sign out of the id even when its bits would read as
        // negative.
        assertFalse(first["id"].asString.startsWith("-"))
    }

    @Test
    fun nullParamsAreLeftOut() {
        val json = JsonParser.parseString(Request(null, "Room.Leave").toJson()).asJsonObject
        assertFalse(json.has("params"))
    }

    @Test
    fun anObjectWithMethodIsARequestAndAnyOtherAResponse() {
        val request = parse("""{"jsonrpc":"2.0","method":"Room.OnOffer","params":{"a":1}}""")
        assertTrue(request is Request)
        // A notification without an id still parses as a Request, with its id null.
        assertEquals(null, (request as Request).id)
        assertTrue(parse("""{"jsonrpc":"2.0","result":{},"id":"1"}""") is Response)
        assertTrue(parse("""{"jsonrpc":"2.0","error":{"code":-32601},"id":"1"}""") is Response)
    }

    @Test
    fun errorWinsOverResultAndNamesItsCase() {
        // The frame holds both a result and an error, and the error must win.
        val response = parse("""{"result":{"token":"x"},"error":{"code":-32601,"message":"no"},"id":"1"}""") as Response
        val fault = response.resultOrError(Map::class.java).exceptionOrNull() as JsonRpcFault
        assertEquals(-32601, fault.errorCode)
        // startsWith, because the message goes on with the rest of the Error's fields.
        assertTrue(fault.message, fault.message.startsWith("METHOD_NOT_FOUND(server error. requested method not found) from Error(code=-32601"))
    }

    @Test
    fun unknownErrorCodeReadsUnknown() {
        val response = parse("""{"error":{"code":-1},"id":"1"}""") as Response
        val fault = runCatching { response.throwIfError() }.exceptionOrNull() as JsonRpcFault
        assertTrue(fault.message.startsWith("UNKNOWN from "))
    }

    @Test
    fun resultIsParsedAndAMissingOneFails() {
        val ok = parse("""{"result":{"token":"x"},"id":"1"}""") as Response
        assertEquals(mapOf("token" to "x"), ok.resultOrError(Map::class.java).getOrThrow())
        val empty = parse("""{"id":"1"}""") as Response
        // A frame with neither result nor error yields an IllegalStateException instead of a null
        // result.
        assertTrue(empty.resultOrError(Map::class.java).exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun sessionDescriptionTravelsAsCanonicalTypeAndText() {
        val sdp = Sdp(SessionDescription(SessionDescription.Type.ANSWER, "v=0"))
        val json = JsonParser.parseString(sdp.toJson()).asJsonObject
        assertEquals("answer", json["type"].asString)
        assertEquals("v=0", json["sdp"].asString)
        val back = gson.fromJson(json, Sdp::class.java).rtcSdp()
        assertEquals(SessionDescription.Type.ANSWER, back.type)
        assertEquals("v=0", back.description)
    }
}
