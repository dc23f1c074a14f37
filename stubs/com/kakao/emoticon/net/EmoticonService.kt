package com.kakao.emoticon.net

import com.kakao.emoticon.model.EmoticonSet
import com.kakao.emoticon.model.ItemSubType
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.common.KakaoSdk
import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Stand-in for the emoticon SDK's service, which can't be had: the maker's emoticon service holds a
 * Kakao account's emoticon sets and their images. This asks the stand-in server (README, "The
 * stand-in server"), under `/emoticon` at the address the app's lab endpoint setting names
 * (`work-util-endpoint`, as a provisioned phone holds it), with the Kakao token the sign-in SDK
 * stand-in holds. With no such setting it names a host that nothing answers.
 */
object EmoticonService {
    private val client by lazy { OkHttpClient() }

    /** Where the sets and their images are asked for. */
    val host: String
        get() = KakaoSdk.applicationContextInfo.context
            .getSharedPreferences("com.jalroro.kakaowork.lab", Context.MODE_PRIVATE)
            .getString("work-util-endpoint", null)?.takeIf { it.isNotEmpty() }?.let { "$it/emoticon" }
            ?: "https://emoticon.mediahub.example"

    /** The signed-in Kakao account's emoticon sets; fails with no Kakao token or a refused answer. */
    fun mySets(): List<EmoticonSet> {
        var token: String? = null
        AuthApiClient.instance.refreshAccessToken { t, _ -> token = t?.refreshToken }
        val request = Request.Builder().url("$host/v1/items")
            .header("Authorization", "Bearer " + (token ?: throw EmoticonApiError("no Kakao token is held"))).build()
        val body = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw EmoticonApiError("HTTP ${response.code} for ${request.url}")
            response.body!!.string()
        }
        val items = JSONObject(body).getJSONArray("items")
        return (0 until items.length()).map { i ->
            val item = items.getJSONObject(i)
            EmoticonSet(
                item.getString("item_id"), item.getString("title"), ItemSubType.from(item.optInt("item_sub_type")),
                item.optInt("item_ver"), item.getInt("count"),
            )
        }
    }
}
