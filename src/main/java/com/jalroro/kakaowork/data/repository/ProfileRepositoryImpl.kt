/*
 * Loads and edits user profiles through the remote user service, creating a service from a
 * per-account factory on every call. Each call that gets a profile back from the server, except
 * getProfileEditable, passes it through updateLocalInfo before returning. That keeps the stored
 * local account's user and the shared user cache in step with the server's latest copy. Avatar
 * uploads choose between two upload services by a per-account feature flag.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.user.User
import android.webkit.MimeTypeMap

import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.ProfileEditReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileEditableDto
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileResp
import com.jalroro.kakaowork.data.source.remote.service.UserService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.ProfileRepository

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProfileRepositoryImpl internal constructor(
    private val usersServiceFactory: ServiceFactory<UserService>,
    private val usersUploadFileServiceFactory: ServiceFactory<UserService.UploadFile>,
    private val usersUploadFileV2ServiceFactory: ServiceFactory<UserService.UploadFileV2>,
    private val preferenceProvider: PreferenceProvider,
    private val featureFlagProvider: FeatureFlagProvider,
    private val userCache: UserCache

) : ProfileRepository {
    /**
     * Read once at construction; updateLocalInfo later writes the refreshed user back through it
     * with compute.
     */
    private val localAccount = preferenceProvider.localAccount

    override suspend fun getProfileAndStatus(
        accountId: AccountId,
        userId: Long
    ): ProfileResp {
        // userId may belong to any user; the whole response is returned unchanged after its
        // profile has been stored locally.
        return usersServiceFactory.create(accountId).getProfile(userId).also { resp ->
            updateLocalInfo(accountId, resp.profile)
        }
    }

    override suspend fun editProfile(
        accountId: AccountId,
        name: String?,
        nickname: String?,
        department: String?,
        position: String?,
        responsibility: String?,
        tels: List<String>?,
        mobiles: List<String>?,
        emails: List<String>?,
        location: String?,
        birthdayMonth: Int?,
        birthdayDay: Int?,
        introduction: String?
    ): ProfileDto {
        // ProfileEditReq is built from positional arguments, so their order here must match its
        // constructor parameters or values land in the wrong fields.
        return usersServiceFactory.create(accountId).editProfile(
            accountId.value,
            ProfileEditReq(
                name,
                nickname,
                department,
                position,
                responsibility,
                tels,
                mobiles,
                emails,
                location,
                birthdayMonth,
                birthdayDay,
                introduction
            )
        ).profile.also { profileDto ->
            updateLocalInfo(accountId, profileDto)
        }
    }

    /**
     * Sends a request with only resetField set; for example, resetProfileField(id, "nickname",
     * "location") sends resetField = ["nickname", "location"], and calling it with no names sends
     * an empty list.
     */
    override suspend fun resetProfileField(accountId: AccountId, vararg resetFields: String): ProfileDto {
        return usersServiceFactory.create(accountId)
            .editProfile(accountId.value, ProfileEditReq(resetField = resetFields.asList()))
            .profile.also { profileDto ->
                updateLocalInfo(accountId, profileDto)
            }
    }

    override suspend fun changeAvatar(accountId: AccountId, imgFile: File): ProfileDto {
        // The legacy path sends the file as form part "avatar" and takes the profile from the
        // upload response. The V2 path sends it as "image" and needs a second request.
        return if (!featureFlagProvider.isV2File(accountId)) {
            // The MIME type comes from the text after the last dot, so "photo.png" looks up "png".
            // A name with no dot looks up "", and orDefault supplies application/octet-stream when
            // no type is found.
            usersUploadFileServiceFactory.create(accountId)
                .changeAvatar(
                    accountId.value,
                    MultipartBody.Part.createFormData("avatar", imgFile.name, imgFile.asRequestBody(
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(imgFile.name.substringAfterLast('.', ""))
                            .orDefault("application/octet-stream").toMediaTypeOrNull())
                    )
                ).profile.also { profileDto ->
                    updateLocalInfo(accountId, profileDto)
                }

        } else {
            // The fetch asks for accountId.value as the user id. If it throws after the upload has
            // succeeded, the new avatar is on the server but local info is not updated.
            usersUploadFileV2ServiceFactory.create(accountId)
                .changeAvatar(
                    accountId.value,
                    MultipartBody.Part.createFormData("image", imgFile.name, imgFile.asRequestBody(
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(imgFile.name.substringAfterLast('.', ""))
                            .orDefault("application/octet-stream").toMediaTypeOrNull())
                    )
                )
            // The V2 upload response is not used; the profile is fetched separately.
            val profileDto = usersServiceFactory.create(accountId).getProfile(accountId.value).profile
            updateLocalInfo(accountId, profileDto)
            profileDto
        }
    }

    /**
     * Read-only lookup; nothing is written to the local account or the user cache.
     */
    override suspend fun getProfileEditable(accountId: AccountId, userId: Long): ProfileEditableDto {
        return usersServiceFactory.create(accountId).getProfileEditable(userId).profileEditable
    }

    override suspend fun editProfile(
        accountId: AccountId,
        body: Map<String, String>
    ): ProfileDto {
        // Sends the caller's field map as the body without checking it, then updates local info
        // the same way as the typed editProfile.
        return usersServiceFactory.create(accountId).editProfile(accountId.value, body).profile.also { profileDto ->
            updateLocalInfo(accountId, profileDto)
        }
    }

    suspend fun updateLocalInfo(
        accountId: AccountId,
        profileDto: ProfileDto
    ) {
        // Only the signed-in user's own profile updates the stored account's user. Profiles of
        // other users skip this step but still reach the user cache below.
        if (profileDto.id == accountId.value) {
            // copy swaps only the user and leaves the account's other fields as they were.
            localAccount.compute { it.copy(user = User.from(profileDto.user)) }
        }
        userCache.insert(listOf(profileDto.user))
    }
}
