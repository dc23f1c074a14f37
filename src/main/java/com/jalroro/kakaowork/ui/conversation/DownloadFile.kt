/*
 * Bundles the nullable message id, URL and file name that are handed to the downloader.
 */
package com.jalroro.kakaowork.ui.conversation

data class DownloadFile(val messageId: Long?, val url: String, val fileName: String)
