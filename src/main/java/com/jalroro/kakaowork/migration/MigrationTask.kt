/*
 * Contract for one migration step: a target version and its action.
 */
package com.jalroro.kakaowork.migration

import android.content.Context

abstract class MigrationTask {

    abstract fun versionCode(): Int

    abstract fun migrate(appContext: Context)
}
