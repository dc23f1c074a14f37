/*
 * Gson-mapped provisioning response that also derives what a WebRTC connection needs: a bearer
 * authorization value built from the token and a list of ICE servers.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName
import org.webrtc.PeerConnection

data class ProvisionResult(
    @SerializedName("version") private val version: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("token") val token: String,
    @SerializedName("ttl") val ttlInSeconds: Long,
    @SerializedName("fingerprint") val fingerprint: String?,
    @SerializedName("api") private val _api: String,
    @SerializedName("cnl") val cnl: String,
    @SerializedName("messaging") val messaging: String?,
    @SerializedName("iceServers") private val _iceServers: List<IceServer>,
) {
    /**
     * Recomputed on every read; for token "abc" it yields "Bearer abc".
     */
    val authorization: String
        get() = "Bearer $token"

    fun api() = _api

    data class IceServer(
        @SerializedName("urls") private var urls: List<String>,
        @SerializedName("username") private var username: String?,
        @SerializedName("credential") private var credential: String?,
    ) {
        fun rtcIceServer() = PeerConnection.IceServer.builder(urls).apply {
            // Missing credentials become empty strings, so the builder always receives a non-null
            // username and password.
            setUsername(username ?: "")
            setPassword(credential ?: "")
        }.createIceServer()
    }
    /**
     * Pre-sizes the ArrayList to the server count and converts each entry in order.
     */
    fun rtcIceServers() = _iceServers.mapTo(ArrayList(_iceServers.size)) { it.rtcIceServer() }
}
