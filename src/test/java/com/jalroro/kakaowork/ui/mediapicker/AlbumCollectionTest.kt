/*
 * Tests AlbumCollection.toAlbumCursor, which turns a media cursor of id, bucket id and bucket name
 * into album rows. rows reads four columns from each album row; by the expected values these are
 * the bucket id, the name, a content URI string built from a media id, and a count. The first row
 * covers all media, with a bucket id of Long.MIN_VALUE and a null name, and is present even when
 * there is no media.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.database.MatrixCursor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlbumCollectionTest {

    /**
     * Column 0 is skipped; only columns 1 to 4 are compared.
     */
    private fun rows(cursor: android.database.Cursor) = buildList {
        while (cursor.moveToNext()) {
            add(listOf(cursor.getLong(1), cursor.getString(2), cursor.getString(3), cursor.getLong(4)))
        }
    }

    @Test
    fun groupsMediaByBucketInOrderOfTheNewestItemAfterAnAllMediaRow() {
        // Three items with ids 30, 20 and 10, in that order: Camera holds 30 and 10, and
        // Screenshots holds 20.
        val media = MatrixCursor(arrayOf("_id", "bucket_id", "bucket_display_name")).apply {
            addRow(arrayOf(30L, 2L, "Camera"))
            addRow(arrayOf(20L, 7L, "Screenshots"))
            addRow(arrayOf(10L, 2L, "Camera"))
        }
        val albums = rows(AlbumCollection.toAlbumCursor(media))
        // All media: cover from item 30, count 3. Camera: its first item in the cursor, 30, is the
        // cover, and it has 2 items. Screenshots: cover 20, count 1. Camera comes first because
        // its first item appears earlier in the cursor.
        assertEquals(
            listOf(
                listOf(Long.MIN_VALUE, null, "content://media/external/file/30", 3L),
                listOf(2L, "Camera", "content://media/external/file/30", 2L),
                listOf(7L, "Screenshots", "content://media/external/file/20", 1L),
            ),
            albums,
        )
    }

    @Test
    fun noMediaGivesOnlyAnEmptyAllMediaRow() {
        // An empty cursor still gives the all-media row, with a null cover and a count of 0.
        val media = MatrixCursor(arrayOf("_id", "bucket_id", "bucket_display_name"))
        assertEquals(listOf(listOf(Long.MIN_VALUE, null, null, 0L)), rows(AlbumCollection.toAlbumCursor(media)))
    }
}
