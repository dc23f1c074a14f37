/*
 * Starts the video room library after migration has run. It first gets its dependencies through
 * InitializerEntryPoint, then gives the library an error handler that logs through Timber. It also
 * gives the library a way to get the meet server URL and a handover code for a target URL. The
 * handover code comes from the issueHandoverCode extension, which uses the injected account
 * repository.
 */
package com.jalroro.kakaowork.initializer

import android.content.Context
import androidx.startup.Initializer
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.hilt.android.EntryPointAccessors
import io.teltevio.videoroomkit.VideoRoomKit
import javax.inject.Inject
import timber.log.Timber

class VideoRoomInitializer : Initializer<Unit> {

   @Inject
   lateinit var accountRepository: AccountRepository

   @Inject
   lateinit var preferenceProvider: PreferenceProvider

   @Inject
   lateinit var endPointProvider: EndPointProvider

   override fun create(context: Context) {
      // This must come before initWith, because the provider reference and the handover lambda
      // read fields that are lateinit.
      EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java).inject(this)

      VideoRoomKit.initWith(context, icon = R.drawable.ic_app_noti, errorHandler = TimberErrorHandler(Timber.Forest),
          meetBaseUrlProvider = endPointProvider::getMeetServerUrl, handoverCodeProvider = { targetUrl ->
          issueHandoverCode(targetUrl)
      })
   }

   /**
    * Declaring MigrationInitializer here makes App Startup finish migration before this create
    * runs.
    */
   override fun dependencies(): List<Class<out Initializer<*>>> {
      return mutableListOf<Class<out Initializer<*>>>().apply {
         add(MigrationInitializer::class.java)
      }
   }
}
