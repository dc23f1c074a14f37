/*
 * Hosts the Compose pick screen inside the app theme and routes each screen event either to the
 * view model or to ending the activity. The confirmed list goes back to the caller as an array
 * extra.
 */
package com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JoinableGridPickActivity : Hilt_JoinableGridPickActivity() {
    /**
     * Obtained through the activity's view model factory, so one instance outlives configuration
     * changes and its SavedStateHandle starts with this activity's intent extras.
     */
    private val viewModel: JoinableGridPickViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only Confirm returns data to the caller; Back finishes without a result, so the caller
        // sees RESULT_CANCELED. Picks and queries go to the view model.
        setContent {
            KwTheme {
                JoinableGridPickScreen(viewModel = viewModel) { event ->
                    when (event) {
                        is JoinableGridPickEvent.Confirm -> {
                            Intent().apply {
                                // The caller reads the picked spaces under "grid_result", while
                                // the view model reads its starting selection under
                                // "picked_space".
                                putExtra("grid_result", event.result.toTypedArray())
                                setResult(RESULT_OK, this)
                            }
                            finish()
                        }
                        JoinableGridPickEvent.Back -> finish()
                        is JoinableGridPickEvent.Toggle -> viewModel.toggle(event.space)
                        is JoinableGridPickEvent.QueryChange -> viewModel.changeQuery(event.query)
                    }
                }
            }
        }
    }
}
