/*
 * Shows a bottom sheet of fixed video playback speeds and passes the chosen one to a view model
 * shared with the host activity. onCreateDialog builds the sheet dialog and, once it is shown,
 * opens it fully expanded. onCreateView hosts Compose content that reads the starting speed from
 * the fragment arguments under "video_play_speed". Tapping a row updates the local selection,
 * emits the speed through the view model's _videoPlaySpeed, then dismisses the sheet.
 * SheetMenuItem draws one row.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.databinding.ComposeContentsBottomSheetBinding
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel

class VideoPlaySpeedDialogFragment : BottomSheetDialogFragment() {
    /**
     * activityViewModels scopes the view model to the host activity, so the speed emitted here
     * reaches observers outside this fragment.
     */
    private val viewModel: ImageDetailViewModel by activityViewModels()

    companion object {
        // List order is the display order, top to bottom; only 1f gets a text label instead of a
        // number.
        val PLAY_SPEED_LIST = listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
    }

    override fun getTheme(): Int = R.style.BottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheet).also { dialog ->
            dialog.setOnShowListener {
                // The Material sheet container exists only after the dialog is shown, so it is
                // looked up inside the show listener; if it is not found, the default behavior
                // stays.
                val bottomSheet =
                    (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    // Expanded plus skipCollapsed opens the sheet at full height, and dragging it
                    // down hides it instead of stopping at a peek height.
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                        isHideable = true
                    }
                }
            }
            // This flag lets the window draw its own system bar backgrounds, which the navigation
            // bar color on the next line needs in order to apply.
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.window?.navigationBarColor = Color.BLACK;
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeContentsBottomSheetBinding.inflate(inflater, container)
        binding.composeContentView.apply {
            // Ties disposal of the composition to the lifecycle of the fragment's view tree rather
            // than to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    // The 1f fallback applies only when arguments is null; Bundle.getFloat returns
                    // 0f for a missing key, and since no list entry is 0f, no row then shows a
                    // check mark.
                    val selectedSpeed = remember { mutableStateOf(arguments?.getFloat("video_play_speed") ?: 1f) }
                    LazyColumn(modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            colorResource(R.color.dark_bg),
                            RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                        )
                        .nestedScroll(rememberNestedScrollInteropConnection())
                        .padding(start = 16.dp, top = 21.dp, end = 16.dp, bottom = 16.dp)) {
                        items(count = PLAY_SPEED_LIST.size, itemContent = {
                            val speed = PLAY_SPEED_LIST[it]
                            SheetMenuItem(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .defaultMinSize(minHeight = 48.dp)
                                    .wrapContentHeight()
                                    .clickable {
                                        selectedSpeed.value = speed
                                        // tryEmit does not suspend, so it can run inside the click
                                        // callback; the sheet is dismissed whether or not the
                                        // value was taken.
                                        viewModel._videoPlaySpeed.tryEmit(speed)
                                        // The state-loss variant avoids an exception if the tap
                                        // lands after the host has saved its instance state.
                                        dismissAllowingStateLoss()
                                    }
                                    .padding(vertical = 8.dp),
                                speed,
                                selectedSpeed.value
                            )
                        })
                    }
                }
            }
        }
        return binding.rootView
    }

    @Composable
    fun SheetMenuItem(
        modifier: Modifier,
        speed: Float,
        selectedSpeed: Float,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 makes the label fill the row, which pushes the check mark to the right
            // edge.
            Text(
                modifier = Modifier.weight(1f),
                text = if (speed == 1f) stringResource(R.string.video_player_speed_normal) else "${speed}x",
                color = colorResource(R.color.white),
                fontSize = 16.sp
            )
            // Check mark shown only for the currently selected speed
            if (selectedSpeed == speed) {
                Image(
                    painter = painterResource(id = R.drawable.ic_etc_confirm),
                    contentDescription = null,
                )
            }
        }
    }
}
