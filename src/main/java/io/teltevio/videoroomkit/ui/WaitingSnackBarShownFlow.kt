/*
 * Chains a second filter after TrueOnlyFlow: each true value is passed on only if the activity's
 * waiting snackbar is shown when that value arrives.
 */
package io.teltevio.videoroomkit.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WaitingSnackBarShownFlow(
    private val upstream: TrueOnlyFlow,
    private val activity: ConferenceActivity
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(WaitingSnackBarShownCollector(collector, activity))
    }
}
