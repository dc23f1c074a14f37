package com.jalroro.kakaowork.application

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.DatabaseModule
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideAccountDaoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideAccountSettingDaoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideCalendarReminderFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideConversationDaoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideConvoExtraDaoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideE3V2CertifyInfoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideMessageReadInfoDaoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideNeroDatabaseFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideRecentNoticeDaoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideSendMessageDaoFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideSpacePropertyFactory
import com.jalroro.kakaowork.data.di.DatabaseModule_ProvideUserDaoFactory
import com.jalroro.kakaowork.data.di.PreferenceModule
import com.jalroro.kakaowork.data.di.PreferenceModule_ProvidePrefAccountFactory
import com.jalroro.kakaowork.data.di.PreferenceModule_ProvidePrefDeviceFactory
import com.jalroro.kakaowork.data.di.PreferenceModule_ProvidePrefPrivateZoneAccountFactory
import com.jalroro.kakaowork.data.repository.MessageCache
import com.jalroro.kakaowork.data.repository.SendMessageCache
import com.jalroro.kakaowork.data.security.SystemKeyProvider
import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.usecase.account.IsCompletelyLoggedInUseCase
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.ObserveConvoBgColorUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.notification.AlarmReceiver
import com.jalroro.kakaowork.notification.AlertNotificationManager
import com.jalroro.kakaowork.notification.provider.TaskNotificationProvider
import com.jalroro.kakaowork.receiver.FileDownloadCompleteReceiver
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Entry of the generated graph: Hilt_GlobalApplication builds the singleton component through
 * builder(), handing it the application context.
 */
class DaggerGlobalApplication_HiltComponents_SingletonC private constructor() {

  class Builder internal constructor() {
    private var applicationContextModule: ApplicationContextModule? = null

    fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
      return this
    }

    fun build(): GlobalApplication_HiltComponents.SingletonC {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule::class.java)
      return `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`(applicationContextModule!!)
    }
  }

  companion object {
    @JvmStatic
    fun builder(): Builder = Builder()
  }
}

