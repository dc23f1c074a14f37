/*
 * Sets the app up from settings a caller supplies and tears it down again. init fills an
 * Environment through a block, then, under a lock on the Agit object, stores the Application and
 * reconciles notification channels. It also starts the media image observers, installs a global
 * RxJava error handler and registers broadcast receivers. After that it copies the settings into
 * Constants and blocks until ServiceLocator is initialized. terminate takes the same lock, clears
 * preferences and caches, and schedules the media observer to stop. init must run first, because
 * globalApplicationContext is lateinit. The remaining functions build intents or start the app's
 * screens.
 */
package com.kakao.agit.application

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.MediaStore
import android.util.Log

import androidx.annotation.Keep

import com.google.common.base.Strings

import com.kakao.agit.activity.MainContentActivity
import com.kakao.agit.activity.UserPostActivity
import com.kakao.agit.activity.WorkboardTaskActivity
import com.kakao.agit.model.WorkboardTaskContentType
import com.kakao.agit.receiver.NetworkConnectivityReceiver
import com.kakao.agit.retrofit.RetrofitException

import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.auth.UnauthorizedHandler
import com.kakao.agit.Constants
import com.kakao.agit.AppLog
import com.kakao.agit.navigation.ContentType
import com.kakao.agit.navigation.UriIntentFactory
import com.kakao.agit.preference.AccountPreference
import com.kakao.agit.preference.AppPreference
import com.kakao.agit.preference.CachePreference
import com.kakao.agit.preference.PreferenceProvider
import com.kakao.agit.preference.SettingPreference
import com.kakao.agit.receiver.BootCompletedReceiver
import com.kakao.agit.receiver.ConfigurationChangedReceiver
import com.kakao.agit.receiver.DeviceIdleReceiver
import com.kakao.agit.receiver.DownloadCompleteReceiver
import com.kakao.agit.receiver.ScreenStateReceiver
import com.kakao.agit.util.CacheRepository
import com.kakao.agit.util.MediaImageObserver
import com.kakao.agit.util.NotificationChannelCompletion
import com.kakao.agit.util.NotificationChannelConsumer
import com.kakao.agit.util.NotificationHelper
import com.kakao.agit.util.ServerConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins

import java.io.IOException

import kotlinx.coroutines.runBlocking

@Keep
object Agit {
    @JvmStatic
    lateinit var globalApplicationContext: Application

    private fun initModules(application: Application) {
        // This is assigned first because the observer registration below reads
        // globalApplicationContext.
        globalApplicationContext = application

        val notificationHelper = NotificationHelper(application)
        // If the key has never been written, this falls back to 1.
        val channelVersion = AppPreference.getInstance().preferences.getInt("push_channel_version", 1)
        // get() can return null, so the condition below checks for it before the manager is used.
        val context = notificationHelper.contextRef.get()
        // Notification channels are only revisited on Android O+ for push channel versions below 4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelVersion < NotificationHelper.CHANNEL_VERSION && context != null) {
            val manager = NotificationHelper.getNotificationManager(notificationHelper.contextRef.get())
            // Each existing channel is passed to NotificationChannelConsumer, and errors go to
            // AppLog.logError. NotificationChannelCompletion runs once all channels are done, or
            // at once if the list is empty.
            Observable.fromIterable(manager.notificationChannels)
                    .subscribe(NotificationChannelConsumer(manager), AppLog::logError, NotificationChannelCompletion(notificationHelper))
        }

        MediaImageObserver.getInstance().run {
            projection = arrayOf("_data", "_display_name", "bucket_display_name", "datetaken", "title", "width", "height")
            // This removes any stop task that terminate has posted and not yet run, so an init
            // within its 5000 ms delay keeps the observers alive. startCount is what terminate
            // later copies into the stop task.
            stopTask?.let(handler::removeCallbacks)
            startCount++

            try {
                // The null check stops a repeated init from registering twice, and also() stores
                // the new observer in the field. Each URI has its own try, so a failure on the
                // external one still lets the internal one register.
                if (externalObserver == null) {
                    globalApplicationContext.contentResolver.registerContentObserver(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                            this.ExternalContentObserver().also { externalObserver = it })
                }
            } catch (e: Exception) {
                AppLog.logError(e)
            }

            try {
                if (internalObserver == null) {
                    globalApplicationContext.contentResolver.registerContentObserver(
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI, false,
                            this.InternalContentObserver().also { internalObserver = it })
                }
            } catch (e: Exception) {
                AppLog.logError(e)
            }
        }


