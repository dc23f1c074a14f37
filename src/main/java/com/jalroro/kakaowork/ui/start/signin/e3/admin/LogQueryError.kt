/*
 * Logs a query failure as a Timber warning with its throwable.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import timber.log.Timber

private inline fun logQueryError(e: Throwable) = Timber.w(e)
