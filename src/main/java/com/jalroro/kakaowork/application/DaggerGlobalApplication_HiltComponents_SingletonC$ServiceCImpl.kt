/*
 * Injects dependencies into the two Android services handled here, reading every dependency from
 * the singleton component. NeroFirebaseMessagingService receives provider values and the results
 * of use-case or manager methods. VoiceChatService also gets a VoiceChatNotificationProvider
 * assembled on the spot from the application context, the notification channel manager and the
 * account repository.
 */
package com.jalroro.kakaowork.application

import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.notification.provider.VoiceChatNotificationProvider
import com.jalroro.kakaowork.service.NeroFirebaseMessagingService
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

class `DaggerGlobalApplication_HiltComponents_SingletonC$ServiceCImpl`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
) : GlobalApplication_HiltComponents.ServiceC() {

    override fun injectNeroFirebaseMessagingService(neroFirebaseMessagingService: NeroFirebaseMessagingService) {
        neroFirebaseMessagingService.activityTracker = singletonCImpl.activityTrackerProvider.get()
        neroFirebaseMessagingService.objectMapper = singletonCImpl.provideObjectMapperProvider.get()
        neroFirebaseMessagingService.conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
        neroFirebaseMessagingService.messageRepository = singletonCImpl.messageRepositoryImplProvider.get()
        // The cast narrows the provider value to AccountRepository; a binding of another type
        // would throw ClassCastException during injection.
        neroFirebaseMessagingService.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
        neroFirebaseMessagingService.notificationProvider = singletonCImpl.messageNotificationProvider.get()
        neroFirebaseMessagingService.infoPushManager = singletonCImpl.infoPushManagerProvider.get()
        // alertNotificationManager() and isCompletelyLoggedInUseCase() are method calls on the
        // singleton component. Unlike the provider reads around them, they run each time a service
        // is injected.
        neroFirebaseMessagingService.alertNotificationManager = singletonCImpl.alertNotificationManager()
        neroFirebaseMessagingService.calendarNotificationManager = singletonCImpl.calendarNotificationManagerProvider.get()
        neroFirebaseMessagingService.isCompletelyLoggedIn = singletonCImpl.isCompletelyLoggedInUseCase()
    }

    override fun injectVoiceChatService(voiceChatService: VoiceChatService) {
        voiceChatService.voiceChatRepository = singletonCImpl.voiceChatRepositoryImplProvider.get()
        voiceChatService.preferenceProvider = singletonCImpl.providePreferenceProvider.get()
        voiceChatService.endpointProvider = singletonCImpl.endPointProvider.get() as EndPointProvider
        // provideContext reads the Context held by the singleton component's
        // ApplicationContextModule, so the notification provider is built on the application
        // context rather than on the service.
        val applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        val manager = singletonCImpl.provideChannelManagerProvider.get()
        val repository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
        // The constructor takes context, repository and manager in that order, which differs from
        // the order in which the locals were fetched.
        voiceChatService.voiceChatNotificationProvider = VoiceChatNotificationProvider(applicationContext, repository, manager)
        voiceChatService.socketEventFlow = singletonCImpl.bindSocketEventProvider.get()
        voiceChatService.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
    }
}
