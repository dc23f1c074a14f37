/*
 * Jackson binds optional_privacy_agreement, which stays null when the response omits it.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard

class AgreementsResult: KeepClassFromProguard {

    @JvmField
    @JsonProperty("optional_privacy_agreement")
    var optionalPrivacyAgreement: String? = null

}
