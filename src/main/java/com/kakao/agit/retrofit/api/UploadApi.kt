package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The workboard's file uploads: a group's files sent in one multipart request ("files[]" parts, each with its uniq_id
 * header); the server answers the files it keeps, each with the uniq_id it came with.
 */
class UploadApi(@JvmField val api: UploadService) {
    interface UploadService {
        @Multipart
        @POST("groups/{group_id}/files")
        fun uploadFiles(@Part parts: List<MultipartBody.Part>, @Path("group_id") groupId: Long): Single<List<UploadedFile>>
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class UploadedFile {
        @JsonProperty("id")
        var id: Long = 0

        @JsonProperty("uniq_id")
        var uniqId: String? = null

        @JsonProperty("filename")
        var fileName: String? = null
    }
}
