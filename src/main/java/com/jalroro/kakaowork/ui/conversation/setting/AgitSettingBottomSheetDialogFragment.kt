/*
 * Shows a bottom sheet where the user enters a URL and a group name, certifies the URL and then
 * saves, deletes or cancels. The fragment builds an expanded BottomSheetDialog and inflates a
 * binding whose Compose view renders AgitSettingScreen, passing it the view model and
 * eventHandler. The screen turns clicks into AgitEvent values. eventHandler either calls the view
 * model directly (Certify) or shows a confirm AlertDialog, whose listener class then calls the
 * view model or dismisses the sheet. Results come back through the view model's validateUrlResult
 * and agitResult flows. The screen collects these while the fragment is STARTED to update
 * certification state, show toasts and dismiss.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.DefaultButton2
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.composable.TextFieldWithDelete
import com.jalroro.kakaowork.databinding.ComposeContentsBottomSheetBinding
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitResultEvent
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class AgitSettingBottomSheetDialogFragment : Hilt_AgitSettingBottomSheetDialogFragment() {

    /**
     * Actions the screen hands to eventHandler. Cancel carries whether either field holds text.
     * Save carries the exact values to persist once the user confirms.
     */
    sealed interface AgitEvent {
        data class Cancel(val isWriting: Boolean) : AgitEvent
        data object Delete : AgitEvent
        data class Certify(val url: String) : AgitEvent
        data class Save(val url: String, val groupName: String) : AgitEvent
        data object InvalidUrl : AgitEvent
    }

    /**
     * Public because DeleteAgitInfoClickListener and SaveAgitInfoClickListener reach the view
     * model through the fragment.
     */
    val viewModel: AgitSettingBottomSheetViewModel by viewModels()

    override fun getTheme(): Int = R.style.BottomSheet

    /**
     * Starts fully expanded, and skipCollapsed makes a downward drag hide the sheet instead of
     * stopping at the peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheet).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ComposeContentsBottomSheetBinding.inflate(inflater, container)
        binding.composeContentView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    // eventHandler is declared further down, but property initializers run at
                    // construction, well before onCreateView, so it is already set here.
                    AgitSettingScreen(viewModel, eventHandler)
                }
            }
        }
        return binding.rootView
    }

    /**
     * Confirm dialogs guard Cancel-with-text, Delete and Save, so the view model hears about a
     * delete or save only after the positive button. Certify goes straight to validateUrl, and its
     * answer arrives later on validateUrlResult.
     */
    private val eventHandler: (AgitEvent) -> Unit = { event: AgitEvent ->
        when (event) {
            is AgitEvent.Cancel -> {
                // isWriting is true when the URL or the name is non-empty. Only then is discarding
                // confirmed; empty fields close at once.
                if (event.isWriting) {
                    AlertDialog.Builder(requireContext(), R.style.AlertDialog_Theme)
                        .setMessage(R.string.agit_group_edit_cancel_msg)
                        .setPositiveButton(R.string.ok, CancelEditClickListener(this))
                        .setNegativeButton(R.string.cancel, NoOpClickListener())
                        .show()
                } else {
                    dismiss()
                }
            }

            is AgitEvent.Delete -> {
                AlertDialog.Builder(requireContext(), R.style.AlertDialog_Theme)
                    .setMessage(R.string.confirm_delete_agit_group)
                    .setPositiveButton(R.string.ok, DeleteAgitInfoClickListener(this))
                    .setNegativeButton(R.string.cancel, NoOpClickListener())
                    .show()
            }

            is AgitEvent.Save -> {
                AlertDialog.Builder(requireContext(), R.style.AlertDialog_Theme)
                    .setMessage(R.string.confirm_save_agit_group)
                    .setPositiveButton(R.string.ok, SaveAgitInfoClickListener(this, event))
                    .setNegativeButton(R.string.cancel, NoOpClickListener())
                    .show()
            }

            is AgitEvent.Certify -> {
                viewModel.validateUrl(event.url)
            }

            is AgitEvent.InvalidUrl -> {
                AlertDialog.Builder(requireContext(), R.style.AlertDialog_Theme)
                    .setMessage(R.string.confirm_save_invalid_url)
                    .setPositiveButton(R.string.ok, NoOpClickListener())
                    .show()
            }
            else -> {}
        }
    }

    /**
     * url and groupName are remembered without a key. They take agitInfo's values only at first
     * composition, and a later agitInfo emission does not overwrite them. validationUrl follows
     * the three-state rule in its comment, and every other check below is derived from it.
     */
    @Composable
    fun AgitSettingScreen(
        model: AgitSettingBottomSheetViewModel,
        eventHandler: (AgitEvent) -> Unit,
    ) {
        // A non-null agitInfo puts the screen in edit mode: Delete replaces Cancel, Save needs a
        // real change, and an unchanged stored URL needs no re-certification.
        val agitInfo by model.agitInfo.collectAsStateWithLifecycle()
        val validateUrlResult = model.validateUrlResult
        var url by remember { mutableStateOf(agitInfo?.url ?: "") }
        var groupName by remember { mutableStateOf(agitInfo?.groupName ?: "") }
        // "" = not certified yet, null = certification failed, otherwise the certified URL
        var validationUrl by remember { mutableStateOf<String?>("") }
        // Controls whether the Certify button is shown, which happens only while the URL field has
        // focus.
        var isUrlFocused by remember { mutableStateOf(false) }
        var isNameFocused by remember { mutableStateOf(false) }
        // Each result is a pair: a success flag and an optional group name. repeatOnLifecycle runs
        // on the fragment's lifecycle, so collection stops below STARTED and restarts on return.
        LaunchedEffect(Unit) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                validateUrlResult.collectLatest {
                    if (it.first) {
                        // Records whatever is in the field when the result arrives, which may
                        // differ from the URL sent with Certify if the user typed meanwhile.
                        validationUrl = url
                    } else {
                        validationUrl = null
                    }
                    // A non-null name from certification replaces whatever the user typed in the
                    // name field.
                    it.second?.let {
                        groupName = it
                    }
                }
            }
        }
        val agitResult = model.agitResult
        // Each result is a pair of an AgitResultEvent and a success flag. Success shows the Save
        // or Delete toast and closes the sheet. Failure shows a generic error and leaves the sheet
        // open for a retry.
        LaunchedEffect(Unit) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                agitResult.collectLatest {
                    val (result, isSuccess) = it
                    if (isSuccess) {
                        if (result == AgitResultEvent.Save) {
                            Toast.makeText(requireActivity(), R.string.agit_saved, Toast.LENGTH_LONG)
                                .show()
                        } else if (result == AgitResultEvent.Delete) {
                            Toast.makeText(
                                requireActivity(),
                                R.string.agit_deleted,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        dismiss()
                    } else {
                        Toast.makeText(requireActivity(), R.string.error_common2, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
        // New entry: enabled for a non-empty URL until it is certified ("" or null). Edit mode:
        // enabled only if uncertified and different from the stored URL. For example, stored "a",
        // typed "a" gives false, and typed "ab" gives true.
        val isCertifyBtnEnabled = if (url.isNotEmpty()) {
            if (agitInfo != null) {
                if (validationUrl.isNullOrEmpty()) {
                    agitInfo?.url != url
                } else {
                    false
                }
            } else {
                validationUrl.isNullOrEmpty()
            }
        } else {
            false
        }
        // true when certification failed or the certified URL differs from the entered one
        val isValidateInvalidUrl = if (validationUrl != null) {
            // An empty validationUrl (not yet certified) does not count as invalid here;
            // onSaveClick handles that case itself.
            if (validationUrl.isNullOrEmpty() || validationUrl == url) {
                false
            } else true
        } else true
        // Both fields must be non-empty. In edit mode something must also change. For example,
        // stored ("u","g") with typed ("u","g") gives false, and typed ("u","g2") gives true.
        val isEditEnabled = if (agitInfo != null) {
            if (url.isNotEmpty() && groupName.isNotEmpty()) {
                if (agitInfo?.url == url) {
                    agitInfo?.groupName != groupName
                } else {
                    true
                }
            } else {
                false
            }
        } else {
            url.isNotEmpty() && groupName.isNotEmpty()
        }

        // In edit mode this button deletes the stored entry; otherwise it cancels.
        val onDeleteOrCancelClick = {
            if (agitInfo != null) {
                eventHandler(AgitEvent.Delete)
            } else {
                eventHandler(AgitEvent.Cancel((url.isNotEmpty() || groupName.isNotEmpty())))
            }
        }
        // The order matters. First, an uncertified URL that differs from the stored one is
        // rejected; this lets a rename-only edit with the stored URL pass. Next, a certified URL
        // equal to the field is saved. Anything left (failed, or certified for another URL) is
        // rejected as invalid.
        val onSaveClick = {
            if (validationUrl.isNullOrEmpty() && agitInfo?.url != url) {
                eventHandler(AgitEvent.InvalidUrl)
            } else if (!isValidateInvalidUrl) {
                eventHandler(AgitEvent.Save(url, groupName))
            } else {
                eventHandler(AgitEvent.InvalidUrl)
            }

        }
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(start = 24.dp, end = 24.dp, top = 31.dp, bottom = 49.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.agit_group_setting),
                    color = colorResource(R.color.text_on_primary),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(6.dp))
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(3.dp)).background(
                        color = colorResource(R.color.agit_badge_bg),
                        shape = RectangleShape
                    ).padding(6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.beta),
                        color = colorResource(R.color.beta_text),
                        fontSize = 13.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(27.dp))
            Text(
                text = stringResource(R.string.agit_group_url),
                color = colorResource(R.color.text_sub),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(13.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 100-character limit matches the counter below. Every keystroke resets
                // validationUrl to "", which drops any earlier certification and brings the
                // counter back.
                TextFieldWithDelete(
                    modifier = Modifier.weight(1f),
                    text = url,
                    hint = stringResource(R.string.agit_group_url_hint),
                    maxStringLength = 100,
                    onQueryText = {
                        url = it
                        validationUrl = ""
                    },
                    onFocusedChange = {
                        isUrlFocused = it
                    })
                if (isUrlFocused) {
                    Spacer(modifier = Modifier.width(8.dp))
                    // Dimmed to 40% alpha when disabled, on top of the enabled flag.
                    DefaultButton2(
                        modifier = Modifier.wrapContentSize().alpha(if (isCertifyBtnEnabled) 1.0f else 0.4f),
                        onClick = {
                            eventHandler(AgitEvent.Certify(url))
                        },
                        text = stringResource(R.string.btn_certify),
                        enabled = isCertifyBtnEnabled
                    )
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            // "" means nothing has been certified since the last edit, so the counter shows.
            // Otherwise the certification outcome for the current text is shown.
            if (validationUrl == "") {
                Text(
                    text = "${url.length}/100",
                    color = colorResource(R.color.text_sub),
                    fontSize = 14.sp
                )
            } else {
                Text(
                    text = if (isValidateInvalidUrl) stringResource(R.string.invalid_url) else stringResource(
                        R.string.agit_certified
                    ),
                    color = colorResource(R.color.error),
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.height(27.dp))
            Text(
                text = stringResource(R.string.agit_group_name),
                color = colorResource(R.color.text_sub),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(13.dp))
            // The 20-character limit matches the groupName counter below.
            TextFieldWithDelete(
                modifier = Modifier.fillMaxSize(),
                text = groupName,
                hint = stringResource(R.string.agit_group_name_hint),
                maxStringLength = 20,
                onQueryText = {
                    groupName = it
                },
                onFocusedChange = {
                    isNameFocused = it
                })
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = "${groupName.length}/20",
                color = colorResource(R.color.text_sub),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(32.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The label and action both switch on agitInfo, matching onDeleteOrCancelClick.
                DefaultButton2(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onDeleteOrCancelClick()
                    },
                    text = if (agitInfo != null) stringResource(R.string.menu_delete) else stringResource(
                        R.string.cancel
                    )
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Enabled only by isEditEnabled, which checks field contents. Certification is
                // checked later, when onSaveClick runs.
                DefaultButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onSaveClick()
                    },
                    text = stringResource(R.string.btn_save),
                    enabled = isEditEnabled
                )
            }
        }
    }

}
