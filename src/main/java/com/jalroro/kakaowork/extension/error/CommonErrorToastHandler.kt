/*
 * Logs a throwable and shows it as a toast: the launch runs on the main thread, picks the text by
 * exception type and shows it through the application instance.
 */
package com.jalroro.kakaowork.extension.error

import android.content.Context
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.error.RestV2Exception
import com.jalroro.kakaowork.common.util.showToast
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keyed by CoroutineExceptionHandler.Key, so adding it to a coroutine context makes the runtime
 * send uncaught launch failures here.
 */
val showErrorToastHandler = CommonErrorToastExceptionHandler(CoroutineExceptionHandler.Key)

fun handleCommonErrorToast(throwable: Throwable) {
    Timber.e(throwable)
    MainScope().launch {
        val context = GlobalApplication.INSTANCE
        context.showToast(extractCommonMessage(context, throwable))
    }
}

fun extractCommonMessage(context: Context, e: Throwable): String {
    // This matches the exact class name, so a subclass of HttpException skips this branch and
    // reaches the generic message.
    return if (e::class.java.canonicalName == "retrofit2.HttpException") {
        context.getString(R.string.error_not_connect_network)
    } else if (e is NeroError) {
        // Codes in IGNORE_MESSAGES give an empty string, and codes missing from MESSAGES fall back
        // to the disabled-service text.
        if (e.code in IGNORE_MESSAGES) {
            ""
        } else {
            val messageRes = MESSAGES[e.code]
                ?: R.string.error_disable_service
            "${context.getString(messageRes)}"
        }
    } else if (e is SocketException || e is SocketTimeoutException || e is UnknownHostException) {
        context.getString(R.string.error_not_connect_network)
    } else if (e is RestV2Exception) {
        val message = context.getString(R.string.rest_v2_exception_msg)
        message.format(e.code)
    } else {
        context.getString(R.string.error_common)
    }
}
