/*
 * Backs the profile edit screen by merging the foreground account's space settings, its
 * per-profile editable flags and the current profile into one LiveData for the UI. Every edit
 * calls the repository, then posts `true` to `editedProfile` and the returned profile to
 * `_profile`. Posting to `_profile` makes the merged LiveData recompute, so the screen redraws
 * from the server's response. Failures either post a string resource id to `errorMsg` or go to
 * `showErrorToastHandler`.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.ProfileEditPermissionDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileEditableDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ProfileRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.ImageUtils
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileEditViewModel(
    private val appContext: Context,
    private val profileRepository: ProfileRepository,
    private val spaceRepository: SpaceRepository,
    accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Gives one editable flag per field. Avatar, name, nickname, mobiles, tels, emails and
     * birthday need both the space permission to be ANY and the profile's own flag to be true.
     * Introduction, position, department and location depend only on the space permission.
     */
    class ProfileEditable(permission: ProfileEditPermissionDto, profileEditable: ProfileEditableDto) {
        val avatar = joinPermission(permission.avatar, profileEditable.avatar)
        val introduction = permission.introduction == ProfileEditPermissionType.ANY
        val name = joinPermission(permission.name, profileEditable.name)
        val nickname = joinPermission(permission.nickname, profileEditable.nickname)
        val position = permission.displayPosition == ProfileEditPermissionType.ANY
        val department = permission.displayDepartment == ProfileEditPermissionType.ANY
        val mobiles = joinPermission(permission.mobiles, profileEditable.mobile)
        val tels = joinPermission(permission.tels, profileEditable.tel)
        val emails = joinPermission(permission.emails, profileEditable.email)
        val location = permission.location == ProfileEditPermissionType.ANY
        val birthday = joinPermission(permission.birthdayMonth, profileEditable.birthday)

        companion object {
            // Both conditions must hold. For example, ANY with allow=false gives false, and any
            // non-ANY type gives false whatever allow is.
            private fun joinPermission(type: ProfileEditPermissionType, allow: Boolean): Boolean {
                return type == ProfileEditPermissionType.ANY && allow
            }
        }
    }

    /**
     * Read once at construction. Every repository call below uses this same id.
     */
    private val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()

    private val _editedProfile = MutableLiveData<Boolean>()
    /**
     * Only ever set to `true`, after each successful change. Nothing in this class resets it.
     */
    val editedProfile = _editedProfile
    /**
     * Starts with no value, so the merged LiveData passes a null profile until `fetchProfile` or
     * an edit posts one.
     */
    private val _profile = MutableLiveData<ProfileDto>()
    private val _errorMsg = MutableLiveData<Int>()
    val errorMsg = _errorMsg

    /**
     * Emits a Triple of profile, visibility and editable flags. It only emits once both the space
     * and the editable flags have arrived; the profile may still be null at that point.
     */
    val profileWithPermission =
        liveData {
            // A missing account throws here, so the space is never emitted and the merged LiveData
            // never produces a value.
            val account =
                accountRepository.getAccount(foregroundAccountId) ?: throw NoSuchElementException("can't find account")
            emit(account.space)
        }.run {
            // Failures from this fetch are handed to `showErrorToastHandler` rather than thrown
            // out of the builder.
            val profileEditable = liveData(showErrorToastHandler) {
                emit(profileRepository.getProfileEditable(foregroundAccountId, foregroundAccountId.value))
            }

            // Recombines the latest profile, space and editable flags whenever any of them changes
            fun <R> zip(transform: (ProfileDto?, SpaceDto, ProfileEditableDto) -> R) = MediatorLiveData<R>().apply {
                // Returns early while either the space or the editable flags is still unset.
                // Whichever source arrives last triggers the first real value.
                fun update() {
                    val space = this@run.value ?: return
                    val editable = profileEditable.value ?: return
                    value = transform(_profile.value, space, editable)
                }
                // With `_profile` registered as a source, each post from an edit rebuilds the
                // Triple.
                addSource(_profile) { update() }
                addSource(this@run) { update() }
                addSource(profileEditable) { update() }
            }

            // Builds a fresh `ProfileEditable` on every update, from the latest space permissions
            // and editable flags.
            zip { profile, space, editable ->
                Triple(profile, space.profileVisibility, ProfileEditable(space.profileEditPermission, editable))
            }
        }

    init {
        // Loads the profile as soon as the ViewModel exists, so the merged LiveData can fill in
        // the profile slot.
        fetchProfile()
    }

    fun fetchProfile() {
        viewModelScope.launch {
            // Catches any failure from the fetch. It logs the failure and posts the generic
            // `error_common` message id, and `_profile` keeps its old value.
            runCatching {
                profileRepository.getProfileAndStatus(accountId = foregroundAccountId, foregroundAccountId.value).profile
            }
                .onSuccess { _profile.postValue(it) }
                .onFailure {
                    Timber.e(it)
                    _errorMsg.postValue(R.string.error_common)
                }
        }
    }

    fun onChangeAvatar(avatarUrl: String?) {
        viewModelScope.launch {
            // A null URL does nothing; no error is shown.
            if (avatarUrl == null) return@launch
            // Parses the URL, prepares the image with the space's app property, then uploads it. A
            // failure at any step posts `fail_to_upload_image`, and neither profile LiveData
            // changes.
            runCatching {
                val uri = Uri.parse(avatarUrl)
                val property = spaceRepository.getCurrentSpaceAppProperty(accountId = foregroundAccountId)
                val file = ImageUtils.prepareProfile(appContext, uri, property)
                val profile = profileRepository.changeAvatar(foregroundAccountId, file)
                _editedProfile.postValue(true)
                _profile.postValue(profile)
            }.onFailure {
                Timber.w(it)
                _errorMsg.postValue(R.string.fail_to_upload_image)
            }
        }
    }

    fun changeDefaultAvatar() {
        viewModelScope.launch(showErrorToastHandler) {
            // Clears the avatar field on the server. On failure the coroutine stops before
            // posting, and the error goes to `showErrorToastHandler`.
            val profile = profileRepository.resetProfileField(foregroundAccountId, "avatar")
            _editedProfile.postValue(true)
            _profile.postValue(profile)
        }
    }

    fun changeName(name: String) {
        updateProfile { setProfileField("name", name) }
    }

    fun changeNickname(nickname: String) {
        updateProfile { setProfileField("nickname", nickname) }
    }

    fun changeInformation(introduction: String) {
        updateProfile { setProfileField("introduction", introduction) }
    }

    fun changeLocation(location: String) {
        updateProfile { setProfileField("location", location) }
    }

    fun changeTel(tels: List<String>) {
        updateProfile {
            // An empty list resets the "tels" field instead of sending an empty list. The mobile
            // and email methods below follow the same rule.
            if (tels.isEmpty()) {
                resetProfileField("tels")
            } else {
                profileRepository.editProfile(accountId = foregroundAccountId, tels = tels)
            }
        }
    }

    fun changeMobile(mobiles: List<String>) {
        updateProfile {
            if (mobiles.isEmpty()) {
                resetProfileField("mobiles")
            } else {
                profileRepository.editProfile(accountId = foregroundAccountId, mobiles = mobiles)
            }
        }
    }

    fun changeEmail(emails: List<String>) {
        updateProfile {
            if (emails.isEmpty()) {
                resetProfileField("emails")
            } else {
                profileRepository.editProfile(accountId = foregroundAccountId, emails = emails)
            }
        }
    }

    fun changeBirthday(month: Int, dayOfMonth: Int) {
        updateProfile {
            // Month and day are always sent together in one edit. `resetBirthday` clears both keys
            // in a single call.
            profileRepository.editProfile(foregroundAccountId, birthdayMonth = month, birthdayDay = dayOfMonth)
        }
    }

    fun resetBirthday() {
        updateProfile { resetProfileField("birthday_month", "birthday_day") }
    }

    // An empty value resets the field instead of saving an empty string
    private suspend fun setProfileField(attributeName: String, value: String): ProfileDto {
        return if (value.isEmpty()) {
            resetProfileField(attributeName)
        } else {
            profileRepository.editProfile(foregroundAccountId, mapOf(attributeName to value))
        }
    }

    /**
     * Forwards every given attribute name in one repository call.
     */
    private suspend fun resetProfileField(vararg attributeNames: String): ProfileDto {
        return profileRepository.resetProfileField(foregroundAccountId, *attributeNames)
    }

    private fun updateProfile(block: suspend () -> ProfileDto) {
        viewModelScope.launch(showErrorToastHandler) {
            // If `block` throws, the coroutine ends here and neither LiveData is posted. The
            // exception then reaches `showErrorToastHandler`.
            val profile = block()
            _editedProfile.postValue(true)
            _profile.postValue(profile)
        }
    }
}
