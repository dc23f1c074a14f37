/*
 * Holds one Boolean flag per profile field, from tels to ipts, telling whether that field is
 * shown.
 */
package com.jalroro.kakaowork.domain.model.profile

import java.io.Serializable

data class ProfileVisibility(
    val tels: Boolean,
    val mobiles: Boolean,
    val emails: Boolean,
    val department: Boolean,
    val position: Boolean,
    val responsibility: Boolean,
    val location: Boolean,
    val birthday: Boolean,
    val introduction: Boolean,
    val ipts: Boolean
) : Serializable {
    companion object {
        /**
         * Shared instance with all ten flags false, so every field is hidden.
         */
        val EMPTY: ProfileVisibility = ProfileVisibility(
            false, false, false, false, false, false, false, false, false, false
        )
    }
}
