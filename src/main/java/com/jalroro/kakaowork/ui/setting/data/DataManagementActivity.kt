/*
 * Shows a settings screen with the app's cache size and lets the user clear the cache after
 * confirming in a dialog. The Compose screen turns clicks into DataManagementEvent values and
 * passes them to one handler in the activity. That handler either finishes the activity or opens
 * the confirmation dialog. The view model holds the cache size, which is reloaded on every resume
 * and read as lifecycle-aware state. The open dialog is kept in a field so that only one is shown
 * at a time, and it is dismissed when the activity is destroyed.
 */
package com.jalroro.kakaowork.ui.setting.data

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingRoundButton
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.setting.data.viewmodel.DataManagementViewModel
import com.jalroro.kakaowork.util.doOnNextEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DataManagementActivity : Hilt_DataManagementActivity() {
    private val viewModel: DataManagementViewModel by viewModels()

    /**
     * Holds the most recently created confirmation dialog, or null after destroy; the event
     * handler checks it to avoid stacking dialogs.
     */
    private var dialog: AlertDialog? = null

    sealed interface DataManagementEvent {
        object BackPressed : DataManagementEvent
        object DeletedCache : DataManagementEvent
    }

    /**
     * Single handler for every screen event; it is passed into the composable so the screen itself
     * never touches the activity or view model.
     */
    private val dataManagementEvent: (DataManagementEvent) -> Unit = { event ->
        when (event) {
            DataManagementEvent.BackPressed -> finish()
            DataManagementEvent.DeletedCache -> {
                // A new dialog is built only when none exists or the previous one is no longer
                // showing, so repeated taps on delete open at most one.
                if (dialog == null || dialog!!.isShowing.not()) {
                    // Logged only when a dialog is actually opened, not on ignored repeat taps.
                    Analytics.event(
                        "\ub354\ubcf4\uae30_\ucc44\ud305",
                        "\uce90\uc2dc \ub370\uc774\ud130 \uc0ad\uc81c \ud074\ub9ad",
                        null
                    )
                    dialog = MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.alert_setting_delete_data_cache)
                        .apply {
                            setCancelButton { }
                            // The OK handler is the only path here that calls clearCache; the
                            // cancel lambda is empty.
                            setOkButton { viewModel.clearCache() }
                        }
                        .create().apply { show() }
                }
            }
        }
    }

    @Composable
    fun DataManagementScreen(
        cacheSize: Long,
        event: (DataManagementEvent) -> Unit
    ) = KwScaffold(
        titleRes = R.string.data_management,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = { event(DataManagementEvent.BackPressed) }
    ) { scrollState ->
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingRoundButton(
                Modifier,
                stringResource(id = R.string.setting_delete_data_cache),
                FileUtil.displayBytesSize(cacheSize, stringResource(id = R.string.app_cache_data_delete_desc)),
                stringResource(id = R.string.menu_delete),
                R.color.error,
                R.color.error
            ) {
                event(DataManagementEvent.DeletedCache)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DataManagementScreen(
                viewModel.cacheSize.collectAsStateWithLifecycle().value,
                dataManagementEvent,
            )
        }
        // Dismissing and clearing the field on destroy keeps the dialog from outliving the
        // activity's window.
        doOnNextEvent(Lifecycle.Event.ON_DESTROY) {
            dialog?.dismiss()
            dialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume rather than once in onCreate refreshes the size each time the screen
        // returns to the foreground.
        viewModel.loadCacheSize()
    }
}
