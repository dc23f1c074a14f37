package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Emits the progress and keeps the flow going until it leaves 0..99
suspend fun FlowCollector<Int>.emitProgress(progress: Int): Boolean {
    emit(progress)
    // A value of 100 or -1 is still emitted; returning false then stops transformWhile.
    return progress in 0..99
}
