/*
 * Shows a message's translation state by lazily inflating two view stubs, one for a progress bar
 * and one for a translated bubble. Its dependencies are field-injected in init, so both are set
 * before bind can run. bind launches two independent coroutines in the caller's scope. One follows
 * the repository's progress flow for the message id, and the other renders a stored translation
 * once. Cancelling that scope stops both.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import android.util.Size
import android.view.View
import androidx.databinding.ViewStubProxy
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.TranslateRepository
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import com.jalroro.kakaowork.ui.conversation.message.widget.MessageLayout
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TranslateBinder constructor(
    view: View,
    private val bubbleViewStubProxy: ViewStubProxy,
    private val progressBarViewStubProxy: ViewStubProxy,
    private val isMine: Boolean,
    private val messageItemListener: MessageItemListener,
)  {
    @Inject
    lateinit var prefProvider: PreferenceProvider
    @Inject
    lateinit var translateRepository: TranslateRepository

    init {
        // The binder is built by hand rather than by Hilt, so it pulls its fields from the
        // application entry point; skipping this would make bind throw on the unset lateinit
        // properties.
        EntryPointAccessors.fromApplication(view.context, AppEntryPoint::class.java).inject(this)
    }

    fun bind(item: MessageHolder, scope: CoroutineScope) {
        val message = item.message
        scope.launch {
            // The root is reused once inflated, so the stub inflates at most once; collection
            // keeps running until the scope is cancelled.
            translateRepository.progress(message.id)
                .onEach { progress ->
                    if (progress) {
                        (progressBarViewStubProxy.root
                            ?: progressBarViewStubProxy.viewStub?.inflate())
                            ?.visibility = View.VISIBLE // loading ui on
                    } else {
                        // If the bar was never inflated, root is null and nothing is inflated just
                        // to hide it.
                        progressBarViewStubProxy.root?.visibility = View.GONE// loading off
                    }
                }
                .collect()
        }
        scope.launch {
            // MessageType이 Message이면서 번역된 텍스트 있을때
            if (message !is Message) return@launch
            // A null translation ends the job without inflating the bubble.
            val translate = translateRepository.getTranslate(message.id) ?: return@launch
            val messageLayout =
                bubbleViewStubProxy.root ?: bubbleViewStubProxy.viewStub?.inflate()
            (messageLayout as? MessageLayout)?.let {
                // 번역 데이터에서는 message.text만 바꿔서 set해줌
                val translateMessage = message.copy(
                    text = translate
                )
                // The copy differs only in text, so the other fields display as in the original.
                it.setMessage(
                    translateMessage,
                    null,
                    null,
                    item.isHead,
                    isMine,
                    Size(0, 0),
                    prefProvider.convoFontSize.entry,
                    false,
                    false,
                    messageItemListener,

                )
            }

        }
    }


}
