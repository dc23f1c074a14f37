/*
 * Edits the entries of one profile section. The section name, a selected index and the current
 * contents arrive as extras and are passed to a Koin view model. onCreate attaches observers to
 * the view model's LiveData and then sets up the toolbar and the list. The confirm menu item
 * saves, asking first through a dialog when the contents are empty.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalroro.kakaowork.databinding.ActivityProfileEditSectionBinding
import base.common.app.preference.AppPreferences
import base.common.app.ui.user.profile.adapter.ProfileEditSectionAdapter
import base.common.app.ui.user.profile.edit.ContentsObserver
import base.common.app.ui.user.profile.edit.ItemsObserver
import base.common.app.ui.user.profile.edit.SelectEventObserver
import base.common.app.ui.user.profile.edit.SelectedIndexObserver
import base.helper.ext.adapterViewModelStore
import base.helper.ext.showAlertDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.user.profile.edit.viewmodel.ProfileEditSectionViewModel
import com.jalroro.kakaowork.ui.user.profile.item.Section
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProfileEditSectionActivity : AppCompatActivity() {
    private lateinit var dataBinding: ActivityProfileEditSectionBinding
    private lateinit var adapter: ProfileEditSectionAdapter

    /**
     * The extras are read only when viewModel is first accessed, which happens in onCreate when
     * the intent is set. A missing contents extra becomes an empty list, a missing index becomes
     * 0, and a missing section is passed as null.
     */
    private val viewModelLazy: Lazy<ProfileEditSectionViewModel> = viewModel<ProfileEditSectionViewModel> {
        parametersOf(
            intent?.getStringExtra("section"),
            intent?.getIntExtra("index", defaultIndex),
            intent?.getStringArrayListExtra("contents")?.toList() ?: emptyList<String>()
        )
    }
    val viewModel: ProfileEditSectionViewModel
        get() = viewModelLazy.value

    /**
     * This injected AppPreferences is handed to the adapter, despite the field's name.
     */
    private val adapterLazy: Lazy<AppPreferences> = inject<AppPreferences>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LiveData delivers values only to observers at least STARTED, so observers added before
        // the binding and adapter exist receive nothing until after onStart.
        lifecycle.addObserver(viewModel)
        viewModel.itemsLiveData.observe(this, ItemsObserver(this))
        viewModel.contentsLiveData.observe(this, ContentsObserver(this))
        viewModel.selectEvent.observe(this, SelectEventObserver(this))
        viewModel.selectedIndexLiveData.observe(this, SelectedIndexObserver(this))

        // setContentView is called with the inflated root inside with(dataBinding).
        dataBinding = ActivityProfileEditSectionBinding.inflate(layoutInflater)
        with(dataBinding) {
            lifecycleOwner = this@ProfileEditSectionActivity

            setContentView(root)

            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                // The toolbar title comes from the section's titleRes.
                setTitle(viewModel.section.titleRes)
            }

            adapter = ProfileEditSectionAdapter(
                rv.adapterViewModelStore(this@ProfileEditSectionActivity),
                adapterLazy.value
            )
            // A null item animator turns off change and move animations for list updates.
            rv.itemAnimator = null
            rv.layoutManager = LinearLayoutManager(this@ProfileEditSectionActivity)
            rv.adapter = adapter
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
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
                // For empty contents, saving happens only from the dialog's trailing action. The
                // middle button closes the dialog and does nothing else.
                if (viewModel.contents.isEmpty()) {
                    showAlertDialog(
                        titleId = R.string.alert,
                        messageId = R.string.alert_empty_data,
                        cancelable = false,
                        middleBtnClickListener = {}
                    ) {
                        viewModel.save()
                    }
                } else
                    viewModel.save()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showKeyboard(view: EditText) {
        with(view) {
            // Placing the selection at the text length puts the caret after the existing text
            // before the keyboard opens.
            setSelection(text.length)
            requestFocus()

            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    //region companion
    companion object {
        /**
         * The extra keys must match those read in viewModelLazy. For example, (context, section,
         * 1, "a", "b") stores section.name, index 1 and contents ["a", "b"].
         */
        fun createIntent(
            context: Context,
            section: Section,
            index: Int,
            vararg contents: String
        ): Intent {
            return Intent(context, ProfileEditSectionActivity::class.java).apply {
                putExtra("section", section.name)
                putExtra("index", index)
                // The vararg is copied into an ArrayList because putStringArrayListExtra needs
                // that type.
                putStringArrayListExtra("contents", arrayListOf(*contents))
            }
        }

        private const val defaultIndex = 0
    }
    //endregion
}
