/*
 * Returns a value by classId: id 0 builds header values for a NeroWebView from its header provider
 * and the default locale. Ids 1 and 3 or above return the target as a DocViewerActivity or a
 * MediaPickerActivity. Id 2 returns the picker's friends with properties for the foreground
 * account.
 */
package com.jalroro.kakaowork.ui.web

import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import java.util.Locale

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewSupplier(
    private val target: Any,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val viewModel = target as NeroWebView
            // Accept-Language carries the BCP 47 tag of the default locale, for example en-US.
            mapOf(
                "x-kw-device" to viewModel.headerProvider.xKwDevice(),
                "x-kw-build" to viewModel.headerProvider.appInfoProvider.xKwBuildName(),
                "Accept-Language" to Locale.getDefault().toLanguageTag(),
            )
        }
        1 -> target as DocViewerActivity
        2 -> {
            val viewModel = target as PickerViewModel
            viewModel.friendRepository.getFriendsWithProperty(viewModel.foregroundAccountId, null)
        }
        else -> target as MediaPickerActivity
    }
}
