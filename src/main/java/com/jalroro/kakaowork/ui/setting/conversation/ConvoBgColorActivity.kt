/*
 * Lets the user pick a conversation background color from a three-column grid and shows the choice
 * in a live preview. A tap in the grid goes to ConvoBgColorViewModel, and its selectedBgColor
 * LiveData then drives both the preview and the adapter's highlighted item. The defaultBgColor
 * LiveData tells the adapter which color is the default, and choosing that color makes the preview
 * transparent. Leaving by back returns RESULT_OK, while the confirm menu item saves through
 * saveDefaultBgColor before closing.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ConvoBgColorActivityBinding
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.ui.mediapicker.widget.GridLayoutManagerWrapper
import com.jalroro.kakaowork.ui.setting.conversation.list.ConvoBgColorAdapter
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgColorViewModel
import com.jalroro.kakaowork.widget.recyclerview.decoration.GridSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConvoBgColorActivity : Hilt_ConvoBgColorActivity() {

    private val viewModel: ConvoBgColorViewModel by viewModels()
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later use sees the same views.
     */
    private val binding: ConvoBgColorActivityBinding by lazy {
        ConvoBgColorActivityBinding.inflate(layoutInflater)
    }
    /**
     * Assigned in onCreate before the observers are registered, because both observers write to
     * it.
     */
    lateinit var adapter: ConvoBgColorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // Forwards the tapped color to the view model instead of updating the UI here, so the
        // preview and grid change only through the selectedBgColor observer.
        adapter = ConvoBgColorAdapter(viewModel.bgColorTypes) {
            viewModel.setSelectedBgColor(it)
        }
        binding.rv.adapter = adapter
        binding.rv.layoutManager = GridLayoutManagerWrapper(this, 3)
        // With no animator, the full rebinds from notifyDataSetChanged in the observers below run
        // without item animations.
        binding.rv.itemAnimator = null
        binding.rv.addItemDecoration(
            GridSpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.media_picker_item_space)
            )
        )

        // 선택한 배경색으로 변경
        val previewNameColors = binding.tvPreviewOtherName.textColors
        // The name's original color list is captured before observing, so a later non-default
        // selection can restore it after the default branch has replaced it with n800.
        viewModel.selectedBgColor.observe(this) { convoBgColorType ->
            // 기본 배경색은 보이지 않도록 수정
            if (convoBgColorType != viewModel.defaultBgColor.value) {
                // While defaultBgColor is still null, no selection can equal it, so every
                // selection takes this colored branch.
                binding.convoPreviewBg
                    .setBackgroundColor(ContextCompat.getColor(this, convoBgColorType.colorRes()))
                binding.tvPreviewOtherName.setTextColor(previewNameColors)
            } else {
                // Choosing the default color clears the preview background and fixes the name to
                // n800.
                binding.convoPreviewBg.setBackgroundColor(Color.TRANSPARENT)
                binding.tvPreviewOtherName
                    .setTextColor(ContextCompat.getColor(this, R.color.n800))
            }

            // Every selection redraws the grid, so it always marks the color shown in the preview.
            adapter.selectedColor = convoBgColorType
            adapter.notifyDataSetChanged()
        }

        // 기본 배경색<-> 직접 설정한 배경색 구분
        viewModel.defaultBgColor.observe(this) { convoBgColorType ->
            if (convoBgColorType != null) {
                // Redraws the grid once the default color loads so that color is flagged. Until it
                // loads (null) the list is left as it is.
                adapter.defaultColor = convoBgColorType
                adapter.notifyDataSetChanged()
            }
        }

        // 미리보기 프로필
        binding.ivPreviewOtherProfile.drawProfile(
            viewModel.accountRepository.getCurrentAccount().user,
            0,
            0
        )
        binding.tvPreviewOtherName.text = viewModel.accountRepository.getCurrentAccount().user.displayName

        // Back presses return RESULT_OK to the caller before closing.
        onBackPressedDispatcher.addCallback {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_confirm_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Goes through the back dispatcher, so the callback above also sets RESULT_OK for
                // the toolbar's up button.
                onBackPressed()
                true
            }
            R.id.menu_confirm -> {
                // Saves first and then closes without going through the back callback.
                viewModel.saveDefaultBgColor()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
