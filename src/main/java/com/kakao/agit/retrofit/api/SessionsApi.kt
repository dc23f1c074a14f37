/*
 * Wraps a SessionsService and passes its handover, bridge-ticket and session-deletion calls
 * through unchanged. On construction it also settles a per-device UUID, exposed as deviceUuid. The
 * UUID is read from the DeviceAppPrefs store under the key deviceUUID. Only when that entry is
 * missing or empty is a new one derived and written back, so later instances reuse the stored
 * value. PlanetListResult is a Jackson holder for a single planet object.
 */
package com.kakao.agit.retrofit.api

import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Planet
import com.kakao.agit.model.Session
import com.kakao.agit.preference.PreferenceProvider
import com.kakao.agit.preference.DeviceAppPrefs
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import java.io.UnsupportedEncodingException
import java.util.UUID

class SessionsApi(private val service: SessionsService) : SessionsService {

    private val packageName: String
    val deviceUuid: String
    /**
     * Holds the planet object from a response body; it stays null when the planet key is absent.
     */
    class PlanetListResult : KeepClassFromProguard {
        @JsonProperty("planet")
        var planet: Planet? = null
    }

    init {
        this.packageName = "com.kakao.agit"

        // Stored device UUID, otherwise derived from ANDROID_ID, the telephony device id or a random UUID, then stored
        val appPrefs: DeviceAppPrefs = PreferenceProvider.get(DeviceAppPrefs::class.java)
        var uuidString: String? = appPrefs.preferences.getString("deviceUUID", null)
        if (TextUtils.isEmpty(uuidString)) {
            // Deriving the UUID and writing it to preferences happen while holding the appPrefs
            // lock, but the emptiness check above runs outside that lock.
            synchronized(appPrefs) {
                val androidId = Settings.Secure.getString(appPrefs.context.contentResolver, "android_id")
                // nameUUIDFromBytes hashes the given bytes, so the same ANDROID_ID or device id
                // gives the same UUID on every run, while the random fallback differs each time.
                val uuid: UUID = try {
                    // ANDROID_ID is used unless it equals this fixed value; in that case the
                    // telephony device id is tried, and a random UUID is used when that is null.
                    if ("9774d56d682e549c" != androidId) {
                        UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                    } else {
                        val deviceId = (appPrefs.context.getSystemService("phone") as TelephonyManager).deviceId
                        if (deviceId != null) {
                            UUID.nameUUIDFromBytes(deviceId.toByteArray(charset("utf8")))
                        } else {
                            UUID.randomUUID()
                        }
                    }
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException(e)
                }
                // apply() writes asynchronously, so the value is also kept in uuidString and this
                // instance does not depend on the write having finished.
                appPrefs.preferences.edit().putString("deviceUUID", uuid.toString()).apply()
                uuidString = uuid.toString()
            }
        }
        // Non-null here, because either the stored string was non-empty or the synchronized block
        // assigned it.
        this.deviceUuid = uuidString!!
    }

    @FormUrlEncoded
    @Headers("@: NoAuth")
    @POST("/api/sessions/handover")
    override fun requestHandover(
            @Field("code") code: String,
            @Field("agent") agent: String,
            @Field("v") v: String,
            @Field("di") di: String,
            @Field("appid") appid: String
    ): Single<Session> {
        // All five form fields go through in the order given, and none is filled in here; the
        // returned Single comes straight from the wrapped service.
        return service.requestHandover(code, agent, v, di, appid)
    }

    @GET("/api/sessions/bridge_ticket")
    override fun getBridgeTicket(@Header("Authorization") auth: String): Observable<String> {
        return service.getBridgeTicket(auth)
    }

    @DELETE("/api/sessions")
    override fun deleteSessions(): Observable<ResponseBody> {
        return service.deleteSessions()
    }
}
