/*
 * Drives the download status shown in a message bubble that is inflated lazily from a view stub.
 * For a message whose first block is downloadable, bind reports 100 if the file is already
 * downloaded. Otherwise it reports -1 and then follows live values from the downloader's progress
 * map. Any other message gets 0. fileDownloader is injected through a Hilt entry point in init.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.view.View
import androidx.databinding.ViewStubProxy
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.widget.MessageLayout
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import javax.inject.Inject

class DownloadBinder(view: View, val bubbleViewStubProxy: ViewStubProxy) {

	@Inject
	lateinit var fileDownloader: FileDownloader

	init {
		EntryPointAccessors.fromApplication(view.context, AppEntryPoint::class.java).inject(this)
	}

	fun bind(item: MessageHolder, scope: CoroutineScope) {
		scope.launch {
			val message = item.message
			val block = message.blocks?.firstOrNull()
			if (message !is Message ||
				block !is Block.Downloadable
			) {
				setProgress(0)
				return@launch
			}
			val downloadedFile = fileDownloader.getDownloadedFile(block.fileUrl)
			if (downloadedFile != null) {
				setProgress(100)
			} else {
				setProgress(-1)
				// Progress is looked up by the message id and file URL pair. Missing entries are
				// skipped and repeated values are dropped. flowOn moves only the upstream steps to
				// IO.
				fileDownloader.progressFlow.mapNotNull { it[message.id to block.fileUrl] }
					.distinctUntilChanged()
					.flowOn(Dispatchers.IO)
					.collectLatest { progress -> setProgress(progress) }
			}
		}
	}

	private fun setProgress(progress: Int) {
		// Reuses the stub's root if it is already inflated, otherwise inflates it. Anything that
		// is not a MessageLayout ignores the progress.
		val messageLayout = bubbleViewStubProxy.root ?: bubbleViewStubProxy.viewStub?.inflate()
		(messageLayout as? MessageLayout)?.setDownloadStatus(progress)
	}
}
