/*
 * Shows a bottom sheet for managing one conference participant, with buttons that send mic-off,
 * camera-off and kick-out orders for that participant to the meeting server. The participant and
 * the room-owner flag come from the fragment arguments that newInstance sets. Button states start
 * from that argument snapshot, then follow the service's live participant list once the service
 * connects. The sheet and any open kick-out confirmation both close when the participant drops out
 * of that list. All server orders run as coroutines in manageScope.
 */
package io.teltevio.videoroomkit.ui.participants

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jalroro.kakaowork.R

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.databinding.VideoroomkitBottomSheetManageBinding
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.ui.BaseBottomSheetDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 참가자 관리 Dialog
 *
 * - 자신만 KICK_OUT 명령 가능.
 */
class ManageDialog(
    ) : BaseBottomSheetDialogFragment() {
    /**
     * Read lazily from the arguments on first use. requireNotNull throws if the fragment was
     * created without a TARGET_USER entry.
     */
    private val targetUser by lazy { requireNotNull(arguments?.getParcelable<Participant>(TARGET_USER)) }
    private val isMySpace by lazy { requireNotNull(arguments?.getBoolean(IS_MY_SPACE)) }

    // region properties
    private lateinit var binding: VideoroomkitBottomSheetManageBinding

    // managed for mic on/off and cam on/off
    private val manageScope = CoroutineScope(Dispatchers.IO)

    /**
     * Holds the single collector of the participant list. It is cancelled before each new
     * subscription and in onDestroy.
     */
    private var participantsJob: Job? = null

    /**
     * The open kick-out confirmation, if any. Its dismiss listener resets it to null, so the later
     * dismiss calls only reach a dialog that is still open.
     */
    private var currentDialog: AlertDialog? = null
    // endregion

    private fun setAvailable(view: TextView, available: Boolean) {
        // Greys out an action as well as disabling it. For example, a participant whose audio is
        // false gets a dimmed, unclickable mic-off button.
        view.setTextColor(
            ResourcesCompat.getColor(
                view.resources,
                if (available) R.color.videoroomkit_eerie_black
                else R.color.videoroomkit_eerie_black_a20,
                null
            )
        )
        view.isEnabled = available
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it is
        // done here.
        setStyle(STYLE_NORMAL, R.style.VideoRoomKit_BottomSheet_Theme_White)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.videoroomkit_bottom_sheet_manage, container, false)

    override fun onDestroy() {
        super.onDestroy()
        participantsJob?.cancel()
        // Also closes the confirmation so it does not outlive the sheet.
        currentDialog?.dismiss()
    }

    override suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        service = binder.service
        // Replaces any earlier subscription, so a reconnect does not leave two collectors updating
        // the same views.
        participantsJob?.cancel()
        // Each emitted list is reduced to the entry whose uuid matches the target. If the target
        // has left, find returns null and the sheet closes itself.
        participantsJob = service.participants
            .map { participants -> participants.find { it.uuid == targetUser.uuid } }
            .flowOn(Dispatchers.IO)
            .onEach { participant ->
                if (participant != null) {
                    // onEach writes to binding, so it relies on onViewCreated having assigned
                    // binding before the first emission arrives.
                    setAvailable(binding.videoroomkitMicOff, participant.audio)
                    setAvailable(binding.videoroomkitCameraOff, participant.video)
                } else {
                    currentDialog?.dismiss()
                    dismiss()
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(manageScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must be set before any view access here or in the participant collector.
        binding = VideoroomkitBottomSheetManageBinding.bind(view)

        binding.videoroomkitTitle.text = targetUser.user.getModifiedDisplayName()

        //region mic off / cam off / kick out button enable / disable
        setAvailable(binding.videoroomkitMicOff, targetUser.audio)
        setAvailable(binding.videoroomkitCameraOff, targetUser.video)
        // The kick-out button is shown only when isMySpace is true.
        binding.videoroomkitKickOut.visibility = if (!isMySpace) View.GONE else View.VISIBLE
        //endregion

        //region mic off / cam off / kick out button listener
        binding.videoroomkitMicOff.setOnClickListener {
            // Fire-and-forget: the sheet neither waits for the request nor reads its result. The
            // button state changes only when the participant list reports the new audio flag.
            manageScope.launch {
                VideoRoomKit.meetClient.orderParticipants(
                    bearerMeetToken = "Bearer ${VideoRoomKit.token}",
                    roomId = VideoRoomKit.meetingId,
                    targetUUID = targetUser.uuid.value,
                    action = Request.Action("MIC_OFF")
                )
            }
        }
        binding.videoroomkitCameraOff.setOnClickListener {
            manageScope.launch {
                VideoRoomKit.meetClient.orderParticipants(
                    bearerMeetToken = "Bearer ${VideoRoomKit.token}",
                    roomId = VideoRoomKit.meetingId,
                    targetUUID = targetUser.uuid.value,
                    action = Request.Action("CAM_OFF")
                )
            }
        }
        // Kick-out goes through a confirmation dialog instead of sending the order directly.
        binding.videoroomkitKickOut.setOnClickListener {
            currentDialog = AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.videoroomkit_kick_out))
                setMessage(String.format(getString(R.string.videoroomkit_kick_out_user), targetUser.user.getModifiedDisplayName()))
                // Confirming launches the KICK_OUT order and then closes the confirmation and the
                // sheet right away, without waiting for the request to finish.
                setPositiveButton(Html.fromHtml("<font color='#0082ff'>${getString(R.string.videoroomkit_exit)}</font>", Html.FROM_HTML_MODE_LEGACY)) { dialog, _ ->
                    manageScope.launch {
                        VideoRoomKit.meetClient.orderParticipants(
                            bearerMeetToken = "Bearer ${VideoRoomKit.token}",
                            roomId = VideoRoomKit.meetingId,
                            targetUUID = targetUser.uuid.value,
                            action = Request.Action("KICK_OUT")
                        )
                    }
                    dialog.dismiss()
                    dismiss()
                }
                setNegativeButton(Html.fromHtml("<font color='#222222'>${getString(R.string.videoroomkit_cancel)}</font>", Html.FROM_HTML_MODE_LEGACY)) { dialog, _ ->
                    dialog.dismiss()
                }
                setNegativeButton(Html.fromHtml("<font color='#222222'>${getString(R.string.videoroomkit_cancel)}</font>", Html.FROM_HTML_MODE_LEGACY)) { dialog, _ ->
                    dialog.dismiss()
                }
                // Keeps currentDialog in step with what is actually shown, whichever button closed
                // the dialog.
                setOnDismissListener {
                    currentDialog = null
                }
            }.create()
            currentDialog?.show()
        }
        //endregion
    }

    companion object {
        // argument keys
        const val TARGET_USER = "target_user"
        const val IS_MY_SPACE = "isMySpace"

        /**
         * The only way shown to pass the target and flag, so they are restored from the arguments
         * when the fragment is recreated.
         */
        fun newInstance(targetUser: Participant, isMySpace: Boolean) = ManageDialog().apply {
            arguments = Bundle().apply {
                putParcelable(TARGET_USER, targetUser)
                putBoolean(IS_MY_SPACE, isMySpace)
            }
        }
    }
}
