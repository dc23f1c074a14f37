/*
 * Drives a profile-sharing screen: it creates or deletes a shareable profile link for the
 * foreground account, fetches a QR image for the link's URL, and can save that image to the
 * device's media store. The saved-state flag "share_qr" is read once at construction and chooses
 * between the shared-link calls and the permanent-link calls for both creating and deleting.
 * Results go into one state flow that the screen observes, and a separate shared flow signals that
 * a download has finished. Failures in create, delete and download are only logged, so state stays
 * as it was.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SharedProfileLink
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.internal.ImageUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ProfileShareUrlViewModel(
    private val context: Context,
    val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Checked with requireNotNull once at construction. Every repository call below passes this id
     * both as the account and, through its value, as the user argument.
     */
    private val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().let {
        requireNotNull(it)
        it
    }
    /**
     * A missing key defaults to false, which selects the shared-link calls rather than the
     * permanent-link ones.
     */
    private val shareQR = savedStateHandle.get<Boolean>("share_qr") ?: false

    val _state = MutableStateFlow(SharedProfileUrlState(shareQR = shareQR))
    val state: StateFlow<SharedProfileUrlState> get() = _state

    private val _downloadLoading = MutableSharedFlow<LoadingState>()
    val downloadLoading: SharedFlow<LoadingState> = _downloadLoading

    /**
     * Splits the milliseconds into whole hours, minutes less those hours and seconds less those
     * minutes. For example, 3,725,000 ms gives 1 h, then 62-60=2 min, then 3725-3720=5 s, so the
     * text is "01:02:05". Hours are not capped, so 100 or more hours print three digits.
     * countDownStarted turns false once millis reaches zero or below.
     */
    fun updateCountDownTime(millis: Long) {
        val updateTimeText = String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
            TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)),
        )
        _state.update { it.copy(countDownTime = updateTimeText, countDownStarted = millis > 0) }
    }

    /**
     * Runs the fetch and decode on the IO dispatcher, and use closes the response body after
     * decoding.
     */
    private suspend fun createQRBitmap(url: String): Bitmap = withContext(Dispatchers.IO) {
        userRepository.getUserQR(foregroundAccountId, url).body().use { BitmapFactory.decodeStream(it?.source()?.inputStream()) }
    }

    fun createSharedProfileLink() {
        viewModelScope.launch {
            runCatching {
                // Link creation and the QR fetch share one runCatching, so state is only updated
                // when both succeed.
                val link = requireNotNull(
                    if (shareQR.not()) userRepository.createSharedProfileLink(foregroundAccountId, foregroundAccountId.value)
                    else userRepository.createPermanentProfileLink(foregroundAccountId, foregroundAccountId.value)
                )

                val qrBitmap = createQRBitmap(link.url)

                // Resets isDeletedLink and countDownStarted so a new link starts fresh. The
                // countdown is marked started again only when updateCountDownTime receives a
                // positive value.
                _state.update {
                    it.copy(
                        link = link,
                        isDeletedLink = false,
                        countDownStarted = false,
                        userQR = qrBitmap
                    )
                }
            }.onFailure { Timber.w(it) }
        }
    }

    fun deleteSharedProfileLink() {
        viewModelScope.launch {
            runCatching {
                if (shareQR.not())
                    userRepository.deleteSharedProfileLink(foregroundAccountId, foregroundAccountId.value)
                else
                    userRepository.deletePermanentProfileLink(foregroundAccountId, foregroundAccountId.value)
            }.onFailure { Timber.w(it) }.onSuccess {
                // Runs only after the delete call succeeded. It clears the link but leaves userQR
                // unchanged.
                _state.update {
                    it.copy(
                        link = null,
                        isDeletedLink = true,
                        countDownStarted = false
                    )
                }
            }
        }
    }

    /**
     * Fetches the QR again for the given URL instead of reusing userQR from state, and names the
     * file with local time to the second. Finished is emitted only after saving succeeds. With no
     * replay, collectors that are not subscribed at that moment miss it.
     */
    fun download(url: String) {
        viewModelScope.launch {
            runCatching {
                val bitmap = createQRBitmap(url)
                val filename = "KakaoWork_QR_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                ImageUtils.saveBitmapToMediaStore(context, bitmap, filename)
            }.onFailure {
                Timber.w(it)
            }.onSuccess {
                _downloadLoading.emit(LoadingState.Finished)
            }
        }
    }

    /**
     * One immutable snapshot, replaced through copy on every change.
     */
    data class SharedProfileUrlState(
        val link: SharedProfileLink? = null,
        val isDeletedLink: Boolean = false,
        val countDownTime: String = "",
        val countDownStarted: Boolean = false,
        val userInfo: UserInfo? = null,
        val shareQR: Boolean = false,
        val userQR: Bitmap? = null,
    )

    data class UserInfo(
        val userName: String?,
        val spaceName: String?,
        val avatarUrl: String?,
        val department: String?,
    )

    sealed class LoadingState {
        object None : LoadingState()
        object Finished : LoadingState()
    }
}
