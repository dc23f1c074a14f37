/*
 * Lists the steps the start screen can route to: four device-certification cases, one carrying
 * emergency data for user approval, plus login, completion and workspace display.
 */
package com.jalroro.kakaowork.ui.start

import com.jalroro.kakaowork.data.source.remote.model.e3.EmergencyV1Extra

sealed class LoginStep {
    sealed class NeedCertification: LoginStep() {
        object CertifyDeviceV2: NeedCertification()
        object CertifyDeviceV1: NeedCertification()
        object CertifyDeviceByAdmin: NeedCertification()
        data class CertifyDeviceByUser(val emergencyV1Extra: EmergencyV1Extra): NeedCertification()
    }
    object NeedLogin: LoginStep()
    object Complete: LoginStep()
    object ShowWorkSpace: LoginStep()
}