/**
 * The application-wide component. Every scoped binding is a DoubleCheck over a SwitchingProvider
 * whose id picks the constructor call, so each is built once, on first use.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`(
  @JvmField val applicationContextModule: ApplicationContextModule,
) : GlobalApplication_HiltComponents.SingletonC() {
  @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl` = this

  private fun context(): Context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)

  private fun <T> scoped(id: Int): Provider<T> = DoubleCheck.provider(SwitchingProvider<T>(this, id))

  @JvmField val provideNeroDatabaseProvider: Provider<NeroDatabase> = scoped(0)
  @JvmField val systemKeyProvider: Provider<SystemKeyProvider> = scoped(1)
  @JvmField val provideObjectMapperProvider: Provider<ObjectMapper> = scoped(2)
  @JvmField val e3KeyProvider: Provider<E3KeyProvider> = scoped(3)
  @JvmField val messageCacheProvider: Provider<MessageCache> = scoped(4)
  @JvmField val sendMessageCacheProvider: Provider<SendMessageCache> = scoped(5)

  private fun database(): NeroDatabase = provideNeroDatabaseProvider.get()
  fun accountDao() = DatabaseModule_ProvideAccountDaoFactory.provideAccountDao(DatabaseModule, database())
  fun accountSettingDao() = DatabaseModule_ProvideAccountSettingDaoFactory.provideAccountSettingDao(DatabaseModule, database())
  fun calendarReminderDao() = DatabaseModule_ProvideCalendarReminderFactory.provideCalendarReminder(DatabaseModule, database())
  fun conversationDao() = DatabaseModule_ProvideConversationDaoFactory.provideConversationDao(DatabaseModule, database())
  fun convoExtraDao() = DatabaseModule_ProvideConvoExtraDaoFactory.provideConvoExtraDao(DatabaseModule, database())
  fun certifyInfoDao() = DatabaseModule_ProvideE3V2CertifyInfoFactory.provideE3V2CertifyInfo(DatabaseModule, database())
  fun messageReadInfoDao() = DatabaseModule_ProvideMessageReadInfoDaoFactory.provideMessageReadInfoDao(DatabaseModule, database())
  fun recentNoticeDao() = DatabaseModule_ProvideRecentNoticeDaoFactory.provideRecentNoticeDao(DatabaseModule, database())
  fun sendMessageDao() = DatabaseModule_ProvideSendMessageDaoFactory.provideSendMessageDao(DatabaseModule, database())
  fun spacePropertyDao() = DatabaseModule_ProvideSpacePropertyFactory.provideSpaceProperty(DatabaseModule, database())
  fun userDao() = DatabaseModule_ProvideUserDaoFactory.provideUserDao(DatabaseModule, database())

  fun prefAccount() = PreferenceModule_ProvidePrefAccountFactory.providePrefAccount(PreferenceModule(), context())
  fun prefDevice() = PreferenceModule_ProvidePrefDeviceFactory.providePrefDevice(PreferenceModule(), context())
  fun prefPrivateZoneAccount() = PreferenceModule_ProvidePrefPrivateZoneAccountFactory.providePrefPrivateZoneAccount(PreferenceModule(), context())

  // Unscoped use cases: a new one on every call, over the singleton repositories.
  fun getProfileWorkStatusTypeUseCase() = GetProfileWorkStatusTypeUseCase(userRepositoryImplProvider.get(), spaceRepositoryImplProvider.get())
  fun getSpaceUserUseCase() = GetSpaceUserUseCase(userRepositoryImplProvider.get(), spaceRepositoryImplProvider.get(), getProfileWorkStatusTypeUseCase())
  fun checkUserIsOnVacationUseCase() = CheckUserIsOnVacationUseCase(workStatusRepositoryImplProvider.get(), getProfileWorkStatusTypeUseCase())
  fun getWorkStatusUseCase() = GetWorkStatusUseCase(workStatusRepositoryImplProvider.get(), accountRepositoryImplProvider.get(), spaceRepositoryImplProvider.get())
  fun getSwitchSpaceUseCase() = SwitchSpaceUseCase(userRepositoryImplProvider.get(), favoriteRepositoryImplProvider.get(),
      accountRepositoryImplProvider.get(), providePreferenceProvider.get(), endPointProvider.get(), calendarRepositoryImplProvider.get())
  fun signOutUseCase() = SignOutUseCase(accountRepositoryImplProvider.get(), userRepositoryImplProvider.get(), favoriteRepositoryImplProvider.get(),
      endPointProvider.get(), conversationRepositoryImplProvider.get(), messageRepositoryImplProvider.get(), sendMessageRepositoryImplProvider.get())
  fun isCompletelyLoggedInUseCase() = IsCompletelyLoggedInUseCase(accountRepositoryImplProvider.get(), e3RepositoryImplProvider.get())
  fun observeConvoBgColorUseCase() = ObserveConvoBgColorUseCase(accountSettingRepositoryImplProvider.get(), conversationRepositoryImplProvider.get())
  fun alertNotificationManager() = AlertNotificationManager(TaskNotificationProvider(context(), provideChannelManagerProvider.get(),
      accountSettingRepositoryImplProvider.get(), accountRepositoryImplProvider.get()))

  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(singletonCImpl)

  override fun serviceComponentBuilder(): ServiceComponentBuilder =
      `DaggerGlobalApplication_HiltComponents_SingletonC$ServiceCBuilder`(singletonCImpl)

  // No module contributes to the flag set, so fragments keep the fixed getContext behaviour.
  override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

  override fun injectGlobalApplication(globalApplication: GlobalApplication) {
    globalApplication.activityTracker = activityTrackerProvider.get()
    globalApplication.workerFactory = hiltWorkerFactory()
    globalApplication.accountRepository = accountRepositoryImplProvider.get()
    globalApplication.shortcutHelper = shortcutHelperProvider.get()
    globalApplication.collectRecvMessage = collectRecvMessageUseCase()
    globalApplication.collectRecvMultiDeletionUseCase = collectRecvMultiDeletionUseCase()
    globalApplication.conversationRepository = conversationRepositoryImplProvider.get()
    globalApplication.spaceRepository = spaceRepositoryImplProvider.get()
    globalApplication.favoriteRepository = favoriteRepositoryImplProvider.get()
    globalApplication.voiceChatRepository = voiceChatRepositoryImplProvider.get()
    globalApplication.e3V2Repository = e3V2RepositoryImplProvider.get()
    globalApplication.messageNotificationActionHandler = messageNotificationActionHandler()
    globalApplication.alertNotificationManager = alertNotificationManager()
    globalApplication.infoPushManager = infoPushManagerProvider.get()
    globalApplication.sendMessageRepository = sendMessageRepositoryImplProvider.get()
    globalApplication.calendarNotificationManager = calendarNotificationManagerProvider.get()
    globalApplication.manageDeviceRepository = manageDeviceRepositoryImplProvider.get()
    globalApplication.signOutUseCase = signOutUseCase()
    globalApplication.badgeManager = badgeManagerProvider.get()
    globalApplication.gateKeeper = gatekeeperProvider.get()
  }

  class SwitchingProvider<T>(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val id: Int,
  ) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (id) {
      0 -> DatabaseModule_ProvideNeroDatabaseFactory.provideNeroDatabase(DatabaseModule, singletonCImpl.context(),
          singletonCImpl.systemKeyProvider.get()) as T
      1 -> SystemKeyProvider(singletonCImpl.context(), singletonCImpl.prefDevice(), singletonCImpl.prefDeviceSecure()) as T
      2 -> jacksonObjectMapper() as T
      3 -> E3KeyProvider(singletonCImpl.context(), singletonCImpl.systemKeyProvider.get()) as T
      4 -> MessageCache() as T
      5 -> SendMessageCache() as T
      else -> throw AssertionError(id)
    }
  }
}
