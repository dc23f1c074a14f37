/*
 * Tests whether a DownloadInfo carries the same downloadId given at construction.
 */
package com.jalroro.kakaowork.ui.conversation

class DownloadIdMatcher(private val downloadId: Long) : Function1<DownloadInfo, Boolean> {
  public override fun invoke(info: DownloadInfo): Boolean {
    return info.downloadId == downloadId
  }
}
