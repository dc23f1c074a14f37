/*
 * Adapts a Kotlin function from DownloadInfo to Boolean into a java.util.function Predicate, whose
 * test calls that function.
 */
package com.jalroro.kakaowork.ui.conversation

import java.util.function.Predicate

class DownloadInfoPredicate(private val function: Function1<DownloadInfo, Boolean>) : Predicate<DownloadInfo> {
  public override fun test(info: DownloadInfo): Boolean {
    return function.invoke(info)
  }
}
