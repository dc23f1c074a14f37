/*
 * Declares suspend profile calls for an account: fetch a profile with its status, replace the
 * avatar from a File, reset or edit fields, and read what is editable in a space; every change
 * returns a ProfileDto.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileEditableDto
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileResp
import java.io.File

interface ProfileRepository {
    suspend fun getProfileAndStatus(
        accountId: AccountId,
        userId: Long
    ): ProfileResp

    suspend fun changeAvatar(accountId: AccountId, imageFile: File): ProfileDto

    /**
     * Field names arrive as a vararg of Strings, so any count, including none, compiles.
     */
    suspend fun resetProfileField(
        accountId: AccountId,
        vararg fields: String
    ): ProfileDto

    suspend fun editProfile(
        accountId: AccountId, fields: Map<String, String>
    ): ProfileDto

    /**
     * Every field defaults to null, so callers can use named arguments to pass just the fields
     * they need.
     */
    suspend fun editProfile(
        accountId: AccountId,
        name: String? = null,
        nickname: String? = null,
        department: String? = null,
        position: String? = null,
        responsibility: String? = null,
        tels: List<String>? = null,
        mobiles: List<String>? = null,
        emails: List<String>? = null,
        location: String? = null,
        birthdayMonth: Int? = null,
        birthdayDay: Int? = null,
        introduction: String? = null
    ): ProfileDto

    suspend fun getProfileEditable(accountId: AccountId, spaceId: Long): ProfileEditableDto
}
