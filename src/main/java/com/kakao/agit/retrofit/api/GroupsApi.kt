/*
 * Wraps an ApiService through Kotlin class delegation, so any member not overridden here goes
 * straight to the wrapped service, and most overrides below also just forward their arguments. The
 * few methods with their own logic reshape input before the call or the result after it:
 * updateGroup builds a field map, getTasksByStatus picks one of two task requests, getGroupInfo
 * maps the raw group-info stream, and createPost posts the JSON text built by buildPostBody. The
 * nested classes are the reply shapes, keyed by their @JsonProperty names. Apart from the service
 * reference the class keeps no state, so calls need no set order.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.AgitResponseBody
import com.kakao.agit.model.ChangedUser
import com.kakao.agit.model.Event
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupHistory
import com.kakao.agit.model.GroupImage
import com.kakao.agit.model.GroupInfo
import com.kakao.agit.model.GroupResponse
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Member
import com.kakao.agit.model.Template
import com.kakao.agit.model.inviation.WorkboardGroupInvitation
import com.kakao.agit.model.wall.WallMessage

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.common.base.Strings

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.Query

class GroupsApi(val service : ApiService) : ApiService by service {

    override fun getGroup(groupId: Long) = service.getGroup(groupId)
    override fun getGroupInfoRaw(groupId: Long) = service.getGroupInfoRaw(groupId)

    /**
     * Issues the same request as getGroupInfoRaw and turns each emitted value into a
     * GroupWithInfoResult with GroupInfoMapper; an error from the request passes through map
     * unchanged to the subscriber.
     */
    fun getGroupInfo(groupId: Long): Observable<GroupWithInfoResult> {
        return service.getGroupInfoRaw(groupId).map(GroupInfoMapper)
    }

    /**
     * Always sends the title plus at most one extra field, whose value is the flag as the text
     * "true" or "false". Example: updateGroup(7, "Team", "x", true) sends {title=Team, x=true},
     * and a null or empty fieldName sends only {title=Team}. Both go into one HashMap, so a
     * fieldName of "title" replaces the title with the flag text.
     */
    fun updateGroup(
        groupId: Long,
        title: String,
        fieldName: String?,
        fieldValue: Boolean
    ): Observable<GroupResponse> {
        val fields = HashMap<String, String>()
        fields["title"] = title
        // the extra field is only sent when its name is given
        val name = fieldName?.takeIf { it.isNotEmpty() }
        if (name != null) {
            fields[name] = fieldValue.toString()
        }
        return updateGroupFields(groupId, fields)
    }

    /**
     * Reply to the task-list requests; threads and nextUrl stay null when the reply lacks those
     * keys.
     */
    class ThreadsResult : KeepClassFromProguard {
        @JsonProperty("threads")
        @JvmField
        var threads: List<WallMessage>? = null
        @JsonProperty("next_url")
        @JvmField
        var nextUrl: String? = null
    }

    override fun getTasks(groupId: Long) = service.getTasks(groupId)
    /**
     * A status of 0 or more asks for tasks with that status; any negative value, such as -1, falls
     * back to the unfiltered getTasks request.
     */
    override fun getTasksByStatus(groupId: Long, taskStatus : Int) : Observable<ThreadsResult> {
        return when {
            taskStatus >= 0 -> service.getTasksByStatus(groupId, taskStatus)
            else -> getTasks(groupId)
        }
    }

    override fun updateTaskStatus(groupId: Long, wallId : Long, @Field("status", encoded = true) status: Long): Observable<TaskResult> {
        return service.updateTaskStatus(groupId, wallId, status)
    }

    /**
     * Reply to updateTaskStatus, holding the WallMessage under "comment" and the one under
     * "thread", each null when absent.
     */
    class TaskResult : KeepClassFromProguard {
        @JsonProperty("comment")
        @JvmField
        var comment: WallMessage? = null

        @JsonProperty("thread")
        @JvmField
        var thread: WallMessage? = null
    }

    override fun searchGroups(@Query("gq", encoded = true) query: String?, @Query("order", encoded = true) order: String?, @Query("type", encoded = true) type: String?) = service.searchGroups(query, order, type)
    override fun getGroupsByUrl(url: String?) = service.getGroupsByUrl(url)

    /**
     * Reply combining the group, its info, the wall messages listed under "threads" and the
     * "next_url" value.
     */
    class MessagesResult : KeepClassFromProguard {
        @JsonProperty("group")
        @JvmField
        var group: Group? = null
        @JsonProperty("info")
        @JvmField
        var info: GroupInfo? = null
        // A property rather than a @JvmField: code outside the class can read it but not assign
        // it.
        @JsonProperty("threads")
        var messages: List<WallMessage>? = null
            private set
        @JsonProperty("next_url")
        @JvmField
        var nextUrl: String? = null
    }

    override fun transferMaster(groupId: Long, @Field("id", encoded = true) currUserId: Long, @Field("user_id", encoded = true) newMasterId: Long): Observable<GroupResponse> {
        return service.transferMaster(groupId, currUserId, newMasterId)
    }

    override fun expelMember(groupId: Long, @Field("id", encoded = true) currUserId: Long, @Field("user_id", encoded = true) memberId: Long): Observable<AgitResponseBody> {
        return service.expelMember(groupId, currUserId, memberId)
    }

    /**
     * Reply of postWallMessage and so of createPost; wallMessage is null when "wall_message" is
     * missing.
     */
    class PostResult : KeepClassFromProguard {
        @JsonProperty("wall_message")
        @JvmField
        var wallMessage: WallMessage? = null
    }

    override fun postWallMessage(groupId: Long, body: String?) = service.postWallMessage(groupId, body)

    /**
     * Only message and use_watermark are written every time; each other key is added just when its
     * input is set. Example: message "hi", parentId 0, imageIds [3, 4], empty fileIds, no
     * template, watermark false and scheduledAt "" give
     * {"message":"hi","image_ids":[3,4],"use_watermark":false}.
     */
    fun buildPostBody(message: String?, parentId: Long, imageIds: List<Long>?, emoticonIds: List<Long>?, fileIds: List<Long>?, audioIds: List<Long>?, template: Template?, watermark: Boolean, scheduledAt: String?): JsonObject {
        return JsonObject().apply {
            addProperty("message", message)
            // Only a positive id is sent; 0 or a negative value omits parent_id.
            if (parentId > 0) addProperty("parent_id", parentId)
            // A null or empty list leaves the key out; the == true test also smart-casts the list
            // to non-null for forEach.
            if (imageIds?.isNotEmpty() == true) add("image_ids", JsonArray().apply {
                imageIds.forEach { add(it) }
            })
            if (fileIds?.isNotEmpty() == true) add("file_ids", JsonArray().apply {
                fileIds.forEach { add(it) }
            })
            template?.let {
                addProperty("group_message_template_id", it.id)
            }
            // Written even when false, unlike the optional keys around it.
            addProperty("use_watermark", watermark)
            // Guava's check treats null and "" alike, so both omit scheduled_at.
            if (!Strings.isNullOrEmpty(scheduledAt)) {
                addProperty("scheduled_at", scheduledAt)
            }
        }
    }

    /**
     * Serializes the body from buildPostBody to a string and posts it through postWallMessage,
     * passing null for the emoticon and audio lists.
     */
    fun createPost(groupId: Long, message: String, parentId: Long, imageIds: List<Long>?, fileIds: List<Long>?, template: Template?, useWatermark: Boolean, scheduledAt: String?): Observable<PostResult> {
        return postWallMessage(groupId, buildPostBody(message, parentId, imageIds, null, fileIds, null, template, useWatermark, scheduledAt).toString())
    }

    /**
     * Result type of getGroupInfo, produced by GroupInfoMapper from the raw reply.
     */
    class GroupWithInfoResult {

        @JsonProperty("group")
        @JvmField
        var group: Group? = null

        @JsonProperty("info")
        @JvmField
        var info: GroupInfo? = null

    }

    override fun getGroupImages(groupId: Long) = service.getGroupImages(groupId)

    /**
     * Reply to the group image requests; images and nextUrl stay null when absent.
     */
    class GroupImagesResult : KeepClassFromProguard {
        @JsonProperty("images")
        @JvmField
        var images: List<GroupImage>? = null
        @JsonProperty("next_url")
        @JvmField
        var nextUrl: String? = null
    }

    override fun getGroupImagesByUrl(url: String?) = service.getGroupImagesByUrl(url)

    /***********************************************************************************************
     * members
     */

    override fun getMembers(groupId: Long, version: Long): Observable<MembersResult> {
        return service.getMembers(groupId, version)
    }

    /**
     * Member list reply; both Long times stay 0 and changed stays false when the reply omits them.
     */
    class MembersResult : KeepClassFromProguard {
        @JsonProperty("members")
        @JvmField
        var members : List<Member>? = null
        @JsonProperty("last_modified_time")
        @JvmField
        var last_modified_time : Long = 0L
        @JsonProperty("last_group_members_visited_time")
        @JvmField
        var last_visited_time: Long = 0L
        @JsonProperty("changed")
        var changed = false
    }

    /***********************************************************************************************
     * schedules
     */
    class SchedulesResult : KeepClassFromProguard {
        /**
         * The reply key is "schedules", read here as a list of Event.
         */
        @JsonProperty("schedules")
        var events : List<Event>? = null
    }

    override fun getSchedules(groupId: Long, year: Int, month: Int) = service.getSchedules(groupId, year, month)

    /***********************************************************************************************
     * history
     */

    class GroupHistoryResult : KeepClassFromProguard {
        // Entries come from the "histories" key and stay null when it is absent.
        @JsonProperty("histories")
        @JvmField
        var items : List<GroupHistory>? = null
        @JsonProperty("next_url")
        @JvmField
        var nextUrl : String? = null
        // False unless the reply sets "has_more".
        @JsonProperty("has_more")
        var hasMore = false
    }

    override fun getHistory(groupId: Long, lastHistoryId: Long) = service.getHistory(groupId, lastHistoryId)

    override fun getHistoryByUrl(url: String?) = service.getHistoryByUrl(url)

    /***********************************************************************************************
     * wiki html
     */
    override fun getWikiHtml(groupId: Long, messageId: Long) = service.getWikiHtml(groupId, messageId)

    /***********************************************************************************************
     * templates
     */
    class TemplateResult : KeepClassFromProguard {
        @JsonProperty("templates")
        @JvmField
        var templates: List<Template>? = null
    }

    override fun getTemplates(groupId: Long) = service.getTemplates(groupId)

    override fun deleteFeeds(groupId: Long) = service.deleteFeeds(groupId)

    /***********************************************************************************************
     * invitation
     */
    class ConfirmInvitationResult : KeepClassFromProguard {
        // Filled from the "invitation", "user" and "changed_user" keys.
        @JsonProperty("invitation")
        var groupInvitation: WorkboardGroupInvitation? = null
        @JsonProperty("user")
        var user: UserInfo? = null
        @JsonProperty("changed_user")
        var changedUser: ChangedUser? = null

        // These three have no @JsonProperty name; planetId starts at -1 rather than 0 until
        // something assigns it.
        var isOtherPlanet : Boolean = false
        var planetName : String? = null
        var planetId : Long = -1
    }

    override fun acceptGroup(groupId: Long) = service.acceptGroup(groupId)
    override fun rejectGroup(groupId: Long) = service.rejectGroup(groupId)

    /***********************************************************************************************
     * follow
     */

    override fun followGroup(groupId: Long) = service.followGroup(groupId)
    override fun unfollowGroup(groupId: Long) = service.unfollowGroup(groupId)

    /***********************************************************************************************
     * invite
     */

    override fun inviteMembers(groupId: Long, @Field(value = "user_ids[]") userIds: List<Long>) = service.inviteMembers(groupId, userIds)

    override fun hideInvitationBanner(groupId: Long) = service.hideInvitationBanner(groupId)

}
