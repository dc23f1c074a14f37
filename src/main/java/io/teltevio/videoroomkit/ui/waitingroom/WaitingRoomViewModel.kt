package io.teltevio.videoroomkit.ui.waitingroom

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.helper.networkAvailabilities
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * State of the waiting room that outlives a configuration change: the preview's mic and camera
 * choices, the conversation to share the meeting to, the password check and the join request.
 */
class WaitingRoomViewModel(application: Application) : AndroidViewModel(application) {

    /** What the participate button does for this user in this room. */
    enum class Situation {
        CREATING, JOINING, REQUESTING, KNOCKING, NOT_VALID, FULL_OCCUPIED, GOING_TO_VISIT
    }

    val _micActivate = MutableStateFlow(true)
    val _cameraActivate = MutableStateFlow(true)
    val _isFrontFacing = MutableStateFlow(true)
    val _shareToConvo = MutableStateFlow(false)
    var convoInitial = false

    /** Conversation id and title the meeting was started from. */
    val _conversation = MutableLiveData<Pair<Long?, String?>?>()
    val conversation: LiveData<Pair<Long?, String?>?> = _conversation

    val _verifyPassword = MutableStateFlow(false)
    val verifyPassword: StateFlow<Boolean> = _verifyPassword.asStateFlow()

    /** The owner's answer to the join request: REQUESTED, ACCEPTED or DENIED; null when none. */
    val _visitStatus = MutableStateFlow<String?>(null)
    val visitStatus: LiveData<String?> = _visitStatus.asLiveData()

    /** The running [requestJoin], cancelled when no join can proceed. */
    var joinRequest: Job? = null

    /** true while no network is available. */
    val networks: Flow<Boolean> = application.networkAvailabilities().map { !it }

    fun cameraActivate(activate: Boolean) {
        _cameraActivate.value = activate
    }

    fun verifyPassword(verified: Boolean) {
        _verifyPassword.value = verified
    }

    /** The meeting's password as the server holds it; empty when it has none. */
    suspend fun getPassword(): String =
        VideoRoomKit.meetClient.getPassword("Bearer ${VideoRoomKit.token}", VideoRoomKit.meetingId).password.orEmpty()
}

/** The participate button's situation for the owner's answer to a join request. */
fun String?.toSituation(): WaitingRoomViewModel.Situation = when (this) {
    "REQUESTED" -> WaitingRoomViewModel.Situation.KNOCKING
    "ACCEPTED" -> WaitingRoomViewModel.Situation.JOINING
    else -> WaitingRoomViewModel.Situation.REQUESTING
}
