/*
 * Collects the capture flow. Each emitted list of file paths is mapped to content URIs under the
 * app's FileProvider authority and replaces the holder's list, so only the last emission is kept.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

import kotlin.jvm.internal.Ref

internal class ConversationActivityCaptureUris(
    private val activity: ConversationActivity,
    private val captureUris: Ref.ObjectRef<List<Uri>>
) : suspend (List<String>) -> Unit {
    override suspend fun invoke(p: List<String>) {
        captureUris.element = p.mapNotNull {
            FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                File(it)
            )
        }
    }
}
