/*
 * Unlike the SDK, the builder ignores every option and setAdid drops the ad-tracking limit flag.
 */
package com.kakao.tiara

/**
 * Stand-in: the ids the app sets on its tracker.
 */
class TiaraSettings private constructor() {
    var appUserId: String? = null
    var melonId: String? = null
    var adid: String? = null
        private set

    fun setAdid(adid: String?, isLimitAdTrackingEnabled: Boolean) {
        this.adid = adid
    }

    class Builder {
        fun enableAppLog() = this
        fun disableAppLog() = this
        fun deployment(deployment: String) = this
        fun build() = TiaraSettings()
    }
}
