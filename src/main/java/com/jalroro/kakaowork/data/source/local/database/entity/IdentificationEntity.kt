/*
 * Stores a verification value for an account in a space, with an optional display form.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType

class IdentificationEntity(
    val accountId: AccountId,
    val type: VerificationType,
    val value: String,
    val spaceId: Long,
    val displayValue: String? = null
) {
    /**
     * For a URL type the shown id is displayValue, or value when that is null; other types always
     * show value.
     */
    fun displayId(): String = if (type == VerificationType.URL) displayValue ?: value else value
}
