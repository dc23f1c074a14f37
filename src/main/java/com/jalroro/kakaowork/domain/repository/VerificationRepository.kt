/*
 * Declares account verification steps: request a code, confirm it to receive identifications,
 * check a magic link or organization id, and read, replace or delete stored tokens.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.InitVerificationResp
import com.jalroro.kakaowork.data.source.remote.model.account.MagicLink
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken

interface VerificationRepository {
    /**
     * Identifications are grouped under VerificationToken keys, so one token may map to several.
     */
    suspend fun getIdentifications(): Map<VerificationToken, List<IdentificationDto>>
    suspend fun replaceVerificationToken(identification: IdentificationDto)
    suspend fun checkOrganizationId(organizationId: String): IdentificationDto
    suspend fun requestVerificationCode(verificationType: VerificationType, target: String): InitVerificationResp
    suspend fun verifyMagicLink(linkKey: String, verificationToken: String): MagicLink

    suspend fun confirmVerificationCode(
        verificationType: VerificationType,
        verificationToken: String,
        code: String
    ): List<IdentificationDto>

    /**
     * The only non-suspending member, so it returns at once and cannot report an outcome.
     */
    fun deleteToken(type: VerificationType, verificationToken: String)
}
