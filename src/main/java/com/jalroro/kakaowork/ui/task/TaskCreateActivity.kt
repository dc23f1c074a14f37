/*
 * Runs the task creation screen. onCreate builds a TaskCreateViewModel from the launching intent,
 * binds it to the layout, seeds the title field and attaches the back, save and cancel listeners.
 * When a result returns, onActivityResult passes the picked user ids to the view model, which
 * turns them into the assignee text. viewModel is set in onCreate, so onCreate must run before any
 * result is handled.
 */
package com.jalroro.kakaowork.ui.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.jalroro.kakaowork.R

import base.support.tracking.logScreen
import base.app.core.databinding.TaskCreateBinding
import base.app.core.data.analytics.AnalyticsTracker2
import base.app.core.preference.AppPreferences
import base.app.core.ui.BaseActivity
import base.app.core.ui.task.BackClickListener
import base.app.core.ui.task.CancelClickListener
import base.app.core.ui.task.SaveClickListener

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class TaskCreateActivity : BaseActivity() {
    val dataFacade: AnalyticsTracker2 by inject()
    private val appPreferences: AppPreferences by lifecycleScope.inject()
    private lateinit var dataBinding: TaskCreateBinding
    private lateinit var viewModel: TaskCreateViewModel

    companion object {
        const val RESULT_NONE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that has no extras is ignored, whatever its code.
        data?.extras?.let { extra ->
            when (requestCode) {
                1300 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // If the "user_ids" array is missing, an empty array is passed instead,
                        // which resets the stored selection to no users.
                        viewModel.updateSelectedUsers(
                            extra.getLongArray(
                                "user_ids"
                            ) ?: LongArray(0)
                        )
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataFacade.logScreen("할 일_등록")

        // The intent is handed to the Koin definition as its parameter, and the view model lives
        // in this activity's lifecycle scope.
        viewModel = lifecycleScope.getViewModel(this) {
            parametersOf(intent)
        }
        lifecycle.addObserver(viewModel)

        dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.task_create_activity, null, false)
        dataBinding.viewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        dataBinding.lifecycleOwner = this
        setContentView(dataBinding.root)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeActionContentDescription(R.string.btn_close)

        viewModel.titleText.value?.let { text ->
            dataBinding.titleEdit.setText(text)
            // Places the cursor after the seeded title. For example, a 6-character title puts the
            // cursor at 6.
            dataBinding.titleEdit.setSelection(dataBinding.titleEdit.text?.length ?: 0)
        }
        dataBinding.titleEdit.requestFocus()

        dataBinding.backButton.setOnClickListener(BackClickListener(this))
        dataBinding.saveButton.setOnClickListener(SaveClickListener(this))
        dataBinding.cancelButton.setOnClickListener(CancelClickListener(this))
    }
}
