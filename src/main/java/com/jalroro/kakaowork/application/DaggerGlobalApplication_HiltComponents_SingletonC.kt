package com.jalroro.kakaowork.application

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.CreateTempConvoUseCase
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageForwardUseCase
import com.jalroro.kakaowork.domain.usecase.space.GetExternalDeactivatedUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel
import com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel.ConvoInfoViewModel
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel_Factory
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel
import com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListViewModel
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.LongTextViewerViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.modal.viewmodel.ModalViewModel
import com.jalroro.kakaowork.ui.conversation.notice.NoticeListViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.CreateConvoPickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerViewModel
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersViewModel
import com.jalroro.kakaowork.ui.invite.InvitationViewModel
import com.jalroro.kakaowork.ui.lock.LockViewModel
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel
import com.jalroro.kakaowork.ui.main.conversation.ConvoListViewModel
import com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetViewModel
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogViewModel
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.FavoriteEditViewModel
import com.jalroro.kakaowork.ui.main.me.MyTabViewModel
import com.jalroro.kakaowork.ui.main.more.lab.LabViewModel
import com.jalroro.kakaowork.ui.main.more.viewmodel.MoreViewModel
import com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel
import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridMemberListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardViewModel
import com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickViewModel
import com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListViewModel
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailViewModel
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsViewModel
import com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel
import com.jalroro.kakaowork.ui.organization.viewmodel.OrganizationViewModel
import com.jalroro.kakaowork.ui.poll.PollViewModel
import com.jalroro.kakaowork.ui.search.SearchKeywordViewModel
import com.jalroro.kakaowork.ui.search.SearchViewModel
import com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerViewModel
import com.jalroro.kakaowork.ui.search.result.SearchResultViewModel
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingViewModel
import com.jalroro.kakaowork.ui.setting.admin.AdminSettingViewModel
import com.jalroro.kakaowork.ui.setting.admin.register.viewmodel.RegisterSpaceKeyViewModel
import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbViewModel
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingPickerViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgColorViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoFontSizeSettingViewModel
import com.jalroro.kakaowork.ui.setting.data.viewmodel.DataManagementViewModel
import com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingViewModel
import com.jalroro.kakaowork.ui.setting.security.ManageDeviceViewModel
import com.jalroro.kakaowork.ui.setting.security.PassCodeSettingViewModel
import com.jalroro.kakaowork.ui.setting.security.SecuritySettingsViewModel
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RecoverySpaceKeyViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestDeviceRecoveryViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2ViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.RecoveryWithSmsbViewModel
import com.jalroro.kakaowork.ui.start.signin.workspace.LoginViewModel
import com.jalroro.kakaowork.ui.start.signin.workspace.MyWorkspaceViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.FriendListViewModel
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditViewModel
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel
import com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageViewModel
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel
import com.jalroro.kakaowork.ui.web.RedirectViewModel

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider

import kotlinx.coroutines.CoroutineScope

/**
 * Outer singleton component. The nested view-model component reads every repository and
 * singleton-level provider through its singletonCImpl reference.
 */
class DaggerGlobalApplication_HiltComponents_SingletonC {
  // Generated view-model component: holds the view-model scoped providers and a switching
  // provider that builds each binding by its id.
  class ViewModelCImpl() : GlobalApplication_HiltComponents.ViewModelC() {
    /**
     * Must be assigned before any SwitchingProvider of this component is asked for a value. Every
     * branch reads repositories through it, and reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var singletonCImpl: DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl

    /**
     * One handle per ViewModelCImpl instance. Every branch that takes savedStateHandle receives
     * this same object, so the view model built from this component sees the arguments and saved
     * state stored for it.
     */
    lateinit var savedStateHandle: SavedStateHandle

    /**
     * Supplies the FileUseCase.Factory built by branch 22. Branches 21 and 26 take the factory
     * rather than a FileUseCase, so each view model can create one bound to a coroutine scope of
     * its own choosing.
     */
    lateinit var factoryProvider: Provider<FileUseCase.Factory>

    /**
     * Source of the Watermark built by branch 51. Branches 50 and 83 read it, so it must be
     * assigned before either of them runs.
     */
    lateinit var watermarkProvider: Provider<Watermark>

