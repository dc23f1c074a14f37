/*
 * Holds the meeting password and an edit-mode flag for an info dialog, and keeps the server in
 * step with password changes. At creation a coroutine picks the starting password: empty when
 * usage is unlocked, the server value for a joined or owned meeting, or else the dialog's own
 * value. It then watches the password flow and, for the owner only, sends an empty value as a
 * reset and any other value as an edit.
 */
package io.teltevio.videoroomkit.ui.info

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.api.Response
import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InfoDialogViewModel(
    val lockUsage: Boolean,
    val dialogInfo: DialogInfo,
) : ViewModel() {
    private val _password: MutableStateFlow<String> = MutableStateFlow(dialogInfo.password)
    private val _editMode: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val password: StateFlow<String> = _password.asStateFlow()
    val editMode: StateFlow<Boolean> = _editMode.asStateFlow()

    init {
        viewModelScope.launch {
            var readFailed = false
            _password.update {
                when {
                    !lockUsage -> ""
                    dialogInfo.isJoinConference || dialogInfo.isMyConference -> {
                        runCatching {
                            // A missing or empty server password becomes a random one, and for the
                            // owner that value is written back by the sync below, since nothing is
                            // dropped after a successful read.
                            VideoRoomKit.meetClient
                                .getPassword("Bearer ${VideoRoomKit.token}", VideoRoomKit.meetingId)
                                .password.orEmpty().ifEmpty { getRandomPassword() }
                        }.getOrElse { e ->
                            Log.e(this::class.simpleName, "RequestPasswordError", e)
                            // Set so the sync skips the current fallback value instead of writing
                            // it to the server.
                            readFailed = true
                            dialogInfo.password
                        }
                    }

                    else -> {
                        dialogInfo.password
                    }
                }
            }

            // Server sync starts only once the initial password is in place; after a failed read
            // the fallback is not sent back, only later edits are.
            _password
                .drop(if (readFailed) 1 else 0)
                .filter { dialogInfo.isMyConference }
                .onEach {
                    // An empty password is sent as a reset, which carries no value.
                    if (it.isEmpty()) {
                        require(dialogInfo.isMyConference) { "패스워드는 개설자만 초기화 할 수 있습니다. " }
                        // Each request runs in its own coroutine, so a slow call doesn't hold back
                        // later emissions, and a failure is only logged while the local value
                        // stays.
                        viewModelScope.launch {
                            runCatching {
                                VideoRoomKit.meetClient.resetPassword(
                                    "Bearer ${VideoRoomKit.token}",
                                    VideoRoomKit.meetingId,
                                )
                            }.onFailure {
                                Log.e(this::class.simpleName, "RequestPasswordError", it)
                            }
                        }
                    } else {
                        require(dialogInfo.isMyConference) { "패스워드는 개설자만 수정 할 수 있습니다. " }

                        viewModelScope.launch {
                            runCatching {
                                // The cast makes any other reply type throw inside runCatching,
                                // where it is logged like a network failure.
                                VideoRoomKit.meetClient.editPassword(
                                    "Bearer ${VideoRoomKit.token}",
                                    VideoRoomKit.meetingId,
                                    Request.Password(it),
                                ) as Response.Result
                            }.onFailure {
                                Log.e(this::class.simpleName, "RequestPasswordError", it)
                            }
                        }
                    }
                }
                .launchIn(this)
        }
    }

    fun changeEditMode(editMode: Boolean) {
        _editMode.value = editMode
    }

    fun updatePassword(password: String) {
        // Callers other than the owner get an IllegalArgumentException. The new value reaches the
        // server through the sync started in init, and an equal value emits nothing because
        // StateFlow skips it.
        require(dialogInfo.isMyConference) { "패스워드는 개설자만 수정 할 수 있습니다. " }
        _password.value = password
    }

    companion object {
        /**
         * The pool has 62 digits and letters.
         */
        private val CHARACTERS: List<Char> = ('0'..'9') + ('a'..'z') + ('A'..'Z')

        /**
         * SecureRandom backs the Kotlin Random, so the generated passwords come from a
         * cryptographic source.
         */
        private val RANDOM: Random = SecureRandom().asKotlinRandom()

        /**
         * A new random password on every read.
         */
        @get:JvmName("nextRandomPassword")
        val randomPassword: String get() = getRandomPassword()

        private fun getRandomPassword(): String {
            // nextInt(6, 8) excludes 8, so a password has 6 or 7 characters; for example, a draw
            // of 6 maps 1..6 to six picks.
            return (1..RANDOM.nextInt(6, 8)).map { CHARACTERS.random(RANDOM) }.joinToString("")
        }
    }
}
