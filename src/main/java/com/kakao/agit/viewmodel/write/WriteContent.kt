package com.kakao.agit.viewmodel.write

import androidx.databinding.ObservableField
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.PickerUser
import com.kakao.agit.model.Template
import com.kakao.agit.retrofit.api.GroupsApi
import com.kakao.agit.retrofit.api.WallApi
import io.reactivex.Observable
import java.util.Calendar

/**
 * What a post carries beside its text: nothing (a plain post), a task, an event or a poll. Each kind writes its
 * part into the body the post or its edit is sent with.
 */
open class WriteContent(val contentType: ContentType) {
    enum class ContentType { NONE, TASK, EVENT, POLL, TEMPLATE }

    /** The template the post was started from, sent by its id. */
    var template: Template? = null

    /** Adds this kind's part to the post's body; a plain post adds nothing. */
    protected open fun writeTo(body: JsonObject) {
    }

    fun postObservable(
        groupId: Long,
        message: String,
        stashIds: List<Long>,
        fileStashIds: List<Long>,
        watermark: Boolean,
        scheduledAt: String?,
    ): Observable<GroupsApi.PostResult> {
        val groupsApi = ServiceLocator.groupsApi
        val body = groupsApi.buildPostBody(message, 0, stashIds, null, fileStashIds, null, template, watermark, scheduledAt)
        writeTo(body)
        return groupsApi.postWallMessage(groupId, body.toString())
    }

    /** An edit sends the ids kept and the ids removed, for images and for files. */
    fun updateObservable(
        wallMessageId: Long,
        message: String,
        stashIds: List<Long>,
        removedStashIds: List<Long>,
        fileStashIds: List<Long>,
        removedFileStashIds: List<Long>,
        watermark: Boolean,
        scheduledAt: String?,
    ): Observable<WallApi.PutWallMessageResult> {
        val body = ServiceLocator.groupsApi.buildPostBody(message, 0, stashIds, null, fileStashIds, null, null, watermark, scheduledAt)
        if (removedStashIds.isNotEmpty()) body.add("removed_image_ids", ids(removedStashIds))
        if (removedFileStashIds.isNotEmpty()) body.add("removed_file_ids", ids(removedFileStashIds))
        writeTo(body)
        return ServiceLocator.wallApi.updateMessage(wallMessageId, body.toString()).toObservable()
    }

    class TaskContent : WriteContent(ContentType.TASK) {
        var assignees: List<PickerUser>? = null

        fun updateMembers(selectedList: List<PickerUser>) {
            assignees = selectedList
        }

        override fun writeTo(body: JsonObject) {
            body.add("task", JsonObject().apply { add("assignee_ids", ids(assignees.orEmpty().map { it.id })) })
        }
    }

    /** An event, its day prefilled when the editor was opened for a day of the calendar (month counts from 0). */
    class EventContent() : WriteContent(ContentType.EVENT) {
        val title = ObservableField<String>()
        var color: Int = 0
        var attendants: List<PickerUser>? = null
        var startAt: Calendar? = null
        var endAt: Calendar? = null

        constructor(year: Int, month: Int, day: Int) : this() {
            startAt = Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }
            endAt = startAt!!.clone() as Calendar
        }

        fun updateMembers(selectedList: List<PickerUser>) {
            attendants = selectedList
        }

        override fun writeTo(body: JsonObject) {
            body.add("event", JsonObject().apply {
                addProperty("title", title.get())
                addProperty("color", String.format("#%06X", color and 0xFFFFFF))
                startAt?.let { addProperty("start_at", it.timeInMillis / 1000) }
                endAt?.let { addProperty("end_at", it.timeInMillis / 1000) }
                add("attendee_ids", ids(attendants.orEmpty().map { it.id }))
            })
        }
    }

    /** A poll: its title and its items, two empty ones to start with. */
    class PollContent : WriteContent(ContentType.POLL) {
        class Item {
            val text: ObservableField<String>? = ObservableField()
        }

        val title = ObservableField<String>()
        val items: MutableList<Item> = mutableListOf(Item(), Item())

        fun itemCount(): Int = items.size

        fun addItem() {
            items.add(Item())
        }

        override fun writeTo(body: JsonObject) {
            body.add("poll", JsonObject().apply {
                addProperty("title", title.get())
                add("items", JsonArray().apply {
                    items.mapNotNull { it.text?.get() }.filter { it.isNotBlank() }.forEach { add(it) }
                })
            })
        }
    }

    companion object {
        private fun ids(list: List<Long>) = JsonArray().apply { list.forEach { add(it) } }
    }
}