    /**
     * Source of the CertifyUserKeyUseCase built by branch 68. Branches 67 and 93 read it, so it
     * must be assigned before either of them runs.
     */
    lateinit var certifyUserKeyUseCaseProvider: Provider<CertifyUserKeyUseCase>

    /**
     * One provider class serves every binding of this component, and id selects the branch in
     * get0. Both components are held so that a branch can reach singleton-level providers and
     * view-model-level state such as savedStateHandle and the providers declared above.
     */
    class SwitchingProvider<T>(
      val singletonCImpl: DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl,
      val viewModelCImpl: DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl,
      val id: Int,
    ) : Provider<T> {
      // The cast to T is unchecked. If a provider is created with an id whose branch builds a
      // different type, it does not fail here. It fails with ClassCastException where the caller
      // first uses the value as T.
      @Suppress("UNCHECKED_CAST")
      fun get0(): T = when (id) {
        // Arguments are matched to constructor parameters by position. Kotlin evaluates them left
        // to right, so the providers are called once each, in the order written, every time this
        // view model is created.
        0 -> AdminSettingViewModel(singletonCImpl.adminRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.e3RepositoryImplProvider.get(),
            singletonCImpl.e3V2RepositoryImplProvider.get()) as T

        // savedStateHandle comes from the view-model component rather than the singleton one, so
        // it belongs to this view model's own component.
        1 -> AgitSettingBottomSheetViewModel(singletonCImpl.agitRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        // Needs only the preference provider, with no account or saved state.
        2 -> AlarmCenterViewModel(singletonCImpl.providePreferenceProvider.get()) as T

        3 -> AlarmSettingPickerViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get()) as T

        // provideContext returns the application context held by applicationContextModule, so the
        // view model does not hold an activity context. Every branch that calls it gets the same
        // kind of context.
        4 -> AlarmSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get()) as T

        // Block form: dependencies are first fetched into locals in the order written, then passed
        // in the constructor's own order. Here the admin repository is fetched before the account
        // repository, but the constructor takes account first. When editing, follow the
        // constructor's order, not the order of the locals.
        5 -> {
          val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          val adminRepository: AdminRepository = singletonCImpl.adminRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          // The sign-out use case comes from a helper on SingletonCImpl that takes the component,
          // not from a provider field. Branches 18, 44 and 58 use the same helper.
          val signOutUseCase: SignOutUseCase = DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.signOutUseCase(singletonCImpl)
          val e3Repository: E3Repository = singletonCImpl.e3RepositoryImplProvider.get()
          val channelManager: NotificationChannelManager = singletonCImpl.provideChannelManagerProvider.get()
          ApprovalWaitingViewModel(context, accountRepository, adminRepository, e3Repository, signOutUseCase,
              channelManager) as T
        }

        // Needs the friend and account repositories only.
        6 -> BlockFriendSettingViewModel(singletonCImpl.friendRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        // The mention use case is assembled by a helper on ViewModelCImpl that takes the
        // view-model component as its argument. Branches 21 and 80 use the same helper.
        7 -> BoardEditTextViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.mentionUseCase(viewModelCImpl),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        // The workboard repository is fetched before the account repository, while the constructor
        // takes the handle first, then account, then workboard. Branches 11, 13, 14, 47, 54 and 79
        // follow the same pattern.
        8 -> {
          val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          BoardGridListViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
        }

        // Branch 15 has the same argument list in the same order.
        9 -> BoardGridMemberListViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        10 -> BoardHomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        11 -> {
          val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          BoardImageListViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
        }

        12 -> BoardInvitationViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        13 -> {
          val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          BoardListViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
        }

        14 -> {
          val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          BoardManageViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
        }

        15 -> BoardMemberListViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        16 -> BotListViewModel(singletonCImpl.botRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.featureFlagProvider.get()) as T

        17 -> CalendarNotificationSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            singletonCImpl.calendarRepositoryImplProvider.get()) as T

        // Same dependencies as branch 5, fetched in a different order. The constructor order is
        // still context, account, admin, E3, sign-out, channel manager.
        18 -> {
          val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          val e3Repository: E3Repository = singletonCImpl.e3RepositoryImplProvider.get()
          val signOutUseCase: SignOutUseCase = DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.signOutUseCase(singletonCImpl)
          val adminRepository: AdminRepository = singletonCImpl.adminRepositoryImplProvider.get()
          val channelManager: NotificationChannelManager = singletonCImpl.provideChannelManagerProvider.get()
          CertifyDeviceViewModel(context, accountRepository, adminRepository, e3Repository, signOutUseCase,
              channelManager) as T
        }

        19 -> CodeVerificationViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.verificationRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        20 -> ConversationFilterPickerViewModel(singletonCImpl.searchRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        // This is the largest argument list in this switch, and every argument is positional.
        // Adding a dependency to ConversationViewModel means inserting its source at the matching
        // position. factoryProvider.get() supplies the FileUseCase factory, not a FileUseCase.
        21 -> ConversationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            viewModelCImpl.savedStateHandle,
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getReadInfoUseCase(singletonCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.mentionUseCase(viewModelCImpl),
            singletonCImpl.messageReadInfoRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.messageRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.voiceChatRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.noticeRepositoryImplProvider.get(),
            singletonCImpl.friendRepositoryImplProvider.get(),
            singletonCImpl.convoContentRepositoryImplProvider.get(),
            singletonCImpl.agitRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getFileRetentionPeriodUseCase(viewModelCImpl),
            singletonCImpl.registerNoticeUseCaseProvider.get(),
            singletonCImpl.fileDownloaderProvider.get(),
            viewModelCImpl.factoryProvider.get(),
            singletonCImpl.provideChannelManagerProvider.get(),
            singletonCImpl.featureFlagProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.okHttpClientProvider(singletonCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.observeConvoBgColorUseCase(singletonCImpl),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.observeJoinedSpaceUseCaseProvider.get()) as T

        // Assisted factory that creates a FileUseCase per caller.
        22 -> object : FileUseCase.Factory {
          // Each call builds a new FileUseCase tied to the scope passed in. The downloader is
          // fetched when create runs, not when this factory object is built.
          override fun create(coroutineScope: CoroutineScope): FileUseCase =
              FileUseCase(coroutineScope, singletonCImpl.fileDownloaderProvider.get())
        } as T

        // The locals are fetched in the order settings, preferences, account. The constructor
        // takes them as preferences, account, settings.
        23 -> {
          val accountSettingRepository: AccountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
          val preferenceProvider: PreferenceProvider = singletonCImpl.providePreferenceProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ConvoBaseSettingViewModel(preferenceProvider, accountRepository, accountSettingRepository) as T
        }

        24 -> ConvoBgColorViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        25 -> ConvoBgDefaultViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get()) as T

        // This view model receives both the file downloader and the FileUseCase factory, plus the
        // forward-item use case built by a ViewModelCImpl helper.
        26 -> ConvoFileContentsViewModel(singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.fileDownloaderProvider.get(),
            viewModelCImpl.factoryProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.createForwardItemUseCase(viewModelCImpl),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getFileRetentionPeriodUseCase(viewModelCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
            singletonCImpl.convoContentRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        27 -> ConvoFontSizeSettingViewModel(singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        // Needs only the saved state of its own component.
        28 -> ConvoInfoViewModel(viewModelCImpl.savedStateHandle) as T

        // CreateTempConvoUseCase, GetExternalDeactivatedUserUseCase and
        // GetCustomWorkStatusBadgeTypeUseCase are constructed inline, so each view model gets its
        // own instances of them. GetCustomWorkStatusBadgeTypeUseCase takes no dependencies. Branch
        // 39 has the identical argument list.
        29 -> ConvoInvitePickerViewModel(CreateTempConvoUseCase(viewModelCImpl.singletonCImpl.userRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            GetExternalDeactivatedUserUseCase(singletonCImpl.userRepositoryImplProvider.get(),
                singletonCImpl.spaceRepositoryImplProvider.get()),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.checkUserIsOnVacationUseCase(singletonCImpl),
            GetCustomWorkStatusBadgeTypeUseCase(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getProfileWorkStatusTypeUseCase(singletonCImpl),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getSpaceUserUseCase(singletonCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getUserListUseCase(viewModelCImpl),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.searchRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.friendRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle,
            singletonCImpl.profileRepositoryImplProvider.get()) as T

        // The locals are fetched in the order conversation, user, account. The constructor takes
        // handle, account, conversation, user. Branch 36 uses the same constructor order with a
        // different fetch order.
        30 -> {
          val conversationRepository: ConversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
          val userRepository: UserRepository = singletonCImpl.userRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ConvoKickPickerViewModel(viewModelCImpl.savedStateHandle, accountRepository, conversationRepository,
              userRepository) as T
        }

        31 -> ConvoLinkContentsViewModel(singletonCImpl.convoContentRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle,
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        // GetCustomWorkStatusBadgeTypeUseCase is created fresh here, as in branches 29, 39 and 85.
        32 -> ConvoListViewModel(singletonCImpl.voiceChatRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.workStatusRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.taskRepositoryImplProvider.get(),
            singletonCImpl.shortcutHelperProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getProfileWorkStatusTypeUseCase(singletonCImpl),
            GetCustomWorkStatusBadgeTypeUseCase(),
            singletonCImpl.providePreferenceProvider.get()) as T

        33 -> ConvoMediaContentsViewModel(singletonCImpl.convoContentRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getFileRetentionPeriodUseCase(viewModelCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        34 -> ConvoSettingBottomSheetViewModel(singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        35 -> ConvoSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.provideChannelManagerProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        36 -> {
          val conversationRepository: ConversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          val userRepository: UserRepository = singletonCImpl.userRepositoryImplProvider.get()
          ConvoUpdateOwnerPickerViewModel(viewModelCImpl.savedStateHandle, accountRepository, conversationRepository,
              userRepository) as T
        }

        // The space-user use case comes from a helper on SingletonCImpl. Branches 29 and 39 use
        // the same helper.
        37 -> ConvoUserListViewModel(DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getSpaceUserUseCase(singletonCImpl),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        38 -> ConvoUsersViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get()) as T

        // The argument list matches branch 29 entry for entry, with a different view model
        // constructed.
        39 -> CreateConvoPickerViewModel(CreateTempConvoUseCase(viewModelCImpl.singletonCImpl.userRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            GetExternalDeactivatedUserUseCase(singletonCImpl.userRepositoryImplProvider.get(),
                singletonCImpl.spaceRepositoryImplProvider.get()),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.checkUserIsOnVacationUseCase(singletonCImpl),
            GetCustomWorkStatusBadgeTypeUseCase(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getProfileWorkStatusTypeUseCase(singletonCImpl),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getSpaceUserUseCase(singletonCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getUserListUseCase(viewModelCImpl),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.searchRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.friendRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle,
            singletonCImpl.profileRepositoryImplProvider.get()) as T

        40 -> CreateSecretConversationViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.messageRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        // Needs only the application context.
        41 -> DataManagementViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)) as T

        42 -> DocViewerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.fileDownloaderProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.createForwardItemUseCase(viewModelCImpl),
            singletonCImpl.messageRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.convoContentRepositoryImplProvider.get(),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
            viewModelCImpl.savedStateHandle) as T

        43 -> E3V2GuideDialogViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.e3V2RepositoryImplProvider.get()) as T

        44 -> E3V2ViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.e3V2RepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.signOutUseCase(singletonCImpl),
            singletonCImpl.provideChannelManagerProvider.get()) as T

        45 -> FavoriteEditViewModel(singletonCImpl.favoriteRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.workStatusRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getProfileWorkStatusTypeUseCase(singletonCImpl),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        46 -> FilteredPostsViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.endPointProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        47 -> {
          val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          FixedBoardViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
        }

        48 -> FriendListViewModel(singletonCImpl.friendRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        // Takes no dependencies and no saved state.
        49 -> ImageCropViewModel() as T

        // Built through ImageDetailViewModel_Factory.newInstance and then member-injected before
        // being returned. Members set by injection are therefore not yet assigned while the
        // constructor runs.
        50 -> {
          val model: ImageDetailViewModel = ImageDetailViewModel_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.convoContentRepositoryImplProvider.get(),
              singletonCImpl.workboardRepositoryImplProvider.get(),
              singletonCImpl.userRepositoryImplProvider.get(),
              singletonCImpl.providePreferenceProvider.get(),
              singletonCImpl.fileDownloaderProvider.get(),
              viewModelCImpl.watermarkProvider.get(),
              DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.createForwardItemUseCase(viewModelCImpl),
              singletonCImpl.accountRepositoryImplProvider.get(),
              singletonCImpl.conversationRepositoryImplProvider.get(),
              DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
              viewModelCImpl.savedStateHandle)
          // This must run before the model is returned. Otherwise callers receive a view model
          // whose injected members are unset.
          DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.injectImageDetailViewModel(viewModelCImpl, model)
          model as T
        }

        // Not a view model. This branch backs watermarkProvider, so branches 50 and 83 reach
        // Watermark through that provider.
        51 -> Watermark(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.appInfoRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get()) as T

        52 -> ImageQualityChooserViewModel(singletonCImpl.providePreferenceProvider.get()) as T

        53 -> InvitationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        54 -> {
          val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          JoinableGridPickViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
        }

        // The account repository is fetched first, but the constructor takes preferences first.
        55 -> {
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          val preferenceProvider: PreferenceProvider = singletonCImpl.providePreferenceProvider.get()
          KakaoAccountSettingViewModel(preferenceProvider, accountRepository) as T
        }

        // The locals are fetched in the order account, settings, preferences. The constructor
        // takes preferences, account, settings.
        56 -> {
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          val accountSettingRepository: AccountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
          val preferenceProvider: PreferenceProvider = singletonCImpl.providePreferenceProvider.get()
          KeywordAlarmViewModel(preferenceProvider, accountRepository, accountSettingRepository) as T
        }

        // This view model uses the separate lab preference provider in addition to the regular
        // preference provider.
        57 -> LabViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.labPreferenceProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.messageRepositoryImplProvider.get(),
            singletonCImpl.sendMessageRepositoryImplProvider.get(),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            singletonCImpl.translateRepositoryImplProvider.get(),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.getAppInfoProvider()) as T

        58 -> LockViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.signOutUseCase(singletonCImpl),
            singletonCImpl.provideChannelManagerProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        59 -> LoginViewModel(singletonCImpl.verificationRepositoryImplProvider.get()) as T

        60 -> LongTextViewerViewModel(DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.okHttpClientProvider(singletonCImpl),
            singletonCImpl.translateRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        // The update-info and emergency-activation use cases are assembled by helpers on
        // ViewModelCImpl. Branch 70 uses the same update-info helper.
        61 -> MainViewModel(singletonCImpl.appInfoRepositoryImplProvider.get(),
            singletonCImpl.adminRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.updateInfoUseCase(viewModelCImpl),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.getAppInfoProvider(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.e3RepositoryImplProvider.get(),
            singletonCImpl.e3V2RepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.activateEmergencyV2UseCase(viewModelCImpl),
            singletonCImpl.manageDeviceRepositoryImplProvider.get(),
            singletonCImpl.messageNotificationProvider.get(),
            singletonCImpl.provideChannelManagerProvider.get()) as T

        62 -> MakeConversationProfileViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)) as T

        63 -> ManageDeviceViewModel(singletonCImpl.manageDeviceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        64 -> MediaPickerPagerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.mediaItemRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.providePreferenceProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        65 -> MediaPickerViewModel(singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.mediaItemRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle,
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        // MessageForwardUseCase is built inline here and in branch 67, so each view model gets a
        // fresh one.
        66 -> MessageForwardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            MessageForwardUseCase(viewModelCImpl.singletonCImpl.sendMessageRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            singletonCImpl.searchRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        // Depends on certifyUserKeyUseCaseProvider, so that provider must be assigned before this
        // branch runs.
        67 -> MessageListViewModel(viewModelCImpl.savedStateHandle,
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.messageRepositoryImplProvider.get(),
            MessageForwardUseCase(viewModelCImpl.singletonCImpl.sendMessageRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.messageDeleteUseCase(viewModelCImpl),
            singletonCImpl.translateRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getFileRetentionPeriodUseCase(viewModelCImpl),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            viewModelCImpl.certifyUserKeyUseCaseProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getPreventDownloadResultTypeUseCase(viewModelCImpl),
            singletonCImpl.providePreferenceProvider.get()) as T

        // Not a view model. This branch backs certifyUserKeyUseCaseProvider, which branches 67 and
        // 93 use.
        68 -> CertifyUserKeyUseCase(singletonCImpl.e3RepositoryImplProvider.get()) as T

        69 -> ModalViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            viewModelCImpl.savedStateHandle,
            singletonCImpl.botRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        70 -> MoreViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.updateInfoUseCase(viewModelCImpl),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.getAppInfoProvider()) as T

        71 -> MyTabViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.endPointProvider.get()) as T

        // getSwitchSpaceUseCase is called as an instance method on singletonCImpl, unlike the
        // static helpers used in the other branches.
        72 -> MyWorkspaceViewModel(singletonCImpl.verificationRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.getSwitchSpaceUseCase(),
            singletonCImpl.manageDeviceRepositoryImplProvider.get()) as T

        73 -> NoticeListViewModel(singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.noticeRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        74 -> NotificationListViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        75 -> OrgChartViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.organizationRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        76 -> OrganizationViewModel(singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.getUserListUseCase(viewModelCImpl),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getProfileWorkStatusTypeUseCase(singletonCImpl),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        77 -> PassCodeSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountSettingRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        78 -> PollViewModel(singletonCImpl.endPointProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.provideObjectMapperProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        79 -> {
          val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          PostBottomSheetViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
        }

        80 -> PostDetailViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.ViewModelCImpl.mentionUseCase(viewModelCImpl),
            singletonCImpl.endPointProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        81 -> ProfileEditSectionViewModel(singletonCImpl.profileRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        82 -> ProfileEditViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.profileRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        83 -> ProfileImageViewModel(singletonCImpl.userRepositoryImplProvider.get(),
            viewModelCImpl.watermarkProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        84 -> ProfileShareUrlViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        85 -> ProfileViewModel(singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.profileRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.friendRepositoryImplProvider.get(),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.workStatusRepositoryImplProvider.get(),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.checkUserIsOnVacationUseCase(singletonCImpl),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.providePreferenceProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getProfileWorkStatusTypeUseCase(singletonCImpl),
            GetCustomWorkStatusBadgeTypeUseCase(),
            viewModelCImpl.savedStateHandle) as T

        86 -> ReactedUserListViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.messageRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        87 -> RecoverySpaceKeyViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.adminRepositoryImplProvider.get()) as T

        88 -> RecoveryWithSmsbViewModel(singletonCImpl.adminRepositoryImplProvider.get(),
            singletonCImpl.e3V2RepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        89 -> RedirectViewModel(singletonCImpl.accountRepositoryImplProvider.get(), singletonCImpl.webRepositoryImplProvider.get()) as
            T

        90 -> RegisterSpaceKeyViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.adminRepositoryImplProvider.get()) as T

        // The admin repository is fetched before the account repository, but the constructor takes
        // account first.
        91 -> {
          val adminRepository: AdminRepository = singletonCImpl.adminRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ReplaceSmsbViewModel(accountRepository, adminRepository) as T
        }

        92 -> ReplaceSpkbViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.adminRepositoryImplProvider.get(),
            singletonCImpl.sendMessageRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get()) as T

        93 -> RequestDeviceRecoveryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            viewModelCImpl.certifyUserKeyUseCaseProvider.get(),
            singletonCImpl.e3RepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get()) as T

        94 -> RequestUserRecoveryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.adminRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.e3RepositoryImplProvider.get(),
            singletonCImpl.favoriteRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.searchRepositoryImplProvider.get()) as T

        // Takes no dependencies and no saved state.
        95 -> SearchKeywordViewModel() as T

        96 -> SearchResultViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.searchRepositoryImplProvider.get(),
            singletonCImpl.workStatusRepositoryImplProvider.get(),
            singletonCImpl.spaceRepositoryImplProvider.get(),
            DaggerGlobalApplication_HiltComponents_SingletonC.SingletonCImpl.getProfileWorkStatusTypeUseCase(singletonCImpl),
            viewModelCImpl.savedStateHandle) as T

        97 -> SearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.searchRepositoryImplProvider.get(),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        98 -> SecretConvoDeleteViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.provideChannelManagerProvider.get(),
            viewModelCImpl.savedStateHandle) as T

        // The settings repository is fetched before the account repository, but the constructor
        // takes account first.
        99 -> {
          val accountSettingRepository: AccountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
          val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          SecuritySettingsViewModel(accountRepository, accountSettingRepository) as T
        }

        else -> throw AssertionError(id)
      }
    }
  }
}
