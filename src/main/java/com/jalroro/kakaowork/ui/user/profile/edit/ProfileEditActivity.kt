/*
 * A screen showing the user's own profile, where only the sections that the view model's
 * permission allows can be edited. The view model's profile-with-permission data drives bindData,
 * which fills each header and row through the two bind overloads. Editable rows open editors: a
 * nickname bottom sheet, an introduction editor, and handlers for mobiles and emails. When a
 * section editor returns a saved result, the profile is fetched again, and any edit sets
 * RESULT_OK, which Contract turns into true for the screen that opened this one.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.databinding.ListSimpleItemBinding
import com.jalroro.kakaowork.databinding.ProfileEditActivityBinding
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfileEditActivity : Hilt_ProfileEditActivity() {

    /**
     * The binding is built lazily on first access. That can be the first observer emission, which
     * runs in onCreate before setContentView. The cast holds because this is a
     * ProfileEditActivity.
     */
    val binding: ProfileEditActivityBinding by lazy { ProfileEditActions(this)() as ProfileEditActivityBinding }
    val viewModel: ProfileEditViewModel by viewModels()
    /**
     * Only the first picked URI is used; a null or empty result changes nothing.
     */
    private val mediaPickerLauncher = registerForActivityResult(MediaPickerActivity.Contract) { result ->
            result?.firstOrNull()?.let { uriStr ->
                viewModel.onChangeAvatar(uriStr)
            }
        }
    /**
     * The profile is fetched again only when the section editor returns its saved list. Null leaves
     * the screen as it is.
     */
    val editMobileSectionLauncher =
        registerForActivityResult(ProfileEditSectionActivity.EditMobilesContract) { state ->
            if (state != null) viewModel.fetchProfile()
        }
    val editTelSectionLauncher =
        registerForActivityResult(ProfileEditSectionActivity.EditTelsContract) { state ->
            if (state != null) viewModel.fetchProfile()
        }
    val editEmailSectionLauncher =
        registerForActivityResult(ProfileEditSectionActivity.EditEmailsContract) { state ->
            if (state != null) viewModel.fetchProfile()
        }

    /**
     * This is 70% of the whole display height in pixels, for example 2400 px gives 1680.
     */
    private val profileViewSize by lazy { (Resources.getSystem().displayMetrics.heightPixels * 0.7f).toInt() }

    /**
     * Each group is set to VISIBLE or GONE, so hidden groups also give up their layout space.
     */
    private fun setGroupsVisible(vararg groups: ViewGroup, visible: Boolean) {
        groups.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    // Fills a list section; an empty or missing list still shows one placeholder row.
    fun bind(view: RecyclerView, list: List<String>?, isEditable: Boolean, onItemClick: (Int) -> Unit) {
        // A null or empty list becomes one row with null text, while ["a","b"] gives two rows
        // whose clicks report 0 and 1. Clicks reach onItemClick only when isEditable is true.
        val items = (list?.takeIf { it.isNotEmpty() } ?: listOf<String?>(null)).mapIndexed { index, text ->
            ProfileActionItem(text, isEditable) { if (isEditable) onItemClick(index) }
        }
        // A new adapter is created on every call, so rebinding replaces the whole section.
        val adapter = ProfileAdapter()
        adapter.submitList(items)
        view.adapter = adapter
    }

    /**
     * The listener is always attached but forwards clicks only when the row is editable. A null
     * text goes through orDefault("-"), and the icon shows edit or lock to match.
     */
    fun bind(binding: ListSimpleItemBinding, text: String?, isEditable: Boolean, onClick: (View) -> Unit) {
        binding.rootView.setOnClickListener { view -> if (isEditable) onClick(view) }
        binding.tvContent.text = text.orDefault("-")
        binding.ivArrow.setImageResource(if (isEditable) R.drawable.ic_etc_edit_profile else R.drawable.ic_etc_lock)
    }

    // Fills each section from the profile; a row the permission does not let this user edit shows the lock.
    private fun bindData(profileDto: ProfileDto, editable: ProfileEditViewModel.ProfileEditable) = with(binding) {
        // Name, position, department, telephone and location are always passed as not editable
        // here, whatever the permission says.
        nameHeader.tvTitle.setText(R.string.profile_name)
        bind(nameItem, profileDto.name, false) {}
        nicknameHeader.tvTitle.setText(R.string.profile_nickname)
        bind(nicknameItem, profileDto.nickname, editable.nickname, ProfileNicknameClickHandler(this@ProfileEditActivity, profileDto))
        positionHeader.tvTitle.setText(R.string.profile_position)
        bind(positionItem, profileDto.displayPosition, false) {}
        departmentHeader.tvTitle.setText(R.string.profile_department)
        bind(departmentRv, profileDto.myDepartment?.map { it.getDisplayName() }, false) {}
        introductionHeader.tvTitle.setText(R.string.profile_introduction)
        bind(introductionItem, profileDto.introduction, editable.introduction, ProfileIntroductionClick(this@ProfileEditActivity, profileDto))
        mobileHeader.tvTitle.setText(R.string.profile_mobile_phone)
        // A new handler is created for each click, with the tapped row index.
        bind(mobileRv, profileDto.mobiles, editable.mobiles) { ProfileEditActivityActionHandler(0, this@ProfileEditActivity, profileDto)(it) }
        telephoneHeader.tvTitle.setText(R.string.profile_phone)
        bind(telephoneRv, profileDto.tels, false) {}
        emailHeader.tvTitle.setText(R.string.profile_email)
        // The indices run across the joined list. With one kakaowork email and two others, index 2
        // is the second entry of emails.
        bind(emailRv, profileDto.kakaoworkEmails + profileDto.emails, editable.emails) { ProfileEditActivityEmailOrSheetHandler(0, profileDto, this@ProfileEditActivity)(it) }
        locationHeader.tvTitle.setText(R.string.profile_location)
        bind(locationItem, profileDto.location, false) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first and third parts of the value are used, and a null profile leaves the
        // screen unchanged.
        viewModel.profileWithPermission.observe(this) { (dto, _, editable) -> dto?.let {
            bindData(dto, editable)
        } }
        // An edit makes the profile screen reload when this screen closes.
        viewModel.editedProfile.observe(this) { edited ->
            if (edited) setResult(RESULT_OK)
        }
        // The toolbar can only become the action bar once the binding's views exist, which this
        // line has already forced.
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // A null message shows no snackbar.
        viewModel.errorMsg.observe(this) {
            it?.let { msg -> Snackbar.make(binding.rootView, msg, Snackbar.LENGTH_LONG).show() }
        }
    }

    /**
     * SINGLE_TOP reuses an instance already at the top of the stack. The result is true only for
     * RESULT_OK, so a cancel or back press gives false.
     */
    object Contract : ActivityResultContract<Unit, Boolean?>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(context, ProfileEditActivity::class.java)
                .apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }
}
