/*
 * Tests ImageMeta, an image-detail item built from one attachment of a MediaDto message. It covers
 * expiry against the current time in seconds, expanding the item to all of the message's
 * attachments, choosing what to download, and list-diff equality. The helpers derive every
 * attachment field from its id and give each ImageMeta conversation 5 and an index into the
 * message.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.MediaAttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ImageMetaTest {

    private fun attachment(id: Long, type: String = "image") =
        MediaAttachmentDto(id, 10, 20, "https://cdn/$id", 100L * id, "file$id.png", type)

    /**
     * By default, bundled is true when more than one attachment is passed.
     */
    private fun media(vararg items: MediaAttachmentDto, bundled: Boolean = items.size > 1) =
        MediaDto(userId = 7, messageId = 70, insertedTime = 1_700_000_000, isBundled = bundled, items = items.toList(), requestId = null)

    private fun meta(parent: MediaDto, index: Int = 0, expireAt: Long = -1L) =
        ImageMeta(5L, parent, index, expireAt, isSecurity = false, forwardable = true)

    /**
     * This is in seconds since the epoch, the unit the tests give expireAt.
     */
    private val nowSeconds get() = System.currentTimeMillis() / 1000

    @Test
    fun expiryCountsOnlyAPositiveExpireTimeInThePast() {
        val parent = media(attachment(1))
        // Both -1 and 0 count as no expiry, not as a time already past.
        assertFalse(meta(parent, expireAt = -1L).isExpired())
        assertFalse(meta(parent, expireAt = 0L).isExpired())
        assertFalse(meta(parent, expireAt = nowSeconds + 3600).isExpired())
        assertTrue(meta(parent, expireAt = nowSeconds - 3600).isExpired())
    }

    @Test
    fun bundleHoldsEveryAttachmentOfTheMessageWithTheSameFlags() {
        val parent = media(attachment(1), attachment(2, "video"), attachment(3))
        // The item at index 1 expands to all three attachments, each carrying its expireAt of 42.
        val bundle = meta(parent, index = 1, expireAt = 42L).getBundle()

        assertEquals(listOf(1L, 2L, 3L), bundle.map { it.id })
        assertTrue(bundle.all { it.expireAt == 42L && it.conversationId == 5L && it.messageId == 70L })
        assertEquals(listOf(false, true, false), bundle.map { it.isVideo() })
        // The message's insertedTime of 1_700_000_000 seconds becomes 1_700_000_000_000
        // milliseconds.
        assertEquals(1_700_000_000_000L, bundle[0].insertedTimeMills)
    }

    @Test
    fun downloadTakesTheWholeBundleOnlyWhenAskedTo() {
        val parent = media(attachment(1), attachment(2))
        val second = meta(parent, index = 1)

        assertEquals(listOf(1L, 2L), second.getDownloadBundle(true).map { it.id })
        // With false, only the attachment at the item's own index is downloaded.
        assertEquals(listOf(2L), second.getDownloadBundle(false).map { it.id })
    }

    @Test
    fun itemsDiffByAttachmentAndExpiry() {
        val parent = media(attachment(1))
        val callback = ImageDetailItem.diffCallback

        // The same attachment is the same item whatever its expiry.
        assertTrue(callback.areItemsTheSame(meta(parent), meta(parent, expireAt = nowSeconds - 10)))
        assertTrue(callback.areContentsTheSame(meta(parent), meta(parent, expireAt = nowSeconds + 10)))
        // An expired copy has different contents, so its row redraws.
        assertFalse(callback.areContentsTheSame(meta(parent), meta(parent, expireAt = nowSeconds - 10)))
        // Attachments 1 and 2 are different items.
        assertFalse(callback.areItemsTheSame(meta(parent), meta(media(attachment(2)))))
    }
}
