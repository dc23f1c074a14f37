/*
 * Pairs a download id with a nullable message id.
 */
package com.jalroro.kakaowork.ui.conversation

data class DownloadInfo(val downloadId: Long, val messageId: Long?)