        // RxJavaPlugins
        RxJavaPlugins.setErrorHandler { throwable ->
            when (val cause = throwable.cause) {
                is RetrofitException -> {
                    // Only the wrapped cause is matched; a throwable with no cause, or an unlisted
                    // type, is logged as a whole.
                    cause.errorResponse?.run {
                        // nullToEmpty turns a missing code into "", which simply fails to match.
                        // So a body with error.code "unauthorized" triggers the handler, and so
                        // does one whose errorCode is "401".
                        if (Strings.nullToEmpty(error?.code) == "unauthorized" || Strings.nullToEmpty(errorCode) == "401") {
                            // UnauthorizedHandler is run as an action on the Android main thread,
                            // whatever thread the error arrived on.
                            Completable.fromAction(UnauthorizedHandler(this))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe()
                        }
                    }
                }
                is UndeliverableException -> AppLog.logError(cause)
                is IOException -> AppLog.logError(cause)
                is InterruptedException -> AppLog.logError(cause)
                is NullPointerException,
                is IllegalArgumentException -> {
                    // These cause types are passed on to the thread's uncaught exception handler
                    // instead of only being logged.
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, cause)
                }
                is IllegalStateException -> {
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, cause)
                }
                else -> AppLog.logError(throwable)
            }
        }

        // Receivers
        registerReceivers(application)
    }

    /**
     * This flag is read and set only inside init's synchronized block, and terminate never resets
     * it.
     */
    private var receiversRegistered = false

    private fun registerReceivers(application: Application) {
        // New receiver instances are registered on the first call only.
        if (receiversRegistered) return
        receiversRegistered = true
        // Each call creates a new receiver instance. Nothing here unregisters the receivers, which
        // is why the flag stays set across terminate.
        application.registerReceiver(NetworkConnectivityReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        ScreenStateReceiver().let {
            // One filter carries all three screen actions; run returns the filter itself so it can
            // be passed to registerReceiver.
            application.registerReceiver(it, IntentFilter().run {
                listOf(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT)
                        .forEach { this.addAction(it) }

                this
            })
        }

        application.registerReceiver(ConfigurationChangedReceiver(), IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))

        application.registerReceiver(DeviceIdleReceiver(), IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))

        application.registerReceiver(BootCompletedReceiver(), IntentFilter(Intent.ACTION_BOOT_COMPLETED))
        application.registerReceiver(DownloadCompleteReceiver(), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * This reads ServerConfig. It does not return the Environment.baseUrl that init copies into
     * Constants.
     */
    fun baseUrl(): String = ServerConfig.getBaseUrl()

    /**
     * The block must set every Environment field. The log call in toString reads baseUrl,
     * versionName and kakaoWorkInfo, so leaving one of them unset throws before initModules runs.
     */
    fun init(block: Environment.() -> Unit) {
        synchronized(this) {
            Environment().run {
                block()
                Log.d("@@@", "Agit init ${this}")

                initModules(application)

                Constants.baseUrl = baseUrl
                Constants.kakaoWorkInfo = kakaoWorkInfo
                Constants.versionName = versionName

                ServiceLocator.handoverCodeProvider = handoverCode
                // handoverCodeProvider is assigned before initialize runs. runBlocking holds the
                // calling thread, and the lock, until initialize returns.
                runBlocking { ServiceLocator.initialize() }
            }
        }
    }

    class Environment {
        lateinit var application: Application
        lateinit var baseUrl: String
        lateinit var versionName: String
        lateinit var kakaoWorkInfo: KakaoWorkInfo
        lateinit var handoverCode: (suspend () -> String)

        /**
         * application and handoverCode are left out of the text.
         */
        override fun toString(): String {
            return "Environment(baseUrl='$baseUrl', versionName='$versionName', kakaoWorkInfo=$kakaoWorkInfo)"
        }
    }

    data class KakaoWorkInfo(
            val spaceId: Long
    )

    /**
     * Uri.parse does not validate the string; UriIntentFactory alone decides which Intent the Uri
     * maps to.
     */
    fun makeIntent(context: Context, url: String): Intent {
        return Uri.parse(url).let { uri ->
            UriIntentFactory.create(context, uri)
        }
    }

    fun startMyTaskActivity(context: Context) {
        context.startActivity(WorkboardTaskActivity.createIntent(context, WorkboardTaskContentType.MyTask))
    }

    fun startUserPostActivity(context: Context, kwId: Long) {
        // The id travels as a Long extra under the key "kwId".
        Intent(context, UserPostActivity::class.java)
                .putExtra("kwId", kwId)
                .run {
                    context.startActivity(this)
                }
    }

    fun startMyPostActivity(context: Context) {
        context.startActivity(MainContentActivity.createIntent(context, ContentType.MY_POST))
    }

    fun startBookmarkActivity(context: Context) {
        context.startActivity(MainContentActivity.createIntent(context, ContentType.BOOKMARK))
    }

    @Synchronized
    fun terminate() {
        Log.d("@@@", "Agit terminate")


        // Only kakaoWorkInfo is reset here; Constants.baseUrl and versionName keep their values.
        Constants.kakaoWorkInfo = null

        AccountPreference.getInstance().clear()
        CacheRepository.getInstance().clear()
        SettingPreference.getInstance().clear()
        AppPreference.getInstance().clear()

        SettingPreference.getInstance().clear()
        PreferenceProvider.get(CachePreference::class.java).clear()

        // Schedules the media image observer's stop task
        MediaImageObserver.getInstance().run {
            // An existing stop task is reused, or a new one is created and stored, so init can
            // find it and remove it.
            val task = stopTask ?: this.StopTask().also { stopTask = it }
            // requestCount records startCount as it stands now. For example, after two inits the
            // task is posted with 2.
            task.requestCount = startCount
            // The task runs 5000 ms later unless init removes it from the handler first.
            handler.postDelayed(task, 5000L)
        }
    }
}
