/*
 * Builds a post composer's bottom panel: an editing toolbar, an optional attachment dialog and an
 * expandable attachment list, driven by two remembered boolean states. Tapping the upload button
 * logs an analytics event and then shows a security-policy toast, opens the dialog, or only
 * reveals the list, and always ends by calling hideKeyboard. The list collapses when the soft
 * keyboard appears or when the optional SharedFlow emits.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.composable.keyboardAsState
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

@Composable
fun PostBoxUi(
    editor: BoardEditText,
    actions: PostBoxActions,
    enabled: Boolean,
    isPreventUpload: suspend () -> Boolean,
    attachmentList: SnapshotStateList<AttachmentUiState>,
    setAttachmentInvisible: SharedFlow<Unit>? = null,
    hideKeyboard: () -> Unit = { }
) {
    // Controls whether AttachmentDialog is composed; the dialog's dismiss callback clears it, and
    // the attachment box can set it again to add more files.
    var openAttachmentDialog = remember { mutableStateOf(false) }

    var attachmentListVisible = remember { mutableStateOf(false) }
    val keyboardVisible = keyboardAsState()

    // Reruns on every keyboard visibility change but acts only when the keyboard appears; hiding
    // the keyboard leaves the list state as it was.
    LaunchedEffect(keyboardVisible.value) {
        if (keyboardVisible.value) {
            attachmentListVisible.value = false
        }
    }

    // Keyed on Unit so collection starts once and lasts until PostBoxUi leaves composition; a null
    // flow makes this a no-op.
    LaunchedEffect(Unit) {
        setAttachmentInvisible?.collect {
            attachmentListVisible.value = false
        }
    }

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val pageView = LocalPageView.current
    // Rebuilt only when one of these keys changes; the state holders need not be keys because
    // remember keeps the same objects across recompositions.
    val onUpload: () -> Unit = remember(
        coroutineScope,
        pageView,
        isPreventUpload,
        attachmentList,
        context,
        hideKeyboard
    ) {
        {
            coroutineScope.launch {
                Analytics.event(pageView, "첨부하기 버튼 클릭", null)
                // Blocking applies only while nothing is attached: with uploads prevented and two
                // files already attached, the list still opens so those files stay viewable.
                if (isPreventUpload() && attachmentList.isEmpty()) {
                    showToast(context, R.string.app_security_policy_file_upload, Toast.LENGTH_SHORT)
                } else {
                    if (attachmentList.isEmpty()) {
                        attachmentListVisible.value = true
                        openAttachmentDialog.value = true
                    } else {
                        attachmentListVisible.value = true
                    }
                }
                // Runs after every branch, including the toast case.
                hideKeyboard()
            }
        }
    }

    Column(
        modifier = Modifier
            .background(colorResource(R.color.workboard_bg_post_box), RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (openAttachmentDialog.value) {
            AttachmentDialog(actions) { openAttachmentDialog.value = false }
        }

        EditTools(
            editor,
            enabled,
            attachmentList.size,
            attachmentListVisible,
            onUpload,
            actions.onClickLinkButton
        )

        // A 0.5dp divider separates the toolbar from the attachment box while the list is shown.
        if (attachmentListVisible.value) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(R.color.line01), RectangleShape)
            )
            AttachmentBoxUi(attachmentList, actions, isPreventUpload) {
                openAttachmentDialog.value = true
            }
        }
    }
}
