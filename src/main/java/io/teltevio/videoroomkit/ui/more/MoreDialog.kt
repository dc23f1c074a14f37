/*
 * Bottom sheet of extra call controls for a conference: remote sound on or off, camera switch,
 * chat, conference info and screen sharing. onViewCreated binds the layout and wires the sound,
 * camera and chat clicks. onServiceConnected then takes the ConferenceService from the binder,
 * collects its video, remote-audio, screen-share and unread flows into icons, tints and labels,
 * and wires the info and screen-share clicks. Both phases use the shared binding and service, so
 * onServiceConnected must run after onViewCreated. Confirmation dialogs go into alertDialog so
 * that onDestroy can dismiss the last one shown.
 */
package io.teltevio.videoroomkit.ui.more

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitBottomSheetMoreBinding
import io.teltevio.videoroomkit.repository.ReadEvent
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.service.MeetState
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.ui.BaseBottomSheetDialogFragment
import io.teltevio.videoroomkit.ui.MediaProjectionActivity
import io.teltevio.videoroomkit.ui.chat.ChatViewModel
import io.teltevio.videoroomkit.ui.info.ConferenceInfoDialog
import io.teltevio.videoroomkit.ui.info.DialogInfo
import io.teltevio.videoroomkit.widget.doOnClick
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class MoreDialog(
    val openChatCallback: () -> Unit
) : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated and read by the collectors in onServiceConnected and by outside
     * click handlers; reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var binding : VideoroomkitBottomSheetMoreBinding

    private val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * attachToRoot is false because the fragment attaches the returned view itself; binding is
     * created from that view in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.videoroomkit_bottom_sheet_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = VideoroomkitBottomSheetMoreBinding.bind(view).also {
            // Taps do nothing unless the meeting is CONNECTED; otherwise the current remote-audio
            // value is flipped, so true becomes false and false becomes true.
            it.soundLayout.setOnClickListener {
                if (service.meetState.value == MeetState.CONNECTED) {
                    val enabled = !service.remoteAudioEnabled.value
                    // The flag records the choice the user asked for before the change is applied.
                    service.remoteAudioEnableViaIntention = enabled
                    service.setRemoteAudioEnabled(enabled, true)
                }
            }
            // Logs the B7 event first; when there is no local media or no video track, nothing
            // else happens.
            it.camera.setOnClickListener {
                VideoRoomKit.tracker.log(Track.Event.B7)
                service.localMedia?.video?.let {
                    // The switch reports whether the front camera is now in use.
                    it.switchCamera().thenAccept { isFront -> service.frontFacing.value = isFront }
                }
            }
            // The callback runs before the sheet closes; the chat icon goes back to the plain
            // drawable, which clears the badge set by the UnRead collector.
            it.chat.setOnClickListener {
                openChatCallback()
                setDrawable(binding.chatImage, R.drawable.videoroomkit_ic_chat)
                dismiss()
            }
        }
    }

    /**
     * Dismisses the last confirmation or not-supported dialog so it does not stay on screen after
     * this sheet is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
    }

    /**
     * Every collector here runs in the view's lifecycleScope and stops when the view is destroyed.
     */
    override suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        // The click listeners set in onViewCreated read this field only when tapped, not when they
        // are set.
        service = binder.service

        // Video off dims the camera button to 0.1 alpha and disables it, so a tap cannot switch a
        // camera that is not sending.
        service.videoEnabled.asStateFlow().onEach {
            binding.camera.alpha = if (it) 1f else 0.1f
            binding.camera.isEnabled = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The label names the result of a tap: when remote audio is false, the text reads sound
        // on, and a tap sets it to true.
        service.remoteAudioEnabled.onEach {
            val (resId, text) = when (it) {
                false -> R.drawable.videoroomkit_ic_sub_mute_off to requireContext().getString(R.string.videoroomkit_sound_on)
                true -> R.drawable.videoroomkit_ic_sub_mute_on to requireContext().getString(R.string.videoroomkit_sound_off)
            }
            setDrawable(binding.soundImage, resId)
            binding.soundTitle.text = text
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // At API 29 (Q) and below, every state gets the dark ripple color, matching the click
        // handler, which offers no sharing at that level. Above Q, only MyScreen is shown in
        // dodger blue, and the others use white at 60 percent.
        service.screenShareChannel.bindState.asStateFlow().onEach {
            val (resId, color) = when (it) {
                ScreenShareState.Idle -> {
                    R.drawable.videoroomkit_ic_share_screen to
                            ContextCompat.getColor(
                                requireContext(),
                                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) R.color.videoroomkit_list_ripple_dark else R.color.videoroomkit_white_a60
                            )
                }
                is ScreenShareState.MyScreen -> {
                    R.drawable.videoroomkit_ic_share_screen_active_me to
                            ContextCompat.getColor(
                                requireContext(),
                                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) R.color.videoroomkit_dodger_blue else R.color.videoroomkit_list_ripple_dark
                            )
                }
                is ScreenShareState.OtherScreen -> {
                    R.drawable.videoroomkit_ic_share_screen_active_other to
                            ContextCompat.getColor(
                                requireContext(),
                                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) R.color.videoroomkit_list_ripple_dark else R.color.videoroomkit_white_a60
                            )
                }
            }
            // The tint is set before the drawable is loaded, so the new icon appears in the
            // state's color.
            with(binding) {
                screenShareTitle.setTextColor(color)
                screenShareImage.imageTintList = ColorStateList.valueOf(color)
                setDrawable(binding.screenShareImage, resId)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.conferenceInfo.setOnClickListener {
            // The password flag comes from roomMeta when it exists, even if hasPassword is null
            // there (then false). Only without roomMeta is lobbyInfo used, with false as the
            // default.
            val isInbound = if (service.roomMeta.value != null) {
                service.roomMeta.value?.hasPassword ?: false
            } else {
                service.lobbyInfo.value?.hasPassword ?: false
            }
            val isMyConference = service.isMyConference()
            // If roomMeta exists but has no title, the lobbyInfo title is used. If neither gives a
            // title, requireNotNull throws IllegalArgumentException on the click.
            val title = requireNotNull(service.roomMeta.value?.title ?: service.lobbyInfo.value?.title)

            val dialog = ConferenceInfoDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("lockUsage", isInbound)
                    putParcelable("dialogInfo", DialogInfo("", isMyConference, title, true))
                }
            }
            dialog.show(parentFragmentManager, "ConferenceInfoDialog")
        }

        // Only UnRead events are kept; each one switches the chat icon to the new-message drawable
        // until the chat click resets it.
        service.readEvent.filterIsInstance<ReadEvent.UnRead>().onEach {
            setDrawable(binding.chatImage, R.drawable.videoroomkit_ic_chat_new)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // An exact string comparison: any other value, including null, gives every participant the
        // unrestricted handler below.
        if (VideoRoomKit.screenSharePermission == "OWNER_ONLY") {
            // Ownership is checked once, when the service connects; the listener chosen here stays
            // the same if ownership changes later.
            if (service.isMyConference()) {
                binding.screenShare.setOnClickListener {
                    // Sharing needs API 30 or higher (above Q); lower levels get the not-supported
                    // alert.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                        val bindState = service.screenShareChannel.bindState.value
                        if (bindState == ScreenShareState.Idle) {
                            requireContext().let {
                                // The Intent taken from this fragment's arguments is passed on as
                                // an extra; when it is absent, a null extra is put.
                                it.startActivity(Intent(it, MediaProjectionActivity::class.java).putExtra("videoroomkit:share_extra_data", data))
                            }
                        } else {
                            when (bindState) {
                                is ScreenShareState.MyScreen -> {
                                    // While this user is sharing, a tap asks for confirmation
                                    // before it stops the share.
                                    alertDialog = dialog(
                                        getString(R.string.videoroomkit_title_sharing_my_screen),
                                        getString(R.string.videoroomkit_dialog_msg_stop_screen_share),
                                        { ConferenceService.stopMyScreenShare(requireContext()) }
                                    )
                                }
                                is ScreenShareState.OtherScreen -> {
                                    // Uses the fragment's lifecycleScope, not the view's, so the
                                    // name lookup runs in a coroutine before the dialog is built.
                                    // The name is formatted into the takeover message, and OK
                                    // starts screen capture.
                                    lifecycleScope.launch {
                                        val name = bindState.screenShare.user.getModifiedDisplayName(requireContext())
                                        alertDialog = dialog(
                                            getString(R.string.videoroomkit_dialog_title_exist_screen_share),
                                            getString(R.string.videoroomkit_dialog_msg_intercept_screen_share).format(name),
                                            {
                                                requireContext().let {
                                                    it.startActivity(Intent(it, MediaProjectionActivity::class.java).putExtra("videoroomkit:share_extra_data", data))
                                                }
                                            }
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                    } else {
                        alertDialog = AlertDialog.Builder(context)
                            .setTitle(R.string.videoroomkit_screen_share_not_supported_title)
                            .setMessage(R.string.videoroomkit_screen_share_not_supported_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    }
                }
            } else {
                // Non-owners see the button at 0.3 alpha, and a tap only shows a short denial
                // toast.
                binding.screenShare.alpha = 0.3f
                binding.screenShare.doOnClick {
                    Toast.makeText(
                        it.context,
                        it.context.getString(R.string.videoroomkit_screen_share_permission_deny),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // Same flow as the owner branch above, with no ownership check.
            binding.screenShare.setOnClickListener {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                    val bindState = service.screenShareChannel.bindState.value
                    if (bindState == ScreenShareState.Idle) {
                        requireContext().let {
                            it.startActivity(Intent(it, MediaProjectionActivity::class.java).putExtra("videoroomkit:share_extra_data", data))
                        }
                    } else {
                        when (bindState) {
                            is ScreenShareState.MyScreen -> {
                                alertDialog = dialog(
                                    getString(R.string.videoroomkit_title_sharing_my_screen),
                                    getString(R.string.videoroomkit_dialog_msg_stop_screen_share),
                                    { ConferenceService.stopMyScreenShare(requireContext()) }
                                )
                            }
                            is ScreenShareState.OtherScreen -> {
                                lifecycleScope.launch {
                                    val name = bindState.screenShare.user.getModifiedDisplayName(requireContext())
                                    alertDialog = dialog(
                                        getString(R.string.videoroomkit_dialog_title_exist_screen_share),
                                        getString(R.string.videoroomkit_dialog_msg_intercept_screen_share).format(name),
                                        {
                                            requireContext().let {
                                                it.startActivity(Intent(it, MediaProjectionActivity::class.java).putExtra("videoroomkit:share_extra_data", data))
                                            }
                                        }
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                } else {
                    alertDialog = AlertDialog.Builder(context)
                        .setTitle(R.string.videoroomkit_screen_share_not_supported_title)
                        .setMessage(R.string.videoroomkit_screen_share_not_supported_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    /**
     * Only the most recent dialog is held; showing another one overwrites the reference without
     * dismissing the earlier one.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Builds the dialog and shows it at once. OK runs function and then dismisses; Cancel only
     * dismisses. The shown dialog is returned so the caller can keep it in alertDialog.
     */
    fun dialog(title: String, msg: String, function: () -> Unit): AlertDialog {
        return AlertDialog.Builder(context).setTitle(title).setMessage(msg)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> function(); dialog.dismiss() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        /**
         * Makes setDrawable a static method on MoreDialog for Java callers, as well as a companion
         * call from Kotlin.
         */
        @JvmStatic
        fun setDrawable(view: ImageView, resourceResId: Int) {
            // Glide loads the resource into the view and ties the request to the view's lifecycle.
            Glide.with(view).load(resourceResId).into(view)
        }
    }

    /**
     * Read from arguments on first access and then cached. It is null when there are no arguments
     * or no Intent under the key; later changes to the arguments are not seen.
     */
    val data by lazy {
        arguments?.getParcelable<Intent>("videoroomkit:share_extra_data")
    }
}
