/*
 * Shows an enlarged preview of the selected emoticon and keeps it in step with the active keyboard
 * tab, the mention state and screen orientation. The first overload reads the selection, the
 * mention flag and the showing tab as Compose state, then hands plain values to the second
 * overload. The second overload keeps one remembered EmoticonSlidePreview and inflates an
 * EmoticonPreview view through AndroidView, which it registers as that helper's portrait view. On
 * each update it calls showPreview and plays a slide animation when the mode changes between
 * keyboard and emoticon tab. Effects keyed on tab, orientation and selection hide the preview or
 * move it between its two forms.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.res.Configuration
import android.view.View
import android.widget.ImageButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.viewbinding.ViewBindings
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.EmoticonPreview
import com.kakao.emoticon.ui.widget.EmoticonView
import com.kakao.emoticon.util.ScreenUtils
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.emoticon.EmoticonSlidePreview

@Composable
fun EmoticonPreview(
    sendViewModel: SendViewModel,
    keyboardDetectorManager: KeyboardDetectorManager,
    onClickClose : () -> Unit,
) {
    // Stays null until the LiveData holds a value, and a null selection makes the second overload
    // draw nothing.
    val emoticon = sendViewModel.selectedEmoticon.observeAsState()
    val hasMention = sendViewModel.hasMention.collectAsStateWithLifecycle()
    val type = keyboardDetectorManager.showingType.collectAsStateWithLifecycle()

    EmoticonPreview(
        param = emoticon.value,
        keyboardDetectorManager = keyboardDetectorManager,
        hasMention = hasMention.value,
        type = type.value,
        onClickClose = onClickClose,
    )
}

@Composable
fun EmoticonPreview(
    param : EmoticonViewParam?,
    keyboardDetectorManager: KeyboardDetectorManager,
    hasMention : Boolean,
    type: KeyboardDetectorManager.TabType,
    onClickClose: () -> Unit,
) {
    val isEmoticonType = type == KeyboardDetectorManager.TabType.EMOTICON
    val isMediaType = type == KeyboardDetectorManager.TabType.MEDIA

    val context = LocalContext.current
    val config = LocalConfiguration.current

    // Set to true only by the view factory, so the effect keyed on param hides the preview only
    // after a view has been created.
    var hasEmoticonSlidePreview by remember {
        mutableStateOf(false)
    }

    // Remembered once, so the same helper keeps its portrait view and keyboard-mode flag across
    // recompositions.
    val emoticonSlidePreview = remember {
        EmoticonSlidePreview(context, keyboardDetectorManager)
    }

    // Only a switch to the media tab hides a preview that is showing. Changes to other tabs do
    // nothing here.
    LaunchedEffect(type) {
        if (type == KeyboardDetectorManager.TabType.MEDIA) {
            if (emoticonSlidePreview.isShown()) {
                emoticonSlidePreview.hidePreview(null)
            }
        }
    }

    // On rotation the preview changes form. In landscape a visible portrait view is hidden and the
    // slide preview is shown with its own close listener. In portrait an existing root preview is
    // hidden and the portrait view is shown. Nothing happens while no emoticon is selected.
    LaunchedEffect(config.orientation) {
        param?.let {
            when {
                ScreenUtils.isLandscape() -> {
                    if (emoticonSlidePreview.emoticonPortView?.visibility == View.VISIBLE) {
                        emoticonSlidePreview.emoticonPortView!!.hidePreview()
                        emoticonSlidePreview.showPreview(word = it, listener = emoticonSlidePreview.closeClickListener)
                    }
                }
                else -> {
                    if (emoticonSlidePreview.emoticonRootPreview != null) {
                        emoticonSlidePreview.hidePreview(null)
                        emoticonSlidePreview.emoticonPortView!!.showPreview(word = it, listener = null)
                    }
                }
            }
        }
    }

    // Clearing the selection hides the preview.
    LaunchedEffect(param) {
        if (param == null && hasEmoticonSlidePreview) {
            emoticonSlidePreview.hidePreview(null)
        }
    }

    // Runs on every recomposition, not in an effect. In landscape with a mention on the emoticon
    // tab, any preview that is showing is hidden.
    if (hasMention && isEmoticonType && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (emoticonSlidePreview.isShown()) {
            emoticonSlidePreview.hidePreview(null)
        }
    }

    // Examples: on a non-emoticon, non-media tab with no mention this is true, and with a mention
    // it is false. The media tab always fails. Landscape also needs the emoticon tab.
    if ((!hasMention || isEmoticonType) && !isMediaType) {
        // 확대 이모티콘 preview show/hide
        param?.let { emoticon ->
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT || config.orientation == Configuration.ORIENTATION_LANDSCAPE && isEmoticonType) {
                AndroidView(factory = factory@{
                    val preview = EmoticonPreview(it)
                    // Same checks as the generated view binding for the preview layout
                    var missingId = R.id.btn_preview_close
                    val closeButton = ViewBindings.findChildViewById<ImageButton>(preview, R.id.btn_preview_close)
                    if (closeButton != null) {
                        missingId = R.id.emoticon_view
                        if (ViewBindings.findChildViewById<EmoticonView>(preview, R.id.emoticon_view) != null) {
                            closeButton.setOnClickListener {
                                onClickClose()
                            }
                            emoticonSlidePreview.emoticonPortView = preview
                            hasEmoticonSlidePreview = true
                            return@factory preview
                        }
                    }
                    // Reports the first required child that is absent: the close button, or else
                    // the emoticon view.
                    throw NullPointerException("Missing required view with ID: " + preview.resources.getResourceName(missingId))
                }, update = {
                    emoticonSlidePreview.showPreview(
                        word = emoticon,
                        listener = { onClickClose() }
                    )
                    if (isEmoticonType) {
                        // isKeyboardMode remembers the last mode, so slideHalfToFullDown plays
                        // only when moving from keyboard mode to the emoticon tab. It does not
                        // play on every update.
                        emoticonSlidePreview.emoticonRootPreview?.let { preview ->
                            if (emoticonSlidePreview.isKeyboardMode) {
                                emoticonSlidePreview.slideHalfToFullDown.start()
                            }
                            emoticonSlidePreview.isKeyboardMode = false
                        }
                    } else {
                        // This is the mirror case: slideHalfDown plays only on entering keyboard
                        // mode from the emoticon tab.
                        emoticonSlidePreview.emoticonRootPreview?.let { preview ->
                            if (!emoticonSlidePreview.isKeyboardMode) {
                                emoticonSlidePreview.slideHalfDown.start()
                            }
                            emoticonSlidePreview.isKeyboardMode = true
                        }
                    }
                })
            }
        }
    }
}
