/*
 * Hosts the space key replacement screen, binding ReplaceSpkbViewModel and CreateSpaceViewModel to
 * one layout and registering the former as a lifecycle observer. The toolbar is adjusted for
 * accounts that have not completed certification. Entered key text drives the confirm button
 * state. Result and finish events close the screen. Back navigation goes through a confirmation
 * dialog while cancelling is disabled.
 */
package com.jalroro.kakaowork.ui.setting.e3.spkb

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Transformations
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ReplaceSpaceKeyActivityBinding
import common.app.main.domain.account.AccountRepository
import common.app.main.domain.recovery.RecoveryKeyUseCase
import common.app.main.ui.BaseActivity
import common.app.main.ui.CreateSpaceViewModel
import common.widget.dialog.showDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReplaceSpkbActivity : BaseActivity() {

    val spkbViewModel by viewModel<ReplaceSpkbViewModel>()
    val settingsProvider by viewModel<CreateSpaceViewModel>()
    val prefsProvider by inject<RecoveryKeyUseCase>()
    val prefProvider by inject<AccountRepository>()

    val viewModel: ReplaceSpkbViewModel get() = spkbViewModel

    private lateinit var dataBinding: ReplaceSpaceKeyActivityBinding

    /**
     * Only an explicit false shows the dialog. True or null leaves immediately, and the positive
     * button performs the real back navigation.
     */
    override fun onBackPressed() {
        if (viewModel.cancelEnabled.value == false) {
            showDialog(
                this,
                content = getString(R.string.exit_before_replace_recovery_key),
                positiveText = getString(R.string.btn_confirm),
                negativeText = getString(R.string.cancel),
                negativeClickListener = {},
                positiveClickListener = { super.onBackPressed() }
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attached through setContentView, so the binding's root
        // becomes the whole content view.
        dataBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.replace_space_key_activity, null, false
        )
        setContentView(dataBinding.root)

        dataBinding.apply {
            viewModel = spkbViewModel
            createSpaceViewModel = settingsProvider
            lifecycleOwner = this@ReplaceSpkbActivity
        }
        // Registering the view model as an observer lets its onCreate, which posts the title and
        // description, run with this activity's lifecycle.
        lifecycle.addObserver(viewModel)

        // toolbar
        setSupportActionBar(dataBinding.toolbar)

        val account = prefProvider.accountPreference().get()

        // For an uncertified account, the toolbar shows the space name instead, and removing the
        // navigation icon hides the up arrow.
        if (!account.certifyRequest.succeedCertify) {
            dataBinding.toolbar.title = account.space.name
            dataBinding.toolbar.navigationIcon = null
        }


        // Confirm follows whether the key text has content. For example, null or "" gives false,
        // and "a" gives true.
        Transformations.map(viewModel.keyText) {
            !it.isNullOrEmpty()
        }.observe(this) {
            viewModel.confirmEnabled.value = it
        }

        // A null result finishes straight away, while a value goes through onBackPressed and may
        // still show the exit dialog.
        viewModel.recoveryKeyResult.observe(this) { recoveryKey ->

            if (recoveryKey == null) {
                finish()
                return@observe
            }
            onBackPressed()
        }

        viewModel.finishEvent.observe(this) { done ->
            if (done.not()) return@observe
            finish()
        }

        // Submitting here only raises the loading flag.
        dataBinding.submitButton.setOnClickListener {
            viewModel.loading.value = true
        }

        dataBinding.cancelButton.setOnClickListener {
            onBackPressed()
        }

        dataBinding.helpButton.setOnClickListener {
            onBackPressed()
        }

        dataBinding.keyButton.setOnClickListener {
            finish()
        }

        // Refreshes the CreateSpaceViewModel bound to the layout once the observers are in place.
        settingsProvider.refresh()
    }

    /**
     * Home is handled as back navigation and then reports false. Other items are left to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return false
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
