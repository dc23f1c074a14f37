/*
 * Hosts the Compose ConvoBgSetting screen and turns its events into activity actions: closing the
 * screen, opening ConvoBgColorActivity to change the background, and confirming an apply-all
 * through a dialog. The default color is reloaded from ConvoBgDefaultViewModel on every resume,
 * and any applyResult emission closes the screen.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConvoBgDefaultActivity : Hilt_ConvoBgDefaultActivity() {

    private val viewModel: ConvoBgDefaultViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                ConvoBgSetting(convoBgDefaultViewModel = viewModel, event = object : ConvoBgSettingEvent {
                    override fun backPressed() {
                        finish()
                    }

                    // The color is applied only after the user accepts the dialog. The cancel
                    // button is given an empty action.
                    override fun clickApplyAll(colorType: ConvoBgColorType) {
                        MaterialAlertDialogBuilder(this@ConvoBgDefaultActivity).apply {
                            setMessage(R.string.alert_convo_default_bg_apply)
                            setCancelButton {}
                            setOkButton {
                                viewModel.applyDefaultBgColor(colorType)
                            }
                            show()
                        }
                    }

                    override fun clickChangeBg() {
                        // This screen always sends 0L under "convo_id", whatever the current
                        // conversation is.
                        val convoId: Long? = 0L
                        val intent = Intent(this@ConvoBgDefaultActivity, ConvoBgColorActivity::class.java)
                        intent.putExtra("convo_id", convoId)
                        // SINGLE_TOP keeps a second copy of the color screen from being stacked if
                        // it is already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivityExt(this@ConvoBgDefaultActivity, intent)
                    }
                })
            }
        }

        // Closes the screen on any emission, whatever its value.
        viewModel.applyResult.observe(this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and again after returning from ConvoBgColorActivity, so a color
        // saved there shows up here.
        viewModel.loadDefaultBgColor()
    }
}
