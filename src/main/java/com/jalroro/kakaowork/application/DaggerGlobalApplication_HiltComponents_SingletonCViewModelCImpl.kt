package com.jalroro.kakaowork.application

import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.usecase.badge.UpdateInfoUseCase
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.domain.usecase.e3v2.ActivateEmergencyV2UseCase
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.domain.usecase.message.MentionUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageDeleteUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetUserListUseCase
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel
import dagger.internal.Provider

/**
 * Holds the bindings for one ViewModel: singletonCImpl is the application-wide component every use
 * case below draws from, and savedStateHandle belongs to the single ViewModel this component was
 * created for. Sharing one instance across ViewModels would hand them the wrong saved state.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val savedStateHandle: SavedStateHandle
) : `GlobalApplication_HiltComponents$ViewModelC`() {
      /**
       * The lateinit providers have no value when the object is built. Reading one before it is
       * assigned throws UninitializedPropertyAccessException rather than returning null.
       */
      lateinit var factoryProvider: Provider<FileUseCase.Factory>

      /**
       * Supplies CertifyUserKeyUseCase to whichever ViewModel bindings need it. Like the other
       * lateinit providers, it must be assigned before first use.
       */
      lateinit var certifyUserKeyUseCaseProvider: Provider<CertifyUserKeyUseCase>

      /**
       * Watermark is reached through a provider rather than held directly, so each get() follows
       * that provider's own scoping.
       */
      lateinit var watermarkProvider: Provider<Watermark>

      /**
       * Each ViewModel provider is typed SwitchingProvider<*>, so its get() result is untyped here
       * and a caller must cast it to the expected ViewModel. A wrong cast fails only at runtime,
       * with ClassCastException.
       */
      lateinit var adminSettingViewModelProvider: SwitchingProvider<*>

      lateinit var agitSettingBottomSheetViewModelProvider: SwitchingProvider<*>

      lateinit var alarmCenterViewModelProvider: SwitchingProvider<*>

      lateinit var alarmSettingPickerViewModelProvider: SwitchingProvider<*>

      lateinit var alarmSettingViewModelProvider: SwitchingProvider<*>

      lateinit var approvalWaitingViewModelProvider: SwitchingProvider<*>

      lateinit var blockFriendSettingViewModelProvider: SwitchingProvider<*>

      lateinit var boardEditTextViewModelProvider: SwitchingProvider<*>

      lateinit var boardGridListViewModelProvider: SwitchingProvider<*>

      lateinit var boardGridMemberListViewModelProvider: SwitchingProvider<*>

      lateinit var boardHomeViewModelProvider: SwitchingProvider<*>

      lateinit var boardImageListViewModelProvider: SwitchingProvider<*>

      lateinit var boardInvitationViewModelProvider: SwitchingProvider<*>

      lateinit var boardListViewModelProvider: SwitchingProvider<*>

      lateinit var boardManageViewModelProvider: SwitchingProvider<*>

      lateinit var boardMemberListViewModelProvider: SwitchingProvider<*>

      lateinit var botListViewModelProvider: SwitchingProvider<*>

      lateinit var calendarNotificationSettingViewModelProvider: SwitchingProvider<*>

      lateinit var certifyDeviceViewModelProvider: SwitchingProvider<*>

      lateinit var codeVerificationViewModelProvider: SwitchingProvider<*>

      lateinit var conversationFilterPickerViewModelProvider: SwitchingProvider<*>

      lateinit var conversationViewModelProvider: SwitchingProvider<*>

      lateinit var convoBaseSettingViewModelProvider: SwitchingProvider<*>

      lateinit var convoBgColorViewModelProvider: SwitchingProvider<*>

      lateinit var convoBgDefaultViewModelProvider: SwitchingProvider<*>

      lateinit var convoFileContentsViewModelProvider: SwitchingProvider<*>

      lateinit var convoFontSizeSettingViewModelProvider: SwitchingProvider<*>

      lateinit var convoInfoViewModelProvider: SwitchingProvider<*>

      lateinit var convoInvitePickerViewModelProvider: SwitchingProvider<*>

      lateinit var convoKickPickerViewModelProvider: SwitchingProvider<*>

      lateinit var convoLinkContentsViewModelProvider: SwitchingProvider<*>

      lateinit var convoListViewModelProvider: SwitchingProvider<*>

      lateinit var convoMediaContentsViewModelProvider: SwitchingProvider<*>

      lateinit var convoSettingBottomSheetViewModelProvider: SwitchingProvider<*>

      lateinit var convoSettingViewModelProvider: SwitchingProvider<*>

      lateinit var convoUpdateOwnerPickerViewModelProvider: SwitchingProvider<*>

      lateinit var convoUserListViewModelProvider: SwitchingProvider<*>

      lateinit var convoUsersViewModelProvider: SwitchingProvider<*>

      lateinit var createConvoPickerViewModelProvider: SwitchingProvider<*>

      lateinit var createSecretConversationViewModelProvider: SwitchingProvider<*>

      lateinit var dataManagementViewModelProvider: SwitchingProvider<*>

      lateinit var docViewerViewModelProvider: SwitchingProvider<*>

      lateinit var e3V2GuideDialogViewModelProvider: SwitchingProvider<*>

      lateinit var e3V2ViewModelProvider: SwitchingProvider<*>

      lateinit var favoriteEditViewModelProvider: SwitchingProvider<*>

      lateinit var filteredPostsViewModelProvider: SwitchingProvider<*>

      lateinit var fixedBoardViewModelProvider: SwitchingProvider<*>

      lateinit var friendListViewModelProvider: SwitchingProvider<*>

      lateinit var imageCropViewModelProvider: SwitchingProvider<*>

      lateinit var imageDetailViewModelProvider: SwitchingProvider<*>

      lateinit var imageQualityChooserViewModelProvider: SwitchingProvider<*>

      lateinit var invitationViewModelProvider: SwitchingProvider<*>

      lateinit var joinableGridPickViewModelProvider: SwitchingProvider<*>

      lateinit var kakaoAccountSettingViewModelProvider: SwitchingProvider<*>

      lateinit var keywordAlarmViewModelProvider: SwitchingProvider<*>

      lateinit var labViewModelProvider: SwitchingProvider<*>

      lateinit var lockViewModelProvider: SwitchingProvider<*>

      lateinit var loginViewModelProvider: SwitchingProvider<*>

      lateinit var longTextViewerViewModelProvider: SwitchingProvider<*>

      lateinit var mainViewModelProvider: SwitchingProvider<*>

      lateinit var makeConversationProfileViewModelProvider: SwitchingProvider<*>

      lateinit var manageDeviceViewModelProvider: SwitchingProvider<*>

      lateinit var mediaPickerPagerViewModelProvider: SwitchingProvider<*>

      lateinit var mediaPickerViewModelProvider: SwitchingProvider<*>

      lateinit var messageForwardViewModelProvider: SwitchingProvider<*>

      lateinit var messageListViewModelProvider: SwitchingProvider<*>

      lateinit var modalViewModelProvider: SwitchingProvider<*>

      lateinit var moreViewModelProvider: SwitchingProvider<*>

      lateinit var myTabViewModelProvider: SwitchingProvider<*>

      lateinit var myWorkspaceViewModelProvider: SwitchingProvider<*>

      lateinit var noticeListViewModelProvider: SwitchingProvider<*>

      lateinit var notificationListViewModelProvider: SwitchingProvider<*>

      lateinit var orgChartViewModelProvider: SwitchingProvider<*>

      lateinit var organizationViewModelProvider: SwitchingProvider<*>

      lateinit var passCodeSettingViewModelProvider: SwitchingProvider<*>

      lateinit var pollViewModelProvider: SwitchingProvider<*>

      lateinit var postBottomSheetViewModelProvider: SwitchingProvider<*>

      lateinit var postDetailViewModelProvider: SwitchingProvider<*>

      lateinit var profileEditSectionViewModelProvider: SwitchingProvider<*>

      lateinit var profileEditViewModelProvider: SwitchingProvider<*>

      lateinit var profileImageViewModelProvider: SwitchingProvider<*>

      lateinit var profileShareUrlViewModelProvider: SwitchingProvider<*>

      lateinit var profileViewModelProvider: SwitchingProvider<*>

      lateinit var reactedUserListViewModelProvider: SwitchingProvider<*>

      lateinit var recoverySpaceKeyViewModelProvider: SwitchingProvider<*>

      lateinit var recoveryWithSmsbViewModelProvider: SwitchingProvider<*>

      lateinit var redirectViewModelProvider: SwitchingProvider<*>

      lateinit var registerSpaceKeyViewModelProvider: SwitchingProvider<*>

      lateinit var replaceSmsbViewModelProvider: SwitchingProvider<*>

      lateinit var replaceSpkbViewModelProvider: SwitchingProvider<*>

      lateinit var requestDeviceRecoveryViewModelProvider: SwitchingProvider<*>

      lateinit var requestUserRecoveryViewModelProvider: SwitchingProvider<*>

      lateinit var searchKeywordViewModelProvider: SwitchingProvider<*>

      lateinit var searchResultViewModelProvider: SwitchingProvider<*>

      lateinit var searchViewModelProvider: SwitchingProvider<*>

      lateinit var secretConvoDeleteViewModelProvider: SwitchingProvider<*>

      lateinit var securitySettingsViewModelProvider: SwitchingProvider<*>

      lateinit var sendViewModelProvider: SwitchingProvider<*>

      lateinit var setE3LevelViewModelProvider: SwitchingProvider<*>

      lateinit var shareViewModelProvider: SwitchingProvider<*>

      lateinit var spaceKeyExportViewModelProvider: SwitchingProvider<*>

      lateinit var spaceUserListViewModelProvider: SwitchingProvider<*>

      lateinit var splashViewModelProvider: SwitchingProvider<*>

      lateinit var startViewModelProvider: SwitchingProvider<*>

      lateinit var supportViewModelProvider: SwitchingProvider<*>

      lateinit var switchConversationViewModelProvider: SwitchingProvider<*>

      lateinit var switchSpaceViewModelProvider: SwitchingProvider<*>

      lateinit var taskAssigneePickerViewModelProvider: SwitchingProvider<*>

      lateinit var taskNotificationSettingViewModelProvider: SwitchingProvider<*>

      lateinit var taskViewModelProvider: SwitchingProvider<*>

      lateinit var themeSettingViewModelProvider: SwitchingProvider<*>

      lateinit var userDeviceRecoveryViewModelProvider: SwitchingProvider<*>

      lateinit var userFilterPickerViewModelProvider: SwitchingProvider<*>

      lateinit var verInfoViewModelProvider: SwitchingProvider<*>

      lateinit var voiceChatLobbyViewModelProvider: SwitchingProvider<*>

      lateinit var voiceChatViewModelProvider: SwitchingProvider<*>

      lateinit var workboardFilterViewModelProvider: SwitchingProvider<*>

      lateinit var workboardMainViewModelProvider: SwitchingProvider<*>

      // Builds use cases from the singleton component's providers.
      companion object {
        // Each call builds a new ActivateEmergencyV2UseCase. Only the objects from the singleton
        // providers may be shared, depending on how those providers are scoped.
        @JvmStatic
        fun activateEmergencyV2UseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): ActivateEmergencyV2UseCase {
          val singletonCImpl = impl.singletonCImpl
          // Arguments are positional and must follow the ActivateEmergencyV2UseCase constructor
          // order: key provider, admin, space, then e3V2 repository. Reordering two parameters
          // that share a type would compile yet wire the wrong dependency.
          return ActivateEmergencyV2UseCase(singletonCImpl.e3KeyProvider.get(),
            singletonCImpl.adminRepositoryImplProvider.get(), singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.e3V2RepositoryImplProvider.get())
        }

        @JvmStatic
        fun createForwardItemUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): CreateForwardItemUseCase {
          val singletonCImpl = impl.singletonCImpl
          // The third argument is itself a use case taken from a singleton provider, not a
          // repository. The order is conversation, message, then hasDeniedExtension.
          return CreateForwardItemUseCase(singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.messageRepositoryImplProvider.get(),
            singletonCImpl.hasDeniedExtensionUseCaseProvider.get())
        }

        @JvmStatic
        fun getFileRetentionPeriodUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): GetFileRetentionPeriodUseCase {
          // Delegates to the instance method rather than building the use case here.
          // injectImageDetailViewModel uses the same method, so a change there affects both.
          return impl.getFileRetentionPeriodUseCase()
        }

        @JvmStatic
        fun getPreventDownloadResultTypeUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): GetPreventDownloadResultTypeUseCase {
          val singletonCImpl = impl.singletonCImpl
          // Four repositories go in constructor order: space, conversation, message, user. A new
          // GetPreventDownloadResultTypeUseCase is made on every call.
          return GetPreventDownloadResultTypeUseCase(singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.messageRepositoryImplProvider.get(), singletonCImpl.userRepositoryImplProvider.get())
        }

        @JvmStatic
        fun getUserListUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): GetUserListUseCase {
          val singletonCImpl = impl.singletonCImpl
          // User repository first, organization repository second, matching the GetUserListUseCase
          // constructor.
          return GetUserListUseCase(singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.organizationRepositoryImplProvider.get())
        }

        // Field injection runs after the ViewModel already exists. Until this call,
        // model.getFileRetentionPeriod is unassigned. It receives the same use case that
        // getFileRetentionPeriodUseCase returns, so both paths stay in step.
        @JvmStatic
        fun injectImageDetailViewModel(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`, model: ImageDetailViewModel) {
          model.getFileRetentionPeriod = impl.getFileRetentionPeriodUseCase()
        }

        @JvmStatic
        fun mentionUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): MentionUseCase {
          val singletonCImpl = impl.singletonCImpl
          // The accountRepositoryImplProvider result is cast to AccountRepository. If it ever
          // stops implementing that interface, this fails at runtime instead of at compile time.
          // GetCustomWorkStatusBadgeTypeUseCase takes no arguments and is built fresh on every
          // call.
          return MentionUseCase(singletonCImpl.conversationRepositoryImplProvider.get(),
            singletonCImpl.searchRepositoryImplProvider.get(), singletonCImpl.getSpaceUserUseCase(),
            singletonCImpl.checkUserIsOnVacationUseCase(), singletonCImpl.getWorkStatusUseCase(),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository,
            singletonCImpl.spaceRepositoryImplProvider.get(), singletonCImpl.userRepositoryImplProvider.get(),
            GetCustomWorkStatusBadgeTypeUseCase())
        }

        @JvmStatic
        fun messageDeleteUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): MessageDeleteUseCase {
          // Without an instance there are no dependencies to resolve. Every builder in this object
          // reads singletonCImpl from impl first.
          val singletonCImpl = impl.singletonCImpl
          // The repositories are fetched message-first but passed conversation-first. The explicit
          // local types make a swap of these two arguments a compile error.
          val messageRepository: MessageRepository = singletonCImpl.messageRepositoryImplProvider.get()
          val conversationRepository: ConversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
          return MessageDeleteUseCase(conversationRepository, messageRepository)
        }

        @JvmStatic
        fun updateInfoUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): UpdateInfoUseCase {
          val singletonCImpl = impl.singletonCImpl
          // The app info repository and the preference object both come from singleton providers.
          // The resulting UpdateInfoUseCase is not cached, so each caller gets its own.
          return UpdateInfoUseCase(singletonCImpl.appInfoRepositoryImplProvider.get(),
            singletonCImpl.providePreferenceProvider.get())
        }
      }
    }
