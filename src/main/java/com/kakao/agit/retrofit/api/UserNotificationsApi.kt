/*
 * Wraps a UserNotificationsService and passes each notification-preference call through to it
 * unchanged. The one added helper builds the form map for a single group's settings. Preferences
 * are read per platform for the user, for all groups and for parties, and written back as
 * form-encoded PUTs. The nested classes are Jackson holders for those responses.
 * GroupPushStatusResult's three flags use the same keys the helper sends, so a reply can be read
 * into the same settings.
 */
package com.kakao.agit.retrofit.api

import android.util.SparseArray
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.kakao.agit.model.Category
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupPushPref
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.PushStatus
import com.kakao.agit.model.TeamPushPref
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

class UserNotificationsApi(private val service: UserNotificationsService) : UserNotificationsService {

    /**
     * Turns three flags into form fields for updateGroupPush, always adding platform=mobile. For
     * example, (5, true, false, true) sends post_notification=true, reply_notification=false and
     * group_mention_notification=true for group 5.
     */
    fun updateGroupPushStatus(groupId: Long, pushPost: Boolean, pushComment: Boolean, pushGroup: Boolean): Observable<GroupPushStatusResult> {
        val params = HashMap<String, String>()
        params["platform"] = "mobile"
        params["post_notification"] = pushPost.toString()
        params["reply_notification"] = pushComment.toString()
        params["group_mention_notification"] = pushGroup.toString()

        return service.updateGroupPush(groupId, params)
    }


    @FormUrlEncoded
    @PUT("/api/user_notifications/parties/{teamId}")
    override fun updatePartyPushPref(
            @Path("teamId") teamId: Long,
            @Field(value = "platform", encoded = true) platform: String,
            @Field(value = "party_mention_notification", encoded = true) partyMentionNotification: Boolean
    ): Observable<TeamPushResult> {
        // Both fields are declared with encoded set, so Retrofit sends the platform string without
        // URL-encoding it again.
        return service!!.updatePartyPushPref(teamId, platform, partyMentionNotification)
    }

    @GET("/api/user_notifications/parties")
    override fun getTeamPushPrefs(@Query("platform") platform: String): Observable<TeamPushPrefsResult> {
        return service.getTeamPushPrefs(platform)
    }

    /**
     * The caller's whole map becomes the form body, so which keys are sent depends entirely on the
     * caller.
     */
    @FormUrlEncoded
    @PUT("/api/user_notifications/groups")
    override fun updateGroupsPush(@FieldMap params: Map<String, String>): Observable<GroupsPushStatusResult> {
        return service.updateGroupsPush(params)
    }

    @FormUrlEncoded
    @PUT("/api/user_notifications/groups/{groupId}")
    override fun updateGroupPush(@Path("groupId") groupId: Long, @FieldMap pushStatus: Map<String, String>): Observable<GroupPushStatusResult> {
        return service.updateGroupPush(groupId, pushStatus)
    }

    @GET("/api/user_notifications")
    override fun getPushStatus(@Query("platform") platform: String): Observable<PushStatusResult> {
        return service.getPushStatus(platform)
    }

    @GET("/api/user_notifications/groups")
    override fun getGroupsPushStatus(@Query(value = "platform", encoded = true) platform: String): Observable<GroupsPushStatusResult> {
        return service.getGroupsPushStatus(platform)
    }

    @FormUrlEncoded
    @PUT("/api/user_notifications")
    override fun updatePushStatus(@FieldMap params: Map<String, String>): Observable<PushStatusResult> {
        return service.updatePushStatus(params)
    }


    /**
     * Jackson matches this key as one literal name, slash included; if the key is missing, the
     * flag stays false.
     */
    class TeamPushResult : KeepClassFromProguard {
        @JsonProperty("party/party_mention_notification")
        var partyMentionNotification: Boolean = false
    }

    class TeamPushPrefsResult : KeepClassFromProguard {

        @JsonProperty("parties")
        var entries: List<TeamPushPref>? = null
    }

    class PushStatusResult : KeepClassFromProguard {
        @JsonProperty("user_notification")
        var pushStatus: PushStatus? = null
    }

    class GroupsPushStatusResult : KeepClassFromProguard {

        /**
         * No JsonProperty is given, so the list binds by its property name, and each element is
         * built as a GroupPushPref.
         */
        @JsonDeserialize(`as` = List::class, contentAs = GroupPushPref::class)
        var pushGroups: List<GroupPushPref>? = null
            private set

        fun getAllGroupList(): List<Group>? {
            return null
        }

        fun getCategoryGroups(): SparseArray<List<Group>>? {
            return null
        }

        fun getCategories(): List<Category>? {
            return null
        }
    }

    /**
     * These four top-level keys are skipped when parsing, so only the group object fills this
     * holder.
     */
    @JsonIgnoreProperties("status", "error_message", "app", "user")
    class GroupPushStatusResult : KeepClassFromProguard {
        @JsonProperty("group")
        var group: GroupPushInfo? = null

        /**
         * Each flag defaults to false when its key is missing from the group object.
         */
        class GroupPushInfo : KeepClassFromProguard {
            @JsonProperty("post_notification")
            var isPushPost: Boolean = false
            @JsonProperty("reply_notification")
            var isPushComment: Boolean = false
            @JsonProperty("group_mention_notification")
            var isPushGroup: Boolean = false
        }
    }
}
