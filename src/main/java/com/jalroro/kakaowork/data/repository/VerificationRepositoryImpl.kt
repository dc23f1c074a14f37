/*
 * Runs identity verification against the remote verification and magic-link services, and keeps a
 * device-local list of verification tokens in a preference object. Each organization check,
 * confirmed code or verified magic link stores a token through addOrReplace. getIdentifications
 * reads that stored list back, reloads each entry's identifications from the server, and deletes
 * entries the server rejects. replaceVerificationToken builds on getIdentifications, so it makes
 * one network call per stored token.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceObject
import com.jalroro.kakaowork.data.source.remote.model.CheckOrgIdReq
import com.jalroro.kakaowork.data.source.remote.model.ConfirmVerificationCodeReq
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.InitVerificationReq
import com.jalroro.kakaowork.data.source.remote.model.InitVerificationResp
import com.jalroro.kakaowork.data.source.remote.model.MagicLinkVerifyReq
import com.jalroro.kakaowork.data.source.remote.model.account.MagicLink
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.service.IdentityVerificationService
import com.jalroro.kakaowork.data.source.remote.service.MagicLinkService
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.preference.addOrReplace
import com.jalroro.kakaowork.domain.preference.delete
import com.jalroro.kakaowork.domain.repository.VerificationRepository

class VerificationRepositoryImpl(
    private val identityVerificationService: IdentityVerificationService,
    private val magicLinkService: MagicLinkService,
    preferenceProvider: PreferenceProvider
) : VerificationRepository {

    /**
     * Read again through get() on every getIdentifications call, so it reflects any additions and
     * deletions made by earlier calls.
     */
    private val verificationTokens: NeroPreferenceObject<List<VerificationToken>> =
        preferenceProvider.verificationTokenList

    override suspend fun checkOrganizationId(organizationId: String): IdentificationDto {
        val response = identityVerificationService.checkOrganizationUrl(
            CheckOrgIdReq(id = organizationId)
        )
        // The token is left blank for URL entries because getIdentifications reloads them by
        // identificationValue through checkOrganizationId, not by token.
        verificationTokens.addOrReplace(
            VerificationToken(
                type = VerificationType.URL,
                identificationValue = organizationId,
                token = ""
            )
        )
        return response.identification
    }

    override suspend fun confirmVerificationCode(
        type: VerificationType,
        identificationValue: String,
        verificationCode: String
    ): List<IdentificationDto> {
        val response = identityVerificationService.confirm(
            ConfirmVerificationCodeReq(
                type.value,
                identificationValue,
                verificationCode
            )
        )
        // A token is stored only when the server returns at least one identification; an empty
        // list is returned without touching the stored tokens.
        if (response.identifications.firstOrNull() != null) verificationTokens.addOrReplace(
            VerificationToken(type, identificationValue, response.identityVerificationToken)
        )
        return response.identifications
    }

    override fun deleteToken(type: VerificationType, identificationValue: String) =
        verificationTokens.delete(type, identificationValue)

    override suspend fun getIdentifications(): Map<VerificationToken, List<IdentificationDto>> {
        val list = verificationTokens.get()
        // Throws IllegalStateException when nothing is stored, and replaceVerificationToken
        // inherits this failure.
        check(list.isNotEmpty()) { "No tokens in device!" }
        val results = list.associateWith {
            try {
                when (it.type) {
                    // Reloading a URL entry goes through checkOrganizationId, so it also stores
                    // that URL token again via addOrReplace.
                    VerificationType.URL -> listOf(checkOrganizationId(it.identificationValue))
                    else -> identityVerificationService.load(it.token).identifications
                }
            } catch (e: NeroError) {
                // Tokens the server no longer accepts are removed from the device
                when (e.code) {
                    "invalid_parameter", "404" -> verificationTokens.delete(
                        it.type,
                        it.identificationValue
                    )
                }
                // Any NeroError gives an empty list, which the filter below drops from the result;
                // other exceptions propagate and abort the whole map. The codes
                // "invalid_parameter" and "404" also delete the token.
                emptyList()
            }
        }.filterValues { it.isNotEmpty() }

        return results
    }

    override suspend fun replaceVerificationToken(dto: IdentificationDto) {
        // With stored tokens A and B, where dto appears only in B's reloaded list, only B is
        // passed to addOrReplace.
        getIdentifications().forEach { (verificationToken, identificationDtoList) ->
            if (identificationDtoList.contains(dto)) {
                verificationTokens.addOrReplace(verificationToken)
            }
        }
    }

    override suspend fun requestVerificationCode(
        type: VerificationType,
        identificationValue: String
    ): InitVerificationResp {
        // Only starts a verification, and no token is stored here; confirmVerificationCode stores
        // one after the code is confirmed.
        return identityVerificationService.init(
            InitVerificationReq(
                type.value,
                identificationValue
            )
        )
    }

    override suspend fun verifyMagicLink(linkKey: String, linkToken: String): MagicLink {
        val magicLinkResponse = magicLinkService.verify(linkKey, MagicLinkVerifyReq(linkToken))
        // Picks the identification whose space id matches the returned user's spaceId, and throws
        // when no identification matches.
        val identification = magicLinkResponse
            .identifications
            .firstOrNull { it.space.id == magicLinkResponse.user.spaceId }
            ?: throw IllegalStateException("Can't find valid identification.")

        val result = MagicLink(
            magicLinkResponse.authToken.accessToken,
            magicLinkResponse.authToken.refreshToken,
            magicLinkResponse.authToken.accessTokenExpireTime,
            magicLinkResponse.authToken.refreshTokenExpireTime,
            User.from(magicLinkResponse.user),
            magicLinkResponse.identityVerificationToken,
            identification
        )
        // A magic-link result is always stored as EMAIL, keyed by the value of the identification
        // chosen above.
        verificationTokens.addOrReplace(
            VerificationToken(
                type = VerificationType.EMAIL,
                identificationValue = result.identification.value,
                token = result.identityToken
            )
        )
        return result
    }
}
