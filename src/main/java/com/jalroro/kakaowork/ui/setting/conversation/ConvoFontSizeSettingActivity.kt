/*
 * Runs the screen where the user picks a chat font size, with four radio buttons and a preview of
 * one incoming and one outgoing message. The view model's fontSizeType flow drives the screen:
 * each value checks the matching button and resizes both preview texts in sp. A click only writes
 * the chosen type to the preference's entry and changes no view itself.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import android.os.Bundle
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType.Companion.toSizeInBubble
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.databinding.ConvoFontSizeSettingActivityBinding
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoFontSizeSettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConvoFontSizeSettingActivity : Hilt_ConvoFontSizeSettingActivity() {

    private val viewModel : ConvoFontSizeSettingViewModel by viewModels()

    val binding by lazy {
        ConvoFontSizeSettingActivityBinding.inflate(layoutInflater)
    }

    /**
     * Used both ways: forward to check a button from a type, and as a reverse lookup from a
     * clicked button id back to its type.
     */
    private val radioMap by lazy {
        mapOf(
            ConvoFontSizeType.SMALL to R.id.btn_small,
            ConvoFontSizeType.NORMAL to R.id.btn_normal,
            ConvoFontSizeType.LARGE to R.id.btn_large,
            ConvoFontSizeType.VERY_LARGE to R.id.btn_very_large)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // lifecycleScope cancels this collector when the activity is destroyed, but it keeps
        // running while the activity is only stopped.
        lifecycleScope.launch {
            viewModel.fontSizeType
                .collect { fontSizeType ->
                    radioMap[fontSizeType]?.let { res -> binding.radioFontSize.check(res) }
                    binding.tvPreviewOtherMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeType.toSizeInBubble())
                    binding.tvPreviewMyMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeType.toSizeInBubble())
                }
        }

        viewModel.apply {
            binding.ivPreviewOtherProfile.drawProfile(account.user, 0, 0)
            binding.tvPreviewOtherName.text = account.user.displayName
        }

        binding.apply {
            listOf(btnSmall, btnNormal, btnLarge, btnVeryLarge).forEach {
                // The first call throws if the id is not a value in radioMap. Every button in this
                // list is mapped, so it always finds one.
                it.setOnClickListener { v -> viewModel.preferenceProvider.convoFontSize.entry = radioMap.entries.first { e -> e.value == v.id }.key }
            }
        }
    }

}
