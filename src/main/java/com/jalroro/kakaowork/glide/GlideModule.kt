/*
 * Configures Glide so that every GlideUrl-to-InputStream load goes through NeroOkHttpUrlLoader.
 * That loader uses the app's OkHttp client, which is taken from the Hilt graph when Glide
 * registers components.
 */
package com.jalroro.kakaowork.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.jalroro.kakaowork.domain.provider.OkHttpClientProvider
import com.jalroro.kakaowork.initializer.InitializerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.io.InputStream
import javax.inject.Inject

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    @Inject
    lateinit var okHttpClientProvider: OkHttpClientProvider

    /**
     * Glide creates this module itself, so Hilt cannot inject it. inject(this) through the entry
     * point must run before okHttpClientProvider is read, or the lateinit access throws.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        EntryPointAccessors.fromApplication(
            context, InitializerEntryPoint::class.java
        ).inject(this)
        val okhttpClient = okHttpClientProvider.provide()
        registry.replace(
            GlideUrl::class.java, InputStream::class.java, NeroOkHttpUrlLoader.Factory(
                okhttpClient
            )
        )
    }
}
