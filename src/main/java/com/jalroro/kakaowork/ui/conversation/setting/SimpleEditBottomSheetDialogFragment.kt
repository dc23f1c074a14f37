/*
 * Shows a bottom sheet for editing one line of text, with a title, hint and length counter read
 * from the fragment's arguments. The constructor supplies the cancel and save callbacks,
 * onCreateDialog sets how the sheet expands, and onCreateView hosts a Compose layout that keeps
 * the edited text in local state. Both buttons run their callback first and then dismiss the
 * sheet, so the caller gets the result before dismissal is requested. The arguments must be set
 * before the sheet is shown; a missing key falls back to 0 or an empty string.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.DefaultButton2
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.TextFieldWithDelete
import com.jalroro.kakaowork.databinding.ComposeContentsBottomSheetBinding

/**
 * The callbacks live only in this instance and not in the arguments Bundle, which is why onCreate
 * closes a sheet rebuilt from saved state. onConfirm defaults to null, and in that case Save only
 * closes the sheet.
 */
class SimpleEditBottomSheetDialogFragment(
    val onCancel: () -> Unit = {},
    val onConfirm: ((String) -> Unit)? = null
) : Hilt_SimpleEditBottomSheetDialogFragment() {
    // The same style is also passed directly to the BottomSheetDialog in onCreateDialog, so both
    // places have to be changed together to keep one look.
    override fun getTheme() = R.style.BottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. the activity recreated), the sheet no longer has the
        // callbacks it was made with, so it closes instead of showing buttons that do nothing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // STATE_EXPANDED together with skipCollapsed makes the sheet open at full height and, when
        // dragged down, hide rather than stop at a peek height.
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheet)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeContentsBottomSheetBinding.inflate(inflater, container)

        binding.composeContentView.apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                KwTheme {
                    // A missing "max_length" gives 0, so the counter would read, for example,
                    // "5/0"; whether typing is actually limited is left to TextFieldWithDelete.
                    val maxLength = arguments?.getInt("max_length") ?: 0
                    val title = arguments?.getString("title") ?: ""
                    val initialText = arguments?.getString("text") ?: ""
                    val hint = arguments?.getString("hint") ?: ""

                    // remember keeps the user's edits across recompositions; initialText only
                    // seeds the first composition and is not reapplied afterwards.
                    var edittedText by remember {
                        mutableStateOf(initialText)
                    }

                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(
                                start = 24.dp,
                                top = 31.dp,
                                end = 24.dp,
                                bottom = 49.dp
                            )
                    ) {
                        Text(
                            text = title,
                            color = colorResource(R.color.text_on_primary),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )

                        Spacer(modifier = Modifier.height(27.dp))

                        TextFieldWithDelete(
                            text = edittedText,
                            hint = hint,
                            maxStringLength = maxLength,
                            onQueryText = {
                                edittedText = it
                            }
                        )

                        Spacer(modifier = Modifier.height(14.dp))

                        // The count is the Kotlin string length in UTF-16 units, so with maxLength
                        // 20 and "hello" typed it shows "5/20".
                        Text(
                            text = "${edittedText.length}/${maxLength}",
                            color = colorResource(R.color.text_sub),
                            fontSize = 14.sp
                        )

                        Spacer(modifier = Modifier.height(29.dp))

                        Row {
                            // Cancel runs onCancel before asking the sheet to dismiss, so the
                            // caller reacts while the fragment is still present.
                            DefaultButton2(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = R.string.cancel),
                                onClick = {
                                    onCancel.invoke()
                                    dismiss()
                                }
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // Save stays disabled while the field is empty, so onConfirm never
                            // receives an empty string; text made only of spaces still enables it.
                            DefaultButton(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = R.string.btn_save),
                                enabled = edittedText.isNotEmpty(),
                                onClick = {
                                    onConfirm?.invoke(edittedText)
                                    dismiss()
                                }
                            )
                        }
                    }
                }
            }
        }

        return binding.rootView
    }

}
