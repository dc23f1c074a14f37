/*
 * Turns a scope string into a PrivacyScope, ignoring case and falling back to UNDEFINED.
 */
package io.teltevio.videoroomkit.entity

import java.util.Locale

enum class PrivacyScope {
    ALL,
    ORGANIZATION,
    PRIVACY,
    UNDEFINED;

    companion object {
        fun from(scope: String): PrivacyScope {
            return try {
                // Using Locale.US keeps "privacy" matching PRIVACY even under a Turkish default
                // locale.
                valueOf(scope.uppercase(Locale.US))
            } catch (_: Throwable) {
                UNDEFINED
            }
        }
    }
}
