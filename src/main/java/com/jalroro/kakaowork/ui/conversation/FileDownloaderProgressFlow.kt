/*
 * A Flow of one download's progress: collecting it collects upstream maps through
 * FileDownloaderProgressCollector, which emits that key's value or -1, repeats included.
 */
package com.jalroro.kakaowork.ui.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FileDownloaderProgressFlow(
  private val upstream: Flow<Map<Pair<Long?, String>, Int>>,
  private val messageId: Long?,
  private val url: String
) : Flow<Int> {
  public override suspend fun collect(collector: FlowCollector<Int>) {
    upstream.collect(FileDownloaderProgressCollector(collector, messageId, url))
  }
}
