package com.kakao.tiara

/**
 * Stand-in: the collector address the app configures.
 */
class TiaraConfiguration private constructor(val serverUrl: String?) {
    class Builder {
        private var serverUrl: String? = null
        fun serverUrl(serverUrl: String) = apply { this.serverUrl = serverUrl }
        fun build() = TiaraConfiguration(serverUrl)
    }
}
