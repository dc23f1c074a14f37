/*
 * Loads one user's profile for the foreground account when the view model is created and exposes
 * it as a read-only state flow, then keeps that state's watermark updated from the user's space.
 * If the load throws or yields null, the state keeps its placeholder values.
 */
package com.jalroro.kakaowork.ui.user.profile.image_viewer

import android.graphics.drawable.Drawable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.security.Watermark
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileImageViewModel(
    private val userRepository: UserRepository,
    private val watermark: Watermark,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    data class ProfileUiState(
        val userId: Long,
        val userName: String,
        val profileUrl: String?,
        val isDeActivate: Boolean,
        val waterMark: Drawable?,
    )

    private val foregroundAccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * A missing "user_id" argument falls back to 0, which is passed to the lookup unchanged.
     */
    private val userId = savedStateHandle.get<Long>("user_id") ?: 0L

    /**
     * The placeholder shows id 0, an empty name and a deactivated user until a load succeeds.
     */
    private val _profileUiState = MutableStateFlow(ProfileUiState(0, "", "", true, null))
    val profileUiState = _profileUiState.asStateFlow()

    init {
        viewModelScope.launch {
            val user = runCatching { userRepository.getUser(foregroundAccountId, userId) }.getOrNull() ?: return@launch

            // This launches its own coroutine, so the user fields below are copied in without
            // waiting for a watermark.
            setWatermark(user.spaceId)

            // Copying from the current value keeps any watermark the collector has already set.
            _profileUiState.update {
                it.copy(
                    userId = user.id,
                    userName = user.displayName,
                    profileUrl = user.avatarUrl,
                    isDeActivate = user.isDeactivated()
                )
            }
        }
    }

    // Keeps the watermark in the UI state in sync with the space's settings.
    private fun setWatermark(spaceId: Long) {
        viewModelScope.launch {
            val profileWatermark = watermark.observeProfileWatermark(spaceId)

            // Each emission replaces the stored watermark for as long as the flow and the view
            // model's scope stay active.
            profileWatermark.collect { waterMark ->
                _profileUiState.update { it.copy(waterMark = waterMark) }
            }
        }
    }
}
