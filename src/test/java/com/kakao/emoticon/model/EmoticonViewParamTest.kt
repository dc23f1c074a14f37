/*
 * Parses message JSON into EmoticonViewParam and derives EmoticonLoadParam values from it. The
 * parser must map item_sub_type 3 to WEBP and give null for null, malformed or incomplete JSON,
 * and ItemSubType.from must fall back to EMOTICON for unknown codes. The load parameters must
 * change signature with the item version, use a different key for thumbnails, and ask for a webp
 * for the full image but a png for the thumbnail.
 */
package com.kakao.emoticon.model

import com.kakao.sdk.common.KakaoSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Reading a message's emoticon and deciding where its image is cached and fetched from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmoticonViewParamTest {
    /** the app sets the SDK up as it starts; the emoticon service's address is read through it */
    @Before
    fun setUp() = KakaoSdk.init(RuntimeEnvironment.getApplication())

    /**
     * Tabs and newlines as in a message body; item_id is a string while the other fields are
     * numbers.
     */
    private val json = "{\n\t\"item_id\": \"4412\",\n\t\"item_sub_type\": 3,\n\t\"item_ver\": 2,\n\t\"resource_id\": 7\n}"

    @Test
    fun messageJsonGivesTheEmoticon() {
        assertEquals(EmoticonViewParam("4412", ItemSubType.WEBP, 2, 7), EmoticonViewParam.get(json))
    }

    @Test
    fun missingOrBrokenJsonGivesNoEmoticon() {
        assertNull(EmoticonViewParam.get(null))
        assertNull(EmoticonViewParam.get("not json"))
        // An object with only item_id is incomplete and yields null.
        assertNull(EmoticonViewParam.get("{\"item_id\": \"4412\"}"))
    }

    @Test
    fun unknownSubTypeFallsBackToTheGifEmoticon() {
        assertEquals(ItemSubType.EMOTICON, ItemSubType.from(99))
        assertEquals(ItemSubType.SOUND_WEBP, ItemSubType.from(4))
    }

    @Test
    fun newItemVersionUsesANewCacheFolderAndThumbnailsAreKeptApart() {
        val v2 = EmoticonViewParam.get(json)!!
        val v3 = v2.copy(itemVersion = 3)
        val full = EmoticonLoadParam(v2, DrawType.EMOTICON)
        assertNotEquals(full.signature, EmoticonLoadParam(v3, DrawType.EMOTICON).signature)
        assertNotEquals(full.key, EmoticonLoadParam(v2, DrawType.THUMBNAIL).key)
        assertEquals("webp", full.resourceUrl.substringAfterLast('.'))
        assertEquals("png", EmoticonLoadParam(v2, DrawType.THUMBNAIL).resourceUrl.substringAfterLast('.'))
    }
}
