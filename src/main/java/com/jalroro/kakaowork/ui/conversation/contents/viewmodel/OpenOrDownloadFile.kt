/*
 * Decides how to handle a tapped file and reports the result through the ViewModel's event flow
 * instead of acting on it directly.
 */
package com.jalroro.kakaowork.ui.conversation.contents.viewmodel

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.internal.FileUtil

internal suspend fun ConvoFileContentsViewModel.openOrDownloadFile(item: FileDto, activity: Activity) {
	// Large files get a data warning only when no Wi-Fi network is available
	val needDownload = FileUtil.getDataWarningFileSize(item.size) && run {
		val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		connectivityManager.allNetworks.none { network ->
			connectivityManager.getNetworkCapabilities(network)
				?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
		}
	}
	// A file counts as downloaded when the downloader finds a local copy for its URL.
	val isDownloaded = fileDownloader.getDownloadedFile(item.url) != null
	// Both flags pick which FileUseCase variant resolves the action.
	val fileUseCase = fileUseCaseFactory.create(
		needDownload,
		isDownloaded
	)
	val fileActionResult = fileUseCase.getFileAction(
		foregroundAccountId,
		convoId,
		item.messageId,
		item.url,
		item.name,
	)
	// tryEmit can drop this event if the single buffer slot is already taken.
	_event.tryEmit(
		ConvoFileContentsViewModel.Event.FileDownloadAction(
			fileActionResult = fileActionResult,
			item = item,
		)
	)
}
