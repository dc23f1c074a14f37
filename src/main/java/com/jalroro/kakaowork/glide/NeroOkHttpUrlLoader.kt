/*
 * Glide model loader that turns each GlideUrl into a NeroOkHttpStreamFetcher on the shared call
 * factory. Through it, network image loads whose body reports zero length, or that have no body,
 * fail.
 */
package com.jalroro.kakaowork.glide

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

@Suppress("DEPRECATION")
class NeroOkHttpUrlLoader(val client: Call.Factory) : OkHttpUrlLoader(client) {

    /**
     * Width and height are ignored. The URL alone keys the load data, so every requested size of
     * one URL shares one source key.
     */
    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return buildLoadData(model, options)
    }

    fun buildLoadData(url: GlideUrl, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(url, NeroOkHttpStreamFetcher(client, url))
    }

    class Factory(client: OkHttpClient) : ModelLoaderFactory<GlideUrl, InputStream> {
        val client: Call.Factory = client

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return NeroOkHttpUrlLoader(client)
        }

        /**
         * Nothing is released here; the client is owned by whoever passed it in.
         */
        override fun teardown() {}
    }
}
