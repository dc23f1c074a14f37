package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.ProfileActivityBinding
import com.jalroro.kakaowork.databinding.ProfileToolbarViewBinding
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    companion object {
        /**
         * spaceId is a nullable Long, so it goes in as a Serializable extra, not a primitive long,
         * and must be read back the same way.
         */
        fun getIntent(context: Context, userId: Long, spaceId: Long? = 0L): Intent {
            return Intent(context, ProfileActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("space_id", spaceId)
        }
    }

    /**
     * Lazy so inflation waits until layoutInflater is used in onCreate, not at construction.
     */
    private val binding: ProfileActivityBinding by lazy { ProfileActivityBinding.inflate(layoutInflater) }
    private val profileToolbarBinding: ProfileToolbarViewBinding by lazy { ProfileToolbarViewBinding.inflate(layoutInflater) }

    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            // MATCH_PARENT makes the custom toolbar view fill the whole action bar.
            setCustomView(profileToolbarBinding.root, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Toolbar clicks do nothing until the first profile arrives; each emission reassigns the
        // same listeners.
        viewModel.profile.observe(this) {
            profileToolbarBinding.run {
                ivBack.setOnClickListener { finish() }
                ivShare.setOnClickListener { shareLink() }
                cbFavorite.setOnClickListener { viewModel.onToggleFavorite() }
            }
            binding.ivEdit.isVisible = it.isMine
            binding.linearInfo.isVisible = it.isMine.not()
        }
        viewModel.error.observe(this) {
            // Any error disables the favorite toggle.
            profileToolbarBinding.cbFavorite.isEnabled = false
            showSnackBar(it)
        }
    }

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires; reloads whatever the edit screen returns.
     */
    private val profileEditLauncher = registerForActivityResult(ProfileEditActivity.Contract) {
        viewModel.viewModelScope.launch {
            viewModel.load(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes on every return to this screen, including from the edit and image screens.
        viewModel.load(false)
    }

    // Shares a link to this profile through the system chooser.
    private fun shareLink() {
        // Tied to the activity, so the chooser is not opened once the activity is destroyed.
        lifecycleScope.launch {
            val link = viewModel.getShareLink()
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link),
                    null
                )
            )
        }
    }

    private val actions: ProfileActions = ProfileActions(
        onClickBack = { finish() },

        onClickProfileEdit = {
            Analytics.event("프로필", "내 프로필 수정 클릭", null)
            profileEditLauncher.launch(Unit)
        },
        onClickProfileImage = {
            Analytics.event("프로필", "프로필 사진 클릭", null)
            startActivity(Intent(this@ProfileActivity, ProfileImageActivity::class.java).putExtra("user_id", it.id))
        },
        onClickExternalInvite = {
            val addDialog = MaterialAlertDialogBuilder(this@ProfileActivity)
                .setMessage(R.string.external_member_add_msg)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    lifecycleScope.launch {
                        // `it` is the value passed to onClickExternalInvite, not a dialog
                        // argument.
                        viewModel.addExternalMember(it)
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }

            addDialog.show()
        },
    )
}
