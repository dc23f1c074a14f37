package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The upload progress a sending bubble shows: one shared map of all requests, read per request id. */
class UploadProgressFlowTest {
    @Test
    fun eachEmissionIsReducedToTheRequestsOwnFileAndPercent() = runBlocking {
        val progressFlow = MutableSharedFlow<MutableMap<String, Pair<Int, Int>>>(replay = 3, extraBufferCapacity = 1)
        // Another request's progress and a request with nothing recorded yet come out as (-1, -1).
        progressFlow.tryEmit(mutableMapOf("other" to Pair(0, 90)))
        progressFlow.tryEmit(mutableMapOf("other" to Pair(0, 90), "mine" to Pair(0, 40)))
        progressFlow.tryEmit(mutableMapOf("mine" to Pair(1, 10)))

        val seen = UploadProgressFlow(progressFlow, "mine").take(3).toList()

        assertEquals(listOf(Pair(-1, -1), Pair(0, 40), Pair(1, 10)), seen)
    }
}
