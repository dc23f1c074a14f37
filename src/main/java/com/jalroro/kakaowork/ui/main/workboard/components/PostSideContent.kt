/*
 * Composable lambda that draws one of three unrelated pieces of UI chosen by kind, casting its two
 * untyped arguments to the types that piece needs.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.managedevices.ActivateDeviceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostType
import com.jalroro.kakaowork.data.source.remote.model.workboard.SystemData
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_home.side.LeaveContainer
import com.jalroro.kakaowork.ui.setting.security.DeviceItem

class PostSideContent(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Kind 0 renders a system post, 1 renders the leave container from a completed side state,
        // and any other value renders a device row; arguments that do not match kind fail the
        // casts.
        when (kind) {
            0 -> {
                val type = first as PostType
                val data = second as SystemData
                PostSystemUi(type, data)
            }

            1 -> {
                val state = first as BoardHomeViewModel.BoardSideUiState.Complete
                // Only the Function1 shape is checked by this cast; the parameter type is erased
                // and not verified here.
                val handler = second as (Int) -> Unit
                LeaveContainer(state, handler)
            }

            else -> {
                val device = first as ActivateDeviceDto
                val handler = second as (String) -> Unit
                DeviceItem(device, handler)
            }
        }
    }
}
