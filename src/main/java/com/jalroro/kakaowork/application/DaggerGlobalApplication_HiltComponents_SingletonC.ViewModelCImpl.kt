package com.jalroro.kakaowork.application

import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.domain.usecase.e3v2.ChangeE3LevelUseCase
import com.jalroro.kakaowork.domain.usecase.message.SendMessageUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.SwitchConversationViewModel
import com.jalroro.kakaowork.ui.main.workboard.WorkboardMainViewModel
import com.jalroro.kakaowork.ui.multispace.SwitchSpaceViewModel
import com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerViewModel
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewModel
import com.jalroro.kakaowork.ui.setting.admin.export.viewmodel.SpaceKeyExportViewModel
import com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel.UserDeviceRecoveryViewModel
import com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelViewModel
import com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingViewModel
import com.jalroro.kakaowork.ui.setting.support.SupportViewModel
import com.jalroro.kakaowork.ui.setting.theme.ThemeSettingViewModel
import com.jalroro.kakaowork.ui.setting.version.VerInfoViewModel
import com.jalroro.kakaowork.ui.splash.SplashViewModel
import com.jalroro.kakaowork.ui.start.StartViewModel
import com.jalroro.kakaowork.ui.task.TaskViewModel
import com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.SpaceUserListViewModel
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyViewModel
import com.jalroro.kakaowork.ui.voice.room.VoiceChatViewModel
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Every view model built through this instance receives this same SavedStateHandle object. State
 * written by one is visible to any other created from the same instance.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val savedStateHandle: SavedStateHandle,
  ) : `GlobalApplication_HiltComponents$ViewModelC`() {

  // Builds the view model bound to [id]; ids below 100 are handled by get0().
  class SwitchingProvider<T>(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val viewModelCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`,
    @JvmField val id: Int
  ) : Provider<T> {
    /**
     * Generic T is erased, so each "as T" cast is unchecked and never fails here. A caller that
     * pairs an id with the wrong T gets a ClassCastException later, where the value is used as
     * that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `get`(): T = when (id / 100) {
      0 -> get0()
      // Only ids 100 to 120 are mapped. Ids 121 to 199 fall to the inner else and throw
      // AssertionError carrying the id.
      1 -> when (id) {
        // SendMessageUseCase and GetCustomWorkStatusBadgeTypeUseCase are constructed inline, so
        // each get() yields new use case objects. SendMessageUseCase takes positional arguments,
        // so their order must match its constructor: account, space, send message, then
        // conversation.
        100 -> SendViewModel(
            applicationContext = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext),
            savedStateHandle = viewModelCImpl.savedStateHandle,
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            sendMessageRepository = singletonCImpl.sendMessageRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            spaceRepository = singletonCImpl.spaceRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            messageRepository = singletonCImpl.messageRepositoryImplProvider.get(),
            uploadProvider = singletonCImpl.fileUploadProvider(),
            mentionUseCase = viewModelCImpl.mentionUseCase(),
            hasDeniedExtensionUseCase = singletonCImpl.hasDeniedExtensionUseCaseProvider.get(),
            hasPreviewDeniedExtensionUseCase = singletonCImpl.conversationRepositoryImplProvider.get(),
            sendMessageUseCase = SendMessageUseCase(
                viewModelCImpl.singletonCImpl.accountRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.spaceRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.sendMessageRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()
              ),
            checkUserIsOnVacationUseCase = singletonCImpl.checkUserIsOnVacationUseCase(),
            customWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase(),
            workStatusUseCase = singletonCImpl.getWorkStatusUseCase()
          ) as T
        // ChangeE3LevelUseCase is built anew on every get() and takes positional arguments.
        // Reordering the e3V2 repository, admin repository and key provider would bind them to the
        // wrong parameters, or fail to compile if the types differ.
        101 -> SetE3LevelViewModel(
            savedStateHandle = viewModelCImpl.savedStateHandle,
            changeE3LevelUseCase = ChangeE3LevelUseCase(
                viewModelCImpl.singletonCImpl.e3V2RepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.adminRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.e3KeyProvider.get()
              ),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            adminRepository = singletonCImpl.adminRepositoryImplProvider.get()
          ) as T
        // checkNotNullFromProvides throws NullPointerException if the application context is null,
        // so construction fails here rather than handing null to the view model.
        102 -> ShareViewModel(
            applicationContext = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            spaceRepository = singletonCImpl.spaceRepositoryImplProvider.get(),
            uploadProvider = singletonCImpl.fileUploadProvider(),
            sendMessageRepository = singletonCImpl.sendMessageRepositoryImplProvider.get(),
            hasDeniedExtensionUseCase = singletonCImpl.hasDeniedExtensionUseCaseProvider.get(),
            favoriteRepository = singletonCImpl.favoriteRepositoryImplProvider.get(),
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get()
          ) as T
        // Only repositories are passed, and no SavedStateHandle, so this view model carries no
        // per-instance saved state from the component.
        103 -> SpaceKeyExportViewModel(
            adminRepository = singletonCImpl.adminRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        // The two use cases come from factory methods on the singleton component, not from
        // providers, so they follow whatever creation rule those methods apply.
        104 -> SpaceUserListViewModel(
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            spaceRepository = singletonCImpl.spaceRepositoryImplProvider.get(),
            spaceUserUseCase = singletonCImpl.getSpaceUserUseCase(),
            getProfileWorkStatusTypeUseCase = singletonCImpl.getProfileWorkStatusTypeUseCase(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        105 -> SplashViewModel(
            appInfoRepository = singletonCImpl.appInfoRepositoryImplProvider.get(),
            appInfoProvider = singletonCImpl.getAppInfoProvider(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            signOutUseCase = singletonCImpl.signOutUseCase()
          ) as T
        // The object mapper is obtained from its provider on each construction, alongside the
        // endpoint provider, so TaskViewModel reads both from the singleton graph.
        106 -> StartViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            endPointProvider = singletonCImpl.endPointProvider.get(),
            e3Repository = singletonCImpl.e3RepositoryImplProvider.get(),
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            e3V2Repository = singletonCImpl.e3V2RepositoryImplProvider.get(),
            signOutUseCase = singletonCImpl.signOutUseCase()
          ) as T
        107 -> SupportViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            botRepository = singletonCImpl.botRepositoryImplProvider.get()
          ) as T
        108 -> SwitchConversationViewModel(
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        109 -> SwitchSpaceViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            switchSpaceUseCase = singletonCImpl.getSwitchSpaceUseCase()
          ) as T
        110 -> TaskAssigneePickerViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            favoriteRepository = singletonCImpl.favoriteRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        111 -> TaskNotificationSettingViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            accountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
          ) as T
        112 -> TaskViewModel(
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            endPointProvider = singletonCImpl.endPointProvider.get(),
            mapper = singletonCImpl.provideObjectMapperProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        113 -> ThemeSettingViewModel(
            preference = singletonCImpl.providePreferenceProvider.get()
          ) as T
        114 -> UserDeviceRecoveryViewModel(
            applicationContext = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext),
            adminRepository = singletonCImpl.adminRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            e3V2Repository = singletonCImpl.e3V2RepositoryImplProvider.get(),
            e3Repository = singletonCImpl.e3RepositoryImplProvider.get()
          ) as T
        115 -> UserFilterPickerViewModel(
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            favoriteRepository = singletonCImpl.favoriteRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle,
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        116 -> VerInfoViewModel(
            applicationContext = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext),
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            appInfoRepository = singletonCImpl.appInfoRepositoryImplProvider.get(),
            updateInfoUseCase = viewModelCImpl.updateInfoUseCase(),
            endPointProvider = singletonCImpl.endPointProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        117 -> VoiceChatLobbyViewModel(
            applicationContext = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext),
            voiceChatRepository = singletonCImpl.voiceChatRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        118 -> VoiceChatViewModel(
            applicationContext = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext),
            voiceChatRepository = singletonCImpl.voiceChatRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            sendMessageRepository = singletonCImpl.sendMessageRepositoryImplProvider.get(),
            switchSpaceUseCase = singletonCImpl.getSwitchSpaceUseCase(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        119 -> WorkboardFilterViewModel(
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            workboardRepository = singletonCImpl.workboardRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        // This is the highest mapped id. Adding a view model means adding id 121 or later in this
        // block and keeping it below 200 so the outer division still routes it here.
        120 -> WorkboardMainViewModel(
            workboardRepository = singletonCImpl.workboardRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        else -> throw AssertionError(id)
      }
      else -> throw AssertionError(id)
    }
  }
}
