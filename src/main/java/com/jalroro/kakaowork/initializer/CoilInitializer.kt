/*
 * Builds the app-wide Coil image loader at startup, after migration, and installs it as Coil's
 * default. The injected OkHttp client provider supplies the network call factory. The builder also
 * gets a video frame decoder, a disk cache in the app cache directory, and ARGB_8888 bitmaps.
 */
package com.jalroro.kakaowork.initializer

import android.content.Context
import android.graphics.Bitmap
import androidx.startup.Initializer
import coil.Coil
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import com.jalroro.kakaowork.domain.provider.OkHttpClientProvider
import dagger.hilt.android.EntryPointAccessors
import okio.Path.Companion.toOkioPath

class CoilInitializer : Initializer<Unit> {

    lateinit var okHttpClientProvider: OkHttpClientProvider

    override fun create(context: Context) {
        EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java).inject(this)
        val builder = ImageLoader.Builder(context)
        builder.components {
            add(VideoFrameDecoder.Factory())
        }
        builder.diskCache {
            // IndexedLambda case 0 builds a DiskCache in this same "image_cache" directory.
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("image_cache").toOkioPath())
                .build()
        }

        builder.bitmapConfig(Bitmap.Config.ARGB_8888)
        builder.callFactory(okHttpClientProvider.provide())

        val imageLoader = builder.build()
        // Installs the loader under a lock on the Coil class object, serializing it with other
        // code that locks the same object.
        synchronized(Coil::class.java) {
            Coil.setImageLoader(imageLoader)
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(MigrationInitializer::class.java)
    }
}
