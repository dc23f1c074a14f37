/*
 * Hilt entry point in the singleton component that fills the @Inject fields of objects Hilt does
 * not build itself: App Startup initializers, migration tasks and a Glide module. A caller gets it
 * through EntryPointAccessors and calls the inject overload for its own type. Fields must be
 * injected before any of them is read, or lateinit access throws.
 */
package com.jalroro.kakaowork.initializer

import com.jalroro.kakaowork.glide.GlideModule
import com.jalroro.kakaowork.migration.task.MigrationTo302Task
import com.jalroro.kakaowork.migration.task.MigrationTo316Task
import com.jalroro.kakaowork.migration.task.MigrationTo334Task
import com.jalroro.kakaowork.migration.task.MigrationTo350Task
import com.jalroro.kakaowork.migration.task.MigrationTo411Task
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InitializerEntryPoint {

    fun inject(crashlyticsInitializer: CrashlyticsInitializer)
    fun inject(analyticsInitializer: AnalyticsInitializer)
    fun inject(coilInitializer: CoilInitializer)
    fun inject(videoRoomInitializer: VideoRoomInitializer)

    /**
     * Migration tasks are injected here because AppMigration builds them outside Hilt.
     */
    fun inject(migrationTo302Task: MigrationTo302Task)
    fun inject(migrationTo316Task: MigrationTo316Task)
    fun inject(migrationTo334Task: MigrationTo334Task)
    fun inject(migrationTo350Task: MigrationTo350Task)
    fun inject(migrationTo411Task: MigrationTo411Task)
    fun inject(glideModule: GlideModule)
}
