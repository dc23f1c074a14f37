package com.kakao.agit.auth

import com.fasterxml.jackson.databind.DeserializationFeature
import com.kakao.agit.Constants
import com.kakao.agit.SessionManager
import com.kakao.agit.JsonHelper
import com.kakao.agit.application.Agit
import com.kakao.agit.retrofit.RxErrorHandlingCallAdapterFactory
import com.kakao.agit.retrofit.api.SessionsApi
import com.kakao.agit.retrofit.api.SessionsService
import com.kakao.agit.retrofit.api.WallApi
import com.kakao.agit.retrofit.api.WallService
import com.kakao.agit.retrofit.api.GroupsApi
import com.kakao.agit.retrofit.api.ApiService
import com.kakao.agit.retrofit.api.UserNotificationsApi
import com.kakao.agit.retrofit.api.UserNotificationsService
import com.kakao.agit.retrofit.api.UsersApi
import com.kakao.agit.retrofit.api.UsersService
import com.kakao.agit.retrofit.api.NotificationsService
import com.kakao.agit.retrofit.api.PushPrefsService
import com.kakao.agit.retrofit.api.UploadApi
import com.kakao.agit.retrofit.api.GroupSubmitService
import kotlinx.coroutines.rx2.await
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The workboard's server calls. initialize() (Agit.init) builds them on Constants.baseUrl and signs in: the hand-over
 * code the host app gives (handoverCodeProvider) is exchanged for the workboard's session, which SessionManager keeps.
 * Each call carries the session's token as "Authorization", but those marked with the header "@: NoAuth".
 */
object ServiceLocator {
    lateinit var handoverCodeProvider: suspend () -> String

    lateinit var retrofit: Retrofit
        private set

    lateinit var sessionsApi: SessionsApi
        private set

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder().removeHeader("@")
            val token = SessionManager.getInstance().authToken
            if (request.header("@") != "NoAuth" && request.header("Authorization") == null && !token.isNullOrEmpty()) {
                builder.header("Authorization", token)
            }
            chain.proceed(builder.build())
        }.build()
    }

    suspend fun initialize() {
        val mapper = JsonHelper.mapper.copy().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        retrofit = Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .client(client)
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .build()
        sessionsApi = SessionsApi(retrofit.create(SessionsService::class.java))
        val code = handoverCodeProvider()
        SessionManager.getInstance().session = sessionsApi.requestHandover(
            code, "android", Constants.versionName, sessionsApi.deviceUuid,
            Agit.globalApplicationContext.packageName).await()
    }

    /** The calls on one post (its history, likes, pin, comments), on the retrofit initialize() builds. */
    @JvmStatic
    val wallApi: WallApi by lazy { WallApi(retrofit.create(WallService::class.java)) }

    /** The calls on boards. */
    @JvmStatic
    val groupsApi: GroupsApi by lazy { GroupsApi(retrofit.create(ApiService::class.java)) }

    /** The push notification settings. */
    @JvmStatic
    val userNotificationsApi: UserNotificationsApi by lazy { UserNotificationsApi(retrofit.create(UserNotificationsService::class.java)) }

    /** The calls on users (their status, groups and board invitations). */
    @JvmStatic
    val usersApi: UsersApi by lazy { UsersApi(retrofit.create(UsersService::class.java)) }

    /** The notification lists (WorkboardNotificationActivity). */
    @JvmStatic
    val notificationsService: NotificationsService by lazy { retrofit.create(NotificationsService::class.java) }

    /** The member's feed preference (GroupNotificationsActivity). */
    @JvmStatic
    val pushPrefsService: PushPrefsService by lazy { retrofit.create(PushPrefsService::class.java) }
    /** The file uploads (UploadService), on the server the calls above use. */
    val uploadApi: UploadApi by lazy { UploadApi(retrofit.create(UploadApi.UploadService::class.java)) }

    /** The boards of a category (GroupPickerActivity). */
    @JvmStatic
    val groupSubmitService: GroupSubmitService by lazy { GroupSubmitService(retrofit.create(GroupSubmitService.Api::class.java)) }
}
