/*
 * Forwards, for each map it receives, the progress stored under its (messageId, url) key to the
 * wrapped collector, or -1 when that key is absent.
 */
package com.jalroro.kakaowork.ui.conversation

import kotlinx.coroutines.flow.FlowCollector

class FileDownloaderProgressCollector(
  private val collector: FlowCollector<Int>,
  private val messageId: Long?,
  private val url: String
) : FlowCollector<Map<Pair<Long?, String>, Int>> {
  public override suspend fun emit(value: Map<Pair<Long?, String>, Int>) {
    val progress = value.getOrDefault(messageId to url, -1)
    collector.emit(progress)
  }
}
