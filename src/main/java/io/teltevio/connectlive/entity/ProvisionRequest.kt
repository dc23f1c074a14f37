/*
 * Gson-mapped parameters for a provisioning request, carrying an optional fingerprint and an
 * optional auth block.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

class ProvisionRequest {
    /**
     * The secondary constructor fills in version, so callers pass only the other four fields.
     */
    data class Params(
        @SerializedName("version") private val version: String,
        @SerializedName("serviceId") val serviceId: String,
        @SerializedName("scheme") val scheme: String,
        @SerializedName("fingerprint") val fingerprint: String?,
        @SerializedName("auth") val auth: Auth?,
    ) {
        // The protocol version is always "2.0"
        constructor(
            serviceId: String,
            scheme: String,
            fingerprint: String?,
            auth: Auth?,
        ) : this("2.0", serviceId, scheme, fingerprint, auth)

        /**
         * Only value is required; nonce and key may be null, and Gson leaves null fields out of
         * the JSON by default.
         */
        data class Auth(
            @SerializedName("nonce") val nonce: String?,
            @SerializedName("key") val key: String?,
            @SerializedName("value") val value: String,
        )
    }
}
