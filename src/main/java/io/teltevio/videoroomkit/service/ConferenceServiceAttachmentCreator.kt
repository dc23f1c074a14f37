/*
 * Acts as a no-argument function that asks the manager's attachmentV2ServiceFactory to create a
 * service for the stored accountId every time it is invoked.
 */
package io.teltevio.videoroomkit.service

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentServiceManager
import com.jalroro.kakaowork.data.source.remote.service.AttachmentV2Service

// Creates the attachment service for the given account
class ConferenceServiceAttachmentCreator(private val manager: AttachmentServiceManager, private val accountId: AccountId) :
    () -> AttachmentV2Service {
    override fun invoke(): AttachmentV2Service {
        // A factory result of any other type fails this cast with ClassCastException.
        return manager.attachmentV2ServiceFactory.create(accountId) as AttachmentV2Service
    }
}
