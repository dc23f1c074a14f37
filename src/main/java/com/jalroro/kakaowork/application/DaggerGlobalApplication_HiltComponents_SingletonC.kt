/*
 * Builds and holds the application's dependency graph with Dagger and Hilt. The outer class only
 * offers a builder, and its build() returns the singleton component implementation below. That
 * implementation keeps one provider field per cached binding, and every field is a DoubleCheck
 * over a SwitchingProvider whose numeric id selects a constructor call in one large when. Bindings
 * that are not cached are plain functions that construct a fresh object on every call, using the
 * cached providers. The inject methods and getters are how the application, receivers,
 * initializers, view holders and binders pull their members from this graph, and dagger.Lazy
 * arguments or deferred factories break the cycles between cached bindings.
 */
package com.jalroro.kakaowork.application

import android.content.Context
import android.content.SharedPreferences
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.WorkerParameters
import com.jalroro.kakaowork.upload.UploadWorker
import com.jalroro.kakaowork.upload.UploadWorker_AssistedFactory
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.*
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.repository.*
import com.jalroro.kakaowork.data.security.SystemKeyProvider
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.data.source.local.preference.impl.WorkboardPreferenceProvider
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import com.jalroro.kakaowork.data.source.remote.OAuthRefresher
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthenticator
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroCheckAccountInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import com.jalroro.kakaowork.data.source.remote.service.*
import com.jalroro.kakaowork.data.tool.DevToolProviderImpl
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.deeplink.handler.ConversationSchemeHandler
import com.jalroro.kakaowork.deeplink.handler.MagicLinkSchemeHandler
import com.jalroro.kakaowork.di.AppInfoProviderImpl
import com.jalroro.kakaowork.di.ChannelManagerImpl
import com.jalroro.kakaowork.domain.preference.LabPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.E3KeyProvider
import com.jalroro.kakaowork.domain.provider.OkHttpClientProvider
import com.jalroro.kakaowork.domain.repository.*
import com.jalroro.kakaowork.domain.usecase.account.IsCompletelyLoggedInUseCase
import com.jalroro.kakaowork.domain.usecase.account.SignInUseCase
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.ObserveConvoBgColorUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.ObserveJoinedSpaceUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.RegisterNoticeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CollectRecvMessageUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetReadInfoUseCase
import com.jalroro.kakaowork.domain.usecase.message.LinkScrapUseCase
import com.jalroro.kakaowork.domain.usecase.message.CollectRecvMultiDeletionUseCase
import com.jalroro.kakaowork.domain.usecase.message.HasDeniedExtensionUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageCommitUseCase
import com.jalroro.kakaowork.domain.usecase.message.SignatureVerifyUseCase
import com.jalroro.kakaowork.domain.usecase.space.GetExternalDeactivatedUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.CheckUserIsOnVacationUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetProfileWorkStatusTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetWorkStatusUseCase
import com.jalroro.kakaowork.glide.GlideModule
import com.jalroro.kakaowork.widget.span.MentionSpan
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.ui.conversation.FileDownloader
import com.jalroro.kakaowork.ui.organization.DepartmentContextMenu
import com.jalroro.kakaowork.initializer.*
import com.jalroro.kakaowork.internal.BadgeManager
import com.jalroro.kakaowork.internal.ShortcutHelper
import com.jalroro.kakaowork.migration.task.*
import com.jalroro.kakaowork.notification.AlarmReceiver
import com.jalroro.kakaowork.notification.AlertNotificationManager
import com.jalroro.kakaowork.notification.CalendarNotificationManager
import com.jalroro.kakaowork.notification.InfoPushManager
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.notification.handler.MessageNotificationActionHandler
import com.jalroro.kakaowork.notification.provider.MessageNotificationProvider
import com.jalroro.kakaowork.notification.provider.TaskNotificationProvider
import com.jalroro.kakaowork.receiver.FileDownloadCompleteReceiver
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.service.FileUploadProvider
import com.jalroro.kakaowork.tool.PrivateLogger
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import java.lang.reflect.Proxy
import java.security.PublicKey
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.BubbleBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.DownloadBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.LinkScrapBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ProfileBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SendBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ShareBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SignatureVerifyBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.TranslateBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.UnreadBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.MyMessageViewHolder
import com.jalroro.kakaowork.ui.conversation.users.viewholder.ConvoUserItemViewHolder
import com.jalroro.kakaowork.ui.main.conversation.holder.ProfileWithConvoItemViewHolder
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteDepartmentEditAdapter
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteUserEditAdapter
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberViewHolder
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardMentionUserViewHolder
import com.jalroro.kakaowork.ui.organization.adapter.DepartmentAdapter
import com.jalroro.kakaowork.ui.organization.adapter.MemberAdapter
import com.jalroro.kakaowork.ui.picker.viewholder.ConvoPickerItemViewHolder
import com.jalroro.kakaowork.ui.picker.viewholder.SelectedConvoItemViewHolder
import com.jalroro.kakaowork.ui.picker.viewholder.UserPickerItemViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.ConversationForSearchViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.DepartmentViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.MessageViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.UserViewHolder
import com.jalroro.kakaowork.ui.setting.admin.recovery.adapter.ApprovalDoneItemViewHolder
import com.jalroro.kakaowork.ui.setting.admin.recovery.adapter.ApprovalRequestItemViewHolder
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.ConvoUserViewHolder
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.FriendViewHolder
import com.jalroro.kakaowork.ui.user.list.bottomsheet.GridBottomSheet
import com.jalroro.kakaowork.ui.web.fragment.component.NeroWebViewClient

/**
 * Entry of the generated graph: Hilt_GlobalApplication builds the singleton component through
 * builder(), handing it the application context.
 */
class DaggerGlobalApplication_HiltComponents_SingletonC private constructor() {

  /**
   * Collects the one module the component needs. The constructor is internal, so callers outside
   * the module reach the builder only through builder().
   */
  class Builder internal constructor() {
    private var applicationContextModule: ApplicationContextModule? = null

