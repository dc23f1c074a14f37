/*
 * Coroutine helpers that run cleanup after a scope is cancelled, turn a list of jobs into a flow
 * of completed fractions, and give a block a grace period after cancellation.
 */
package io.teltevio.connectlive.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

// Runs block once this scope is cancelled, in a non-cancellable context.
fun CoroutineScope.onCancel(block: suspend (cause: CancellationException) -> Unit) {
    launch {
        try {
            awaitCancellation()
        } catch (cause: CancellationException) {
            withContext(NonCancellable) {
                block(cause)
            }
        }
    }
}

/**
 * Emits the completed fraction once at the start and again as each job joins. For example, 1 of 4
 * done gives 0.25, and an empty list gives NaN.
 */
fun List<Job>.completeProgress(): Flow<Float> = channelFlow {
    suspend fun updateProgress(scope: ProducerScope<Float>, list: List<Job>) {
        val completed = list.count { it.isCompleted }
        scope.send(completed / list.size.toFloat())
    }

    val scope = this
    updateProgress(scope, this@completeProgress)
    for (job in this@completeProgress) {
        launch {
            job.join()
            updateProgress(scope, this@completeProgress)
        }
    }
}

// On cancellation, gives block up to extendInMillis to finish before cancelling it.
suspend fun postponeCancel(
    extendInMillis: Long,
    block: suspend () -> Unit
): Unit = coroutineScope {
    // Job() detaches block from this scope, so the caller's cancellation reaches it only through
    // the cancel below.
    val job = launch(Job()) {
        block()
    }
    job.invokeOnCompletion { cancel() }
    try {
        awaitCancellation()
    } catch (cause: CancellationException) {
        withContext(NonCancellable) {
            // Waits at most extendInMillis. The cancel afterwards does nothing if block already
            // finished.
            withTimeoutOrNull(extendInMillis) {
                job.join()
            }
            job.cancel(cause)
        }
    }
}
