/*
 * Single-method contract that builds an OkHttpClient for one account; FileUploadClientFactory and
 * NormalClientFactory implement it.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import okhttp3.OkHttpClient

fun interface OkHttpClientFactory {
    fun create(accountSpaceId: AccountId): OkHttpClient
}
