/*
 * Screen that edits one list of profile entries. It is started with an intent holding a section
 * name, a selected index and the current contents, shows rows in a recycler list, and returns the
 * edited list to the caller. The view model drives the screen through observed data: the item list
 * feeds the adapter, a result list finishes the screen with RESULT_OK, messages become toasts, and
 * a focus position moves the keyboard to a row's text field. The confirm menu item always ends in
 * the strategy's confirm. The three contracts build the launch intent and read the returned list.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ActivityProfileEditSectionBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfileEditSectionActivity : Hilt_ProfileEditSectionActivity() {

    companion object {
        private const val SECTION = "SECTION"
        private const val INDEX = "INDEX"
        private const val CONTENTS = "CONTENTS"

        /**
         * The contents list is stored as a String array extra rather than a list.
         */
        fun getIntent(
            context: Context,
            section: String,
            selectedIndex: Int,
            contents: List<String>
        ): Intent =
            Intent(context, ProfileEditSectionActivity::class.java)
                .putExtra(SECTION, section)
                .putExtra(INDEX, selectedIndex)
                .putExtra(CONTENTS, contents.toTypedArray())
    }

    /**
     * Lazy, so inflation happens on first use in setContentView. viewModel is public because
     * ConfirmOnClickListener reaches the strategy through it.
     */
    val binding by lazy { ActivityProfileEditSectionBinding.inflate(layoutInflater) }

    val viewModel by viewModels<ProfileEditSectionViewModel>()

    private val adapter = ProfileEditSectionAdapter()

    /**
     * Moves the cursor after the last character (position 0 when the text is null), focuses the
     * field, then asks the input method to show the soft keyboard.
     */
    fun focusOnKeyboard(editText: TextInputEditText) {
        editText.setSelection(editText.text?.length ?: 0)
        editText.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            editText,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.rootView)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)

            setTitle(viewModel.titleRes)
        }

        binding.rv.itemAnimator = null
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        viewModel.itemList.observe(this) { itemList ->
            adapter.submitList(itemList) {
                // Runs only after the new list has been applied, so the confirm state is
                // recomputed against the rows actually shown.
                viewModel.updateEnableConfirm()
            }
        }

        viewModel.resultDatas.observe(this) { contents ->
            val intent = Intent()
                .putStringArrayListExtra("contents", ArrayList(contents))
            // The list is returned under the key "contents", which every contract below reads
            // back.
            setResult(RESULT_OK, intent)
            finish()
        }

        viewModel.showToast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        viewModel.focusItem.observe(this) { focusItem ->
            binding.rv.findViewHolderForLayoutPosition(focusItem)?.run {
                when (this) {
                    is ProfileEditEmailViewHolder -> {
                        // Inside run, binding is the holder's own binding, not the activity's, so
                        // the holder's field gets focus.
                        binding.etTitle.requestFocus()
                        focusOnKeyboard(binding.etTitle)
                        true
                    }
                    is ProfileEditRepEmailViewHolder -> {
                        binding.etTitle.requestFocus()
                        focusOnKeyboard(binding.etTitle)
                        true
                    }
                    is ProfileEditRepPhoneViewHolder -> {
                        binding.etTitle.requestFocus()
                        focusOnKeyboard(binding.etTitle)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_confirm_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.menu_confirm -> {
                // With no contents, the user must first acknowledge an alert whose OK button still
                // confirms. Because the dialog cannot be cancelled, only that button closes it.
                if (viewModel.strategy.getContents().isEmpty()) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.alert)
                        .setMessage(getString(R.string.alert_empty_data))
                        .setPositiveButton(android.R.string.ok, ConfirmOnClickListener(this))
                        .setOnDismissListener(EmptyDismissListener())
                        .setCancelable(false)
                        .show()
                } else {
                    viewModel.strategy.confirm(this)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Launch input for the contracts, passed field for field into getIntent.
     */
    class ContractParam(
        val section: String,
        val selectedIndex: Int,
        val contents: List<String>
    )

    // Each contract yields null when the edit was not confirmed.
    object EditTelsContract : ActivityResultContract<ContractParam, List<String>?>() {
        override fun createIntent(context: Context, input: ContractParam): Intent =
            getIntent(context, input.section, input.selectedIndex, input.contents)

        override fun parseResult(resultCode: Int, intent: Intent?): List<String>? {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK with a missing intent or a missing extra yields an empty list, not
                // null.
                return intent?.getStringArrayListExtra("contents")?.toList() ?: emptyList()
            }

            return null
        }
    }

    /**
     * Same intent building and result parsing as EditTelsContract.
     */
    object EditMobilesContract : ActivityResultContract<ContractParam, List<String>?>() {
        override fun createIntent(context: Context, input: ContractParam): Intent =
            getIntent(context, input.section, input.selectedIndex, input.contents)

        override fun parseResult(resultCode: Int, intent: Intent?): List<String>? {
            if (resultCode == Activity.RESULT_OK) {
                return intent?.getStringArrayListExtra("contents")?.toList() ?: emptyList()
            }

            return null
        }
    }

    /**
     * Same intent building and result parsing as EditTelsContract.
     */
    object EditEmailsContract : ActivityResultContract<ContractParam, List<String>?>() {
        override fun createIntent(context: Context, input: ContractParam): Intent =
            getIntent(context, input.section, input.selectedIndex, input.contents)

        override fun parseResult(resultCode: Int, intent: Intent?): List<String>? {
            if (resultCode == Activity.RESULT_OK) {
                return intent?.getStringArrayListExtra("contents")?.toList() ?: emptyList()
            }

            return null
        }
    }
}
