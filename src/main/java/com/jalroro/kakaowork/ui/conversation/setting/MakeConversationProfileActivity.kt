/*
 * Hosts a Compose screen for building a default channel profile image and hands the resulting
 * image file back to whoever launched it. Screen callbacks go through one event object: colour
 * picks write into the view model's state, capture preparation is passed to the view model, and
 * makeProfile saves the bitmap to the cache, returns the file URI string as the result and
 * finishes. Callers launch it through Contract and receive that URI string.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.internal.ImageUtils
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 채널 기본 프로필 사진 생성화면
 */
@AndroidEntryPoint
class MakeConversationProfileActivity : Hilt_MakeConversationProfileActivity() {
    object Contract : ActivityResultContract<Contract.Param, String>() {
        class Param
        override fun createIntent(context: Context, input: Contract.Param): Intent {
            return Intent(context, MakeConversationProfileActivity::class.java)
        }

        /**
         * resultCode is ignored, so a cancelled launch with no intent or no extra yields an empty
         * string, and callers must treat empty as no image.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String =
            intent?.getStringExtra(RESULT_KEY_URI).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state = viewModel.state.collectAsStateWithLifecycle()
            KwTheme {
                MakeConversationProfileEditScreen(
                    model = viewModel,
                    state = state.value,
                    event = object : ConvoProfileEditEvent {
                        override fun makeProfile(bitmap: Bitmap) {
                            // Runs in lifecycleScope so the save is cancelled if the activity is
                            // destroyed; setResult has to come before finish for the result to
                            // reach the caller.
                            lifecycleScope.launch(ignoreExceptionHandler) {
                                val file = ImageUtils.saveBitmapToCache(this@MakeConversationProfileActivity, bitmap)
                                val uri = Uri.fromFile(file)
                                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY_URI, uri.toString()))
                                finish()
                            }
                        }

                        override fun prepareCapture() {
                            viewModel.prepareCapture()
                        }

                        override fun selectColor(selected: Int) {
                            // Writes straight to the view model's mutable state; update replaces
                            // the value atomically and keeps every other field of the state.
                            viewModel._state.update {
                                it.copy(selectedBgColor = selected)
                            }
                        }
                    }
                )
            }
        }
    }

    private val viewModel: MakeConversationProfileViewModel by viewModels()

    companion object {
        const val RESULT_KEY_URI = "uri"
    }
}
