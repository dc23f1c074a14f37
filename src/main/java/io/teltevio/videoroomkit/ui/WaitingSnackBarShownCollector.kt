package io.teltevio.videoroomkit.ui

import kotlinx.coroutines.flow.FlowCollector

// Passes values on only while the waiting snackbar is shown.
class WaitingSnackBarShownCollector(
    private val downstream: FlowCollector<Boolean>,
    private val activity: ConferenceActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Checked on each emission. Values arriving while no snackbar is shown are dropped, not
        // buffered.
        val waitingSnackBar = activity.waitingSnackBar
        if (waitingSnackBar != null && waitingSnackBar.snackbar.isShown) {
            downstream.emit(value)
        }
    }
}
