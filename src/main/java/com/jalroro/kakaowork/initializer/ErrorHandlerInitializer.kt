/*
 * Installs a process-wide uncaught exception handler at startup that wraps whichever handler was
 * set before. A NeroError goes to handleNeroError when its code is "revoked" and is otherwise
 * dropped. The listed network and I/O errors are only logged through Timber. Any other throwable
 * is passed to the previous handler.
 */
package com.jalroro.kakaowork.initializer

import android.content.Context
import androidx.startup.Initializer
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.extension.error.handleNeroError
import timber.log.Timber
import java.io.EOFException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException

class ErrorHandlerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Read before the replacement below, since after that the getter would return the new
        // handler.
        val systemUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            when (throwable) {
                is NeroError -> if (throwable.code == "revoked") handleNeroError(throwable)
                is SSLException,
                is HttpException,
                is SocketTimeoutException,
                is SocketException,
                is EOFException,
                is StreamResetException,
                is UnknownHostException,
                is CancellationException,
                is ConnectionShutdownException,
                is IOException,
                -> {
                    // Because IOException is listed, any of its subclasses lands here even if not
                    // named. All of these are logged and never reach the previous handler.
                    Timber.e(throwable)
                }

                else -> systemUncaughtExceptionHandler!!.uncaughtException(thread, throwable)
            }
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(MigrationInitializer::class.java)
    }
}