    /**
     * Preconditions.checkNotNull throws NullPointerException on null. Calling this twice keeps the
     * last module, and the same builder is returned for chaining.
     */
    fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
      return this
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationContextModule was never
     * set, which is why the !! that follows cannot throw. Each call creates a new component, so
     * calling build() twice gives two separate graphs, each with its own singletons.
     */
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
  /**
   * Self-reference handed to the activity-retained and service component builders.
   * SwitchingProvider receives the same object through scoped(), so all of them resolve providers
   * on this one instance.
   */
  @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl` = this

  /**
   * Asks the module for the application context on every call, and no field caches it. The
   * providers call this whenever they construct something that needs a Context.
   */
  fun context(): Context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)

  /**
   * DoubleCheck builds the value on the first get() under a lock and returns that same instance on
   * every later get(). Example: scoped(21) yields a provider whose first get() runs case 21 of
   * SwitchingProvider and constructs UserCache; later calls return that UserCache.
   */
  private fun <T> scoped(id: Int): Provider<T> = DoubleCheck.provider(SwitchingProvider<T>(this, id))

  /**
   * Turns a provider into a dagger.Lazy that calls get() only when the holder first asks for the
   * value, then keeps that result. This lets a constructor accept a dependency that is still being
   * built, as long as it does not read the value during its own construction.
   */
  private fun <T> lazyOf(provider: Provider<T>): dagger.Lazy<T> = DoubleCheck.lazy(provider)

  /**
   * These initialisers only create providers and never call get(), so their declaration order does
   * not matter. Any code added here that calls get() would run before the later fields are
   * assigned and would find them unset.
   */
  @JvmField val provideNeroDatabaseProvider: Provider<NeroDatabase> = scoped(0)
  @JvmField val systemKeyProvider: Provider<SystemKeyProvider> = scoped(1)
  @JvmField val provideObjectMapperProvider: Provider<ObjectMapper> = scoped(2)
  @JvmField val e3KeyProvider: Provider<E3KeyProvider> = scoped(3)
  @JvmField val messageCacheProvider: Provider<MessageCache> = scoped(4)
  @JvmField val sendMessageCacheProvider: Provider<SendMessageCache> = scoped(5)
  @JvmField val providePreferenceProvider: Provider<PreferenceProvider> = scoped(6)
  @JvmField val labPreferenceProvider: Provider<LabPreference> = scoped(7)
  @JvmField val appInfoProvider: Provider<AppInfoProviderImpl> = scoped(8)
  @JvmField val featureFlagProvider: Provider<FeatureFlagProvider> = scoped(9)
  @JvmField val endPointProvider: Provider<EndPointProvider> = scoped(10)
  internal val serviceFactoryFactoryProvider: Provider<ServiceFactoryFactory> = scoped(11)
  @JvmField val secretGardenProvider: Provider<SecretGarden> = scoped(12)
  @JvmField val headerProvider: Provider<HeaderProvider> = scoped(13)
  @JvmField val oAuthRefresherProvider: Provider<OAuthRefresher> = scoped(14)
  internal val normalClientFactoryProvider: Provider<NormalClientFactory> = scoped(15)
  internal val fileUploadClientFactoryProvider: Provider<FileUploadClientFactory> = scoped(16)
  /**
   * Holds the plain OkHttpClient built in case 17. It shares its name with the
   * okHttpClientProvider() function further down, which builds a new OkHttpClientProvider instead;
   * Kotlin tells the two apart by whether they are called.
   */
  @JvmField val okHttpClientProvider: Provider<OkHttpClient> = scoped(17)
  @JvmField val provideNetworkSecretPublicKeyProvider: Provider<PublicKey> = scoped(18)
  @JvmField val rTConnectorProvider: Provider<RTConnector> = scoped(19)
  internal val rtConvoServiceProvider: Provider<RTConvoServiceProvider> = scoped(20)
  /**
   * One UserCache shared by the conversation, profile, search, user and workboard repositories,
   * which all receive it from case 21.
   */
  @JvmField val userCacheProvider: Provider<UserCache> = scoped(21)
  /**
   * Typed as the AccountRepository interface although case 22 builds AccountRepositoryImpl. Most
   * repository fields below follow this pattern, while mediaItemRepositoryImplProvider keeps the
   * concrete type.
   */
  @JvmField val accountRepositoryImplProvider: Provider<AccountRepository> = scoped(22)
  @JvmField val accountSettingRepositoryImplProvider: Provider<AccountSettingRepository> = scoped(23)
  @JvmField val adminRepositoryImplProvider: Provider<AdminRepository> = scoped(24)
  @JvmField val agitRepositoryImplProvider: Provider<AgitRepository> = scoped(25)
  @JvmField val appInfoRepositoryImplProvider: Provider<AppInfoRepository> = scoped(26)
  @JvmField val botRepositoryImplProvider: Provider<BotRepository> = scoped(27)
  @JvmField val calendarRepositoryImplProvider: Provider<CalendarRepository> = scoped(28)
  @JvmField val conversationRepositoryImplProvider: Provider<ConversationRepository> = scoped(29)
  @JvmField val convoContentRepositoryImplProvider: Provider<ConvoContentRepository> = scoped(30)
  @JvmField val e3RepositoryImplProvider: Provider<E3Repository> = scoped(31)
  @JvmField val e3V2RepositoryImplProvider: Provider<E3V2Repository> = scoped(32)
  @JvmField val favoriteRepositoryImplProvider: Provider<FavoriteRepository> = scoped(33)
  @JvmField val friendRepositoryImplProvider: Provider<FriendRepository> = scoped(34)
  @JvmField val manageDeviceRepositoryImplProvider: Provider<ManageDeviceRepository> = scoped(35)
  @JvmField val mediaItemRepositoryImplProvider: Provider<MediaItemRepositoryImpl> = scoped(36)
  @JvmField val messageReadInfoRepositoryImplProvider: Provider<MessageReadInfoRepository> = scoped(37)
  @JvmField val messageRepositoryImplProvider: Provider<MessageRepository> = scoped(38)
  @JvmField val noticeRepositoryImplProvider: Provider<NoticeRepository> = scoped(39)
  @JvmField val organizationRepositoryImplProvider: Provider<OrganizationRepository> = scoped(40)
  @JvmField val profileRepositoryImplProvider: Provider<ProfileRepository> = scoped(41)
  @JvmField val searchRepositoryImplProvider: Provider<SearchRepository> = scoped(42)
  @JvmField val sendMessageRepositoryImplProvider: Provider<SendMessageRepository> = scoped(43)
  @JvmField val spaceRepositoryImplProvider: Provider<SpaceRepository> = scoped(44)
  @JvmField val taskRepositoryImplProvider: Provider<TaskRepository> = scoped(45)
  @JvmField val translateRepositoryImplProvider: Provider<TranslateRepository> = scoped(46)
  @JvmField val userRepositoryImplProvider: Provider<UserRepository> = scoped(47)
  @JvmField val verificationRepositoryImplProvider: Provider<VerificationRepository> = scoped(48)
  @JvmField val voiceChatRepositoryImplProvider: Provider<VoiceChatRepository> = scoped(49)
  @JvmField val webRepositoryImplProvider: Provider<WebRepository> = scoped(50)
  @JvmField val workStatusRepositoryImplProvider: Provider<WorkStatusRepository> = scoped(51)
  @JvmField val workboardRepositoryImplProvider: Provider<WorkboardRepository> = scoped(52)
  @JvmField val activityTrackerProvider: Provider<ActivityTracker> = scoped(53)
  @JvmField val provideChannelManagerProvider: Provider<NotificationChannelManager> = scoped(54)
  @JvmField val gatekeeperProvider: Provider<Gatekeeper> = scoped(55)
  @JvmField val messageNotificationProvider: Provider<MessageNotificationProvider> = scoped(56)
  @JvmField val infoPushManagerProvider: Provider<InfoPushManager> = scoped(57)
  @JvmField val calendarNotificationManagerProvider: Provider<CalendarNotificationManager> = scoped(58)
  @JvmField val deepLinksProvider: Provider<DeepLinks> = scoped(59)
  @JvmField val fileDownloaderProvider: Provider<FileDownloader> = scoped(60)
  @JvmField val shortcutHelperProvider: Provider<ShortcutHelper> = scoped(61)
  @JvmField val badgeManagerProvider: Provider<BadgeManager> = scoped(62)
  internal val privateLoggerProvider: Provider<PrivateLogger> = scoped(63)
  @JvmField val bindSocketEventProvider: Provider<RTSocketEventFlowProvider> = scoped(64)
  @JvmField val hasDeniedExtensionUseCaseProvider: Provider<HasDeniedExtensionUseCase> = scoped(65)
  @JvmField val registerNoticeUseCaseProvider: Provider<RegisterNoticeUseCase> = scoped(66)
  @JvmField val observeJoinedSpaceUseCaseProvider: Provider<ObserveJoinedSpaceUseCase> = scoped(67)
  /**
   * Six of these eight service-factory providers come from the shared ServiceFactoryFactory. Cases
   * 72 and 73 are built from RTConnector instead.
   */
  internal val provideE3V2ServiceFactoryProvider: Provider<ServiceFactory<E3V2Service>> = scoped(68)
  internal val provideConversationServiceFactoryProvider: Provider<ServiceFactory<ConversationService>> = scoped(69)
  internal val provideAccountServiceFactoryProvider: Provider<ServiceFactory<AccountService>> = scoped(70)
  internal val provideUserServiceFactoryProvider: Provider<ServiceFactory<UserService>> = scoped(71)
  internal val rtUserServiceFactoryProvider: Provider<ServiceFactory<RTUserService>> = scoped(72)
  internal val rtSpaceServiceFactoryProvider: Provider<ServiceFactory<RTSpaceService>> = scoped(73)
  internal val provideEtcServiceFactoryProvider: Provider<ServiceFactory<EtcService>> = scoped(74)
  /**
   * The last id in use is 75. A new cached binding needs a new field with the next id and a
   * matching case in SwitchingProvider's when, because an unmatched id throws AssertionError on
   * its first get().
   */
  internal val messageServiceFactoryProvider: Provider<ServiceFactory<MessageService>> = scoped(75)

  /**
   * Every DAO accessor below goes back to the single NeroDatabase through this function. No DAO is
   * kept in a field, so each call asks the database again. The first call builds the database, and
   * that build needs SystemKeyProvider (case 1) first.
   */
  private fun database(): NeroDatabase = provideNeroDatabaseProvider.get()
  internal fun accountDao() = DatabaseModule_ProvideAccountDaoFactory.provideAccountDao(DatabaseModule, database())
  internal fun accountSettingDao() = DatabaseModule_ProvideAccountSettingDaoFactory.provideAccountSettingDao(DatabaseModule, database())
  fun calendarReminderDao() = DatabaseModule_ProvideCalendarReminderFactory.provideCalendarReminder(DatabaseModule, database())
  fun conversationDao() = DatabaseModule_ProvideConversationDaoFactory.provideConversationDao(DatabaseModule, database())
  fun convoExtraDao() = DatabaseModule_ProvideConvoExtraDaoFactory.provideConvoExtraDao(DatabaseModule, database())
  internal fun certifyInfoDao() = DatabaseModule_ProvideE3V2CertifyInfoFactory.provideE3V2CertifyInfo(DatabaseModule, database())
  fun messageReadInfoDao() = DatabaseModule_ProvideMessageReadInfoDaoFactory.provideMessageReadInfoDao(DatabaseModule, database())
  fun recentNoticeDao() = DatabaseModule_ProvideRecentNoticeDaoFactory.provideRecentNoticeDao(DatabaseModule, database())
  fun sendMessageDao() = DatabaseModule_ProvideSendMessageDaoFactory.provideSendMessageDao(DatabaseModule, database())
  fun spacePropertyDao() = DatabaseModule_ProvideSpacePropertyFactory.provideSpaceProperty(DatabaseModule, database())
  fun userDao() = DatabaseModule_ProvideUserDaoFactory.provideUserDao(DatabaseModule, database())

  /**
   * Each call creates a new PreferenceModule and asks it for the store, using the application
   * context. These six accessors feed the PreferenceProvider in case 6, SystemKeyProvider in case
   * 1, the workboard preferences in case 52 and the migration tasks.
   */
  fun prefAccount() = PreferenceModule_ProvidePrefAccountFactory.providePrefAccount(PreferenceModule(), context())
  fun prefAccountSecure() = PreferenceModule_ProvidePrefAccountSecureFactory.providePrefAccountSecure(PreferenceModule(), context())
  fun prefDevice() = PreferenceModule_ProvidePrefDeviceFactory.providePrefDevice(PreferenceModule(), context())
  fun prefDeviceSecure() = PreferenceModule_ProvidePrefDeviceSecureFactory.providePrefDeviceSecure(PreferenceModule(), context())
  fun prefPrivateZoneAccount() = PreferenceModule_ProvidePrefPrivateZoneAccountFactory.providePrefPrivateZoneAccount(PreferenceModule(), context())
  fun prefPrivateZoneAccountSecure() =
      PreferenceModule_ProvidePrefPrivateZoneAccountSecureFactory.providePrefPrivateZoneAccountSecure(PreferenceModule(), context())

  // The service factories all build their Retrofit services through the shared ServiceFactoryFactory.
  private fun factories(): ServiceFactoryFactory = serviceFactoryFactoryProvider.get()
  /**
   * The upload client factory from case 16, passed where an OkHttpClientFactory is expected. The
   * upload file factories use it instead of defaultOkHttpClientFactory.
   */
  private fun uploadClients(): OkHttpClientFactory = fileUploadClientFactoryProvider.get()

  // Unscoped bindings: a new one on every call, over the singleton repositories.
  override fun getAppInfoProvider(): AppInfoProviderImpl = appInfoProvider.get()
  // the one worker, under its class name as Hilt's generated map keys it
  fun hiltWorkerFactory(): HiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOf(
    UploadWorker::class.java.name to javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<out androidx.work.ListenableWorker>> { object : UploadWorker_AssistedFactory {
      /**
       * Runs when WorkManager asks for an UploadWorker. The two repositories are fetched at that
       * moment, not when the map is built, so building the factory in injectGlobalApplication does
       * not build them. Each hiltWorkerFactory() call creates a new map, and any other worker
       * class name finds no entry in it.
       */
      override fun create(context: Context, workerParams: WorkerParameters) =
        UploadWorker(context, workerParams, conversationRepositoryImplProvider.get(), sendMessageRepositoryImplProvider.get())
    } }))
  /**
   * Builds a new OkHttpClientProvider on each call from the header and endpoint singletons. It is
   * not the okHttpClientProvider field, which holds a plain OkHttpClient. The Coil initializer and
   * the Glide module each receive their own instance.
   */
  fun okHttpClientProvider() = OkHttpClientProvider(headerProvider.get(), endPointProvider.get())
  /**
   * New on each call, so SendBinder receives a separate instance on every injection.
   */
  fun fileUploadProvider() = FileUploadProvider(context(), sendMessageRepositoryImplProvider.get())
  /**
   * Each call returns a new use case over the same two singleton repositories.
   */
  fun getProfileWorkStatusTypeUseCase() = GetProfileWorkStatusTypeUseCase(userRepositoryImplProvider.get(), spaceRepositoryImplProvider.get())
  /**
   * Builds its own GetProfileWorkStatusTypeUseCase. A holder that also asks for that use case and
   * for checkUserIsOnVacationUseCase therefore ends up with three separate instances.
   */
  fun getSpaceUserUseCase() = GetSpaceUserUseCase(userRepositoryImplProvider.get(), spaceRepositoryImplProvider.get(), getProfileWorkStatusTypeUseCase())
  /**
   * Also builds a private GetProfileWorkStatusTypeUseCase, separate from any other caller's.
   */
  fun checkUserIsOnVacationUseCase() = CheckUserIsOnVacationUseCase(workStatusRepositoryImplProvider.get(), getProfileWorkStatusTypeUseCase())
  fun getWorkStatusUseCase() = GetWorkStatusUseCase(workStatusRepositoryImplProvider.get(), accountRepositoryImplProvider.get(), spaceRepositoryImplProvider.get())
  /**
   * Reads six singletons on each call. DeepLinks in case 59 calls this three times and so holds
   * three separate SwitchSpaceUseCase objects over the same repositories.
   */
  fun switchSpaceUseCase() = SwitchSpaceUseCase(userRepositoryImplProvider.get(), favoriteRepositoryImplProvider.get(),
      accountRepositoryImplProvider.get(), providePreferenceProvider.get(), endPointProvider.get(), calendarRepositoryImplProvider.get())
  /**
   * Collaborators cover account, user, favourite, endpoint, conversation, message and send-message
   * state. injectGlobalApplication receives one new instance.
   */
  fun signOutUseCase() = SignOutUseCase(accountRepositoryImplProvider.get(), userRepositoryImplProvider.get(), favoriteRepositoryImplProvider.get(),
      endPointProvider.get(), conversationRepositoryImplProvider.get(), messageRepositoryImplProvider.get(), sendMessageRepositoryImplProvider.get())
  /**
   * Used by collectRecvMessageUseCase and by Gatekeeper in case 55, and each receives its own
   * instance.
   */
  fun isCompletelyLoggedInUseCase() = IsCompletelyLoggedInUseCase(accountRepositoryImplProvider.get(), e3RepositoryImplProvider.get())
  fun signInUseCase() = SignInUseCase(accountRepositoryImplProvider.get(), e3RepositoryImplProvider.get())
  fun getReadInfoUseCase() = GetReadInfoUseCase(messageReadInfoRepositoryImplProvider.get())
  fun linkScrapUseCase() = LinkScrapUseCase(accountRepositoryImplProvider.get(), conversationRepositoryImplProvider.get(), messageRepositoryImplProvider.get())
  fun observeConvoBgColorUseCase() = ObserveConvoBgColorUseCase(accountSettingRepositoryImplProvider.get(), conversationRepositoryImplProvider.get())
  /**
   * The TaskNotificationProvider is built here rather than cached, so each
   * AlertNotificationManager has its own. It still shares the channel manager of case 54.
   */
  fun alertNotificationManager() = AlertNotificationManager(TaskNotificationProvider(context(), provideChannelManagerProvider.get(),
      accountSettingRepositoryImplProvider.get(), accountRepositoryImplProvider.get()))
  /**
   * MessageCommitUseCase sits behind a lambda-backed Lazy. It is constructed only when
   * CollectRecvMessageUseCase first reads it, and that Lazy then keeps returning the same
   * instance. Each call to this function makes a fresh Lazy, and so at most one fresh
   * MessageCommitUseCase.
   */
  fun collectRecvMessageUseCase() = CollectRecvMessageUseCase(conversationRepositoryImplProvider.get(), messageNotificationProvider.get(),
      lazyOf { MessageCommitUseCase(conversationRepositoryImplProvider.get(), messageRepositoryImplProvider.get()) }, isCompletelyLoggedInUseCase())
  fun collectRecvMultiDeletionUseCase() = CollectRecvMultiDeletionUseCase(conversationRepositoryImplProvider.get(), messageRepositoryImplProvider.get())
  fun messageNotificationActionHandler() = MessageNotificationActionHandler(conversationRepositoryImplProvider.get(),
      sendMessageRepositoryImplProvider.get(), messageNotificationProvider.get(), rTConnectorProvider.get(), activityTrackerProvider.get())
  /**
   * Private and unscoped, so each department view holder injected gets its own menu over the
   * shared favourite repository.
   */
  private fun departmentContextMenu() = DepartmentContextMenu(favoriteRepositoryImplProvider.get())

  /**
   * The child builders receive this component, so activity-retained and service components read
   * the same singletons.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(singletonCImpl)

  override fun serviceComponentBuilder(): ServiceComponentBuilder =
      `DaggerGlobalApplication_HiltComponents_SingletonC$ServiceCBuilder`(singletonCImpl)

  // No module contributes to the flag set, so fragments keep the fixed getContext behaviour.
  override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

  /**
   * The first get() of the repository providers here builds most of the graph, on whatever thread
   * calls this method. Example: accountRepositoryImplProvider.get() runs case 22. That opens the
   * database (case 0, after SystemKeyProvider) and builds the PreferenceProvider (6) and the
   * account service factory (70). Through that factory it builds the ServiceFactoryFactory (11),
   * with SecretGarden (12) and the normal client factory (15), and then the RTConnector (19).
   * Later lines mostly return cached instances, while the use cases, the action handler and the
   * alert manager are new objects.
   */
  override fun injectGlobalApplication(globalApplication: GlobalApplication) {
    globalApplication.activityTracker = activityTrackerProvider.get()
    // Only builds the factory map. No repository is built until a worker is created.
    globalApplication.workerFactory = hiltWorkerFactory()
    globalApplication.accountRepository = accountRepositoryImplProvider.get()
    globalApplication.shortcutHelper = shortcutHelperProvider.get()
    // This line reaches further than it looks. Its isCompletelyLoggedInUseCase pulls the E3
    // repository (case 31), and messageNotificationProvider pulls Gatekeeper (55) with its
    // repositories.
    globalApplication.collectRecvMessage = collectRecvMessageUseCase()
    globalApplication.collectRecvMultiDeletionUseCase = collectRecvMultiDeletionUseCase()
    globalApplication.conversationRepository = conversationRepositoryImplProvider.get()
    globalApplication.spaceRepository = spaceRepositoryImplProvider.get()
    globalApplication.favoriteRepository = favoriteRepositoryImplProvider.get()
    globalApplication.voiceChatRepository = voiceChatRepositoryImplProvider.get()
    globalApplication.e3V2Repository = e3V2RepositoryImplProvider.get()
    globalApplication.messageNotificationActionHandler = messageNotificationActionHandler()
    globalApplication.alertNotificationManager = alertNotificationManager()
    // InfoPushManager (57) needs the E3 v2 repository, RTConnector and the message notification
    // provider, which earlier lines have already built.
    globalApplication.infoPushManager = infoPushManagerProvider.get()
    globalApplication.sendMessageRepository = sendMessageRepositoryImplProvider.get()
    // CalendarNotificationManager depends on InfoPushManager, which the previous assignment has
    // just built, so this get() reuses that instance.
    globalApplication.calendarNotificationManager = calendarNotificationManagerProvider.get()
    globalApplication.manageDeviceRepository = manageDeviceRepositoryImplProvider.get()
    globalApplication.signOutUseCase = signOutUseCase()
    globalApplication.badgeManager = badgeManagerProvider.get()
    // Gatekeeper was already built through the message notification provider during
    // collectRecvMessageUseCase, so this returns the cached instance.
    globalApplication.gateKeeper = gatekeeperProvider.get()
  }

  override fun injectAlarmReceiver(alarmReceiver: AlarmReceiver) {
    // The receiver gets the same CalendarNotificationManager that the application holds.
    alarmReceiver.calendarNotificationManager = calendarNotificationManagerProvider.get()
  }

  override fun injectFileDownloadCompleteReceiver(fileDownloadCompleteReceiver: FileDownloadCompleteReceiver) {
    // Both are singletons. The FileDownloader is shared with DownloadBinder and getFileDownloader,
    // and the ActivityTracker with the application.
    fileDownloadCompleteReceiver.fileDownloader = fileDownloaderProvider.get()
    fileDownloadCompleteReceiver.activityTracker = activityTrackerProvider.get()
  }

  // Injector (error handling) and InternalEntryPoint: plain accessors into the graph.
  override val accountRepository: AccountRepository get() = accountRepositoryImplProvider.get()
  override val activityTracker: ActivityTracker get() = activityTrackerProvider.get()
  /**
   * Unlike the neighbouring getters, each read of this property builds a new SwitchSpaceUseCase.
   */
  override val switchSpaceUseCase: SwitchSpaceUseCase get() = switchSpaceUseCase()
  override fun getUserRepository(): UserRepository = userRepositoryImplProvider.get()
  override fun getFileDownloader(): FileDownloader = fileDownloaderProvider.get()
  override fun getPreferenceProvider(): PreferenceProvider = providePreferenceProvider.get()
  override fun getSpaceRepository(): SpaceRepository = spaceRepositoryImplProvider.get()

  // InitializerEntryPoint
  override fun inject(crashlyticsInitializer: CrashlyticsInitializer) {
    // Receives the same AppInfoProviderImpl that getAppInfoProvider returns.
    crashlyticsInitializer.appInfoProvider = appInfoProvider.get()
    crashlyticsInitializer.accountRepository = accountRepositoryImplProvider.get()
  }
  override fun inject(analyticsInitializer: AnalyticsInitializer) {
    analyticsInitializer.accountRepository = accountRepositoryImplProvider.get()
  }
  override fun inject(coilInitializer: CoilInitializer) {
    // Gets a fresh OkHttpClientProvider on each inject, and GlideModule below gets its own as
    // well.
    coilInitializer.okHttpClientProvider = okHttpClientProvider()
  }
  override fun inject(videoRoomInitializer: VideoRoomInitializer) {
    videoRoomInitializer.accountRepository = accountRepositoryImplProvider.get()
    videoRoomInitializer.preferenceProvider = providePreferenceProvider.get()
    videoRoomInitializer.endPointProvider = endPointProvider.get()
  }
  override fun inject(migrationTo302Task: MigrationTo302Task) {
    migrationTo302Task.accountRepository = accountRepositoryImplProvider.get()
  }
  override fun inject(migrationTo316Task: MigrationTo316Task) {
    migrationTo316Task.preferenceProvider = providePreferenceProvider.get()
    migrationTo316Task.accountRepository = accountRepositoryImplProvider.get()
  }
  override fun inject(migrationTo334Task: MigrationTo334Task) {
    // Only the private-zone account store is needed here. MigrationTo350Task below receives the
    // secure store as well, and each accessor call goes through a new PreferenceModule.
    migrationTo334Task.prefPrefPrivateZoneAccount = prefPrivateZoneAccount()
  }
  override fun inject(migrationTo350Task: MigrationTo350Task) {
    migrationTo350Task.prefPrefPrivateZoneAccount = prefPrivateZoneAccount()
    migrationTo350Task.prefPrefPrivateZoneAccountSecure = prefPrivateZoneAccountSecure()
  }
  override fun inject(migrationTo411Task: MigrationTo411Task) {
    migrationTo411Task.accountRepository = accountRepositoryImplProvider.get()
    migrationTo411Task.sendMessageRepository = sendMessageRepositoryImplProvider.get()
  }
  override fun inject(glideModule: GlideModule) {
    glideModule.okHttpClientProvider = okHttpClientProvider()
  }

  // SpanEntryPoint
  override fun inject(mentionSpan: MentionSpan) {
    // Spans only read the account repository, which is the same singleton given to every other
    // target in this component.
    mentionSpan.accountRepository = accountRepositoryImplProvider.get()
  }

  // AppEntryPoint: the view holders, binders and clients outside any Hilt component.
  // The two target-less forms have nothing to fill.
  override fun injectAll() = Unit
  override fun inject() = Unit
  override fun inject(target: TranslateBinder) {
    target.prefProvider = providePreferenceProvider.get()
    target.translateRepository = translateRepositoryImplProvider.get()
  }
  override fun inject(target: ProfileBinder) {
    target.prefProvider = providePreferenceProvider.get()
    target.userRepository = userRepositoryImplProvider.get()
    // Three of these are new objects for each binder: the vacation check, the work-status use case
    // and the background-colour observer.
    target.checkUserIsOnVacationUseCase = checkUserIsOnVacationUseCase()
    target.workStatusUseCase = getWorkStatusUseCase()
    target.observeConvoBgColorUseCase = observeConvoBgColorUseCase()
  }
  override fun inject(target: LinkScrapBinder) {
    target.linkScrapUseCase = linkScrapUseCase()
  }
  override fun inject(target: UnreadBinder) {
    target.messageReadInfoRepository = messageReadInfoRepositoryImplProvider.get()
  }
  override fun inject(target: SignatureVerifyBinder) {
    // SignatureVerifyUseCase is built inline, one per binder, over the shared message repository.
    target.signatureVerifyUseCase = SignatureVerifyUseCase(messageRepositoryImplProvider.get())
  }
  override fun inject(target: DownloadBinder) {
    target.fileDownloader = fileDownloaderProvider.get()
  }
  override fun inject(target: ShareBinder) {
    target.accountRepository = accountRepositoryImplProvider.get()
    target.conversationRepository = conversationRepositoryImplProvider.get()
  }
  override fun inject(target: BubbleBinder) {
    target.preferenceProvider = providePreferenceProvider.get()
    target.userRepository = userRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
  }
  override fun inject(target: MyMessageViewHolder) {
    target.accountRepository = accountRepositoryImplProvider.get()
  }
  /**
   * Receives the shared HeaderProvider and DeepLinks (case 59). The first injection of any such
   * client builds DeepLinks and the repositories and handlers it pulls.
   */
  override fun inject(target: NeroWebViewClient) {
    target.headerProvider = headerProvider.get()
    target.deepLinks = deepLinksProvider.get()
  }
  /**
   * Worked count: this holder receives three GetProfileWorkStatusTypeUseCase objects. One is
   * assigned directly, one sits inside getSpaceUser and one inside checkUserIsOnVacation, and all
   * three use the same user and space repositories.
   */
  override fun inject(target: ConvoUserItemViewHolder) {
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
    target.getSpaceUser = getSpaceUserUseCase()
    target.getWorkStatus = getWorkStatusUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    // The badge-type use case is named as a value, not called, so every holder that receives it
    // gets the same single instance.
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
    target.endPointProvider = endPointProvider.get()
  }
  override fun inject(target: SendBinder) {
    target.userRepository = userRepositoryImplProvider.get()
    target.sendMessageRepository = sendMessageRepositoryImplProvider.get()
    target.messageRepository = messageRepositoryImplProvider.get()
    target.prefProvider = providePreferenceProvider.get()
    // Gets a new FileUploadProvider each time, built over the application context and the shared
    // send-message repository.
    target.fileUploadProvider = fileUploadProvider()
  }
  /**
   * This DepartmentViewHolder is the search holder imported at the top. The organization adapter's
   * holder has its own overload next, and Kotlin picks between them by the static type passed in.
   */
  override fun inject(target: DepartmentViewHolder) {
    target.accountRepository = accountRepositoryImplProvider.get()
    target.departmentContextMenu = departmentContextMenu()
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
  }
  /**
   * Gets the same four members as the search holder, including a fresh DepartmentContextMenu of
   * its own.
   */
  override fun inject(target: DepartmentAdapter.DepartmentViewHolder) {
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
    target.departmentContextMenu = departmentContextMenu()
  }
  override fun inject(target: ConvoPickerItemViewHolder) {
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
    target.userRepository = userRepositoryImplProvider.get()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
  }
  override fun inject(target: UserPickerItemViewHolder) {
    target.accountRepository = accountRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.getSpaceUser = getSpaceUserUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
  }
  override fun inject(target: ApprovalDoneItemViewHolder) {
    target.userRepository = userRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.getSpaceUser = getSpaceUserUseCase()
  }
  override fun inject(target: MessageViewHolder) {
    target.userRepository = userRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
  }
  override fun inject(target: ApprovalRequestItemViewHolder) {
    target.getSpaceUser = getSpaceUserUseCase()
    target.accountRepository = accountRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
  }
  override fun inject(target: FavoriteDepartmentEditAdapter.DepartmentEditViewHolder) {
    target.spaceRepository = spaceRepositoryImplProvider.get()
  }
  override fun inject(target: FriendViewHolder) {
    target.accountRepository = accountRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.friendRepository = friendRepositoryImplProvider.get()
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
  }
  override fun inject(target: SelectedConvoItemViewHolder) {
    target.userRepository = userRepositoryImplProvider.get()
  }
  /**
   * This overload takes the user-list UserViewHolder by its full name, while the short
   * UserViewHolder further down is the search holder. GetExternalDeactivatedUserUseCase is built
   * inline for each holder.
   */
  override fun inject(target: com.jalroro.kakaowork.ui.user.base.adapter.viewholder.UserViewHolder) {
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.userRepository = userRepositoryImplProvider.get()
    target.getWorkStatus = getWorkStatusUseCase()
    target.getExternalDeactivatedUser = GetExternalDeactivatedUserUseCase(userRepositoryImplProvider.get(), spaceRepositoryImplProvider.get())
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
  }
  override fun inject(target: BoardMentionUserViewHolder) {
    target.accountRepository = accountRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.getSpaceUser = getSpaceUserUseCase()
    target.getWorkStatus = getWorkStatusUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
  }
  override fun inject(target: GridBottomSheet) {
    target.accountRepository = accountRepositoryImplProvider.get()
  }
  /**
   * The search UserViewHolder. It takes the work-status repository directly rather than
   * GetWorkStatusUseCase.
   */
  override fun inject(target: UserViewHolder) {
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.userRepository = userRepositoryImplProvider.get()
    target.workStatusRepository = workStatusRepositoryImplProvider.get()
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getSpaceUser = getSpaceUserUseCase()
  }
  override fun inject(target: BoardMemberViewHolder) {
    target.getSpaceUser = getSpaceUserUseCase()
    target.getWorkStatus = getWorkStatusUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
    target.userRepository = userRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
  }
  /**
   * Assigns nothing, so the holder gets no members from this component.
   */
  override fun inject(target: ProfileWithConvoItemViewHolder) = Unit
  override fun inject(target: UserContextMenu) {
    target.accountRepository = accountRepositoryImplProvider.get()
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
  }
  override fun inject(target: FavoriteUserEditAdapter.UserEditViewHolder) {
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
  }
  override fun inject(target: ConversationForSearchViewHolder) {
    target.conversationRepository = conversationRepositoryImplProvider.get()
    target.accountRepository = accountRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.userRepository = userRepositoryImplProvider.get()
    target.preferenceProvider = providePreferenceProvider.get()
    target.getSpaceUser = getSpaceUserUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
  }
  override fun inject(target: MemberAdapter.MemberItemViewHolder) {
    target.userRepository = userRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.getWorkStatus = getWorkStatusUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
  }
  override fun inject(target: ConvoUserViewHolder) {
    target.accountRepository = accountRepositoryImplProvider.get()
    target.favoriteRepository = favoriteRepositoryImplProvider.get()
    target.spaceRepository = spaceRepositoryImplProvider.get()
    target.getWorkStatus = getWorkStatusUseCase()
    target.checkUserIsOnVacation = checkUserIsOnVacationUseCase()
    target.getProfileWorkStatusType = getProfileWorkStatusTypeUseCase()
    target.getCustomWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase
    target.endPointProvider = endPointProvider.get()
  }

  /**
   * Resolves one binding per id. DoubleCheck calls get() once per field for the component's life,
   * so each constructor call here runs once. with(singletonCImpl) makes the component's fields and
   * helper functions the receiver inside the when.
   */
  class SwitchingProvider<T>(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val id: Int,
  ) : Provider<T> {
    /**
     * Nothing checks that a case returns the type its field declares. An id paired with the wrong
     * case surfaces only where the value is used, as a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = with(singletonCImpl) {
      when (id) {
        // The database needs SystemKeyProvider first, and the device preference pair feeds that
        // provider.
        0 -> DatabaseModule_ProvideNeroDatabaseFactory.provideNeroDatabase(DatabaseModule, context(), systemKeyProvider.get())
        1 -> SystemKeyProvider(context(), prefDevice(), prefDeviceSecure())
        // the models' @JsonEnumDefaultValue constants read values they do not name, as in the app's own mappers (NeroObjectMapper)
        2 -> jacksonObjectMapper().enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
        // Shares the one SystemKeyProvider with the database.
        3 -> E3KeyProvider(context(), systemKeyProvider.get())
        4 -> MessageCache()
        5 -> SendMessageCache()
        // Gathers all six preference stores into one PreferenceProvider, which most repositories
        // and several other bindings then share.
        6 -> PreferenceModule_ProvidePreferenceProviderFactory.providePreferenceProvider(PreferenceModule(), prefAccount(),
            prefAccountSecure(), prefDevice(), prefDeviceSecure(), prefPrivateZoneAccount(), prefPrivateZoneAccountSecure())
        7 -> LabPreference(context(), provideObjectMapperProvider.get())
        8 -> AppInfoProviderImpl(context(), providePreferenceProvider.get(), labPreferenceProvider.get())
        // SpaceRepository sits behind a Lazy, so building the flag provider, which
        // EndPointProvider needs, does not build the space repository.
        9 -> FeatureFlagProvider(lazyOf(spaceRepositoryImplProvider))
        // EndPointProvider eagerly needs factories() (case 11), whose ServiceFactoryFactory holds
        // endPointProvider only as a Lazy. An eager get() there would loop back into this case
        // while it is still being built. The endpoint service itself runs on the plain
        // OkHttpClient of case 17.
        10 -> EndPointProvider(appInfoProvider.get(), providePreferenceProvider.get(),
            RetrofitModuleForAppScope_ProvideEndpointServiceFactory.provideEndpointService(factories(), appInfoProvider.get(),
                okHttpClientProvider.get()), featureFlagProvider.get())
        // Central factory handed to every Retrofit service factory below. Its eager inputs are the
        // account DAO, the object mapper, SecretGarden and the normal client factory of case 15.
        11 -> ServiceFactoryFactory(accountDao(), lazyOf(endPointProvider), provideObjectMapperProvider.get(), secretGardenProvider.get(),
            normalClientFactoryProvider.get())
        // Both Lazy arguments break cycles. The conversation service factory (69) and the E3 v2
        // repository (32, through 68) are built from factories(), which needs this SecretGarden
        // first.
        12 -> SecretGarden(convoExtraDao(), e3KeyProvider.get(), lazyOf(provideConversationServiceFactoryProvider), lazyOf(e3V2RepositoryImplProvider))
        // The account repository is Lazy because building it (case 22) reaches the account service
        // factory and factories(). From there it reaches the normal client factory of case 15,
        // which constructs a NeroHeaderInterceptor over this HeaderProvider.
        13 -> HeaderProvider(appInfoProvider.get(), lazyOf(accountRepositoryImplProvider))
        // The OAuth service is built over the plain OkHttpClient of case 17 rather than a client
        // from case 15. The refresher is reached from NeroAuthenticator, which the authenticator
        // factory builds per account.
        14 -> OAuthRefresher(RetrofitModuleForDesignatedSpace_ProvideOAuthServiceFactory.provideOAuthService(factories(), okHttpClientProvider.get()),
            lazyOf(accountRepositoryImplProvider))
        // The authenticator and auth-header arguments are factories, not instances, and are
        // created per account later. So building this client factory does not build
        // OAuthRefresher, which itself needs factories() and therefore this case.
        15 -> OkHttpModule_Companion_ProvideNormalClientFactoryFactory.provideNormalClientFactory(authenticatorFactory(),
            NeroHeaderInterceptor(headerProvider.get()), authHeaderInterceptorFactory(),
            NeroCheckAccountInterceptor(providePreferenceProvider.get()), DevToolProviderImpl(lazyOf(accountRepositoryImplProvider)))
        // Unlike case 15, the upload client factory gets no authenticator factory and no
        // NeroCheckAccountInterceptor. It receives only the header interceptor, the per-account
        // auth-header interceptor factory and the dev tool provider.
        16 -> OkHttpModule_Companion_ProvideFileUploadClientFactoryFactory.provideFileUploadClientFactory(
            NeroHeaderInterceptor(headerProvider.get()), authHeaderInterceptorFactory(), DevToolProviderImpl(lazyOf(accountRepositoryImplProvider)))
        // A default OkHttpClient shared by the endpoint service, the OAuth service,
        // EtcServiceNoAuth, the identity and magic link proxies and the link scrap service.
        17 -> OkHttpClient()
        18 -> RTServiceModule_ProvideNetworkSecretPublicKeyFactory.provideNetworkSecretPublicKey(context())
        // The RTSocket factory only captures this component. Sockets are built per account and
        // space when create is called, not here.
        19 -> RTConnector(rtSocketFactory(), lazyOf(accountRepositoryImplProvider), lazyOf(voiceChatRepositoryImplProvider))
        20 -> RTServiceModule_ProvideRTConvoServiceFactory.provideRTConvoService(rTConnectorProvider.get(), providePreferenceProvider.get())
        21 -> UserCache(userDao(), provideUserServiceFactoryProvider.get())
        // The account repository eagerly needs RTConnector (19), which holds the account
        // repository only as a Lazy, so the two builds do not recurse.
        22 -> AccountRepositoryImpl(accountDao(), accountSettingDao(), providePreferenceProvider.get(), provideAccountServiceFactoryProvider.get(),
            spacePropertyDao(), convoExtraDao(), rTConnectorProvider.get())
        23 -> AccountSettingRepositoryImpl(provideAccountServiceFactoryProvider.get(), accountSettingDao(), calendarReminderDao())
        // Each service factory built here from factories() and its defaultOkHttpClientFactory is a
        // new object over the one shared ServiceFactoryFactory. Only the repository that receives
        // it keeps it.
        24 -> AdminRepositoryImpl(DesignatedSpaceAdminServiceFactory<AdminService>(factories(), factories().defaultOkHttpClientFactory),
            provideAccountServiceFactoryProvider.get(), provideE3V2ServiceFactoryProvider.get(), rtUserServiceFactoryProvider.get(),
            rtSpaceServiceFactoryProvider.get(), e3KeyProvider.get())
        25 -> AgitRepositoryImpl(AgitServiceFactory<AgitService>(factories(), factories().defaultOkHttpClientFactory), conversationDao())
        26 -> AppInfoRepositoryImpl(provideEtcServiceFactoryProvider.get(),
            RetrofitModuleForDesignatedSpace_ProvideEtcServiceNoAuthFactory.provideEtcServiceNoAuth(factories(), okHttpClientProvider.get()),
            providePreferenceProvider.get())
        27 -> BotRepositoryImpl(BotServiceFactory<BotService>(factories(), factories().defaultOkHttpClientFactory))
        // Three repositories are Lazy here, so the calendar repository can be built before the
        // app-info, account and account-setting repositories.
        28 -> CalendarRepositoryImpl(CalendarServiceFactory<CalendarService>(factories(), factories().defaultOkHttpClientFactory), calendarReminderDao(),
            lazyOf(appInfoRepositoryImplProvider), lazyOf(accountRepositoryImplProvider), lazyOf(accountSettingRepositoryImplProvider), appInfoProvider.get())
        // The largest constructor here. Its two upload file factories use the upload client
        // factory of case 16. It also pulls SecretGarden, RTConnector, UserCache, the feature flag
        // provider and the send-message cache, so its first build constructs much of the graph.
        29 -> ConversationRepositoryImpl(conversationDao(), convoExtraDao(), accountSettingDao(), secretGardenProvider.get(), rtConvoServiceProvider.get(),
            rtSpaceServiceFactoryProvider.get(), rtUserServiceFactoryProvider.get(), providePreferenceProvider.get(), messageReadInfoDao(),
            RetrofitModuleForDesignatedSpace_ProvideConversationUploadFileFactoryFactory.provideConversationUploadFileFactory(factories(), uploadClients()),
            RetrofitModuleForDesignatedSpace_ProvideConversationUploadFileV2FactoryFactory.provideConversationUploadFileV2Factory(factories(), uploadClients()),
            provideConversationServiceFactoryProvider.get(), rTConnectorProvider.get(), sendMessageDao(), e3KeyProvider.get(), accountDao(),
            recentNoticeDao(), featureFlagProvider.get(), userCacheProvider.get(), sendMessageCacheProvider.get(), providePreferenceProvider.get())
        30 -> ConvoContentRepositoryImpl(provideConversationServiceFactoryProvider.get(),
            AttachmentServiceFactory<AttachmentService>(factories(), factories().defaultOkHttpClientFactory), secretGardenProvider.get())
        31 -> E3RepositoryImpl(provideAccountServiceFactoryProvider.get(), e3KeyProvider.get(), rtSpaceServiceFactoryProvider.get(),
            rtUserServiceFactoryProvider.get(), providePreferenceProvider.get(), certifyInfoDao())
        32 -> E3V2RepositoryImpl(e3KeyProvider.get(), rtSpaceServiceFactoryProvider.get(), rtUserServiceFactoryProvider.get(), certifyInfoDao(),
            providePreferenceProvider.get(), rTConnectorProvider.get(), provideE3V2ServiceFactoryProvider.get())
        33 -> FavoriteRepositoryImpl(providePreferenceProvider.get(), provideAccountServiceFactoryProvider.get(),
            FavoriteServiceFactory<FavoriteService>(factories(), factories().defaultOkHttpClientFactory), database().favoriteUserDao(),
            database().favoriteDeptDao(), rTConnectorProvider.get())
        // The space repository is Lazy, so the friend repository can exist before it.
        34 -> FriendRepositoryImpl(providePreferenceProvider.get(),
            FriendServiceFactory<FriendService>(factories(),
                factories().defaultOkHttpClientFactory), lazyOf(spaceRepositoryImplProvider))
        35 -> ManageDeviceRepositoryImpl(providePreferenceProvider.get(),
            RetrofitModuleForDesignatedSpace_ProvideManageDeviceServiceFactoryFactory.provideManageDeviceServiceFactory(factories()), rTConnectorProvider.get())
        36 -> MediaItemRepositoryImpl(context())
        37 -> MessageReadInfoRepositoryImpl(messageReadInfoDao(), providePreferenceProvider.get(), rtConvoServiceProvider.get())
        // The link scrap service is built here by linkScrapService(). Because this case runs once,
        // that Retrofit setup also runs once. The app-info repository is Lazy.
        38 -> MessageRepositoryImpl(BotServiceFactory<BotService>(factories(), factories().defaultOkHttpClientFactory), linkScrapService(),
            database().messageDao(), conversationDao(), database().messageExtraDao(), sendMessageDao(), database().linkScrapDao(),
            rtConvoServiceProvider.get(), rtUserServiceFactoryProvider.get(), messageServiceFactoryProvider.get(), lazyOf(appInfoRepositoryImplProvider),
            messageCacheProvider.get(), sendMessageCacheProvider.get())
        39 -> NoticeRepositoryImpl(recentNoticeDao(), messageServiceFactoryProvider.get(), rtConvoServiceProvider.get())
        40 -> OrganizationRepositoryImpl(DesignatedDepartmentServiceFactory<DepartmentService>(factories(), factories().defaultOkHttpClientFactory))
        // Profile uploads use two factories over the upload client factory of case 16. The user
        // service factory of case 71 serves the other calls.
        41 -> ProfileRepositoryImpl(provideUserServiceFactoryProvider.get(), UserUploadFileFactory<UserService.UploadFile>(factories(), uploadClients()),
            UserUploadV2ServiceFactory<UserService.UploadFileV2>(factories(), uploadClients()), providePreferenceProvider.get(),
            featureFlagProvider.get(), userCacheProvider.get())
        42 -> SearchRepositoryImpl(SuggestServiceFactory<SuggestService>(factories(), factories().defaultOkHttpClientFactory),
            DesignatedSpaceSearchServiceFactory<SearchService>(factories(), factories().defaultOkHttpClientFactory),
            WorkboardServiceFactory<WorkboardService>(factories(), factories().defaultOkHttpClientFactory), spacePropertyDao(), userCacheProvider.get())
        // The attachment manager is built inline and owned only by this repository. It gets four
        // service factories, two of them on upload clients, plus the feature flag provider.
        43 -> SendMessageRepositoryImpl(sendMessageDao(), sendMessageCacheProvider.get(), rtUserServiceFactoryProvider.get(),
            AttachmentServiceManager(AttachmentServiceFactory<AttachmentService>(factories(), factories().defaultOkHttpClientFactory),
                AttachmentV2ServiceProvider<AttachmentV2Service>(factories(), factories().defaultOkHttpClientFactory),
                DesignatedSpaceUploadFileFactory(factories(), uploadClients()), DesignatedSpaceUploadFileV2Factory(factories(), uploadClients()),
                featureFlagProvider.get()))
        44 -> SpaceRepositoryImpl(providePreferenceProvider.get(), provideAccountServiceFactoryProvider.get(),
            RetrofitModuleForDesignatedSpace_ProvideSpaceServiceFactoryFactory.provideSpaceServiceFactory(factories()), spacePropertyDao(), accountDao(),
            rTConnectorProvider.get())
        45 -> TaskRepositoryImpl(TaskServiceFactory<TaskService>(factories(), factories().defaultOkHttpClientFactory))
        46 -> TranslateRepositoryImpl(rtUserServiceFactoryProvider.get(), database().messageExtraDao(), messageCacheProvider.get())
        47 -> UserRepositoryImpl(userDao(), provideUserServiceFactoryProvider.get(), lazyOf(workStatusRepositoryImplProvider), userCacheProvider.get())
        // Both services are java.lang.reflect.Proxy instances, so every call on the interface goes
        // to the handler's invoke. Each handler was given factories() and the plain OkHttpClient
        // of case 17. Each cast matches the single interface its proxy implements.
        48 -> VerificationRepositoryImpl(
            Proxy.newProxyInstance(IdentityVerificationService::class.java.classLoader, arrayOf(IdentityVerificationService::class.java),
                IdentityVerificationServiceHandler(factories(), okHttpClientProvider.get())) as IdentityVerificationService,
            Proxy.newProxyInstance(MagicLinkService::class.java.classLoader, arrayOf(MagicLinkService::class.java),
                MagicLinkNoAuthServiceHandler(factories(), okHttpClientProvider.get())) as MagicLinkService,
            providePreferenceProvider.get())
        49 -> VoiceChatRepositoryImpl(RetrofitModuleForDesignatedSpace_ProvideVoiceChatServiceFactoryFactory.provideVoiceChatServiceFactory(factories()),
            rtUserServiceFactoryProvider.get(), providePreferenceProvider.get(), rtConvoServiceProvider.get(), rTConnectorProvider.get())
        // The web meta service factory takes the scrap URL as a string. linkScrapService gives
        // Retrofit the same URL as its base.
        50 -> WebRepositoryImpl(providePreferenceProvider.get(),
            DesignatedSpaceWebServiceFactory<WebService>(factories(), factories().defaultOkHttpClientFactory),
            WebMetaServiceFactory<WebService.WebMetaService>(factories(), factories().defaultOkHttpClientFactory, appInfoProvider.get().scrapURL().toString()))
        51 -> WorkStatusRepositoryImpl(database().workStatusDao(), provideUserServiceFactoryProvider.get(), rtUserServiceFactoryProvider.get(),
            providePreferenceProvider.get())
        // The workboard preferences wrap the account store and the shared object mapper, and they
        // are built inline for this repository only.
        52 -> WorkboardRepositoryImpl(WorkboardServiceFactory<WorkboardService>(factories(), factories().defaultOkHttpClientFactory),
            WorkboardAttachmentServiceFactory<WorkboardAttachmentService>(factories(), uploadClients()), providePreferenceProvider.get(),
            spacePropertyDao(), WorkboardPreferenceProvider(prefAccount(), provideObjectMapperProvider.get()), userCacheProvider.get())
        53 -> ActivityTracker()
        54 -> ChannelManagerImpl()
        // Gatekeeper takes the app-info repository as a Lazy and builds its own
        // IsCompletelyLoggedInUseCase.
        55 -> Gatekeeper(accountRepositoryImplProvider.get(), accountSettingRepositoryImplProvider.get(), lazyOf(appInfoRepositoryImplProvider),
            spaceRepositoryImplProvider.get(), manageDeviceRepositoryImplProvider.get(), isCompletelyLoggedInUseCase())
        // Depends on Gatekeeper (55), so the first get() here also builds Gatekeeper and its
        // repositories.
        56 -> MessageNotificationProvider(context(), userRepositoryImplProvider.get(), conversationRepositoryImplProvider.get(),
            provideChannelManagerProvider.get(), accountSettingRepositoryImplProvider.get(), accountRepositoryImplProvider.get(),
            gatekeeperProvider.get(), providePreferenceProvider.get())
        57 -> InfoPushManager(e3V2RepositoryImplProvider.get(), rTConnectorProvider.get(), activityTrackerProvider.get(),
            messageNotificationProvider.get(), accountRepositoryImplProvider.get())
        58 -> CalendarNotificationManager(context(), accountSettingRepositoryImplProvider.get(), accountRepositoryImplProvider.get(),
            calendarRepositoryImplProvider.get(), appInfoRepositoryImplProvider.get(), infoPushManagerProvider.get(), provideChannelManagerProvider.get())
        // Worked count: this case calls switchSpaceUseCase() three times, once for each handler
        // and once for DeepLinks itself, giving three separate use-case objects. Both handlers are
        // built inline and owned by DeepLinks.
        59 -> DeepLinks(endPointProvider.get(), accountRepositoryImplProvider.get(), gatekeeperProvider.get(),
            MagicLinkSchemeHandler(verificationRepositoryImplProvider.get(), accountRepositoryImplProvider.get(), endPointProvider.get(),
                switchSpaceUseCase(), signInUseCase(), e3V2RepositoryImplProvider.get()),
            ConversationSchemeHandler(accountRepositoryImplProvider.get(), switchSpaceUseCase(), conversationRepositoryImplProvider.get(),
                userRepositoryImplProvider.get()),
            switchSpaceUseCase(), verificationRepositoryImplProvider.get(), e3RepositoryImplProvider.get())
        60 -> FileDownloader(context(), headerProvider.get(), endPointProvider.get())
        61 -> ShortcutHelper(context(), accountRepositoryImplProvider.get())
        62 -> BadgeManager(context(), accountRepositoryImplProvider.get())
        63 -> PrivateLogger(context(), accountRepositoryImplProvider.get())
        64 -> RTSocketEventFlowProvider(rTConnectorProvider.get(), providePreferenceProvider.get())
        65 -> HasDeniedExtensionUseCase(spaceRepositoryImplProvider.get())
        66 -> RegisterNoticeUseCase(noticeRepositoryImplProvider.get(), messageRepositoryImplProvider.get(), conversationRepositoryImplProvider.get())
        67 -> ObserveJoinedSpaceUseCase(conversationRepositoryImplProvider.get(), accountRepositoryImplProvider.get())
        68 -> RetrofitModuleForDesignatedSpace_ProvideE3V2ServiceFactoryFactory.provideE3V2ServiceFactory(factories())
        69 -> RetrofitModuleForDesignatedSpace_ProvideConversationServiceFactoryFactory.provideConversationServiceFactory(factories())
        70 -> RetrofitModuleForDesignatedSpace_ProvideAccountServiceFactoryFactory.provideAccountServiceFactory(factories())
        71 -> RetrofitModuleForDesignatedSpace_ProvideUserServiceFactoryFactory.provideUserServiceFactory(factories())
        // Built from RTConnector rather than factories(). The account repository stays a Lazy, so
        // these realtime services do not build it until they read it.
        72 -> RTServiceModule_ProvideRTUserServiceFactory.provideRTUserService(rTConnectorProvider.get(), lazyOf(accountRepositoryImplProvider))
        73 -> RTServiceModule_ProvideRTSpaceServiceFactory.provideRTSpaceService(rTConnectorProvider.get(), lazyOf(accountRepositoryImplProvider))
        74 -> RetrofitModuleForDesignatedSpace_ProvideEtcServiceFactoryFactory.provideEtcServiceFactory(factories())
        // Constructed directly rather than through a module method. The message and notice
        // repositories share this cached instance.
        75 -> MessageServiceFactory<MessageService>(factories(), factories().defaultOkHttpClientFactory)
        else -> throw AssertionError(id)
      } as T
    }
  }

  // Assisted factories: each call builds one per account, over the singleton graph.
  private fun authenticatorFactory() = object : NeroAuthenticator.Factory {
    // Each authenticatorFactory() call returns a new factory object. Providers are read only
    // inside create, so OAuthRefresher is not built until the first authenticator is made for an
    // account.
    override fun create(accountId: AccountId) = NeroAuthenticator(oAuthRefresherProvider.get(), lazyOf(accountRepositoryImplProvider), accountId)
  }

  /**
   * Holds the account repository as a Lazy, so creating a per-account interceptor does not build
   * the repository until the interceptor reads it.
   */
  private fun authHeaderInterceptorFactory() = object : NeroAuthHeaderInterceptor.Factory {
    override fun create(accountId: AccountId) = NeroAuthHeaderInterceptor(lazyOf(accountRepositoryImplProvider), accountId)
  }

  /**
   * Builds one RTSocket per account and space. The conversation, account, endpoint and OAuth
   * collaborators are Lazy, while the object mapper, SecretGarden, HeaderProvider and the network
   * public key are read when create runs.
   */
  private fun rtSocketFactory() = object : RTSocket.Factory {
    override fun create(accountId: AccountId, spaceId: Long) = RTSocket(provideObjectMapperProvider.get(), secretGardenProvider.get(),
        headerProvider.get(), lazyOf(conversationRepositoryImplProvider), lazyOf(accountRepositoryImplProvider), lazyOf(endPointProvider),
        lazyOf(oAuthRefresherProvider), provideNetworkSecretPublicKeyProvider.get(), accountId, spaceId)
  }

  // The link scrap service talks to the scrap server, which needs no account.
  private fun linkScrapService(): MessageService.LinkScrapService = Retrofit.Builder()
      .addConverterFactory(ScalarsConverterFactory.create())
      .addConverterFactory(JacksonConverterFactory.create(provideObjectMapperProvider.get()))
      .baseUrl(appInfoProvider.get().scrapURL().toString())
      .client(okHttpClientProvider.get())
      .build()
      .create(MessageService.LinkScrapService::class.java)
}
