/*
 * Holds planet settings from a reply and copies them onto an existing Planet. id, name, subdomain
 * and host use their property names as JSON keys, and the rest use explicit snake_case keys.
 * injectPlanetInfo acts only when the Planet is non-null and its id equals this result's id, so a
 * reply for another planet leaves the target untouched.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Planet

class PlanetInfoResult() : KeepClassFromProguard {
    var id: Long = 0
    var name: String? = null
    var subdomain: String? = null
    var host: String? = null
    @JsonProperty("is_premium")
    var isPremium: Boolean = false
    @JsonProperty("is_download_block_enabled")
    var isDownloadBlockEnabled: Boolean = false
    @JsonProperty("watermark_enabled_level")
    var watermarkEnabledLevel: Int = 0
    @JsonProperty("is_enabled_org")
    var isEnabledOrg: Boolean = false
    @JsonProperty("is_integrated_workingtime")
    var isIntegratedWorkingtime: Boolean = false
    @JsonProperty("is_integrated_vacation")
    var isIntegratedVacation: Boolean = false
    @JsonProperty("is_force_otp_enabled")
    var isForceOtpEnabled: Boolean = false

    companion object {
        @JvmStatic
        fun injectPlanetInfo(planet: Planet?, planetInfo: PlanetInfoResult) {
            // Example: planet.id 5 with planetInfo.id 6 changes nothing; with equal ids the
            // premium, download-block, org and both integration flags are copied, and the
            // watermark level goes to setWatermark.
            if (planet != null && planet.id == planetInfo.id) {
                planet.isPremium = planetInfo.isPremium
                planet.isDownloadBlock = planetInfo.isDownloadBlockEnabled
                planet.setWatermark(planetInfo.watermarkEnabledLevel)
                planet.isEnabledOrg = planetInfo.isEnabledOrg
                planet.isIntegratedWorkingtime = planetInfo.isIntegratedWorkingtime
                planet.isIntegratedVacation = planetInfo.isIntegratedVacation
            }
        }
    }
}
