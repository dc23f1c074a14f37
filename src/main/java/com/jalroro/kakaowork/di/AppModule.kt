/*
 * Hilt module installed in the singleton component that tells the graph how to build an
 * AppInfoProvider. It creates an AppInfoProviderImpl from the context and the two preference
 * objects the graph injects.
 */
package com.jalroro.kakaowork.di

import android.content.Context
import com.jalroro.kakaowork.domain.preference.LabPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {
    companion object {
        /**
         * No scope annotation, so each injection of AppInfoProvider calls this and gets a new
         * instance.
         */
        @Provides
        fun provideAppInfoProvider(
            context: Context,
            preferenceProvider: PreferenceProvider,
            labPreference: LabPreference
        ): AppInfoProvider = AppInfoProviderImpl(context, preferenceProvider, labPreference)
    }
}
