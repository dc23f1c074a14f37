/*
 * Jackson binds the announce_popup object and the app version object from one response. Either
 * stays null when its field is missing.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.AnnouncePopup
import com.kakao.agit.model.AppVersion
import com.kakao.agit.model.KeepClassFromProguard

class AnnouncePopupResult: KeepClassFromProguard {

    @JvmField
    @JsonProperty("announce_popup")
    var announcePopup: AnnouncePopup? = null

    @JvmField
    @JsonProperty("app")
    var appVersion: AppVersion? = null
}
