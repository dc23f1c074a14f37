/*
 * Shows a white bottom sheet that lowers raised hands, either for every participant or for one,
 * and sends the matching request when the action button is tapped. onCreate sets the theme,
 * onCreateView inflates the layout, and onViewCreated looks up the child views, fills the header
 * and button label, and wires both buttons. Each request runs in a new IO CoroutineScope that the
 * fragment does not own, so the sheet closes without waiting for a result and failures are only
 * logged.
 */
package io.teltevio.videoroomkit.ui.participants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.ui.BaseBottomSheetDialogFragment
import io.teltevio.videoroomkit.widget.doOnClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Inputs come through the constructor, not an arguments Bundle; displayName controls the header,
 * and uuids is read only when isHandsDownAll is false.
 */
class HandsDownDialog(
    val displayName: String?,
    val uuids: List<String>,
    val isHandsDownAll: Boolean
) : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.VideoRoomKit_BottomSheet_Theme_White)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.videoroomkit_bottom_sheet_hands_down, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every child view is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val videoroomkitCancel = requireChild<TextView>(R.id.videoroomkit_cancel)
        // The divider is looked up only to make sure it exists; its view is not kept.
        requireChild<View>(R.id.videoroomkit_divider)
        val videoroomkitHandsDown = requireChild<TextView>(R.id.videoroomkit_hands_down)
        val videoroomkitNameHeader = requireChild<ConstraintLayout>(R.id.videoroomkit_name_header)
        val videoroomkitTitle = requireChild<TextView>(R.id.videoroomkit_title)

        // A null name hides the whole header, and the title then gets null text.
        videoroomkitNameHeader.isGone = displayName == null
        videoroomkitTitle.text = displayName
        // The label matches the mode; if the fragment has no context, the button gets null text.
        videoroomkitHandsDown.text = if (isHandsDownAll) {
            context?.getString(R.string.videoroomkit_hands_action_down_all)
        } else {
            context?.getString(R.string.videoroomkit_hands_action_down)
        }
        videoroomkitHandsDown.doOnClick {
            if (isHandsDownAll) {
                // The all-participants case sends one HANDS_DOWN order with the target "all"
                // instead of a participant id.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        with(VideoRoomKit) {
                            meetClient.orderParticipants(
                                "Bearer $token", meetingId, "all", Request.Action("HANDS_DOWN")
                            )
                        }
                    } catch (throwable: Throwable) {
                        log("hands down fail = $throwable")
                    }
                }
                // This runs right after launch, so the sheet closes whether or not the request
                // succeeds.
                dismiss()
            } else {
                // With an empty list, first() throws here on the click, before any request starts.
                val uuid = uuids.first()

                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        with(VideoRoomKit) {
                            // If the target is the local user, the self hands-down call is used.
                            // For example, uuids = ["abc"] with myUuid.value "abc" calls
                            // handsDown, while any other value orders participant "abc".
                            if (uuid == myUuid.value) meetClient.handsDown(
                                "Bearer $token", meetingId
                            )
                            else meetClient.orderParticipants(
                                "Bearer $token", meetingId, uuid, Request.Action("HANDS_DOWN")
                            )
                        }
                    } catch (throwable: Throwable) {
                        log("hands down fail = $throwable")
                    }
                }
                dismiss()
            }
        }
        // Cancel closes the sheet without sending any request.
        videoroomkitCancel.doOnClick {
            dismiss()
        }
    }
}
