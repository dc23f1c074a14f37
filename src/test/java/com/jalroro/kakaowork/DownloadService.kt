package com.jalroro.kakaowork

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI

/**
 * The phone's download service: Robolectric's DownloadManager only keeps the requests, so the device fetches each
 * waiting one (with its headers) into its destination, marks it done or failed and tells the app, as the system does.
 */
object DownloadService {
  fun finish(application: Application) {
    val manager = application.getSystemService(DownloadManager::class.java)
    val ids = manager.query(DownloadManager.Query()).use { c ->
      generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList() }
    for (id in ids) {
      val shadow = shadowOf(shadowOf(manager).getRequest(id))
      if (shadow.status == DownloadManager.STATUS_SUCCESSFUL || shadow.status == DownloadManager.STATUS_FAILED) continue
      val connection = URI(shadow.uri.toString()).toURL().openConnection()
      shadow.requestHeaders.filter { !it.second.isNullOrEmpty() }.forEach { connection.setRequestProperty(it.first, it.second) }
      val bytes = runCatching { connection.getInputStream().use { it.readBytes() } }.getOrNull()
      if (bytes != null) {
        File(URI(shadow.destination.toString())).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        shadow.totalSize = bytes.size.toLong()
        shadow.bytesSoFar = bytes.size.toLong()
      }
      shadow.status = if (bytes != null) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
      application.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(application.packageName)
        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadow.id))
    }
  }
}
