/*
 * Each id casts target to a different type, so the right pairing of id and target is a
 * precondition. A mismatch throws ClassCastException only when invoke runs, not at construction.
 * Cases that act for their side effect return Unit so the result still fits Any.
 */
package com.jalroro.kakaowork.initializer

import android.content.Context
import androidx.fragment.app.Fragment
import coil.disk.DiskCache
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.forward.convo.ConvoPickerFragment
import com.jalroro.kakaowork.ui.main.more.lab.LabScreenEvent
import com.jalroro.kakaowork.ui.picker.ConvoPickerAdapter
import com.jalroro.kakaowork.ui.setting.terms.TermsAndPolicesEvent
import okio.Path.Companion.toOkioPath

// Shared Function0 that runs one of several lambda bodies, chosen by id, on the captured target.
class IndexedLambda(private val target: Any, private val id: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Ids 0 to 3 pick a case. Any other id, negatives included, falls into the Fragment
        // back-press case, where requireActivity throws if the fragment is not attached.
        return when (id) {
            0 -> {
                val context = target as Context
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache").toOkioPath())
                    .build()
            }
            // The fragment's foreground account id is read at invoke time, and each call builds a
            // new adapter.
            1 -> ConvoPickerAdapter((target as ConvoPickerFragment).getForegroundAccountId())
            2 -> {
                // Erasure lets this cast check only for a one-argument function. If the lambda
                // expects another parameter type, the failure shows up when it is invoked.
                @Suppress("UNCHECKED_CAST")
                (target as (LabScreenEvent) -> Any?).invoke(LabScreenEvent.DeleteMessageCache)
                Unit
            }
            3 -> {
                (target as TermsAndPolicesEvent).goToWebView(
                    R.string.privacy_policy,
                    "https://www.workspace.example/policy/service_privacy",
                )
                Unit
            }
            else -> {
                (target as Fragment).requireActivity().onBackPressed()
                Unit
            }
        }
    }
}
