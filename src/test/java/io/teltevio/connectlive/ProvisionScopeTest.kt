/*
 * Builds ProvisionScope with a supervisor job on the IO dispatcher and a provisioning block, then
 * checks both ways that block can end. A block held on a deferred shows that provisioning stays
 * incomplete until the block returns. After that, provisionResult hands back the same object, with
 * a Bearer authorization made from its token. A block that throws must cancel the scope's job with
 * a wrapping exception whose cause is the thrown one.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.ProvisionResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Provisioning: every call waits for the provisioned token, and a failed provision ends the sign-in. */
class ProvisionScopeTest {
    private val provisioned = ProvisionResult(
        "2.0", "uuid-1", "token-1", 3600, null, "http://127.0.0.1:9/api", "ws://127.0.0.1:9/cnl", null, emptyList(),
    )

    @Test
    fun callsWaitForTheProvisionedResult() = runBlocking {
        val started = CompletableDeferred<Unit>()
        val scope = ProvisionScope("http://127.0.0.1:9/rpc", SupervisorJob() + Dispatchers.IO, "service") {
            started.await()
            provisioned
        }
        val waiting = scope.provisioning
        // Checked before the block is released, so the block cannot have completed yet.
        assertFalse(waiting.isCompleted)
        started.complete(Unit)
        // The timeout fails the test instead of hanging if the result never arrives.
        withTimeout(5_000) {
            assertSame(provisioned, scope.provisionResult())
            assertEquals("Bearer token-1", scope.provisionResult().authorization)
        }
        // The provisioned client only sends requests; it has no notifications to give.
        assertFalse(scope.provisionedRpcClient.notify(io.teltevio.connectlive.jsonrpc.Request(null, "CnL.Log")))
        scope.cancel()
    }

    @Test
    fun aFailedProvisionCancelsTheSignInWithItsCause() = runBlocking {
        val failure = IllegalStateException("no service")
        val scope = ProvisionScope("http://127.0.0.1:9/rpc", SupervisorJob() + Dispatchers.IO, "service") {
            throw failure
        }
        val ended = CompletableDeferred<Throwable?>()
        // The completion handler receives the cancellation cause, which carries the wrapping
        // message and the original failure.
        scope.coroutineContext.job.invokeOnCompletion { ended.complete(it) }
        val cause = withTimeout(5_000) { ended.await() }
        assertTrue(scope.coroutineContext.job.isCancelled)
        assertEquals("Failed to provision/refresh token", cause?.message)
        assertSame(failure, cause?.cause)
    }
}
