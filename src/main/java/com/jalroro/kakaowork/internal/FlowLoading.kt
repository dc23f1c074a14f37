package com.jalroro.kakaowork.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/** Shows the loading dialog on the top activity from the start of collection until a value or a failure arrives. */
fun <T> Flow<T>.showLoading(): Flow<T> = onStart { showLoading(findTopActivity()) }
    .onEach { dismissLoadingOnCollect(it) }
    .catch { dismissLoadingOnError(this, it) }
