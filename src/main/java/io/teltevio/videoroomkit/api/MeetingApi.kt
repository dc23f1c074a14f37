/*
 * Declares the Retrofit endpoints that act on one meeting room, such as joining, users, hands,
 * reactions, sharing, title, password, participant control and the lobby. Every call except
 * getTime takes the caller's token, which is sent unchanged as the Authorization header. All calls
 * except getTime and sendIntake put the room id into the path. Suspend calls return the parsed
 * body or throw. getTime and sendIntake instead return a Call, which the caller must execute or
 * enqueue.
 */
package io.teltevio.videoroomkit.api

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface MeetingApi {
    /**
     * checkInRoom and manageParticipant send the same Participant body and both return a
     * JoinedToken. This one posts to the room's participant collection, while manageParticipant
     * addresses a single participant by uuid.
     */
    @POST("/api/v1/meeting/{meeting-id}/participants")
    suspend fun checkInRoom(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Body participant: Request.Participant
    ): Response.JoinedToken

    @GET("/api/v1/meeting/{meeting-id}/users/{uuid}")
    suspend fun getUser(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Path("uuid") uuid: String
    ): Response.SingleUser

    @GET("/api/v1/meeting/{meeting-id}/users")
    suspend fun getUsers(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String
    ): Response.Users

    @POST("/api/v1/meeting/{meeting-id}/hands/down")
    suspend fun handsDown(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String
    ): Response.Result

    @POST("/api/v1/meeting/{meeting-id}/hands/up")
    suspend fun handsUp(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String
    ): Response.Result

    @POST("/api/v1/meeting/{meeting-id}/emoji")
    suspend fun sendEmoji(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Body emoji: Request.Emoji
    ): Response.Result

    @POST("/api/v1/meeting/{meeting-id}/share")
    suspend fun startScreenShare(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Body screenShare: Request.ScreenShare
    ): Response.Result

    @POST("/api/v1/meeting/{meeting-id}/title")
    suspend fun setMeetingName(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Body meetingName: Request.SetMeetingTitle
    ): Response.Result

    @GET("/api/v1/meeting/{meeting_id}/quit")
    suspend fun quitMeeting(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting_id") roomId: String
    ): Response.Result

    @POST("/api/v1/meeting/{meeting_id}/password")
    suspend fun editPassword(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting_id") roomId: String,
        @Body password: Request.Password
    ): Response.Result

    @POST("/api/v1/meeting/{meeting_id}/password/reset")
    suspend fun resetPassword(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting_id") roomId: String
    ): Response.Result

    /**
     * The body holds only the nonce and hash pair that the caller builds, and the reply comes back
     * as a PasswordCompare.
     */
    @POST("/api/v1/meeting/{meeting_id}/password/auth")
    suspend fun comparePassword(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting_id") roomId: String,
        @Body passwordMeta: Request.PasswordMeta
    ): Response.PasswordCompare

    @GET("/api/v1/meeting/{meeting_id}/password")
    suspend fun getPassword(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting_id") roomId: String
    ): Response.Password

    /**
     * This call takes two path values, the room and the target participant's uuid. The action
     * string goes into the body unchanged.
     */
    @POST("/api/v1/meeting/{meeting_id}/order/{target_uuid}")
    suspend fun orderParticipants(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting_id") roomId: String,
        @Path("target_uuid") targetUUID: String,
        @Body action: Request.Action
    ): Response.Result

    @POST("/api/v1/meeting/{meeting-id}/participants/{uuid}")
    suspend fun manageParticipant(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Path("uuid") uuid: String,
        @Body participant: Request.Participant
    ): Response.JoinedToken

    @GET("/api/v1/meeting/{meeting-id}/lobby")
    suspend fun getLobbyInfo(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String
    ): Response.Lobby

    /**
     * Adds a display name under the room's waitings. manageBooking below then addresses one of
     * those entries by uuid and sends a status string.
     */
    @POST("/api/v1/meeting/{meeting-id}/waitings")
    suspend fun registerBooking(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Body displayName: Request.DisplayName
    ): Response.Result

    @POST("/api/v1/meeting/{meeting-id}/waitings/{uuid}")
    suspend fun manageBooking(
        @Header("Authorization") bearerMeetToken: String,
        @Path("meeting-id") roomId: String,
        @Path("uuid") uuid: String,
        @Body bookingStatus: Request.BookingStatus
    ): Response.Result

    /**
     * Not a suspend call, and it sends no Authorization header. The returned Call does nothing
     * until execute or enqueue runs, and a given Call can run only once.
     */
    @GET("/api/v1/meeting/time")
    fun getTime(): Call<Response.Time>

    /**
     * Posts a free-form Gson JsonElement, so the body's shape is left entirely to the caller. No
     * room id goes into the path.
     */
    @POST("/api/v1/intake")
    fun sendIntake(
        @Header("Authorization") bearerMeetToken: String,
        @Body body: JsonElement
    ): Call<Response.Result>
}
