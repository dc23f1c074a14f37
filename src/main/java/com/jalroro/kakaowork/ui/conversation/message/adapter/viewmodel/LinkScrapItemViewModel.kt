/*
 * Resolves the link preview for a message. It uses a scrap the message already carries. Otherwise
 * it takes the first URL found in the text, unless the message is deleted, has no text, is long
 * text or is a notice. For that URL it posts a loading state, updates the message on the
 * repository, then fetches the scrap. If the fetch is empty or fails, it falls back to a scrap
 * holding only the URL. Messages with no URL, and items that are not messages, post null.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewmodel

import androidx.lifecycle.MutableLiveData
import app.main.core.domain.usecase.message.LinkScrapUseCase
import com.jalroro.kakaowork.domain.model.message.BaseMessage
import com.jalroro.kakaowork.domain.model.message.LinkScrap
import com.jalroro.kakaowork.domain.model.message.Message
import com.jalroro.kakaowork.domain.model.message.MessageType
import com.jalroro.kakaowork.domain.model.message.hasText
import com.jalroro.kakaowork.domain.model.message.isLongText
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownMatchResult
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownParser
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class LinkScrapItemViewModel(private val linkScrapUseCase: LinkScrapUseCase): AdapterViewModel<BaseMessage>() {
    private val linkScrap = MutableLiveData<LinkScrap>()

    override fun setItem(item: BaseMessage?) {
        super.setItem(item)
        // Cancels any scrap request still running for the item shown before.
        compositeDisposable.clear()

        if (item is Message) {
            if (item.linkScrap != null) {
                // A direct value assignment, which LiveData only allows on the main thread, so
                // setItem has to be called there.
                linkScrap.value = item.linkScrap
            } else {
                val url = if (item.isDeleted || !item.hasText() || item.isLongText() || item.type == MessageType.NOTICE.raw) {
                    null
                } else {
                    item.text?.let {
                        val list = arrayListOf<MarkdownMatchResult>()
                        MarkdownParser(it).parseUrl(list)
                        // Only the first URL match is used, for example the first of two links in
                        // the text.
                        list.firstOrNull()?.group
                    }
                }

                val disposable = url?.let {
                    linkScrap.value = LinkScrap.loading
                    // onErrorComplete lets a failed update still go on to the scrap fetch. The run
                    // block is evaluated when the chain is built, but its result is subscribed to
                    // only after the update completes.
                    linkScrapUseCase.messageRepository.updateMessage(item.id, it)
                        .onErrorComplete()
                        .andThen(run {
                            // Fallback scrap: the URL with empty strings and false.
                            val scrap = LinkScrap(it, "", "", "", "", false)
                            linkScrapUseCase.messageRepository.getLinkScrap(it, linkScrapUseCase.spaceId)
                                .map { result -> item.copy(linkScrap = result) }
                                .defaultIfEmpty(item.copy(linkScrap = scrap))
                                .onErrorReturnItem(item.copy(linkScrap = scrap))
                                .toSingle()
                        })
                        .subscribeBy(onError = { Timber.w(it) },
                            onSuccess = {
                                linkScrap.postValue(it.linkScrap)
                            })
                        .addTo(compositeDisposable)
                }

                // The disposable is null only when no URL was found, and then the preview is
                // cleared.
                disposable ?: linkScrap.postValue(null)
            }
        } else {
            linkScrap.postValue(null)
        }
    }

}
