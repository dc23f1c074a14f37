/*
 * Maps status strings to certification states.
 */
package com.jalroro.kakaowork.domain.model.e3

import java.util.Locale

enum class CertifyStatus {
    CREATED,
    APPROVED,
    REJECTED,
    CANCELED,
    ;

    companion object {
        /**
         * Both "approved" and "APPROVED" give APPROVED; any other form, such as "Approved", falls
         * back to CANCELED.
         */
        fun find(status: String): CertifyStatus = CertifyStatus.entries.find {
            it.name.lowercase(Locale.getDefault()) == status || it.name == status
        } ?: CANCELED
    }
}
